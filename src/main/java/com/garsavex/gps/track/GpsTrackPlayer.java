/*
 * Replays a list of GPS fixes on a background thread, one fix per interval, and posts each step to
 * the main thread through GpsCallBack. init() supplies the list, start() launches the thread or
 * resumes it, stop() pauses, seek() moves the cursor and release() interrupts the thread. The
 * thread and its callers share mIndex, mGpsDataList and two AtomicBoolean flags: stopFlag pauses
 * playback, and playEndFlag marks that no thread is playing. callBack gets each fix with its
 * successor, and a final call with two nulls at the end; showTrack can also get the path up to the
 * current fix.
 */
package com.garsavex.gps.track;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garsavex.gps.bean.DevicePositionListPageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class GpsTrackPlayer implements GpsTrackPlayerInter {
    private static final String TAG = GpsTrackPlayer.class.getSimpleName();
    /**
     * Starts true, so nothing plays until start() clears it. stop() only pauses; the thread keeps
     * running, idle, until release().
     */
    public AtomicBoolean stopFlag = new AtomicBoolean(true);//true时，暂停播放
    /**
     * True before the first start() and again once the thread ends or is interrupted; start()
     * reads it to decide whether a new thread is needed.
     */
    public AtomicBoolean playEndFlag = new AtomicBoolean(true);//播放是否结束
    public GpsCallBack mGpsCallBack;
    Thread mGpsTrackPlayerThread;
    private final long TIME_INTERVAL = 100;
    /**
     * Milliseconds the thread sleeps between steps; setPlaySpeed divides TIME_INTERVAL by the
     * multiplier to get it.
     */
    private long mPlayerSpeed = TIME_INTERVAL;//播放速度
    /**
     * Position of the fix to play next: init, start and seek write it on the caller's thread, and
     * the playback thread advances it.
     */
    private int mIndex;
    /**
     * A one-shot request: showTrack clears it, so the track is built once each time it is set.
     */
    private volatile boolean isShowTrack = false;

    private List<DevicePositionListPageBean.DataResult> mGpsDataList = new ArrayList<>();
    /**
     * Runs every callback on the main looper, not on the playback thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public interface GpsCallBack {
        void callBack(DevicePositionListPageBean.DataResult gpsBean, DevicePositionListPageBean.DataResult nextGpsBean, int index);
        void showTrack(List<DevicePositionListPageBean.DataResult> infoBeans);
    }

    /**
     * Returns the player's own list, not a copy.
     */
    public List<DevicePositionListPageBean.DataResult> getGpsDataList() {
        return mGpsDataList;
    }

    public void setGpsCallBack(GpsCallBack gpsCallBack) {
        mGpsCallBack = gpsCallBack;
    }

    /**
     * Replaces the list and rewinds to the first fix; a running thread picks up the new list on
     * its next step without restarting.
     */
    @Override
    public void init(List<DevicePositionListPageBean.DataResult> gpsDataList) {
        mIndex = 0;
        mGpsDataList = gpsDataList;
    }

    public boolean isPlayEnd() {
        return playEndFlag.get();
    }

    @Override
    public void start() {
        // getAndSet tests the end flag and claims it in one step, so only a start() that finds
        // playback ended spawns a thread and rewinds to index 0. Calling start() while playing or
        // paused just resumes from the current index.
        if (playEndFlag.getAndSet(false)) {
            mIndex = 0;
            mGpsTrackPlayerThread = new Thread(trackPlayerRun);
            mGpsTrackPlayerThread.start();
        }
        stopFlag.set(false);
    }

    private Runnable trackPlayerRun = new Runnable() {
        @Override
        public void run() {
            try {
                while (!playEndFlag.get() && !Thread.currentThread().isInterrupted()) {
                    // While paused or without data the thread idles in 100 ms naps instead of
                    // exiting.
                    if(stopFlag.get() || mGpsDataList == null || mGpsDataList.isEmpty()) {
                        Thread.sleep(TIME_INTERVAL);
                        continue;
                    }
                    // With 3 fixes, the steps at index 0 and 1 report the pairs (0,1) and (1,2);
                    // at index 2 playback ends and callBack gets two nulls with index 2, so the
                    // last fix arrives only as a successor.
                    if (mIndex >= mGpsDataList.size() - 1) {//播放结束
                        playEndFlag.set(true);
                        int endIndex = mIndex;
                        if (mGpsCallBack != null) mHandler.post(() -> mGpsCallBack.callBack(null, null, endIndex));
                        return;
                    }
                    DevicePositionListPageBean.DataResult curGpsData = mGpsDataList.get(mIndex);
                    // The posted callbacks run after mIndex++ below, so they take this step's index.
                    int index = mIndex;
                    // The track list is posted before this step's callback, so the main thread
                    // gets it first.
                    if(isShowTrack) showTrack(curGpsData.gpsTime);
                    if(mIndex >= mGpsDataList.size() - 1) {//播放结束
                        if (mGpsCallBack != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    playEndFlag.set(true);
                                    mGpsCallBack.callBack(curGpsData, null, index);
                                }
                            });
                        }
                    } else {
                        int nextIndex  = mIndex + 1;
                        DevicePositionListPageBean.DataResult nextGpsData = mGpsDataList.get(nextIndex);
                        if (mGpsCallBack != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mGpsCallBack.callBack(curGpsData, nextGpsData, index);
                                }
                            });
                        }
                        Log.e(TAG, "next index="+nextIndex+" time="+dateFormat.format(new Date(nextGpsData.gpsTime))+"  lng="+nextGpsData.longitude+"  lat="+nextGpsData.latitude+" speed="+nextGpsData.speed+ " rotateAngle=" + nextGpsData.rotateAngle);
                    }
                    mIndex++;
                    // Sleeping after the increment gives each step one interval; at multiplier 2
                    // that is 50 ms.
                    Thread.sleep(mPlayerSpeed);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Set on every exit, including an interrupt from release(), so a later start()
                // builds a fresh thread.
                playEndFlag.set(true);
            }

        }

        // Collects every fix up to the given time, then the first later fix and the one after it:
        // with times 1,2,3,4,5 and time 2, the list holds fixes 1 to 4.
        public void showTrack(long time) {
            isShowTrack = false;
            if(mGpsDataList == null || mGpsDataList.isEmpty()) return;
            List<DevicePositionListPageBean.DataResult> gpsInfoBeans = new ArrayList<>();
            for (int i = 0; i < mGpsDataList.size(); i++) {
                DevicePositionListPageBean.DataResult gpsInfoBean = mGpsDataList.get(i);
                if (gpsInfoBean.gpsTime <= time) {
                    gpsInfoBeans.add(mGpsDataList.get(i));
                } else {
                    gpsInfoBeans.add(mGpsDataList.get(i));
                    i++;
                    //再把后面一个点也加上
                    if(i < mGpsDataList.size()) gpsInfoBeans.add(mGpsDataList.get(i));
                    break;
                }
            }
            if (mGpsCallBack != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mGpsCallBack.showTrack(gpsInfoBeans);
                    }
                });

            }
        }
    };

    @Override
    public void stop() {
        // The thread keeps its index, so a later start() resumes from the same fix.
        stopFlag.set(true);
    }

    @Override
    public void seek(int index) {
        // The thread reads it on its next step; an index at or past the last fix ends playback on
        // that step.
        mIndex = index;
    }

    @Override
    public void release() {
        if(mGpsTrackPlayerThread != null) {
            // The interrupt wakes the thread from its sleep and ends the loop through
            // InterruptedException.
            mGpsTrackPlayerThread.interrupt();
        }
        mGpsTrackPlayerThread = null;
    }

    /**
     * Integer multiplier: 1 gives 100 ms per step, 4 gives 25 ms.
     */
    @Override
    public void setPlaySpeed(int speed) {
        //speed表示播放速度的倍率
        mPlayerSpeed = TIME_INTERVAL / speed;
    }

    @Override
    public void setShowTrack(boolean showTracker) {
        this.isShowTrack = showTracker;
    }

    /**
     * Densifies a track: between each pair of neighbouring fixes it adds points interpolated in
     * latitude, longitude and speed, and it appends the final fix unchanged.
     */
    private ArrayList<DevicePositionListPageBean.DataResult> handleGpsData(List<DevicePositionListPageBean.DataResult> gpsList) {
        ArrayList<DevicePositionListPageBean.DataResult> newGpsList = new ArrayList<>();
        for (int i = 0; i < gpsList.size(); i++) {
            if(i >= gpsList.size() - 1) {
                newGpsList.add(gpsList.get(i));
            } else {
                DevicePositionListPageBean.DataResult gpsInfoBean = gpsList.get(i);
                DevicePositionListPageBean.DataResult nextGpsInfoBean = gpsList.get(i + 1);
                // Adding 0.1f ten times gives 1.0000001, so the rates run 0.1 to 0.9 and nine
                // points come from each segment; the fix at rate 0 is not added.
                float rate = 0.1f;
                while (rate < 1){
                    double lat = gpsInfoBean.latitude + (rate * (nextGpsInfoBean.latitude - gpsInfoBean.latitude));
                    double lng = gpsInfoBean.longitude + (rate * (nextGpsInfoBean.longitude - gpsInfoBean.longitude));
                    // Math.abs keeps the interpolated speed non-negative.
                    float speed = Math.abs(gpsInfoBean.speed + (rate * (nextGpsInfoBean.speed - gpsInfoBean.speed)));
                    DevicePositionListPageBean.DataResult newGpsInfoBean = new DevicePositionListPageBean.DataResult();
                    newGpsInfoBean.speed = speed;
                    newGpsInfoBean.latitude = lat;
                    newGpsInfoBean.longitude = lng;
                    // Only speed, position and time are set, and all nine points share the segment
                    // start's time.
                    newGpsInfoBean.gpsTime = gpsInfoBean.gpsTime;
                    newGpsList.add(newGpsInfoBean);
                    rate += 0.1f;
                }
            }
        }
        return newGpsList;
    }
}
