/*
 * Maps a response listing a device's geofences. Gson splits them into unAuthList and authList, and
 * each entry holds a bind flag, geofence id, name and coordinates.
 */
package com.garsavex.gps.bean;

import com.google.gson.annotations.SerializedName;
import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class DeviceGeofenceListPageBean extends BasePageBean {

    @SerializedName("data")
    public DataResult data;

    public static class DataResult {

        @SerializedName("unAuthList")
        public List<ListResult> unAuthList;
        @SerializedName("authList")
        public List<ListResult> authList;

        public static class ListResult {
            @SerializedName("isBind")
            public int isBind;
            @SerializedName("geofenceId")
            public int geofenceId;
            @SerializedName("name")
            public String name;
            @SerializedName("latitude")
            public double latitude;//纬度
            @SerializedName("longitude")
            public double longitude;//经度
        }

    }

}
