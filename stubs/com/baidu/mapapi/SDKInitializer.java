// Stand-in for the Baidu map SDK's set-up (a renderer and its servers, not rebuilt): takes the privacy consent and,
// like the SDK, refuses to initialize before it.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean privacyAgreed;

    public static void setAgreePrivacy(Context context, boolean agree) {
        privacyAgreed = agree;
    }

    public static void initialize(Context context) {
        if (!privacyAgreed) {
            throw new IllegalStateException("privacy consent missing: call SDKInitializer.setAgreePrivacy first");
        }
    }
}
