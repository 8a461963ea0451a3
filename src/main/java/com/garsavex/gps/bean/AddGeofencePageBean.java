/*
 * Maps a response whose "data" object carries the integer id of a geofence, alongside the fields
 * inherited from BasePageBean.
 */
package com.garsavex.gps.bean;

import com.google.gson.annotations.SerializedName;
import com.garsavex.gps.base.BasePageBean;

public class AddGeofencePageBean extends BasePageBean {

    @SerializedName("data")
    public DataResult data;

    public static class DataResult {

        @SerializedName("geofenceId")
        public int geofenceId;

    }

}
