/*
 * Posts work to GpsLib's handler.
 */
package com.garsavex.gps.util;

import com.garsavex.gps.GpsLib;

public class UIUtils {
    /** Runs r on the main thread. */
    public static void post(Runnable r) {
        GpsLib.mHandler.post(r);
    }
}
