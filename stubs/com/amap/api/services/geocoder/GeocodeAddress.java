// Stand-in for the AMap search SDK's geocoded address (forward geocoding is never asked for).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private LatLonPoint point;

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
