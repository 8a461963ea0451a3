/*
 * Static fields that any screen reads and writes directly; nothing synchronizes them, and they
 * return to their initial values whenever the process starts again.
 */
package com.ralnono.gkdnavi.utils;

import com.example.ipcamera.domain.MinuteFile;

import java.util.ArrayList;

/**
 * Process-wide state shared between screens.
 */
public class VoiceManager {
    /** Id of the Wi-Fi network the camera was found on. */
    public static int recordNetworkId = -1;
    /**
     * False on every process start until a screen sets it.
     */
    public static boolean isLogin;
    /** A camera screen holds the camera. */
    public static boolean isCameraBusy;
    /** The camera's Wi-Fi changed (reset or new password): the phone has to join it again. */
    public static boolean isWifiPasswordChange;
    /** Rows selected in the camera file grid that is in edit mode. */
    public static ArrayList<MinuteFile> selectedMinuteFile = new ArrayList<>();
}
