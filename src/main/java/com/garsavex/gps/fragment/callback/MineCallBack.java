/*
 * Declares one no-argument callback, goBack, for a host to implement.
 */
package com.garsavex.gps.fragment.callback;

public interface MineCallBack {
    void goBack();
}
