/*
 * Extends the v200 camera with the sensor count read from the preferences and a reload of the work
 * state alone. It also adds requests for the live channel, for switching the second stream's
 * sensor and for new Wi-Fi credentials. As in the parent, each method is one request whose answer
 * is read through Common.
 */
package com.ralnono.camera.hisi.sdkrev200;

import com.ralnono.camera.hisi.sdkv200.Hisiv200Camera;

import java.util.Map;

/**
 * A rev200 camera: a v200 one with a front and a rear sensor whose live channel can be chosen, a
 * microphone setting and its own Wi-Fi name and password.
 */
public class HisiRev200Camera extends Hisiv200Camera {
    /**
     * Starts at 1 and falls back to 1 whenever the preferences lack a usable cameraNumber.
     */
    private int cameraNumber = 1;

    /** The live stream's channel, one of Constant.HISI_PREVIEW_URL. */
    public String getWifiChannel() {
        Map<String, String> reply = request("channel");
        return reply == null ? null : reply.get("channel");
    }

    /** Reloads only the work state (running, mode, elapsed time). */
    public void loadRemoteWorkPreferences() {
        // Sends the same prefs request as loadRemotePreferences, but refills only deviceWorkState;
        // mode and the other caches stay as they were.
        Map<String, String> reply = request("prefs");
        if (reply != null) {
            Common.fill(deviceWorkState, reply);
        }
    }

    /** The number of sensors, as the preferences last reported it (asked for on the main thread). */
    public int getCameraNumber() {
        return cameraNumber;
    }

    @Override
    protected void fillPreferences(Map<String, String> reply) {
        // Calls the parent first, so all the shared caches are filled before the count.
        super.fillPreferences(reply);
        cameraNumber = Common.toInt(reply.get("cameraNumber"), 1);
    }

    /** Shows sensor camId (0 front, 1 rear) on the second stream: its channel, null on failure. */
    public String getcamchnl(int camId) {
        Map<String, String> reply = request("camchnl", "cam", String.valueOf(camId));
        // No answer and a missing ret both make ret -1, so reply is never read when it is null. An
        // answer without a channel also gives null.
        return Common.ret(reply) == -1 ? null : reply.get("channel");
    }

    /** 0 when the camera took the new name and password; it then restarts its Wi-Fi. */
    public int setWifiSsidPassword(String ssid, String password, String channel) {
        // A null channel is left out of the request.
        return Common.ret(request("wifi", "ssid", ssid, "pwd", password, "channel", channel));
    }
}
