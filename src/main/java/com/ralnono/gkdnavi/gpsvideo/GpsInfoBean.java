/*
 * Serializable holder for one location sample that carries time, coordinates, speed, bearing,
 * further float readings and a device id, all set directly through public fields, with toString
 * rendering them as text.
 */
package com.ralnono.gkdnavi.gpsvideo;

import java.io.Serializable;

public class GpsInfoBean implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -3303047405203895452L;
    public String time;
    public double latitude;
    public double longitude;
    public float speed;
    public float bearing;
    public float x;
    public float y;
    public float z;
    public float rotate;
    public float high;
    public String deviceId;

    public int id;
    public int version;


    /**
     * Puts id first and version last, and wraps strings in quotes, so a null time prints as
     * time='null'.
     */
    @Override
    public String toString() {
        return "GpsInfoBean{" +
                "id=" + id +
                ", time='" + time + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", x=" + x +
                ", y=" + y +
                ", z=" + z +
                ", rotate=" + rotate +
                ", high=" + high +
                ", deviceId='" + deviceId + '\'' +
                ", version=" + version +
                '}';
    }
}
