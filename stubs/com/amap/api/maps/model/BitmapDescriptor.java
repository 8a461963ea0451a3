// Stand-in for the AMap 3D map SDK's marker image: the drawable resource it was made from.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
