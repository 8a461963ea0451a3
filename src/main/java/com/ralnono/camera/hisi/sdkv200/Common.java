/*
 * Adds to the shared request helpers the v200 command result and the mapping from work-mode names
 * to the numeric codes used across the camera classes.
 */
package com.ralnono.camera.hisi.sdkv200;

/**
 * Command results and work-mode codes of the v200 (and rev200) cameras.
 */
public class Common extends com.ralnono.camera.hisi.sdk.Common {

    public static class Result {
        public int cmd;
        /** -1: the command failed, errorCode tells why. */
        public int returnCode;
        /** 0xA3018000 no SD card ... 0xA301800A snapshot parameter error. */
        public int errorCode;
    }

    private static final String[] VIDEO_MODES = {"NORM_REC", "LOOP_REC", "SLOW_REC", "LPSE_REC", "RECSNAP"};
    private static final String[] PHOTO_MODES = {"SING_PHOTO", "DLAY_PHOTO", "BURST", "LPSE_PHOTO"};

    /** A work mode's code: video modes 20-24 (NORM_REC 20, LOOP_REC 21), photo modes 0-3 (SING_PHOTO and PHOTO 0), else -1. */
    public static int line(String workmode) {
        if ("PHOTO".equals(workmode)) {
            return 0;
        }
        for (int i = 0; i < VIDEO_MODES.length; i++) {
            if (VIDEO_MODES[i].equals(workmode)) {
                // The code is the position in VIDEO_MODES plus 20, so RECSNAP, the fifth, gives
                // 24.
                return 20 + i;
            }
        }
        for (int i = 0; i < PHOTO_MODES.length; i++) {
            if (PHOTO_MODES[i].equals(workmode)) {
                // Photo codes are plain positions, so LPSE_PHOTO gives 3. The earlier check for
                // "PHOTO" makes it share 0 with SING_PHOTO.
                return i;
            }
        }
        return -1;
    }
}
