package com.garsavex.gps.fragment.map;

import androidx.fragment.app.FragmentManager;

/**
 * Puts the track-playback map into containerId.
 */
public class MapPlaybackFactory {
    public static IMapPlayback initMap(int containerId, FragmentManager fm) {
        BMapPlaybackFragment fragment = BMapPlaybackFragment.newInstance();
        fm.beginTransaction().replace(containerId, fragment).commit();
        return fragment;
    }
}
