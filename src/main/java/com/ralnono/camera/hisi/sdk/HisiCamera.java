/*
 * Holds one camera's cached state and turns each settings action into a request to it through
 * Common. Each request method sends an operation name plus name/value pairs, and most return
 * Common.ret of the reply: the camera's status when it answers, -1 when it does not answer or
 * gives no status. The address comes only from setIP. The public cached objects are refilled only
 * by getDeviceAttr, getSdCardInfo and fillPreferences; subclasses extend fillPreferences to fill
 * their own objects from the same reply.
 */
package com.ralnono.camera.hisi.sdk;

import com.ralnono.camera.product.IHisiCamera;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A HiSilicon camera reached at getIP(): its cached settings (filled by loadRemotePreferences and
 * kept up to date by the screens) and the requests the settings screens send.
 */
public class HisiCamera implements IHisiCamera {
    /** The work-mode names by Common.line code, and the setting names by configId. */
    private static final String[][] WORK_MODES = {{"20", "NORM_REC"}, {"21", "LOOP_REC"}, {"0", "SING_PHOTO"}};
    /**
     * Indexed by configId. The null slots are ids with no key, and setParameter answers -1 for
     * them.
     */
    private static final String[] CONFIG_IDS = {"MEDIAMODE", null, "SCENE", null, null, null, null, "LOOP_TYPE"};

    /** Current value and the comma-separated choices ("...Values") of each mode's settings. */
    public static class ModeConfig {
        public String videoNormalResolution, videoNormalResolutionValues;
        public String videoLoopResolution, videoLoopResolutionValues;
        public String videoLoopType, videoLoopTypeValues;
        public String videoSlowResolution, videoSlowResolutionValues;
        public String videoTimelapseResolution, videoTimelapseResolutionValues;
        public String videoPhotoMode, videoPhotoModeValues;
        public String multiTimelapseResolution, multiTimelapseResolutionValues;
        public String photoSingleResolution, photoSingleResolutionValues, photoSingleScene;
        public String multiBurstResolution, multiBurstResolutionValues;
        public String photoTimerResolution, photoTimerResolutionValues;
    }

    public static class Prefer {
        public boolean timeTag;
        public boolean imageUpsidedown;
        /** Seconds, as in screen_auto_sleep_values. */
        public int screenAutoSleep;
        /** e.g. "5S" */
        public String timelapseInterval = "";
        /** e.g. "10S" */
        public String timerCountDown = "";
        public String wifiSSID, wifiPassword, wifiChannel;
    }

    /**
     * Filled in place by fillPreferences, so a reference taken earlier sees later loads.
     */
    public ModeConfig modeConfig = new ModeConfig();
    public Prefer prefer = new Prefer();
    public Common.DeviceAttr deviceAttr = new Common.DeviceAttr();
    /**
     * Null until the first getSdCardInfo that gets an answer.
     */
    public Common.SdCardInfo sdCardInfo;
    /** Work-mode name, e.g. NORM_REC. */
    public String mode = "";
    /** STATEMNG_START while recording. */
    public String workState = "";
    private String ip;

    @Override
    public void setIP(String ip) {
        this.ip = ip;
    }

    @Override
    public String getIP() {
        return ip;
    }

    /**
     * Protected so subclasses can send their own operations to the same address.
     */
    protected Map<String, String> request(String operation, String... args) {
        return Common.request(ip, operation, args);
    }

    @Override
    public int getDeviceAttr(Common.DeviceAttr query) {
        Map<String, String> reply = request("attr");
        if (reply == null) {
            return -1;
        }
        // The caller's object and the cached deviceAttr are both filled from the one reply.
        Common.fill(query, reply);
        Common.fill(deviceAttr, reply);
        return 0;
    }

    @Override
    public int getFileCount() {
        Map<String, String> reply = request("filecount");
        // Gives -1 both when the camera does not answer and when count is missing or not a number.
        return reply == null ? -1 : Common.toInt(reply.get("count"), -1);
    }

    @Override
    public int getFileList(int headIndex, int num, List<String> files) {
        // Uses the raw body because the list is one file name per line, not name=value pairs.
        String text = Common.requestText(ip, "filelist", "from", String.valueOf(headIndex), "num", String.valueOf(num));
        if (text == null) {
            return -1;
        }
        for (String name : text.split("\n")) {
            if (!name.isEmpty()) {
                files.add(name);
            }
        }
        // Returns the size of files after appending, which counts any entries it already held.
        return files.size();
    }

    @Override
    public int getFileInfo(String file, Map<String, String> properties) {
        Map<String, String> reply = request("fileinfo", "path", file);
        if (reply != null) {
            // The whole reply is copied in, its ret line too.
            properties.putAll(reply);
        }
        // With no answer, ret of null gives -1 and properties is left unchanged.
        return Common.ret(reply);
    }

    @Override
    public int setPhoneTime2Camera() {
        // Sends the phone's local time as 14 digits, from the year down to the seconds. The
        // English locale keeps the digits ASCII.
        return Common.ret(request("settime", "time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date())));
    }

    @Override
    public Common.SdCardInfo getSdCardInfo() {
        Map<String, String> reply = request("sdinfo");
        if (reply != null) {
            // A new object is made for each answer, so one returned earlier is not changed. With
            // no answer, the previous object (or null) is returned.
            sdCardInfo = new Common.SdCardInfo();
            Common.fill(sdCardInfo, reply);
        }
        return sdCardInfo;
    }

    @Override
    public Common.SdCardInfo getLastSdCardInfo() {
        // Sends no request; returns the result of the last getSdCardInfo that got an answer.
        return sdCardInfo;
    }

    @Override
    public void loadRemotePreferences() {
        Map<String, String> reply = request("prefs");
        if (reply != null) {
            // Nothing changes when the camera does not answer.
            fillPreferences(reply);
        }
    }

    protected void fillPreferences(Map<String, String> reply) {
        // mode is only replaced when the reply carries it, so a reply without it keeps the last
        // work mode.
        if (reply.get("mode") != null) {
            mode = reply.get("mode");
        }
        Common.fill(modeConfig, reply);
        Common.fill(prefer, reply);
        // A reply name that several objects share fills all of them. For example, screenAutoSleep
        // fills the int here and the String in the v200 CommonConfig.
        Common.fill(deviceAttr, reply);
    }

    @Override
    public boolean isRecording() {
        // Reads only the cached workState; no request is sent.
        return "STATEMNG_START".equals(workState);
    }

    @Override
    public boolean supportWorkMode() {
        return true;
    }

    @Override
    public int getMode() {
        // Maps the cached name to its v200 code, e.g. LOOP_REC to 21. An empty or unknown mode
        // gives -1.
        return com.ralnono.camera.hisi.sdkv200.Common.line(mode);
    }

    @Override
    public int deleteFile(String filePath) {
        return Common.ret(request("delete", "path", filePath));
    }

    /** Sets a setting of one work mode (mode null: a setting of the whole camera). */
    protected int set(String mode, String key, String value) {
        // A null mode drops the "mode" pair from the request, since requestText leaves out null
        // values.
        return Common.ret(request("set", "mode", mode, "key", key, "value", value));
    }

    public int setFlip(boolean on) {
        return set(null, "FLIP", on ? "1" : "0");
    }

    public int setTimeOsd(boolean on) {
        return set(null, "TIME_OSD", on ? "1" : "0");
    }

    public int setScreenAutoSleep(int seconds) {
        return set(null, "SCREEN_AUTO_SLEEP", String.valueOf(seconds));
    }

    /** workmode is a Common.line code (20, 21, 0), configId 0 resolution, 2 scene, 7 loop length. */
    public int setParameter(int workmode, int configId, String value) {
        String modeName = null;
        for (String[] workMode : WORK_MODES) {
            // Compares the code as text, so 21 matches "21" and picks LOOP_REC. A code missing
            // from WORK_MODES, such as 22, leaves modeName null.
            if (workMode[0].equals(String.valueOf(workmode))) {
                modeName = workMode[1];
            }
        }
        // The bounds check keeps an out-of-range configId from throwing. For example,
        // setParameter(21, 7, v) sets LOOP_TYPE of LOOP_REC, while configId 1 maps to null and
        // returns -1 without a request.
        String key = configId >= 0 && configId < CONFIG_IDS.length ? CONFIG_IDS[configId] : null;
        return modeName == null || key == null ? -1 : set(modeName, key, value);
    }

    /** storage: the card to format, null for the camera's only card. */
    public int formatSdCard(String storage) {
        // A null storage omits the pair, as set does for a null mode.
        return Common.ret(request("format", "storage", storage));
    }

    public int restoreFactorySettings() {
        return Common.ret(request("reset"));
    }
}
