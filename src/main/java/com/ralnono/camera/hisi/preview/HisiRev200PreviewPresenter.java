/*
 * Drives a camera's live-preview screen: it finds the camera's stream channel, starts the view's
 * player, retries across stream URLs and player types on failure, and keeps record or photo state
 * and an on-screen timer in step with the camera. Camera state lives on the shared
 * HisiRev200Camera from CameraFactory; AsyncTasks and worker threads make the blocking camera
 * calls, then update the view (mView) on the main thread. workState and the timer change from
 * several places: command results in processMsgCommand, pushed broadcasts handled by
 * MessageReceiver, and the 2-second poller started by onStart. init must run before the other
 * calls because it sets mContext and the handler thread; detachView tears everything down.
 */
package com.ralnono.camera.hisi.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.common.Constant;
import com.ralnono.camera.hisi.sdkrev200.Common;
import com.ralnono.camera.hisi.sdkrev200.HisiRev200Camera;
import com.ralnono.camera.hisi.sdkrev200.MessageService;
import com.ralnono.camera.hisi.sdkrev200.SyncMessageManager;
import com.ralnono.camera.hisi.sdkrev200.SyncStateMessage;
import com.ralnono.camera.hisi.setting.HisiSettingActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.SpUtils;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.ralnono.gkdnavi.utils.WifiUtil;
import com.ralnono.gkdnavi.executor.ArchTaskExecutor;
import com.example.ipcamera.application.VLCApplication;
import com.garsavex.questionlibrary.utils.LogUtils;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HisiRev200PreviewPresenter extends HisiPreviewContract.Presenter{
    private int hisiPreviewIndex;
    /**
     * True unless the configuration reports landscape, and true before initOrientation runs;
     * onLoadComplete uses it to pick the picture-in-picture slot.
     */
    private boolean isPortrait = true;
    private Context mContext;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * presenter; delayed preview restarts run there, and quitHisi drops any still pending.
     */
    private Handler mHandler = new Handler();
    /**
     * Consecutive play failures handled by onPlayError; reset to 0 by init and by each
     * onLoadComplete.
     */
    private int retryCount;
    private boolean allowAutoStartRecord = true;
    /**
     * Player choice passed to initPlayView. Loaded from preferences in init, flipped between 0 and
     * 1 by onPlayError after repeated failures, and saved back so the next session starts with the
     * last type tried.
     */
    private int playerType = 0;
    volatile boolean isStop;
    /** Raised by each onStart; a polling thread runs only while its own round is the latest. */
    private volatile int pollRound;
    /**
     * One shared Runnable, so delayStartPreView can remove a pending restart before posting a new
     * one; playerType is read when it runs, not when it is posted.
     */
    private Runnable delayStartPreViewTask = new Runnable() {
        @Override
        public void run() {
            mView.initPlayView(playerType);
        }
    };

    //延时出发当前操作
    public synchronized void delayStartPreView(int delayMillis) {
        // Removing first makes repeated calls collapse into one restart: calls 300 ms apart with
        // delay 1500 give a single initPlayView 1500 ms after the last call.
        mHandler.removeCallbacks(delayStartPreViewTask);
        mHandler.postDelayed(delayStartPreViewTask, delayMillis);
    }

    @Override
    public void init() {

        // The phone's own Wi-Fi address becomes the camera's client IP; Formatter.formatIpAddress
        // turns WifiInfo's int into dotted form.
        WifiManager wifi = (WifiManager) mView.getAttachedContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifi.getConnectionInfo();
        CameraFactory.getInstance().getHisiRev200Camera().clientIP = Formatter.formatIpAddress(wifiinfo.getIpAddress());

        // A dedicated looper thread carries camera calls posted through mBackgroundHandler,
        // starting with client registration off the main thread. quitHisi quits this thread, so
        // init has to run again before the presenter is reused.
        mHandlerThread = new HandlerThread("Thread for PHOTO/RECORD CGI");
        mHandlerThread.start();
        mBackgroundHandler = new Handler(mHandlerThread.getLooper());
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                CameraFactory.getInstance().getHisiRev200Camera().registerClient();
            }
        });


        // mContext is used later to start and stop MessageService and to register and unregister
        // the receiver, which is why init must come before connectSocket and onStart.
        mContext = mView.getAttachedContext();
        // Falls back to player type 0 when onPlayError has never saved one.
        playerType = SpUtils.getInt(mView.getAttachedContext(), Constant.HISI_PREVIEW_PLAYER_TYPE, 0);
        retryCount = 0;
    }
    /**
     * Chooses the dual-camera icon from commonConfig.mCamId: 1 gives the behind icon, 0 the front
     * icon, and any other value the both icon.
     */
    private void changePipStatus() {

        int resource;

        HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
        if (1 == mCamera.commonConfig.mCamId) {
            resource = R.drawable.dualcam_behind;
        } else if (0 == mCamera.commonConfig.mCamId) {
            resource = R.drawable.dualcam_front;
        } else {
            resource = R.drawable.dualcam_both;
        }
        mView.respChangePip(resource);
    }

    @Override
    public void initOrientation() {
        Configuration configuration = VLCApplication.getAppContext().getResources().getConfiguration();
        // Anything other than landscape, including square or undefined orientation, counts as
        // portrait.
        isPortrait = (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE);
        mView.changeOrientation(isPortrait);

    }

    @Override
    public void onPause() {


    }

    @Override
    public void onResume() {

    }

    @Override
    public void connectSocket() {
        // The loader stays up until the player reports buffering or a finished load, which hide it
        // in onBufferChanged and onLoadComplete.
        mView.showLoading();
        ArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // getWifiChannel is a blocking camera query, hence the IO executor; the returned
                // channel is then matched against HISI_PREVIEW_URL to pick the start index.
                String wifiChannel = CameraFactory.getInstance().getHisiRev200Camera().getWifiChannel();
                // Stays 0 when no entry equals the channel, including a null channel, since
                // equals(null) returns false.
                int index = 0;
                for (int i = 0; i < Constant.HISI_PREVIEW_URL.length; i++) {
                    if (Constant.HISI_PREVIEW_URL[i].equals(wifiChannel)) {
                        index = i;
                        break;
                    }
                }
                LogUtils.e("PREVIEWURL__wifiChannel==>" + wifiChannel);
                // The chosen index is handed on through preferences under HISI_PREVIEW_INDEX_KEY;
                // onPlayError later advances it from that stored value.
                SpUtils.putInt(VLCApplication.getAppContext(), Constant.HISI_PREVIEW_INDEX_KEY, index);
                // The view and the service are touched only back on the main thread, after the
                // index has been written.
                ArchTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mView.initPlayView(playerType);
                        // MessageService supplies the ACTION that MessageReceiver filters on;
                        // quitHisi stops this service.
                        Intent intent = new Intent(mContext, MessageService.class);
                        mContext.startService(intent);
                    }
                });
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isPortrait = (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
        mView.changeOrientation(isPortrait);
        // Photo controls stay visible in any portrait layout, and in landscape only while the
        // camera mode is PHOTO.
        mView.pictureVisible(isPhotoMode() || isPortrait);
    }

    @Override
    public void goBack() {
        mView.exit();
    }

    @Override
    public void detachView() {
        // The base class detaches first, then all camera-side resources are released.
        super.detachView();
        quitHisi();
    }

    private void quitHisi() {
        // Teardown runs in this order: state task cancelled, service stopped, client unregistered,
        // pending callbacks dropped, handler thread quit. The unregister call gets its own
        // short-lived thread because mHandlerThread is quit a few lines below.
        stopStateTask();
        Intent intent = new Intent(mContext, MessageService.class);
        mContext.stopService(intent);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CameraFactory.getInstance().getHisiRev200Camera().unregisterClient();
            }
        }).start();
        // Drops any pending delayed preview restart so it cannot fire after teardown.
        mHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
        mBackgroundHandler.removeCallbacksAndMessages(null);
        WifiUtil.setDefaultNetwork(false);

        // Has no effect when onStop has already unregistered, because unregisterMessage nulls the
        // field.
        unregisterMessage(mContext);
        VoiceManager.isCameraBusy = false;
    }

    public void stopStateTask() {
        // cancel(true) interrupts the worker if doInBackground is still running, and AsyncTask
        // then skips onPostExecute, so a cancelled task never refreshes the UI.
        if (updateStateTask != null && updateStateTask.getStatus() != AsyncTask.Status.FINISHED) {
            updateStateTask.cancel(true);
        }
    }

    @Override
    public void onStart() {
        // Only one receiver is ever registered; registerMessage skips the call while one exists.
        registerMessage(mContext);

        // An AsyncTask instance runs only once, so each onStart makes a new one-shot state load.
        updateStateTask = new UpdateStateTask();
        updateStateTask.execute();
        // Cleared before the thread starts so the new thread's first loop check passes.
        isStop = false;
        // Example: onStart makes round 1; onStop and then onStart within 2 s make round 2. The
        // first thread wakes, sees 1 != 2 and ends even though isStop is false again, leaving only
        // one poller.
        final int round = ++pollRound;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Polls the camera every 2 seconds until onStop sets isStop or a later onStart
                // starts another round. The fields are volatile because this thread reads them
                // while the main thread writes them. One more poll may still run after onStop,
                // since they are only read after each sleep.
                while (!isStop && round == pollRound) {
                    SystemClock.sleep(2000);
                    // Blocking refresh of the camera's work state on this worker thread; the
                    // Runnable below reads the result on the main thread.
                    CameraFactory.getInstance().getHisiRev200Camera().loadRemoteWorkPreferences();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            HisiRev200Camera mHisiCamera = CameraFactory.getInstance().getHisiRev200Camera();

                            // Running in any of the five recording workmodes counts as recording.
                            // The timer restarts only on the edge into STATEMNG_START tracked by
                            // last_workState, starting from the reported time divided by 1000:
                            // "65000" starts the display at 00:01:05. A null or non-numeric time
                            // throws NumberFormatException and restarts from 0.
                            if ((mHisiCamera.deviceWorkState.running && "NORM_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                                    (mHisiCamera.deviceWorkState.running && "LOOP_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                                    (mHisiCamera.deviceWorkState.running && "LPSE_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                                    (mHisiCamera.deviceWorkState.running && "RECSNAP".equals(mHisiCamera.deviceWorkState.workmode)) ||
                                    (mHisiCamera.deviceWorkState.running && "SLOW_REC".equals(mHisiCamera.deviceWorkState.workmode))) {

                                mHisiCamera.workState = "STATEMNG_START";
                                if (!"STATEMNG_START".equals(last_workState))
                                    try {
                                        startSecondTimer(Integer.parseInt(mHisiCamera.deviceWorkState.time) / 1000);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        startSecondTimer(0);
                                    }
                                // last_workState is written only by the recording-mode branches,
                                // so the photo workmodes below never affect this edge detection.
                                last_workState = mHisiCamera.workState;
                            }
                            // Not running in a recording workmode: the timer stops only on the
                            // edge into STATEMNG_STOP, so idle polls every 2 s do not reset the
                            // display again and again.
                            if ((!mHisiCamera.deviceWorkState.running && "NORM_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                                    (!mHisiCamera.deviceWorkState.running && "LOOP_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                                    (!mHisiCamera.deviceWorkState.running && "LPSE_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                                    (!mHisiCamera.deviceWorkState.running && "RECSNAP".equals(mHisiCamera.deviceWorkState.workmode)) ||
                                    (!mHisiCamera.deviceWorkState.running && "SLOW_REC".equals(mHisiCamera.deviceWorkState.workmode))) {

                                mHisiCamera.workState = "STATEMNG_STOP";
                                if (!"STATEMNG_STOP".equals(last_workState)) {
                                    stopSecondTimer();
                                }
                                last_workState = mHisiCamera.workState;
                            }
                            // A running delayed-photo mode has no edge check and restarts the
                            // countdown on each poll from timerCountDown. When the value contains
                            // S its last character is dropped and stored back, so "10S" becomes
                            // "10" and the countdown starts at 10.
                            if ((mHisiCamera.deviceWorkState.running && "DLAY_PHOTO".equals(mHisiCamera.deviceWorkState.workmode))) {
                                mHisiCamera.workState = "STATEMNG_START";
                                String timeStr = mHisiCamera.prefer.timerCountDown;
                                if (timeStr.contains("S")) {
                                    timeStr = timeStr.substring(0, timeStr.length() - 1);
                                    mHisiCamera.prefer.timerCountDown = timeStr;
                                }
                                int time = Integer.parseInt(mHisiCamera.prefer.timerCountDown);
                                startSecondTimer(time);
                            }
                            if (!mHisiCamera.deviceWorkState.running && "DLAY_PHOTO".equals(mHisiCamera.deviceWorkState.workmode)) {
                                mHisiCamera.workState = "STATEMNG_STOP";
                                stopSecondTimer();
                            }

                            // Timelapse photo likewise has no edge check: each poll while running
                            // calls startSecondTimer(0) again.
                            if ((mHisiCamera.deviceWorkState.running && "LPSE_PHOTO".equals(mHisiCamera.deviceWorkState.workmode))) {
                                mHisiCamera.workState = "STATEMNG_START";
                                startSecondTimer(0);
                            }
                            if ((!mHisiCamera.deviceWorkState.running && "LPSE_PHOTO".equals(mHisiCamera.deviceWorkState.workmode))) {
                                stopSecondTimer();
                                mHisiCamera.workState = "STATEMNG_STOP";
                            }
                            // Each poll refreshes only the command bar; updateInfoBar is not
                            // called here, so its SD-card toasts are not repeated every 2 s.
                            updateCommandBar();


                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Last recording-mode state seen by the poller or by UpdateStateTask, both on the main thread.
     * It is null before the first observation, so that first one always counts as an edge.
     */
    String last_workState;

    @Override
    public void onRestart() {
        // Re-checks that the camera answers before re-creating the player; GetDeviceAttrTask
        // closes the screen if it does not.
        new GetDeviceAttrTask().execute();
    }

    @Override
    public void onStop() {
        // Stops polling, stops listening for pushed state and resets the timer display;
        // MessageService and the camera client stay up until detachView.
        isStop = true;
        unregisterMessage(mContext);
        stopSecondTimer();
    }

    @Override
    public void onBufferChanged(float buff) {
        // Buffer is treated as a percentage: 100 or more hides the loader, anything lower keeps it
        // up with the buffering message.
        if (buff >= 100f) {
            mView.hideLoading();
        } else {
            mView.showLoading(R.string.in_the_buffer);
        }
    }

    @Override
    public void onLoadComplete() {
        // A successful load ends the retry streak, so a later failure starts cycling URLs and
        // player types from the beginning.
        retryCount = 0;
        HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
        // Single-camera devices get showPip(-1); otherwise the slot follows orientation, 0 in
        // portrait and 1 in landscape.
        if (mCamera.getCameraNumber() == 1) {
            mView.showPip(-1);
        } else {
            mView.showPip(isPortrait ? 0 : 1);
        }

        // In recording modes the loader stays up when auto-start fires, because recordShot shows
        // it and ExecuteCommandTask hides it once the command returns; every other mode just hides
        // it.
        switch (mCamera.mode) {
            case "NORM_REC":
            case "LOOP_REC":
            case "LPSE_REC":
            case "SLOW_REC":
            case "RECSNAP":
                if ("STATEMNG_START".equals(mCamera.workState)) {
                    mView.hideLoading();
                } else {
                    // A stream loaded in a recording mode that is not yet recording starts
                    // recording automatically. SetResolutionTask clears allowAutoStartRecord, and
                    // nothing in this class sets it back to true.
                    if (allowAutoStartRecord) {
                        recordShot();
                    } else {
                        mView.hideLoading();
                    }
                }
                break;
            default:
                mView.hideLoading();
                break;
        }

    }

    @Override
    public void onError() {
        // A connection error closes the screen at once, with none of the retries onPlayError
        // makes.
        mView.showToast(R.string.Check_connection);
        mView.exit();
    }

    @Override
    public void onPlayError() {
        LogUtils.e("onPlayError" + retryCount);
        // Retries as many times as there are URLs, moving one URL forward and wrapping, and from
        // retryCount 2 on also flipping the player type. With 3 URLs, index 0 and type 0: first
        // failure gives index 1, second index 2, third index 0 with type 1; the fourth finds
        // retryCount 3 and exits.
        if (retryCount < Constant.HISI_PREVIEW_URL.length) {
            int index = SpUtils.getInt(mContext, Constant.HISI_PREVIEW_INDEX_KEY, 0);
            if (retryCount > 1) {
                playerType = playerType == 0 ? 1 : 0;
                SpUtils.putInt(mContext, Constant.HISI_PREVIEW_PLAYER_TYPE, playerType);
            }
            index = (index + 1) % Constant.HISI_PREVIEW_URL.length;
            SpUtils.putInt(mContext, Constant.HISI_PREVIEW_INDEX_KEY, index);
            retryCount++;
            // Failures arriving within 300 ms collapse into one restart, because delayStartPreView
            // removes the pending one.
            delayStartPreView(300);
        } else {
            mView.hideLoading();
            mView.showToast(R.string.Abnormal_play);
            mView.exit();
        }
    }

    @Override
    public void onEnd() {
        // End of stream is handled like a final play failure: loader hidden, message shown, screen
        // closed.
        mView.hideLoading();
        mView.showToast(R.string.Abnormal_play);
        mView.exit();
    }

    @Override
    public void changeMode(int state) {
        // State 20 selects NORM_REC; every other value selects PHOTO.
        String mode = state == 20 ? "NORM_REC" : "PHOTO";
        new ChangeModeTask().execute(mode);
    }

    @Override
    public void takePhoto() {
        if (CameraFactory.getInstance().getHisiRev200Camera().getLastSdCardInfo() != null) {
            int sdState = CameraFactory.getInstance().getHisiRev200Camera().getLastSdCardInfo().sdState;
            // SD states 2 and 3 block with the no-card message and 1 with the card-full message;
            // any other state, or no cached info at all, lets the command through.
            if (sdState == 3 || sdState == 2) {
                mView.showToast(R.string.error_no_sd);
                return;
            }
            if (sdState == 1) {
                mView.showToast(R.string.error_sd_full);
                return;
            }
        }
        pressCommandButton();
    }
    /**
     * Turns mode and workState into a command number: PHOTO sends 2, NORM_REC sends 1 while
     * workState is STATEMNG_START and 0 otherwise, and any other mode keeps the initial -1.
     * processMsgCommand later reads these numbers back from the result's cmd.
     */
    private void pressCommandButton() {
        HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
        int value = -1;
        switch (mCamera.mode) {
            case "PHOTO":
                value = 2;
                break;
            case "NORM_REC":
                if ("STATEMNG_START".equals(mCamera.workState)) {
                    value = 1;
                } else {
                    value = 0;
                }
                break;
        }

        executeCommandAndSendResult(value);
    }
    private void executeCommandAndSendResult(int index) {
        new ExecuteCommandTask().execute(index);
    }
    private void processMsgCommand(Common.Result msg) {
        // A returnCode of -1 marks failure: errorCode becomes a message and the bars are redrawn
        // from the unchanged state.
        if (msg.returnCode == -1) {
            mView.showToast(commandError2String(msg.errorCode));
            updateUIByModeAndWorkState();
            return;
        }
        HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
        // Commands 0, 10, 12, 16 and 18 set STATEMNG_START and count up from 0; 1, 11, 13, 17 and
        // 19 stop the timer and set STATEMNG_STOP; 2 only confirms a photo. Every branch ends with
        // a UI refresh.
        switch (msg.cmd) {
            case 0:
            case 10:
            case 12:
            case 16:
            case 18:
                mCamera.workState = "STATEMNG_START";
                startSecondTimer(0);
                updateUIByModeAndWorkState();
                break;
            case 1:
            case 11:
            case 13:
            case 17:
            case 19:
                stopSecondTimer();
                mCamera.workState = "STATEMNG_STOP";
                updateUIByModeAndWorkState();
                break;

            case 2:
                mView.showToast(R.string.takephoto_sucess);
                updateUIByModeAndWorkState();
                break;

            default:
                updateUIByModeAndWorkState();
                break;
        }


    }
    /**
     * Maps camera error codes to string resources; four codes share the storage message, and any
     * code not listed falls back to the generic failure text.
     */
    private String commandError2String(int errorCode) {
        int id;
        switch (errorCode) {
            case -1560182784:
                id = R.string.wifi_sdcard;
                break;
            case -1560182782:
                id = R.string.error_sd_error;
                break;
            case -1560182777:
                id = R.string.error_channel_busy;
                break;
            case -1560182775:
                id = R.string.error_stop_channel_fail;
                break;
            case -1560182778:
                id = R.string.error_get_channel_state_fail;
                break;
            case -1560182776:
                id = R.string.error_start_channel_fail;
                break;
            case -1560182783:
            case -1560182781:
            case -1560182780:
            case -1560182779:
                id = R.string.wifi_camera_storage;
                break;
            case -1560182774:
                id = R.string.error_snapshot_param_error;
                break;
            default:
                id = R.string.set_failure;
                break;
        }

        return UIUtils.getString(id);

    }

    @Override
    public void onStartPlay() {
        // Once playback starts, the saved index is reset to Constant.HISI_PREVIEW_INDEX, replacing
        // whatever connectSocket found or onPlayError advanced to; a later onPlayError steps on
        // from this value.
        SpUtils.putInt(mContext, Constant.HISI_PREVIEW_INDEX_KEY, Constant.HISI_PREVIEW_INDEX);
        LogUtils.e("PREVIEWURL_HISI_PREVIEW_INDEX=" + Constant.HISI_PREVIEW_URL[Constant.HISI_PREVIEW_INDEX]);
    }

    /**
     * Kept so stopStateTask can cancel it; replaced by each onStart.
     */
    private UpdateStateTask updateStateTask;
    //各种各样的任务
    private class UpdateStateTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Three blocking camera calls run in this order off the main thread; onPostExecute
            // then reads only the values they leave cached on the shared camera object.
            HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
            mCamera.setPhoneTime2Camera();
            mCamera.getSdCardInfo();
            mCamera.loadRemotePreferences();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mView.eventEnable(true);
            // PLAYBACK mode has no live preview, so the screen closes right away instead of
            // syncing state.
            if ("PLAYBACK".equals(CameraFactory.getInstance().getHisiRev200Camera().mode)) {
                mView.showToast(R.string.playback_mode_no_preview);
                mView.exit();
                return;
            }
            HisiRev200Camera mHisiCamera = CameraFactory.getInstance().getHisiRev200Camera();
            // Same state mapping as the 2-second poller, run once at start so the timer and bars
            // are right before the first poll. It shares last_workState with the poller, so the
            // poller does not restart a timer this task already started.
            if ((mHisiCamera.deviceWorkState.running && "NORM_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                    (mHisiCamera.deviceWorkState.running && "LOOP_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                    (mHisiCamera.deviceWorkState.running && "LPSE_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                    (mHisiCamera.deviceWorkState.running && "RECSNAP".equals(mHisiCamera.deviceWorkState.workmode)) ||
                    (mHisiCamera.deviceWorkState.running && "SLOW_REC".equals(mHisiCamera.deviceWorkState.workmode))) {

                mHisiCamera.workState = "STATEMNG_START";
                if (!"STATEMNG_START".equals(last_workState))
                    try {
                        startSecondTimer(Integer.parseInt(mHisiCamera.deviceWorkState.time) / 1000);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        startSecondTimer(0);
                    }
                last_workState = mHisiCamera.workState;
            }
            if ((!mHisiCamera.deviceWorkState.running && "NORM_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                    (!mHisiCamera.deviceWorkState.running && "LOOP_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                    (!mHisiCamera.deviceWorkState.running && "LPSE_REC".equals(mHisiCamera.deviceWorkState.workmode)) ||
                    (!mHisiCamera.deviceWorkState.running && "RECSNAP".equals(mHisiCamera.deviceWorkState.workmode)) ||
                    (!mHisiCamera.deviceWorkState.running && "SLOW_REC".equals(mHisiCamera.deviceWorkState.workmode))) {

                mHisiCamera.workState = "STATEMNG_STOP";
                if (!"STATEMNG_STOP".equals(last_workState)) {
                    stopSecondTimer();
                }
                last_workState = mHisiCamera.workState;
            }
            if ((mHisiCamera.deviceWorkState.running && "DLAY_PHOTO".equals(mHisiCamera.deviceWorkState.workmode))) {
                mHisiCamera.workState = "STATEMNG_START";
                String timeStr = mHisiCamera.prefer.timerCountDown;
                if (timeStr.contains("S")) {
                    timeStr = timeStr.substring(0, timeStr.length() - 1);
                    mHisiCamera.prefer.timerCountDown = timeStr;
                }
                int time = Integer.parseInt(mHisiCamera.prefer.timerCountDown);
                startSecondTimer(time);
            }
            if (!mHisiCamera.deviceWorkState.running && "DLAY_PHOTO".equals(mHisiCamera.deviceWorkState.workmode)) {
                mHisiCamera.workState = "STATEMNG_STOP";
                stopSecondTimer();
            }

            if ((mHisiCamera.deviceWorkState.running && "LPSE_PHOTO".equals(mHisiCamera.deviceWorkState.workmode))) {
                mHisiCamera.workState = "STATEMNG_START";
                startSecondTimer(0);
            }
            if ((!mHisiCamera.deviceWorkState.running && "LPSE_PHOTO".equals(mHisiCamera.deviceWorkState.workmode))) {
                stopSecondTimer();
                mHisiCamera.workState = "STATEMNG_STOP";
            }

            // Unlike the poller, this pass also refreshes the picture-in-picture icon and the info
            // bar.
            changePipStatus();

            updateUIByModeAndWorkState();
        }
    }
    @Override
    public void toggleMode() {
        HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
        // Photo switches to normal recording, any other mode to photo.
        String mode = "PHOTO".equals(mCamera.mode) ? "NORM_REC" : "PHOTO";
        new ChangeModeTask().execute(mode);
    }
    //切换模式任务
    private class ChangeModeTask extends AsyncTask<String, Void, Integer> {
        /**
         * Saved in doInBackground and copied to the cached camera mode only after the camera
         * accepts it.
         */
        private String mode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The preview is stopped while the mode changes; onPostExecute restarts it at once on
            // failure and 1500 ms later on success.
            mView.stopPreview();
            mView.showLoading();
        }

        @Override
        protected Integer doInBackground(String... params) {
            mode = params[0];
            // setWorkMode returns -1 on failure; any other value counts as success.
            return CameraFactory.getInstance().getHisiRev200Camera().setWorkMode(params[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            mView.hideLoading();
            if (-1 == result) {
                mView.initPlayView(playerType);
                // 设置模式失败
                mView.showToast(R.string.set_failure);
            } else {
                CameraFactory.getInstance().getHisiRev200Camera().mode = mode;
                delayStartPreView(1500);
                updateUIByModeAndWorkState();
            }
        }

    }

    @Override
    public void recordShot() {
        // The loader is shown before the SD checks, so each early return hides it again; on
        // success it stays up until ExecuteCommandTask finishes.
        mView.showLoading();
        if (CameraFactory.getInstance().getHisiRev200Camera().sdCardInfo != null) {
            int sdState = CameraFactory.getInstance().getHisiRev200Camera().sdCardInfo.sdState;
            // Same SD-state rules as takePhoto (2 or 3 means no card, 1 means full), but reading
            // the sdCardInfo field and showing the wifi_sdcard and wifi_camera_storage messages.
            if (sdState == 3 || sdState == 2) {
                mView.showToast(R.string.wifi_sdcard);
                mView.hideLoading();
                return;
            }
            if (sdState == 1) {
                mView.showToast(R.string.wifi_camera_storage);
                mView.hideLoading();
                return;
            }
        }
        pressCommandButton();
    }

    @Override
    public void setResolution(String value) {
        new SetResolutionTask(value).execute();
    }

    private class SetResolutionTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Parameter name under which setParameter writes the resolution for the current mode.
         */
        private static final String MEDIA_MODE = "MEDIAMODE";
        private final String mValue;

        public SetResolutionTask(String value) {
            mValue = value;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.stopPreview();
            mView.showLoading();
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // While recording, command 11 goes out first; processMsgCommand treats 11 as a stop
            // and resets the timer and state on the main thread, and a failed stop returns -1
            // before any resolution change.
            if (isRecording()) {
                final Common.Result result = CameraFactory.getInstance().getHisiRev200Camera().executeCommand(11);
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        processMsgCommand(result);
                    }
                });
                if (result.returnCode == -1) {
                    return -1;
                }
            } else {
                // The preview restarted in onPostExecute reaches onLoadComplete, which would
                // otherwise start recording in NORM_REC.
                allowAutoStartRecord = false;
            }
            HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
            int result = -1;
            // Only PHOTO and NORM_REC are handled; in any other mode result stays -1 and the
            // change is reported as failed.
            switch (mCamera.mode) {
                case "PHOTO": {
                    result = CameraFactory.getInstance().getHisiRev200Camera().setParameter(mCamera.mode, MEDIA_MODE, mValue);
                    if (-1 != result) {
                        // The cached resolution changes only after the camera accepts the new
                        // value.
                        CameraFactory.getInstance().getHisiRev200Camera().modeConfig.photoSingleResolution = mValue;
                    }
                    break;
                }
                case "NORM_REC": {
                    result = CameraFactory.getInstance().getHisiRev200Camera().setParameter(mCamera.mode, MEDIA_MODE, mValue);

                    if (-1 != result) {
                        CameraFactory.getInstance().getHisiRev200Camera().modeConfig.videoNormalResolution = mValue;
                    }

                    break;
                }

            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The player restarts whether or not the change worked, since onPreExecute stopped it.
            mView.initPlayView(playerType);
            mView.hideLoading();
            if (-1 != result) {
                mView.showToast(R.string.set_success);
                updateInfoBar();
            } else {
                mView.showToast(R.string.set_failure);
            }
        }
    }
    /**
     * Both bar updates go into one Runnable handed to UIUtils.post, so they run together, info bar
     * first.
     */
    private void updateUIByModeAndWorkState() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                updateInfoBar();
                updateCommandBar();
            }
        });
    }
    @Override
    public boolean isRecording() {
      return   CameraFactory.getInstance().getHisiRev200Camera().isRecording();
    }
    private void updateInfoBar() {
        HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
        // Toasts whenever the cached SD state is 2 or 3 (no card) or 1 (full), so each call shows
        // the warning again.
        if (mCamera.sdCardInfo != null) {
            if (mCamera.sdCardInfo.sdState == 3 || mCamera.sdCardInfo.sdState == 2) {
                mView.showToast(R.string.wifi_sdcard);
            } else if (mCamera.sdCardInfo.sdState == 1) {
                mView.showToast(R.string.wifi_camera_storage);
            }
        }


        String sizes = "";
        String mediamode = "";
        switch (mCamera.mode) {
            case "NORM_REC":
                break;
            default:
                break;
        }

        mView.showCurResolution(mediamode);

        if (!TextUtils.isEmpty(sizes)) {
            mView.setResolutionArray(Arrays.asList(sizes.split(",")));
        }
    }

    /**
     * PHOTO shows photo controls with the record indicator off; NORM_REC shows video controls and
     * asks the camera whether it is recording; other modes leave the bar as it is.
     */
    private void updateCommandBar() {
        HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
        switch (mCamera.mode) {
            case "PHOTO": {
                mView.modeChange(true);
                mView.showRecordState(false);

                break;
            }
            case "NORM_REC": {
                mView.modeChange(false);
                mView.showRecordState(isRecording());
                break;
            }
        }
    }
    @Override
    public void gotoFileManager(Class<?> cls) {
        // No card (state 2 or 3) blocks file browsing, but a full card does not. While recording,
        // GotoFileManagerTask stops recording first; otherwise the activity opens at once.
        if (CameraFactory.getInstance().getHisiRev200Camera().sdCardInfo != null) {
            int sdState = CameraFactory.getInstance().getHisiRev200Camera().sdCardInfo.sdState;
            if (sdState == 3 || sdState == 2) {
                mView.showToast(R.string.error_no_sd);
                return;
            }
        }
        if (isRecording()) {
            new GotoFileManagerTask(cls).execute();
        } else {
            mView.startActivity(cls);
        }

    }

    private class GotoFileManagerTask extends AsyncTask<Void, Void, Common.Result> {
        private Class<?> mClass;

        GotoFileManagerTask(Class<?> cls) {
            mClass = cls;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
        }

        @Override
        protected Common.Result doInBackground(Void... params) {
            // Command 1 is the value pressCommandButton sends to stop NORM_REC recording, and
            // processMsgCommand applies it as a stop.
            return CameraFactory.getInstance().getHisiRev200Camera().executeCommand(1);
        }

        @Override
        protected void onPostExecute(Common.Result result) {
            super.onPostExecute(result);
            processMsgCommand(result);
            mView.hideLoading();
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.eventEnable(true);
                }
            }, 1000);
            // The file manager opens only after a successful stop; on failure the user stays on
            // the preview with the error shown by processMsgCommand.
            if (result.returnCode != -1) {
                mView.startActivity(mClass);
            }
        }

    }

    @Override
    public void gotoSetting() {
        // While recording, GotoSettingTask stops recording before settings open; otherwise
        // settings open at once with the current IS_PHOTO_MODE flag.
        if (isRecording()) {
            new GotoSettingTask().execute();
        } else {
            Intent intent = new Intent(mView.getAttachedContext(), HisiSettingActivity.class);
            intent.putExtra("IS_PHOTO_MODE", isPhotoMode());
            mView.getAttachedContext().startActivity(intent);
        }


    }

    @Override
    public boolean isPhotoMode() {
        // True only for PHOTO; NORM_REC and every other mode, the timelapse and delayed-photo
        // modes included, give false.
        boolean isPhotoMode = false;
        HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
        switch (mCamera.mode) {
            case "PHOTO": {
                isPhotoMode = true;
                break;
            }
            case "NORM_REC": {
                isPhotoMode = false;
                break;
            }
        }
        return isPhotoMode;
    }

    private class GotoSettingTask extends AsyncTask<Void, Void, Common.Result> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
        }

        @Override
        protected Common.Result doInBackground(Void... params) {
            return CameraFactory.getInstance().getHisiRev200Camera().executeCommand(1);
        }

        @Override
        protected void onPostExecute(Common.Result result) {
            super.onPostExecute(result);
            processMsgCommand(result);
            mView.hideLoading();
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.eventEnable(true);
                }
            }, 1000);
            // Settings open only after a successful stop, with the photo flag read after
            // processMsgCommand has run.
            if (result.returnCode != -1) {
                Intent intent = new Intent(mView.getAttachedContext(), HisiSettingActivity.class);
                intent.putExtra("IS_PHOTO_MODE", isPhotoMode());
                mView.getAttachedContext().startActivity(intent);
            }
        }

    }


    @Override
    public void switchPip() {
        new CameraIdSwitch().execute();
    }

    @Override
    public void switchMIC(String micState) {
        // micState goes to the camera's VOLUME common parameter; ExecuteCmdTask caches it only
        // when the camera accepts it.
        new ExecuteCmdTask().execute(micState);
    }

    /**
     * Updates the on-screen counter once per tick, every 1000 ms. Its total length is
     * Long.MAX_VALUE, so it never finishes on its own: it ends only when startSecondTimer or
     * stopSecondTimer cancels it, or when onTick finds nothing counting.
     */
    class SecondTimer extends CountDownTimer {
        /**
         * Counter in seconds; it counts up for recording and timelapse and down for delayed photo.
         */
        int time = 0;

        public SecondTimer(int startTime) {
            super(Long.MAX_VALUE, 1000);
            this.time = startTime;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String mode;
            String workState;
            boolean stopTimer = false;
            HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
            mode = mCamera.mode;
            workState = mCamera.workState;

            // Shows elapsed time plus a photo count of time * 1000 / interval. With time 30 and
            // interval "500", that is 30000 / 500 = 60.0, shown as 00:00:30/60.000000P since %f
            // prints six decimals.
            if ("LPSE_PHOTO".equals(mode) && "STATEMNG_START".equals(workState)) {
                String interval = mCamera.prefer.timelapseInterval;
                if (interval.contains("S")) {
                    interval = interval.substring(0, interval.length() - 1);
                    mCamera.prefer.timelapseInterval = interval;
                }
                mView.showRecordTime(String.format(Locale.ENGLISH, "%s/%fP",
                        time2String(time), time * 1000 / Double.parseDouble(mCamera.prefer.timelapseInterval)));
                time++;
            } else if ((Common.line(mode) / 10) == 2 && "STATEMNG_START".equals(workState)) {
                mView.showRecordTime(time2String(time));
                time++;
            } else if ("DLAY_PHOTO".equals(mode) && "STATEMNG_START".equals(workState)) {
                // Counts down without touching the display. Starting at 3, three ticks take it to
                // 0; the fourth sees 0, sets STATEMNG_STOP and goes to -1; the fifth falls into
                // the last branch and stops the timer.
                if (time <= 0) {
                    mCamera.workState = "STATEMNG_STOP";
                }
                time--;
            } else {
                // Any other mode or state means nothing is counting, so the timer cancels itself
                // and the display resets to 00:00:00.
                stopTimer = true;
            }

            if (stopTimer) {
                stopSecondTimer();
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 开启秒数计时器
     */
    private SecondTimer secondTimer;

    /**
     * Only one timer runs at a time: the old one is cancelled first, so a restart always begins at
     * the new start value.
     */
    public void startSecondTimer(int time) {
        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }
        secondTimer = new SecondTimer(time);
        secondTimer.start();
    }

    /**
     * Formats seconds as HH:MM:SS with no cap on hours: 3725 gives 01:02:05, and 360000 gives
     * 100:00:00.
     */
    public static String time2String(int time) {
        int hour = time / 3600;
        int minute = (time % 3600) / 60;
        int second = (time % 3600) % 60;

        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public void stopSecondTimer() {
        // Resets the display to 00:00:00 only when a timer was running; with none running the call
        // has no effect.
        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
            mView.showRecordTime(time2String(0));
        }
    }

    /**
     * Gets MessageService.ACTION broadcasts on the main thread; the data extra is parsed by
     * SyncMessageManager, messages it cannot parse are dropped, and only MSG_SYNC_STATE is acted
     * on.
     */
    class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            LogUtils.e("MessageReceiver data==>" + data);
            Message message = SyncMessageManager.parseSyncMessage(data);
            if (message == null) {
                return;
            }

            switch (message.what) {
                case SyncMessageManager.MSG_SYNC_STATE:
                    processMsgSyncState((SyncStateMessage) message.obj);
                    break;
            }
        }

    }

    private void processMsgSyncState(SyncStateMessage node) {

        // The node's arg2 is read as the mode and its result as the status.
        String mode = node.arg2;
        String workmode = node.arg1;
        String status = node.result;
        String eventid = node.eventid;
        String payload = node.payload;
        LogUtils.e(node.toString());
        HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
        // PLAYBACK, UVC and USB_STORAGE modes and power-off events are ignored; only PLAYBACK
        // shows a toast.
        if ("PLAYBACK".equals(mode) || "STATEMNG_POWEROFF".equals(eventid) || "UVC".equals(mode) || "USB_STORAGE".equals(mode)) {
            //在回看中不用界面刷新
            //关机事件不处理
            //usb连接不处理
            if ("PLAYBACK".equals(mode)) {
                mView.showToast(R.string.playback_mode_no_live_play);
            }
            return;
        }


        // A workmode switch updates the cached mode and timer through switchWorkState; the eventid
        // switch below has no case for it.
        if ("STATEMNG_SWITCH_WORKMODE".equals(eventid)) {
            switchWorkState(mode, eventid);
        }


        // A String switch calls hashCode on eventid, so a null eventid throws here.
        switch (eventid) {
            // Both start and emergency begin end with workState STATEMNG_START and a count-up from
            // 0.
            case "STATEMNG_START":
            case "STATEMNG_EMR_BEGIN":
                CameraFactory.getInstance().getHisiRev200Camera().workState = "STATEMNG_EMR_BEGIN";
                mCamera.workState = "STATEMNG_START";
                startSecondTimer(0);
                updateUIByModeAndWorkState();
                break;

            case "STATEMNG_STOP":
                stopSecondTimer();
                mCamera.workState = "STATEMNG_STOP";
                updateUIByModeAndWorkState();
                break;

            // Storage events rewrite the cached SD state in the codes the checks elsewhere read:
            // errors set 3, unplugging sets 2, checking or connecting sets 0. The first two also
            // refresh the info bar, which toasts the matching warning again.
            case "STORAGEMNG_FS_EXCEPTION":
            case "STORAGEMNG_FS_CHECK_FAILED":
            case "STORAGEMNG_MOUNT_FAILED":
            case "STORAGEMNG_DEV_ERROR":
                mView.showToast(R.string.event_sdcard_error);
                if (mCamera.sdCardInfo != null) {
                    mCamera.sdCardInfo.sdState = 3;
                }
                updateInfoBar();
                break;

            case "STORAGEMNG_DEV_UNPLUGED":
                mView.showToast(R.string.error_no_sd);
                if (mCamera.sdCardInfo != null) {
                    mCamera.sdCardInfo.sdState = 2;
                }
                updateInfoBar();
                break;

            case "STORAGEMNG_FS_CHECKING":
            case "STORAGEMNG_DEV_CONNECTING":
                mView.showToast(R.string.event_sdcard_preparing);
                if (mCamera.sdCardInfo != null) {
                    mCamera.sdCardInfo.sdState = 0;
                }
                break;
            // In NORM_REC the payload is cached as the normal video resolution; for any non-null
            // mode it is shown as the current resolution.
            case "STATEMNG_SETTING": {
                if (mode != null) {
                    switch (mode) {
                        case "NORM_REC":
                            mCamera.modeConfig.videoNormalResolution = payload;
                            break;
                    }
                    mView.showCurResolution(payload);
                }

                break;
            }

            // Any status other than SUCCESS, null included, counts as a failed live switch.
            case "STATEMNG_LIVE_SWITCH": {
                if (!"SUCCESS".equals(status)) {
                    mView.showToast(R.string.switch_failed);
                }
                break;
            }
            // After an emergency recording ends, state returns to STATEMNG_START and the count-up
            // restarts from 0.
            case "STATEMNG_EMR_END": {
                startSecondTimer(0);
                mCamera.workState = "STATEMNG_START";
                updateUIByModeAndWorkState();
                break;
            }
        }
    }
    /**
     * Non-null exactly while registered; registerMessage and unregisterMessage use it to skip
     * double calls.
     */
    private MessageReceiver messageReceiver;
    private HandlerThread mHandlerThread;
    private Handler mBackgroundHandler;

    /**
     * Applies a pushed mode change: eventId STATEMNG_START means busy in the new mode, anything
     * else means idle, and the timer follows. processMsgSyncState calls it with
     * STATEMNG_SWITCH_WORKMODE, so that path always sets STATEMNG_STOP and stops the timer.
     */
    private void switchWorkState(String newWorkMode, String eventId) {

        LogUtils.e("newWorkMode=" + newWorkMode + ",eventId=" + eventId);
        HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
        if ("STATEMNG_START".equals(eventId)) {
            mCamera.workState = "STATEMNG_START";
        } else {
            mCamera.workState = "STATEMNG_STOP";
        }
        mCamera.mode = newWorkMode;
        if ("LPSE_REC".equals(newWorkMode)) {
            if ("STATEMNG_START".equals(eventId)) {
            }
        }
        if ("STATEMNG_START".equals(eventId)) {
            startSecondTimer(0);
        } else {
            stopSecondTimer();
        }

        updateUIByModeAndWorkState();
    }

    /**
     * 注册信息接收器
     */
    public void registerMessage(Context context) {
        // Repeated onStart calls register only one receiver, and since unregisterMessage nulls the
        // field, a later onStart registers again.
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter(MessageService.ACTION);
            context.registerReceiver(messageReceiver, filter);

        }
    }

    public void unregisterMessage(Context context) {
        if (messageReceiver != null) {
            // Unregistering needs the same context that registered; every call in this class
            // passes mContext.
            context.unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }

    private class CameraIdSwitch extends AsyncTask<URL, String, String>   //切换第2路video的摄像头向前向后
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading(R.string.please_wait);
            mView.stopPreview();
        }

        @Override
        protected String doInBackground(URL... params) {
            HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
            // Toggles mCamId: 1 becomes 0, and 0 or any other value becomes 1. The channel for the
            // new id is then fetched from the camera, and a null result is treated as failure.
            int newCamId = mCamera.commonConfig.mCamId == 1 ? 0 : 1;
            mCamera.commonConfig.mCamId = newCamId;
            mCamera.prefer.wifiChannel = mCamera.getcamchnl(mCamera.commonConfig.mCamId);
            LogUtils.e("PREVIEWURL_wifiChannel==>" + mCamera.prefer.wifiChannel);
            return mCamera.prefer.wifiChannel;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                mView.showToast(R.string.set_success);
            } else {
                HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
                // On failure the id is flipped back with the same toggle, so 0 returns to 1 and 1
                // to 0.
                int newCamId = mCamera.commonConfig.mCamId == 1 ? 0 : 1;
                mCamera.commonConfig.mCamId = newCamId;
                mView.showToast(R.string.set_failure);
            }

            // On both outcomes the icon is refreshed and the preview comes back after 1500 ms,
            // since onPreExecute stopped it.
            changePipStatus();
            delayStartPreView(1500);
        }
    }

    private class ExecuteCmdTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
        }

        @Override
        protected Integer doInBackground(String... cmds) {
            HisiRev200Camera mCamera = CameraFactory.getInstance().getHisiRev200Camera();
            String setMIC = cmds[0];
            int result = mCamera.setCommParameter("VOLUME", setMIC);

            if (-1 != result) {
                mCamera.commonConfig.sysVolume = setMIC;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            mView.hideLoading();
            if (-1 == result) {
                mView.showToast(R.string.set_failure);
            } else {
                mView.showToast(R.string.set_success);
            }
            // The mic icon follows the cached sysVolume, so after a failure it keeps showing the
            // old value: ON gives the on icon, anything else the off icon.
            mView.respChangeMicphone("ON".equals(CameraFactory.getInstance().getHisiRev200Camera().commonConfig.sysVolume) ? R.drawable.micphone_on : R.drawable.micphone_off);
        }
    }

    /**
     * 执行命令任务
     */
    private class ExecuteCommandTask extends AsyncTask<Integer, Void, Common.Result> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Input is disabled here and re-enabled 1000 ms after onPostExecute has applied the
            // result.
            mView.eventEnable(false);
        }

        @Override
        protected Common.Result doInBackground(Integer... params) {
            return CameraFactory.getInstance().getHisiRev200Camera().executeCommand(params[0]);
        }

        @Override
        protected void onPostExecute(Common.Result result) {
            super.onPostExecute(result);
            processMsgCommand(result);
            mView.hideLoading();
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.eventEnable(true);
                }
            }, 1000);
        }
    }

    private class GetDeviceAttrTask extends AsyncTask<Void, String, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Passes the sdk package's Common.DeviceAttr, not the sdkrev200 type, and checks only
            // the return code: -1 closes the screen with a disconnect message, anything else
            // restarts the player.
            return CameraFactory.getInstance().getHisiRev200Camera().getDeviceAttr(new com.ralnono.camera.hisi.sdk.Common.DeviceAttr());
        }

        @Override
        protected void onPostExecute(Integer retCode) {
            super.onPostExecute(retCode);
            if (-1 == retCode) {
                mView.hideLoading();
                mView.showToast(R.string.camera_disconnect);
                mView.exit();
            } else {
                mView.initPlayView(playerType);
            }
        }
    }
}
