package com.ralnono.camera.novatek.util;

import android.text.TextUtils;

import com.ralnono.camera.contacts.Contacts;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Novatek command helper: blocking HTTP commands and the connection-mode switch of Contacts.
 */
public class CameraUtils {

    public static boolean hasSDCard;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(6L, TimeUnit.SECONDS)
            .build();

    /**
     * 0: the phone is on the camera's access point; 1: the camera joins the phone's hotspot, where
     * its address is only known once it is found, so the last one stays.
     */
    public static void changContactsVariable(int netMode) {
        if (netMode == 0) {
            Contacts.init(Contacts.AP_IP);
        }
    }

    /**
     * Blocking: keep it off the main thread.
     */
    public static String sendCmdSync(int cmd, String par) throws Exception {
        String url = Contacts.BASE_HTTP_IP + "/?custom=1&cmd=" + cmd;
        if (!TextUtils.isEmpty(par)) {
            url += "&par=" + par;
        }
        return sendCmdSync(url);
    }

    /**
     * Blocking GET; the reply text, or null when the camera does not answer.
     */
    public static String sendCmdSync(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
