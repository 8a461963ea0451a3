// Stand-in for the AMap 3D map SDK's coordinate converter: converts GPS (WGS-84) points to AMap's GCJ-02.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.garsavex.gps.util.GCJ02_WGS84Utils;

public class CoordinateConverter {
    public enum CoordType {GPS}

    private LatLng source;

    public CoordinateConverter(Context context) {
    }

    /**
     * Ignored: every point is taken as GPS, while the SDK also converts from other source types.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        source = latLng;
        return this;
    }

    public LatLng convert() {
        double[] gcj = GCJ02_WGS84Utils.wgs84_To_Gcj02(source.latitude, source.longitude);
        return new LatLng(gcj[0], gcj[1]);
    }
}
