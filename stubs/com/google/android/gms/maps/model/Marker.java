// Stand-in for the Google Maps SDK: a marker on the map.
package com.google.android.gms.maps.model;

public class Marker {
    private LatLng position;
    public final BitmapDescriptor icon;

    public Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
