package com.garsavex.gps.fragment.map;

import com.garsavex.gps.bean.UserGeofenceBean;

/**
 * A map on which the user picks a geofence's centre and radius.
 */
public interface IMapSelect {
    int getRadius();

    double getLat();

    double getLon();

    void setData(UserGeofenceBean data);
}
