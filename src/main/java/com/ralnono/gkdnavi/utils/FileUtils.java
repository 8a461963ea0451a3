/*
 * Gives the private folder where advertisement covers are kept, asks the media scanner to index
 * new files, and downloads a cover into that folder. Task's download reports its outcome only to
 * the log. ImageAdapter finds a cover by the same file name, so a finished download is picked up
 * when the banner next draws it.
 */
package com.ralnono.gkdnavi.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.example.ipcamera.application.VLCApplication;
import com.ralnono.gkd.httputils.HttpUtil;

import java.io.File;

public class FileUtils {

    /** Where a downloaded picture of the app (an advertisement cover) is kept, by file name. */
    public static File getFile(String fileName) {
        // Inside the app's private files folder, so no storage permission is needed to read or
        // write it.
        return new File(VLCApplication.getAppContext().getFilesDir(), fileName);
    }

    /** Tells the media store about a new file so galleries show it. */
    public static void scanFile(Context context, File file, MediaScannerConnection.OnScanCompletedListener listener) {
        // A null MIME type lets the scanner go by the file's extension.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, listener);
    }

    /**
     * Downloads one picture into getFile(fileName) in the background.
     */
    public static class Task {
        private final String fileName;

        public Task(String fileName) {
            this.fileName = fileName;
        }

        public void execute(String url) {
            HttpUtil.getInstance().downloadFile(url, getFile(fileName).getPath(), new HttpUtil.DownloadCallback() {
                @Override
                public void onDownloadFail() {
                    // A failure is only logged; callers are not told, and the slot keeps its
                    // placeholder.
                    LogUtils.e("download failed: " + url);
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadComplete(String path) {
                    LogUtils.i("downloaded " + path);
                }
            });
        }
    }
}
