package com.garsavex.gps.fragment.map;

import androidx.fragment.app.FragmentManager;

import com.garsavex.gps.bean.DevicePositionLastPageBean;
import com.garsavex.gps.bean.UserDeviceBean;

/**
 * Puts the live-position map into containerId, with the device and its position (null: follow the phone) handed
 * over before the map is set up.
 */
public class MapLocationFactory {
    public static IMapLocation initMap(int containerId, FragmentManager fm, UserDeviceBean device,
                                       DevicePositionLastPageBean.DataResult position) {
        BMapLocationFragment fragment = BMapLocationFragment.newInstance();
        fragment.setDevice(device);
        fragment.setLocation(position);
        fm.beginTransaction().replace(containerId, fragment).commit();
        return fragment;
    }
}
