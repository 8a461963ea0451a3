// Stand-in for the Baidu map SDK (a renderer and its servers, not rebuilt): takes the privacy consent.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
    }
}
