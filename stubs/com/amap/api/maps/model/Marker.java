// Stand-in for the AMap 3D map SDK's marker: keeps its place, image and heading.
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;
    private float rotateAngle;
    public final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
    }

    /**
     * Ignored in this stub, whereas AMap uses the anchor to place the marker image.
     */
    public void setAnchor(float u, float v) {
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }
}
