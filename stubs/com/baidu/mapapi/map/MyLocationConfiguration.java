// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the phone's own position is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        locationMode = mode;
    }

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
