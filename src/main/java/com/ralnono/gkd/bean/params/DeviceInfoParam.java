/*
 * Parameter holder for a device info request, by device id.
 */
package com.ralnono.gkd.bean.params;

public class DeviceInfoParam {
    public String deviceid;
}
