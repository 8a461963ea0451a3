// Stand-in for the Baidu map SDK's marker Animation.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.model.LatLng;

public abstract class Animation {
    public abstract LatLng end();

    public void setDuration(long duration) {
    }
}
