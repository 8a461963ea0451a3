/*
 * Plain holder for a current location: a latitude/longitude string, speed, time, direction, a USB
 * state string and the last shutdown time.
 */
package com.garsavex.gps.bean;

public class CurLocationInfoBean {
    public String latLng;
    public float speed;
    public long time;
    public float direction;

    public String usbState;//1:在线0：离线
    public String lastShutdownTime;

    /**
     * Quotes only usbState and lastShutdownTime. latLng is also a String but is printed without
     * quotes.
     */
    @Override
    public String toString() {
        return "CurLocationInfoBean{" +
                "latLng=" + latLng +
                ", speed=" + speed +
                ", time=" + time +
                ", direction=" + direction +
                ", usbState='" + usbState + '\'' +
                ", lastShutdownTime='" + lastShutdownTime + '\'' +
                '}';
    }
}
