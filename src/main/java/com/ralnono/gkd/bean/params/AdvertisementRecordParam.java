/*
 * Parameters of an advertisement record: the advertisement, the user and the device.
 */
package com.ralnono.gkd.bean.params;

public class AdvertisementRecordParam {
    public int advertisement_id;
    public int user_id;
    public String deviceid;
    public String version_category;
}
