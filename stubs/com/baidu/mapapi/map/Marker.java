// Stand-in for the Baidu map SDK's marker: keeps its place and image; an animation ends at once on its last point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    public final BitmapDescriptor icon;
    private Animation animation;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    /**
     * Ignored here; the SDK uses the anchor to place the marker image.
     */
    public void setAnchor(float u, float v) {
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation instanceof Transformation) {
            LatLng[] points = ((Transformation) animation).points;
            position = points[points.length - 1];
        }
    }
}
