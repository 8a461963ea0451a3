// Stand-in for the Baidu map SDK's Transformation: moves a marker through points, ending at the last.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    private final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    @Override
    public LatLng end() {
        return points[points.length - 1];
    }
}
