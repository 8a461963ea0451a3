/*
 * Maps a response listing a geofence's devices. They are split into unAuthList and authList, and
 * each entry holds a bind flag, a numeric device id and a device name.
 */
package com.garsavex.gps.bean;

import com.google.gson.annotations.SerializedName;
import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class GeofenceDeviceListPageBean extends BasePageBean {

    @SerializedName("data")
    public DataResult data;

    public static class DataResult {

        @SerializedName("unAuthList")
        public List<ListResult> unAuthList;
        @SerializedName("authList")
        public List<ListResult> authList;

        /**
         * Has the same shape role as DeviceGeofenceListPageBean.DataResult.ListResult but is a
         * distinct type, so entries of the two cannot be mixed.
         */
        public static class ListResult {
            @SerializedName("isBind")
            public int isBind;
            @SerializedName("deviceId")
            public int deviceId;
            @SerializedName("deviceName")
            public String deviceName;
        }

    }

}
