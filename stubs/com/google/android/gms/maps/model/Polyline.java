// Stand-in for the Google Maps SDK: a line on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public class Polyline {
    public final List<LatLng> points;
    public final float width;
    public final int color;

    public Polyline(PolylineOptions options) {
        points = options.points;
        width = options.width;
        color = options.color;
    }
}
