/*
 * Holds three ints, event, status and ID, for a device event.
 */
package com.ralnono.camera.allwinner.sdk.entity;

public class DeviceEventBean {

    public int event;
    public int status;
    public int ID;

}
