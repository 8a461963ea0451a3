/*
 * Shows a short toast from a string resource, using the app context.
 */
package com.garsavex.gps.util;

import android.widget.Toast;

import com.garsavex.gps.GpsLib;

public class ToastUtil {
    public static void showShortToast(int resId) {
        Toast.makeText(GpsLib.app, resId, Toast.LENGTH_SHORT).show();
    }
}
