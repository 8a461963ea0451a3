/*
 * Contract that lets the geofence screen read the picked centre and radius from either map kind.
 */
package com.garsavex.gps.fragment.map;

import com.garsavex.gps.bean.UserGeofenceBean;

/**
 * Implemented by map fragments on which the user picks a geofence's centre and radius. The centre
 * is returned in the map's own coordinate system.
 */
public interface IMapSelect {

    int getRadius();

    double getLat();

    double getLon();

    /**
     * Takes the fence to show, or null when creating a new one.
     */
    void setData(UserGeofenceBean data);
}
