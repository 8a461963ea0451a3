/*
 * Adds to the base camera the v200 work-state and common-config caches, which fillPreferences
 * fills from the same prefs reply after the base objects. It also adds requests to switch work
 * mode, run a numbered command and set per-mode or camera-wide parameters. registerClient tells
 * the camera where to send events, and MessageService then polls for them with clientIP, so
 * clientIP must be set before either.
 */
package com.ralnono.camera.hisi.sdkv200;

import com.ralnono.camera.hisi.sdk.HisiCamera;

import java.util.Map;

/**
 * A v200 camera: besides the settings it takes work modes and commands (record, photo, ...), and
 * sends its events to the registered client (see MessageService).
 */
public class Hisiv200Camera extends HisiCamera {

    public static class DeviceWorkState {
        public boolean running;
        public String workmode;
        /** Elapsed milliseconds, as text. */
        public String time;
    }

    public static class CommonConfig {
        public String screenAutoSleep, screenAutoSleepValues;
        /** Second stream: 0 front, 1 rear, else both. */
        public int mCamId;
        /** Microphone, "ON" or "OFF". */
        public String sysVolume;
    }

    /** The phone's address on the camera's Wi-Fi, where the events go. */
    public String clientIP;
    public DeviceWorkState deviceWorkState = new DeviceWorkState();
    public CommonConfig commonConfig = new CommonConfig();

    public void registerClient() {
        // The reply is ignored, so a failed registration is not reported.
        request("register", "client", clientIP);
    }

    public void unregisterClient() {
        request("unregister", "client", clientIP);
    }

    @Override
    protected void fillPreferences(Map<String, String> reply) {
        // Calls the parent first, so mode, modeConfig, prefer and deviceAttr are filled before the
        // v200 objects.
        super.fillPreferences(reply);
        Common.fill(commonConfig, reply);
        Common.fill(deviceWorkState, reply);
    }

    public int setWorkMode(String mode) {
        return Common.ret(request("workmode", "mode", mode));
    }

    public Common.Result executeCommand(int cmd) {
        Map<String, String> reply = request("cmd", "cmd", String.valueOf(cmd));
        Common.Result result = new Common.Result();
        result.cmd = cmd;
        // Gives -1 when there is no answer or no ret.
        result.returnCode = Common.ret(reply);
        if (reply != null && reply.get("err") != null) {
            // err is hex text. Parsing it as a long and then narrowing keeps codes above
            // 0x7FFFFFFF: "A3018000" is 2734784512 as a long and -1560182784 as an int, the same
            // bits as 0xA3018000. Without err, errorCode stays 0.
            result.errorCode = (int) Long.parseLong(reply.get("err"), 16);
        }
        return result;
    }

    public int setParameter(String workmode, String key, String value) {
        return set(workmode, key, value);
    }

    public int setCommParameter(String key, String value) {
        // Applies camera-wide, because a null mode omits the mode pair.
        return set(null, key, value);
    }

    public int setTimeOsd(String workmode, boolean on) {
        return set(workmode, "TIME_OSD", on ? "1" : "0");
    }
}
