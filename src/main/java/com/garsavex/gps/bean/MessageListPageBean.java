/*
 * Maps a response listing device event messages. Each entry has a device name, a long event time,
 * an event type string, and nested geofence and position objects. Gson leaves those nested objects
 * null when the JSON omits them.
 */
package com.garsavex.gps.bean;

import com.google.gson.annotations.SerializedName;
import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class MessageListPageBean extends BasePageBean {

    @SerializedName("data")
    public List<DataResult> data;

    public static class DataResult {

        @SerializedName("deviceName")
        public String deviceName;
        /**
         * Held as a long, so values past 2147483647, such as millisecond timestamps, fit without
         * overflow.
         */
        @SerializedName("eventTime")
        public long eventTime;
        @SerializedName("eventType")
        public String eventType;//geofenceEnter，出围栏类型：geofenceExit 进围栏类型 deviceOnline上线 deviceOffline掉线 offlineTimeout掉线
        @SerializedName("geofence")
        public GeofenceResult geofence;
        @SerializedName("position")
        public PositionResult position;

        /**
         * Snapshot of the geofence tied to an event: its name, centre coordinates and an integer
         * radius.
         */
        public static class GeofenceResult {
            @SerializedName("geofenceName")
            public String geofenceName;
            @SerializedName("latitude")
            public double latitude; //纬度
            @SerializedName("longitude")
            public double longitude; //经度
            @SerializedName("radius")
            public int radius;
        }

        /**
         * Holds only a coordinate pair for the event. It is kept separate from the geofence's own
         * latitude and longitude in GeofenceResult.
         */
        public static class PositionResult {
            @SerializedName("latitude")
            public double latitude; //纬度
            @SerializedName("longitude")
            public double longitude; //经度
        }
    }

}
