/*
 * Shows the AMap or Baidu playback fragment in a container, using the same map setting as the live
 * map.
 */
package com.garsavex.gps.fragment.map;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts the track playback map of the chosen map kind into containerId.
 */
public class MapPlaybackFactory {

    public static IMapPlayback initMap(int containerId, FragmentManager fm) {
        // The returned interface lets the caller drive playback without knowing which fragment
        // kind it got.
        IMapPlayback map = MapLocationFactory.isAMap() ? AMapPlaybackFragment.newInstance() : BMapPlaybackFragment.newInstance();
        fm.beginTransaction().replace(containerId, (Fragment) map).commit();
        return map;
    }
}
