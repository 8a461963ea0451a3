/*
 * Parameter holder for a camera info request, with one text field.
 */
package com.ralnono.gkd.bean.params;

public class GetCameraInfoParam {
    public String deviceInfo;
}
