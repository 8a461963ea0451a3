/*
 * Reads and writes int, string and boolean settings in one private preferences file, looked up
 * again through the passed context on every call. Each getter returns the caller's default when
 * the key is absent. Each setter commits with apply, so the disk write finishes later, but reads
 * in the same process see the new value at once.
 */
package com.ralnono.gkdnavi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in the "config" preferences file.
 */
public class SpUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
