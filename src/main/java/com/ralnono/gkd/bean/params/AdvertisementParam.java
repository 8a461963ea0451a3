/*
 * Parameters of an advertisement query, kept as plain public fields.
 */
package com.ralnono.gkd.bean.params;

public class AdvertisementParam {
    public int arrangement;
    public int type;
    public String language_code;
    public String version_category;
}
