/*
 * Parameter holder for a device id request, carrying the device id.
 */
package com.ralnono.gkd.bean.params;

public class GetDeviceIdParam {
    public String deviceid;
}
