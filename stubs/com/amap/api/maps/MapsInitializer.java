// Stand-in for the AMap map SDK's MapsInitializer (a renderer and its servers, not rebuilt): takes the privacy consent.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
