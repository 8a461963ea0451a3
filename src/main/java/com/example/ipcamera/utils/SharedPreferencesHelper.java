/*
 * Opens one app-private preferences file by name; the same name always reaches the same backing
 * file, whichever instance opens it.
 */
package com.example.ipcamera.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file.
 */
public class SharedPreferencesHelper {
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
