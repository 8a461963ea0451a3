// Stand-in for the Baidu map SDK's coordinate converter: converts GPS (WGS-84) points to Baidu's BD-09.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.garsavex.gps.util.GpsUtil;

public class CoordinateConverter {
    public enum CoordType {GPS}

    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        source = latLng;
        return this;
    }

    public LatLng convert() {
        return GpsUtil.gps2baidu(source);
    }
}
