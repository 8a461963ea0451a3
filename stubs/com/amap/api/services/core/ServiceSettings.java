// Stand-in for the AMap search SDK's settings: takes the privacy consent that the search classes need first.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    public static boolean privacyAgreed;

    /**
     * Does nothing here, so only the agree flag gates the search classes; AMap also records the
     * show state.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
