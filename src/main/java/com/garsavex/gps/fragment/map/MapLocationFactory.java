/*
 * Chooses which live-position map fragment to show and places it in a container. isAMap decides
 * between the AMap and Baidu fragments, and the other factories reuse it. The device and last
 * position are set on the fragment before the transaction, so they are ready when the fragment
 * starts.
 */
package com.garsavex.gps.fragment.map;

import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garsavex.gps.GpsLib;
import com.garsavex.gps.bean.DevicePositionLastPageBean;
import com.garsavex.gps.bean.UserDeviceBean;

/**
 * Puts the live-position map into containerId. The map kind follows the app's map setting
 * (default preference "mapmode": 1 is AMap, 0 and 2 are Baidu).
 */
public class MapLocationFactory {

    /**
     * The device and its position (null when none is known yet) are handed over before the
     * fragment's init reads them. commit() only schedules the transaction.
     */
    public static IMapLocation initMap(int containerId, FragmentManager fm, UserDeviceBean device,
                                       DevicePositionLastPageBean.DataResult position) {
        // Both fragment types must extend Fragment, because the transaction below casts the
        // interface to Fragment.
        IMapLocation map = isAMap() ? AMapFragment.newInstance() : BMapLocationFragment.newInstance();
        map.setDevice(device);
        map.setLocation(position);
        // replace removes any fragment already in containerId, so calling this again swaps the map
        // instead of stacking one.
        fm.beginTransaction().replace(containerId, (Fragment) map).commit();
        return map;
    }

    static boolean isAMap() {
        // Read on every call, so a changed setting affects only maps created afterwards.
        // GpsLib.app must be set before this is called.
        return PreferenceManager.getDefaultSharedPreferences(GpsLib.app).getInt("mapmode", 0) == 1;
    }
}
