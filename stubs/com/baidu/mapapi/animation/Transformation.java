// Stand-in for the Baidu map SDK's move animation: the points a marker moves through.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    public final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }
}
