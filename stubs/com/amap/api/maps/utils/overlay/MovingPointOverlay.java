// Stand-in for the AMap 3D map SDK's smooth-move overlay: the move ends at once on the last point.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class MovingPointOverlay {
    private final Marker marker;
    private List<LatLng> points;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    public void setTotalDuration(int seconds) {
    }

    /**
     * Jumps to the last point at once and ignores the duration; AMap animates the move.
     */
    public void startSmoothMove() {
        marker.setPosition(points.get(points.size() - 1));
    }
}
