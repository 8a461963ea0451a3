/*
 * Shows the geofence-picking map of the chosen kind in a container, after first handing it the
 * fence being edited.
 */
package com.garsavex.gps.fragment.map;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garsavex.gps.bean.UserGeofenceBean;

/**
 * Puts the geofence picking map of the chosen map kind into containerId.
 */
public class MapSelectFactory {

    /**
     * data is the fence being edited, or null for a new one; it is handed over before the
     * fragment's init reads it.
     */
    public static IMapSelect initMap(int containerId, FragmentManager fm, UserGeofenceBean data) {
        // Which kind is chosen is decided by MapLocationFactory.isAMap, so every map screen
        // follows the same setting.
        IMapSelect map = MapLocationFactory.isAMap() ? AMapSeletFragment.newInstance() : BMapSelectFragment.newInstance();
        map.setData(data);
        // replace drops any earlier map in the container. The caller keeps the returned IMapSelect
        // to read the chosen centre and radius.
        fm.beginTransaction().replace(containerId, (Fragment) map).commit();
        return map;
    }
}
