/*
 * Response wrapper whose Gson-mapped data object carries one string, setItem. The @SerializedName
 * keys fix the JSON names, so renaming the Java fields keeps the mapping.
 */
package com.garsavex.gps.bean;

import com.google.gson.annotations.SerializedName;
import com.garsavex.gps.base.BasePageBean;

public class UserSyncDeviceSet extends BasePageBean {

    private static final long serialVersionUID = 1L;

    @SerializedName("data")
    public DataResult data;

    public static class DataResult {

        @SerializedName("setItem")
        public String setItem;
    }
}
