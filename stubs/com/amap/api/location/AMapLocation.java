// Stand-in for the AMap location SDK's fix: an Android fix moved to GCJ-02 as the SDK reports it, or an error.
// There is no address service behind it, so the address fields are empty.
package com.amap.api.location;

import android.location.Location;

import com.garsavex.gps.util.GCJ02_WGS84Utils;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(Location wgs84) {
        super(wgs84);
        double[] gcj = GCJ02_WGS84Utils.wgs84_To_Gcj02(wgs84.getLatitude(), wgs84.getLongitude());
        setLatitude(gcj[0]);
        setLongitude(gcj[1]);
        errorCode = 0;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1: a GPS fix. */
    public int getLocationType() {
        // Fixed in this stub; the SDK reports the source of each fix and uses other values for
        // network and cached positions.
        return 1;
    }

    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
