// Stand-in for Umeng's log helper: writes to android.util.Log.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {
    public static void e(String msg) {
        Log.e("MLog", msg);
    }

    public static void d(String msg) {
        Log.d("MLog", msg);
    }
}
