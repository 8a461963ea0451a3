package com.garsavex.gps.fragment.map;

import androidx.fragment.app.FragmentManager;

import com.garsavex.gps.bean.UserGeofenceBean;

/**
 * Puts the geofence-picking map into containerId, starting from data (null: a new fence).
 */
public class MapSelectFactory {
    public static IMapSelect initMap(int containerId, FragmentManager fm, UserGeofenceBean data) {
        BMapSelectFragment fragment = BMapSelectFragment.newInstance();
        fragment.setData(data);
        fm.beginTransaction().replace(containerId, fragment).commit();
        return fragment;
    }
}
