/*
 * A camera model for the add-device list: a name and an int icon, both set by the constructor and
 * public.
 */
package com.ralnono.gkdnavi.bean;

/**
 * A camera model offered on the add-device screen.
 */
public class DeviceBean {
    public String name;
    public int icon;

    public DeviceBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
