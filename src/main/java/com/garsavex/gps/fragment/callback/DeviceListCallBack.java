/*
 * Declares one no-argument callback, goSetMore, for a host to implement.
 */
package com.garsavex.gps.fragment.callback;

public interface DeviceListCallBack {
    void goSetMore();
}
