/*
 * Holds a logo image address and its last update time, both as strings.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class DeviceIdBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String logo_image;// logo图片地址
    public String update_time;// 最后更新时间
}
