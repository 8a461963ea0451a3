/*
 * Keeps one download state per grid row, keyed by the row's hashCode, and runs each row's download
 * on one background thread. download moves a row to waiting and queues a task, and the task
 * fetches the row's files one after another, reporting each block as downloading. pause and cancel
 * only change the state; the running fetch sees the change at its next block and stops. Every
 * change goes through notify, which calls the observers on the thread that made the change.
 */
package com.ralnono.gkdnavi.utils;

import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the files of grid rows from the camera into the app's download folder, one row after
 * the other, and tells the observers (on the download thread) each state change.
 */
public class MinuteFileDownloadManager {
    /**
     * True while a row task is running on the executor, and false again when it ends in any way.
     */
    public static volatile boolean isDownloading;

    private static final MinuteFileDownloadManager instance = new MinuteFileDownloadManager();
    /**
     * Connect and read timeouts make a stalled camera end in an IOException, which marks the row
     * as failed.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    /**
     * One thread, so queued rows run strictly one at a time in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by hashCode, so two rows with equal hash codes share one state.
     */
    private final Map<Integer, MinuteFileDownloadInfo> infos = new HashMap<>();
    /**
     * A copy-on-write list, so observers can be added or removed while notify is looping over
     * them.
     */
    private final List<DownloadObserver> observers = new CopyOnWriteArrayList<>();

    public interface DownloadObserver {
        void onDownloadStateChanged(MinuteFileDownloadInfo info);
    }

    public static MinuteFileDownloadManager getInstance() {
        return instance;
    }

    public void addObserver(DownloadObserver observer) {
        // Adding the same observer twice keeps one entry, so it is called once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    public synchronized MinuteFileDownloadInfo getMinuteFileDownloadInfo(MinuteFile minuteFile) {
        // Synchronized so that two threads asking for a new row cannot create two states for it.
        MinuteFileDownloadInfo info = infos.get(minuteFile.hashCode());
        if (info == null) {
            info = new MinuteFileDownloadInfo();
            info.key = minuteFile.hashCode();
            infos.put(info.key, info);
        }
        return info;
    }

    /** Queues the row; a row already waiting, downloading or done is left as it is. */
    public void download(MinuteFile minuteFile) {
        MinuteFileDownloadInfo info = getMinuteFileDownloadInfo(minuteFile);
        // States 0, 3 and 5 can be queued again; a failed or paused row starts over from its first
        // file.
        if (info.state == 1 || info.state == 2 || info.state == 4) {
            return;
        }
        // Moves to waiting on the caller's thread, before the task is queued.
        notify(info, 1);
        executor.execute(() -> {
            // Cancelling or pausing while the row waits changes the state, so the task stops here
            // without fetching anything.
            if (info.state != 1) {
                return;
            }
            isDownloading = true;
            try {
                for (FileDomain file : minuteFile.fileDomains) {
                    if (!fetch(file, info)) {
                        // Stops on a pause or cancel and leaves the state those calls set, with no
                        // further notify.
                        return;
                    }
                }
                notify(info, 4);
            } catch (IOException e) {
                LogUtils.e("download failed: " + e.getMessage());
                // Any IOException, including a non-success HTTP reply, marks the whole row as
                // failed.
                notify(info, 5);
            } finally {
                isDownloading = false;
            }
        });
    }

    /**
     * Only creates the row's state, so observers can read it before any download.
     */
    public void addInfo(MinuteFile minuteFile) {
        getMinuteFileDownloadInfo(minuteFile);
    }

    /** Stops the row's download after the current block; download() resumes it from the start. */
    public void pause(MinuteFile minuteFile) {
        stop(getMinuteFileDownloadInfo(minuteFile), 3);
    }

    public void cancel(MinuteFile minuteFile) {
        stop(getMinuteFileDownloadInfo(minuteFile), 0);
    }

    /** Cancels every waiting or running download. */
    public synchronized void cancelAll() {
        for (MinuteFileDownloadInfo info : infos.values()) {
            stop(info, 0);
        }
    }

    private void stop(MinuteFileDownloadInfo info, int state) {
        // Only waiting or downloading rows change state; a finished or failed row keeps its state.
        if (info.state == 1 || info.state == 2) {
            notify(info, state);
        }
    }

    /** False when the row was paused or cancelled meanwhile. */
    private boolean fetch(FileDomain file, MinuteFileDownloadInfo info) throws IOException {
        // Saved under the file's own name in the download folder, so files with the same name
        // overwrite each other.
        File target = new File(VLCApplication.getApplication().getDownloadPath(), file.name);
        target.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(file.getDownloadPath()).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + file.getDownloadPath());
            }
            long total = response.body().contentLength(), done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after a block is read and before it is written, so the block just
                    // read is dropped on a pause or cancel.
                    if (info.state != 1 && info.state != 2) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // With total 1000 and done 250, progress is 25. An unknown length (-1) keeps
                    // it at 0.
                    info.progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Notifies on every block, so observers are called very often during a fetch.
                    notify(info, 2);
                }
            }
        }
        return true;
    }

    private void notify(MinuteFileDownloadInfo info, int state) {
        // The state is set before any observer is called, so each observer reads the new value.
        info.state = state;
        for (DownloadObserver observer : observers) {
            observer.onDownloadStateChanged(info);
        }
    }
}
