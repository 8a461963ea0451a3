/*
 * Sends the feedback module's messages to the Android log at error level, all under one tag.
 */
package com.garsavex.questionlibrary.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "QuestionLib";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
