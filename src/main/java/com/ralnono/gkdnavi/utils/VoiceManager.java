package com.ralnono.gkdnavi.utils;

/**
 * Process-wide state shared between screens.
 */
public class VoiceManager {
    /** Id of the Wi-Fi network the camera was found on. */
    public static int recordNetworkId = -1;
    public static boolean isLogin;
}
