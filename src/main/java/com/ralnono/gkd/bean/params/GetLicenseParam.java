/*
 * Parameter holder for a license request: the network ssid, the mac and the package name.
 */
package com.ralnono.gkd.bean.params;

public class GetLicenseParam {
    public String ssid;
    public String mac;
    public String packageName;
}
