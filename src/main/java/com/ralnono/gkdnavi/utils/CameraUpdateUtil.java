/*
 * Downloads camera firmware to one fixed file and reports the outcome to the registered
 * DownloadComplete. Progress is passed on as it arrives. When the download ends, checkFile hashes
 * the file, and success means the MD5 matches. setDownloadComplete must be called before
 * downloadFile, because every callback goes to that listener.
 */
package com.ralnono.gkdnavi.utils;

import android.content.Context;

import com.example.ipcamera.application.VLCApplication;
import com.ralnono.gkd.httputils.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Fetches a camera firmware file into one local place and checks it against its MD5.
 */
public class CameraUpdateUtil {
    private DownloadComplete mDownloadComplete;

    public interface DownloadComplete {
        void onDownloadComplete(String localPath, boolean success);

        void onDownloading(int progress);
    }

    public CameraUpdateUtil(Context context) {
    }

    public static String getlocalpath() {
        // Every download writes over the same file.
        return VLCApplication.OTA_PATH + "/firmware.bin";
    }

    public void setDownloadComplete(DownloadComplete downloadComplete) {
        mDownloadComplete = downloadComplete;
    }

    /** Whether the local file is there and its MD5 (hex, any case) is md5. */
    public boolean checkFile(String md5) {
        File file = new File(getlocalpath());
        if (!file.exists() || md5 == null) {
            return false;
        }
        // Reads in 8 KB blocks, so the whole firmware is never held in memory.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            // BigInteger with signum 1 keeps the value positive, and "%032x" pads it to 32 hex
            // digits so that a digest starting with a zero byte still matches the expected text.
            // Any read error gives false.
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    public void downloadFile(String url, String md5) {
        HttpUtil.getInstance().downloadFile(url, getlocalpath(), new HttpUtil.DownloadCallback() {
            @Override
            public void onDownloadFail() {
                mDownloadComplete.onDownloadComplete(getlocalpath(), false);
            }

            @Override
            public void onDownloading(int progress) {
                mDownloadComplete.onDownloading(progress);
            }

            @Override
            public void onDownloadComplete(String path) {
                // Reports success only when the hash matches, so a complete but wrong file counts
                // as a failure.
                mDownloadComplete.onDownloadComplete(path, checkFile(md5));
            }
        });
    }
}
