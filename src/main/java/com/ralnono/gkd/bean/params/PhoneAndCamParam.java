/*
 * Parameter holder pairing the package name with phone and camera info text.
 */
package com.ralnono.gkd.bean.params;

public class PhoneAndCamParam {
    public String packageName;
    public String phoneInfo;
    public String cameraInfo;
}
