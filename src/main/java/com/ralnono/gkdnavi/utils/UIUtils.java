/*
 * Gives code without a context access to the application context and the main-thread handler held
 * by VLCApplication, for reading resources and posting UI work.
 */
package com.ralnono.gkdnavi.utils;

import android.content.Context;

import com.example.ipcamera.application.VLCApplication;

public class UIUtils {
    public static Context getContext() {
        return VLCApplication.getAppContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getString(int id) {
        return getContext().getString(id);
    }

    /** Runs r on the main thread. */
    public static void post(Runnable r) {
        VLCApplication.mMainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        // The runnable runs on the main thread no sooner than delayMillis from now.
        VLCApplication.mMainHandler.postDelayed(r, delayMillis);
    }
}
