// Stand-in for the Baidu map SDK's line: the points it was drawn through (copied when added) and its colour.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {
    private final List<LatLng> points;
    public final int color;

    Polyline(List<LatLng> points, int color) {
        this.points = new ArrayList<>(points);
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
