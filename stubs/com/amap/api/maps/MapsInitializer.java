// Stand-in for the AMap 3D map SDK's set-up: takes the privacy consent; the plain map needs nothing else.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    /**
     * Records nothing here; the SDK keeps this consent for its map views.
     */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
