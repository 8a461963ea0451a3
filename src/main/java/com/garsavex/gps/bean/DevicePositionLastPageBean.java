/*
 * Maps a response with a device's latest position: coordinates, speed, GPS time, altitude and an
 * ignition flag.
 */
package com.garsavex.gps.bean;

import com.google.gson.annotations.SerializedName;
import com.garsavex.gps.base.BasePageBean;

public class DevicePositionLastPageBean extends BasePageBean {

    @SerializedName("data")
    public DataResult data;

    public static class DataResult {

        @SerializedName("latitude")
        public double latitude;//纬度
        @SerializedName("longitude")
        public double longitude;//经度

        @SerializedName("speed")
        public float speed;//千米/小时，1节=1.852KM/H
        @SerializedName("gpsTime")
        public long gpsTime;//gps格林威治时间(ms)
        public float altitude;//高度
        public int fireOff;//点火 1表示开 0表示关

    }

}
