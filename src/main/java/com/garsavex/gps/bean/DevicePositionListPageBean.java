/*
 * Maps a response whose data is a list of position samples. Each sample has coordinates, speed,
 * GPS time, altitude, a rotation angle and an ignition value.
 */
package com.garsavex.gps.bean;

import com.google.gson.annotations.SerializedName;
import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class DevicePositionListPageBean extends BasePageBean {

    @SerializedName("data")
    public List<DataResult> data;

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
        public float rotateAngle;//角度
        /**
         * Boxed Integer rather than int, so a sample without an acc value stays null instead of
         * reading as 0. Unbox it only after a null check.
         */
        public Integer acc;//点火0关1开

    }

}
