/*
 * Declares one no-argument callback, clickTrack, for a host to implement.
 */
package com.garsavex.gps.fragment.callback;

public interface DeviceMapCallBack {
    void clickTrack();
}
