/*
 * Common operations the screen calls on either map fragment: moving the camera or marker, drawing
 * a whole GPS track, and clearing what was drawn.
 */
package com.ralnono.gkdnavi.map;

import com.ralnono.gkdnavi.gpsvideo.GpsInfoBean;

import java.util.List;

public interface IMap {
    void updateLocationInfo(double latitude,double longitude);
    void animateCamera(double latitude,double longitude);
    void clear();
    void addGpsInfos(List<GpsInfoBean> gpsInfoBean);
    void updateMarker(GpsInfoBean gpsInfoBean);
}
