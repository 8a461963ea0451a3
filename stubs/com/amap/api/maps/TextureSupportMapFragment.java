// Stand-in for the AMap 3D map SDK's texture-view map fragment: the same plain view as SupportMapFragment.
package com.amap.api.maps;

public class TextureSupportMapFragment extends SupportMapFragment {
}
