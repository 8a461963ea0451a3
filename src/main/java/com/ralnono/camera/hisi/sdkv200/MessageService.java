/*
 * Runs one background thread that keeps asking the current camera for events with a request the
 * camera holds open. Each non-empty event line is re-sent as a broadcast posted on the main
 * thread. The loop stops when onDestroy clears mRunning; the service is started, never bound.
 */
package com.ralnono.camera.hisi.sdkv200;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.ralnono.camera.CameraFactory;

/**
 * Receives the camera's events while it runs (asking the camera for the next ones, which it holds
 * until one happens) and hands each on as a broadcast ACTION with the event text in extra "data".
 */
public class MessageService extends Service {
    public static final String ACTION = "com.hisilicon.CAMERA_DEVICE.MESSAGE_ACTION";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so the worker thread sees the flag that onDestroy clears on the main thread.
     */
    private volatile boolean mRunning;

    protected Hisiv200Camera camera() {
        return CameraFactory.getInstance().getCurHisiv200Camera();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands while the loop runs do not start a second thread.
        if (!mRunning) {
            mRunning = true;
            new Thread(this::receive, "hisi events").start();
        }
        return START_NOT_STICKY;
    }

    private void receive() {
        while (mRunning) {
            // Looked up on every pass, so the loop follows a camera swapped in through the factory
            // and a changed clientIP.
            Hisiv200Camera camera = camera();
            String events = Common.requestText(camera.getIP(), "event", "client", camera.clientIP);
            if (events == null) {
                // No answer, including a read that timed out after 10 s, waits a second before
                // asking again instead of retrying at once.
                SystemClock.sleep(1000);
                continue;
            }
            for (String event : events.split("\n")) {
                // Lines that come after a stop are dropped. A request already in progress still
                // runs to its end before the loop sees the flag.
                if (!event.isEmpty() && mRunning) {
                    mHandler.post(() -> sendBroadcast(new Intent(ACTION).putExtra("data", event)));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        mRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
