/*
 * Sends the camera's HTTP commands through one shared OkHttpClient, blocking the caller, and
 * parses XML replies into MovieRecord with DomParseUtils. Command URLs are built from
 * Contacts.BASE_HTTP_IP, so they use whatever address Contacts holds at call time. sendCmd feeds
 * checkSDCard and getFileList, which each read their own meaning out of the reply.
 */
package com.ralnono.camera.novatek.util;

import android.text.TextUtils;

import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MovieRecord;
import com.ralnono.camera.contacts.Contacts;

import org.videolan.vlc.util.DomParseUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Novatek command helper: blocking HTTP commands and the connection-mode switch of Contacts.
 */
public class CameraUtils {
    /**
     * Command numbers sent as the cmd query value.
     */
    public static final int CMD_FILE_LIST = 3015;
    public static final int CMD_SD_STATUS = 3024;

    /**
     * The last result of checkSDCard; false until the first check.
     */
    public static boolean hasSDCard;

    /**
     * Shared by every command: a connect takes at most 5 s and a read 6 s, so a silent camera
     * blocks the caller for seconds before null comes back.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(6L, TimeUnit.SECONDS)
            .build();

    /**
     * 0: the phone is on the camera's access point; 1: the camera joins the phone's hotspot, where
     * its address is only known once it is found, so the last one stays.
     */
    public static void changContactsVariable(int netMode) {
        // Any other mode leaves Contacts as it is.
        if (netMode == 0) {
            Contacts.init(Contacts.apAddress());
        }
    }

    /**
     * Blocking: keep it off the main thread.
     */
    public static String sendCmdSync(int cmd, String par) throws Exception {
        String url = Contacts.BASE_HTTP_IP + "/?custom=1&cmd=" + cmd;
        if (!TextUtils.isEmpty(par)) {
            // par is appended as given: cmd 3024 with par "1" adds "&par=1", while a null or empty
            // par adds nothing.
            url += "&par=" + par;
        }
        return sendCmdSync(url);
    }

    /**
     * Blocking GET; the reply text, or null when the camera does not answer.
     */
    public static String sendCmdSync(String url) {
        // The try block closes the response. Any reply with a body comes back as text whatever its
        // status code; only an IOException gives null.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocking: the camera's parsed reply to a command, or null when it does not answer.
     */
    public static MovieRecord sendCmd(int cmd) {
        return sendCmdRecord(Contacts.BASE_HTTP_IP + "/?custom=1&cmd=" + cmd);
    }

    /**
     * Blocking GET of an XML reply, parsed; null when the camera does not answer.
     */
    public static MovieRecord sendCmdRecord(String url) {
        String reply = sendCmdSync(url);
        return reply == null ? null
                : new DomParseUtils().getParserXml(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Blocking: asks the camera whether it holds an SD card and keeps the answer in hasSDCard
     * (false when the camera does not answer).
     */
    public static boolean checkSDCard() {
        MovieRecord record = sendCmd(CMD_SD_STATUS);
        // A record whose value is anything other than "1" counts as no card.
        hasSDCard = record != null && "1".equals(record.getValue());
        return hasSDCard;
    }

    /**
     * Blocking: the files on the camera with their download URLs, or null when it does not answer.
     */
    public static ArrayList<FileDomain> getFileList() {
        MovieRecord record = sendCmd(CMD_FILE_LIST);
        if (record == null) {
            return null;
        }
        ArrayList<FileDomain> files = new ArrayList<>(record.getFiles());
        for (FileDomain file : files) {
            // The check ignores case, so "a.jpg" and "A.JPG" are both pictures; any other suffix
            // is not a picture.
            file.isPicture = file.name.toUpperCase().endsWith(".JPG");
            file.baseUrl = Contacts.BASE_HTTP_IP;
            // The drive prefix up to the first colon is dropped and backslashes become slashes, so
            // "A:\DIR\x.MP4" gives BASE_HTTP_IP + "/DIR/x.MP4". With no colon, indexOf is -1 and
            // the whole path is kept.
            file.setDownloadPath(Contacts.BASE_HTTP_IP + file.fpath.substring(file.fpath.indexOf(':') + 1).replace('\\', '/'));
        }
        return files;
    }
}
