// Stand-in for the AMap 3D map SDK's UI settings: there are no map buttons to show.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
