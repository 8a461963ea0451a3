/*
 * Drives the live-preview screen for a camera reached over Wi-Fi. It registers the phone's address
 * with the camera, starts a message service whose broadcasts report camera state changes, and
 * sends record, photo, mode and resolution commands through AsyncTasks. Those tasks write their
 * results into the shared camera object from CameraFactory, whose mode and workState strings are
 * the state every path reads and writes; command results, sync broadcasts and the startup state
 * query all update them and then redraw the info and command bars. A one-second timer shows
 * elapsed recording time or counts down a delayed photo. init must run before connectSocket and
 * onStart, since they use the mContext it sets, and detachView tears down the threads, the service
 * and the client registration.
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
import android.text.TextUtils;
import android.text.format.Formatter;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.common.Constant;
import com.ralnono.camera.hisi.sdk.Common;
import com.ralnono.camera.hisi.sdkv200.Hisiv200Camera;
import com.ralnono.camera.hisi.sdkv200.MessageService;
import com.ralnono.camera.hisi.sdkv200.SyncMessageManager;
import com.ralnono.camera.hisi.sdkv200.SyncStateMessage;
import com.ralnono.camera.hisi.setting.HisiSettingActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.ralnono.gkdnavi.utils.SpUtils;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.ralnono.gkdnavi.utils.WifiUtil;
import com.ralnono.gkdnavi.executor.ArchTaskExecutor;
import com.example.ipcamera.application.VLCApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HisiV200PreviewPresenter extends HisiPreviewContract.Presenter {

    /**
     * Kept so that stopStateTask can cancel the startup state query when the view detaches.
     */
    private UpdateStateTask updateStateTask;

    /**
     * Latest orientation; onConfigurationChanged combines it with isPhotoMode to decide whether
     * the picture control is shown.
     */
    private boolean isPortrait = true;
    private Context mContext;
    /**
     * Owns the looper behind mBackgroundHandler; it is started in init and quit in detachView.
     */
    private HandlerThread mHandlerThread;
    /**
     * 录像拍照等线程
     */
    private Handler mBackgroundHandler;
    /**
     * Null whenever no receiver is registered. registerMessage and unregisterMessage test it, so a
     * repeated onStart does not register twice and a repeated onStop does not unregister a
     * receiver that is not registered.
     */
    private HisiV200PreviewPresenter.MessageReceiver messageReceiver;
    /**
     * Bound to the looper of the thread that constructs the presenter; it schedules
     * delayStartPreViewTask, and detachView clears it.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by SetResolutionTask when it had to stop a recording first; onLoadComplete reads it once
     * after the preview reloads, to start recording again, and then clears it.
     */
    private boolean allowAutoStartRecord = false;

    @Override
    public void init() {
        // The phone's Wi-Fi address is stored as the camera's clientIP before registerClient is
        // posted, so the background registration already sees the address.
        // Formatter.formatIpAddress turns the int from WifiInfo into dotted form.
        Context context = mView.getAttachedContext();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String formatIpAddress = Formatter.formatIpAddress(ipAddress);
        Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();

        curHisiv200Camera.clientIP = formatIpAddress;
        mHandlerThread = new HandlerThread("Thread for PHOTO/RECORD CGI");
        mHandlerThread.start();
        mBackgroundHandler = new Handler(mHandlerThread.getLooper());

        // registerClient runs on the background thread, so the request does not block the calling
        // thread.
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                CameraFactory.getInstance().getCurHisiv200Camera().registerClient();

            }
        });
        // mContext is set last; connectSocket, onStart, onStop and detachView all use it, so each
        // of them needs init to have run first.
        mContext = mView.getAttachedContext();
    }


    @Override
    public void initOrientation() {
        //获得当前屏幕的方向
        int orientation = VLCApplication.getAppContext().getResources().getConfiguration().orientation;
        //判断屏幕是否横向显示
        isPortrait = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? false : true;
        mView.changeOrientation(isPortrait);
    }

    @Override
    public void connectSocket() {

        mView.showLoading();
        mView.initPlayView();
        // Starts MessageService. Its broadcasts of MessageService.ACTION reach MessageReceiver
        // only after onStart has registered it.
        mContext.startService(new Intent(mContext, MessageService.class));

    }


    @Override
    public void onPause() {

    }


    @Override
    public void onResume() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Every orientation other than landscape counts as portrait.
        isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        mView.changeOrientation(isPortrait);
        // The picture control is hidden only in landscape while a video mode is active.
        mView.pictureVisible(isPhotoMode() || isPortrait);

    }


    @Override
    public void onStart() {

        // The receiver is registered first. Input stays disabled until
        // UpdateStateTask.onPostExecute calls eventEnable(true).
        registerMessage(mContext);
        mView.showLoading();
        mView.eventEnable(false);
        updateStateTask = new UpdateStateTask();
        updateStateTask.execute();

    }

    public void stopStateTask() {
        // Only a task that has not finished is cancelled; cancel(true) may interrupt its thread
        // while the camera calls are running.
        if (updateStateTask != null && updateStateTask.getStatus() != AsyncTask.Status.FINISHED) {
            updateStateTask.cancel(true);
        }
    }


    @Override
    public void onRestart() {
        // On restart the camera is asked for its device attributes; a reply of -1 closes the
        // screen, and any other reply restarts the play view.
        new GetDeviceAttrTask().execute();
    }


    @Override
    public void onStop() {
        unregisterMessage(mContext);
        // The timer stops together with the receiver, so no ticks update the view while stopped;
        // the next onStart runs UpdateStateTask, which sets the timer again from the device state.
        stopSecondTimer();
    }

    //缓冲
    @Override
    public void onBufferChanged(float progress) {
        // Progress of 100 or more counts as fully buffered; anything lower shows the buffering
        // message.
        if (progress >= 100) {
            mView.hideLoading();
        } else {
            mView.showLoading(R.string.in_the_buffer);
        }
    }

    @Override
    public void onLoadComplete() {
        // A successful load resets the retry counter that onPlayError uses to cycle through
        // preview URLs.
        retryCount = 0;
        Hisiv200Camera camera = CameraFactory.getInstance().getCurHisiv200Camera();
        String mode = camera.mode;
        switch (mode) {
            case "NORM_REC":
            case "LOOP_REC":
            case "SLOW_REC":
            case "LPSE_REC":
            case "RECSNAP":
                // For a video mode that is already recording, or when no auto-restart was
                // requested, only the loading view is hidden; otherwise recordShot sends the start
                // command for the current mode.
                if ("STATEMNG_START".equals(camera.workState)) {
                    mView.hideLoading();
                } else {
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
        // Cleared on every load, so an auto-restart fires at most once per resolution change.
        allowAutoStartRecord = false;
    }

    @Override
    public void onError() {
        mView.showToast(R.string.Check_connection);
        mView.exit();
    }


    /**
     * Count of consecutive preview failures; onLoadComplete resets it to 0.
     */
    private int retryCount;

    @Override
    public void onPlayError() {
        LogUtils.e("onPlayError retryCount = " + retryCount);
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                // Each failure advances the stored preview index by one, wrapping at the URL
                // count, and retries after 300 ms; once as many retries as there are URLs have
                // failed, the screen closes. Example with three URLs and a stored index of 2: the
                // new index is (2 + 1) % 3 = 0, and the fourth consecutive failure exits.
                if (retryCount < Constant.HISI_PREVIEW_URL.length) {
                    int index = SpUtils.getInt(mContext, Constant.HISI_PREVIEW_INDEX_KEY, 0);

                    SpUtils.putInt(mContext, Constant.HISI_PREVIEW_INDEX_KEY, (index + 1) % (Constant.HISI_PREVIEW_URL.length));
                    retryCount++;
                    delayStartPreView(300);
                } else {
                    mView.hideLoading();
                    mView.showToast(R.string.Abnormal_play);
                    mView.exit();
                }
            }
        });
    }

    @Override
    public void onEnd() {
        mView.hideLoading();
        mView.showToast(R.string.Abnormal_play);
        mView.exit();
    }


    public void delayStartPreView(int delay) {
        // Removing the pending run first collapses repeated requests into a single restart at the
        // latest delay.
        mHandler.removeCallbacks(delayStartPreViewTask);
        mHandler.postDelayed(delayStartPreViewTask, delay);
    }

    /**
     * Restarting the preview means re-initializing the play view.
     */
    private Runnable delayStartPreViewTask = new Runnable() {
        @Override
        public void run() {
            mView.initPlayView();
        }
    };


    @Override
    public void changeMode(int flag) {
        // A flag of 20 selects NORM_REC; any other value selects SING_PHOTO.
        String mode = flag == 20 ? "NORM_REC" : "SING_PHOTO";
        new ChangeModeTask().execute(mode);
    }

    @Override
    public void takePhoto() {

        // When no SD info has been read yet, the checks are skipped and the command is sent
        // anyway. sdState 3 or 2 is reported with the no-card message and 1 with the card-full
        // message.
        if (CameraFactory.getInstance().getCurHisiv200Camera().getLastSdCardInfo() != null) {
            int sdState = CameraFactory.getInstance().getCurHisiv200Camera().getLastSdCardInfo().sdState;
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

    private int hisiPreviewIndex;

    @Override
    public void onStartPlay() {
        // Each play start writes the default preview index, reduced modulo the URL count so that
        // it stays a valid position.
        SpUtils.putInt(mContext, Constant.HISI_PREVIEW_INDEX_KEY, Constant.HISI_PREVIEW_INDEX % (Constant.HISI_PREVIEW_URL.length));
    }

    @Override
    public void toggleMode() {
        String mode;
        Hisiv200Camera camera = CameraFactory.getInstance().getCurHisiv200Camera();
        String curMode = camera.mode;
        // Leaving a video mode is refused while recording. From a video mode the target is
        // SING_PHOTO; from any other mode it is NORM_REC.
        switch (curMode) {
            case "NORM_REC":
            case "LOOP_REC":
            case "SLOW_REC":
            case "LPSE_REC":
            case "RECSNAP":
                if ("STATEMNG_START".equals(camera.workState)) {
                    mView.showToast(R.string.wifi_stoprecordingbef);
                    return;
                } else {
                    mode = "SING_PHOTO";
                }
                break;
            default:
                mode = "NORM_REC";
                break;
        }
        new ChangeModeTask().execute(mode);


    }

    @Override
    public boolean isRecording() {
        Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();
        return curHisiv200Camera.isRecording();
    }

    private void updateUIByModeAndWorkState() {
        // Both bars are redrawn inside a Runnable handed to UIUtils.post, not immediately, so they
        // read mode and workState as they stand when it runs.
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                updateInfoBar();
                updateCommandBar();
            }
        });
    }


    /**
     * Works in two steps: the mode string is mapped to an index, and the index picks the
     * modeConfig pair of current resolution and comma-separated allowed values.
     */
    private void updateInfoBar() {
        Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();
        // A null sdCardInfo skips the SD warnings.
        if (curHisiv200Camera.sdCardInfo != null) {
            if (curHisiv200Camera.sdCardInfo.sdState == 2 || curHisiv200Camera.sdCardInfo.sdState == 3) {
                mView.showToast(R.string.wifi_sdcard);
            } else if (curHisiv200Camera.sdCardInfo.sdState == 1) {
                mView.showToast(R.string.wifi_camera_storage);
            }
        }

        String mode = curHisiv200Camera.mode;
        int modeType;
        switch (mode) {
            case "NORM_REC":
                modeType = 0;
                break;
            case "SLOW_REC":
                modeType = 2;
                break;
            case "LPSE_REC":
                modeType = 3;
                break;
            case "RECSNAP":
                modeType = 6;
                break;
            case "LOOP_REC":
                modeType = 1;
                break;
            case "LPSE_PHOTO":
                modeType = 7;
                break;
            case "SING_PHOTO":
                modeType = 8;
                break;
            case "BURST":
                modeType = 4;
                break;
            case "DLAY_PHOTO":
                modeType = 5;
                break;
            default:
                // An unknown mode gets -1, which matches no case below and leaves curShow empty,
                // so an empty resolution is shown.
                modeType = -1;
                break;
        }
        String curShow = "";
        String values = "";
        switch (modeType) {
            case 0:
                curShow = curHisiv200Camera.modeConfig.videoNormalResolution;
                values = curHisiv200Camera.modeConfig.videoNormalResolutionValues;
                break;
            case 2:
                curShow = curHisiv200Camera.modeConfig.videoSlowResolution;
                values = curHisiv200Camera.modeConfig.videoSlowResolutionValues;

                break;
            case 3:
                curShow = curHisiv200Camera.modeConfig.videoTimelapseResolution;
                values = curHisiv200Camera.modeConfig.videoTimelapseResolutionValues;

                break;
            case 6:
                curShow = curHisiv200Camera.modeConfig.videoPhotoMode;
                values = curHisiv200Camera.modeConfig.videoPhotoModeValues;
                break;
            case 1:
                curShow = curHisiv200Camera.modeConfig.videoLoopResolution;
                values = curHisiv200Camera.modeConfig.videoLoopResolutionValues;
                break;
            case 7:
                curShow = curHisiv200Camera.modeConfig.multiTimelapseResolution;
                values = curHisiv200Camera.modeConfig.multiTimelapseResolutionValues;
                break;
            case 8:
                curShow = curHisiv200Camera.modeConfig.photoSingleResolution;
                values = curHisiv200Camera.modeConfig.photoSingleResolutionValues;
                break;
            case 4:
                curShow = curHisiv200Camera.modeConfig.multiBurstResolution;
                values = curHisiv200Camera.modeConfig.multiBurstResolutionValues;
                break;
            case 5:
                curShow = curHisiv200Camera.modeConfig.photoTimerResolution;
                values = curHisiv200Camera.modeConfig.photoTimerResolutionValues;
                break;
        }

        mView.showCurResolution(curShow);
        // An empty value list leaves the view's previous resolution list in place; otherwise, for
        // example, "a,b,c" becomes a three-item list.
        if (!TextUtils.isEmpty(values)) {
            mView.setResolutionArray(Arrays.asList(values.split(",")));
        }

    }

    private void updateCommandBar() {
        Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();

        String mode = curHisiv200Camera.mode;
        // Video modes call modeChange(false) and set the record indicator from workState; the four
        // photo modes call modeChange(true). A mode not listed leaves both controls as they were.
        switch (mode) {
            case "NORM_REC":
            case "LOOP_REC":
            case "SLOW_REC":
            case "LPSE_REC":
            case "RECSNAP":
                if ("STATEMNG_START".equals(curHisiv200Camera.workState)) {
                    mView.modeChange(false);
                    mView.showRecordState(true);
                } else {
                    mView.modeChange(false);
                    mView.showRecordState(false);
                }
                break;
            case "LPSE_PHOTO":
                if ("STATEMNG_START".equals(curHisiv200Camera.workState)) {
                    mView.modeChange(true);
                } else {
                    mView.modeChange(true);
                }
                break;
            case "DLAY_PHOTO":
                if ("STATEMNG_START".equals(curHisiv200Camera.workState)) {
                    mView.modeChange(true);
                } else {
                    mView.modeChange(true);
                }
                break;
            case "BURST":
                mView.modeChange(true);
                break;
            case "SING_PHOTO":
                mView.modeChange(true);
                break;
        }


    }

    @Override
    public boolean isPhotoMode() {
        Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();
        String mode = curHisiv200Camera.mode;
        // Exactly four modes count as photo modes; every other string, video or unknown, returns
        // false.
        switch (mode) {
            case "BURST":
            case "LPSE_PHOTO":
            case "DLAY_PHOTO":
            case "SING_PHOTO":
                return true;
            default:
                return false;
        }
    }

    @Override
    public void recordShot() {
        // Loading is shown before the SD check and hidden again if the check rejects the command.
        // Unlike takePhoto, this reads the sdCardInfo field rather than getLastSdCardInfo.
        mView.showLoading();
        if (CameraFactory.getInstance().getCurHisiv200Camera().sdCardInfo != null) {
            int sdState = CameraFactory.getInstance().getCurHisiv200Camera().sdCardInfo.sdState;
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

        // The work runs off the main thread; SetResolutionTask handles stopping and restarting a
        // recording that is in progress.
        new SetResolutionTask(value).execute();

    }

    //执行拍照或者录像
    private void pressCommandButton() {

        Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();
        int cmd = -1;
        String curMode = curHisiv200Camera.mode;
        // Each mode has its own command number. Modes with a start and stop pair choose by whether
        // workState is STATEMNG_START, while SING_PHOTO and BURST always send their single
        // command. A mode not listed leaves cmd at -1, which is still passed on.
        switch (curMode) {
            case "NORM_REC":
                if ("STATEMNG_START".equals(curHisiv200Camera.workState)) {
                    //STOP RECORD
                    cmd = 1;
                } else {
                    //START RECORD
                    cmd = 0;
                }
                break;
            case "LOOP_REC":
                if ("STATEMNG_START".equals(curHisiv200Camera.workState)) {
                    //STOP RECORD
                    cmd = 13;
                } else {
                    //START RECORD
                    cmd = 12;
                }
                break;
            case "SLOW_REC":
                if ("STATEMNG_START".equals(curHisiv200Camera.workState)) {
                    //STOP RECORD
                    cmd = 19;
                } else {
                    //START RECORD
                    cmd = 18;
                }
                break;
            case "LPSE_REC":
                if ("STATEMNG_START".equals(curHisiv200Camera.workState)) {
                    //STOP RECORD
                    cmd = 15;
                } else {
                    //START RECORD
                    cmd = 14;
                }
                break;
            case "RECSNAP":
                if ("STATEMNG_START".equals(curHisiv200Camera.workState)) {
                    //STOP RECORD
                    cmd = 17;
                } else {
                    //START RECORD
                    cmd = 16;
                }
                break;
            case "SING_PHOTO":
                //TAKE PICTURE
                cmd = 2;
                break;
            case "DLAY_PHOTO":
                if ("STATEMNG_START".equals(curHisiv200Camera.workState)) {
                    //STOP DELAYPHOTO
                    cmd = 7;
                } else {

                    //START DELAYPHOTO
                    cmd = 6;
                }
                break;
            case "BURST":
                //start BURST
                cmd = 3;
                break;
            case "LPSE_PHOTO":
                if ("STATEMNG_START".equals(curHisiv200Camera.workState)) {
                    //STOP LPSEPHOTO
                    cmd = 5;
                } else {
                    //START LPSEPHOTO
                    cmd = 4;
                }
                break;
        }

        executeCommandAndSendResult(cmd);

    }

    private void executeCommandAndSendResult(int cmd) {
        // The command runs in ExecuteCommandTask, whose onPostExecute feeds the result back into
        // processMsgCommand.
        new ExecuteCommandTask().execute(cmd);
    }


    private void processMsgCommand(com.ralnono.camera.hisi.sdkv200.Common.Result result) {
        // A returnCode of -1 shows the message for errorCode and redraws the bars from the
        // unchanged state. Otherwise result.cmd decides the new workState and timer: start
        // commands run the timer from 0, and stop commands halt it.
        if (result.returnCode == -1) {
            mView.showToast(commandError2String(result.errorCode));
            updateUIByModeAndWorkState();
            return;
        }
        Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();

        switch (result.cmd) {
            case 2:
                mView.showToast(R.string.takephoto_sucess);
                break;
            case 0:
            case 10:
            case 12:
            case 16:
            case 18:
                curHisiv200Camera.workState = "STATEMNG_START";
                startSecondTimer(0);
                break;
            case 1:
            case 11:
            case 13:
            case 17:
            case 19:
                stopSecondTimer();
                curHisiv200Camera.workState = "STATEMNG_STOP";
                break;
            case 14:
                curHisiv200Camera.workState = "STATEMNG_START";
                startSecondTimer(0);
                break;
            case 15:
                stopSecondTimer();
                curHisiv200Camera.workState = "STATEMNG_STOP";
                break;
            case 4:
                curHisiv200Camera.workState = "STATEMNG_START";
                startSecondTimer(0);
                break;
            case 5:
                stopSecondTimer();
                // The interval may carry a trailing "S", which is stripped so that later parsing
                // sees a bare number; "5S" becomes "5".
                if (curHisiv200Camera.prefer.timelapseInterval.contains("S")) {
                    curHisiv200Camera.prefer.timelapseInterval = curHisiv200Camera.prefer.timelapseInterval.substring(0, curHisiv200Camera.prefer.timelapseInterval.length() - 1);
                }
                curHisiv200Camera.workState = "WORK_STATE_IDLE";
                break;
            case 6:
                curHisiv200Camera.workState = "STATEMNG_START";
                // The same trimming applies to the countdown: "10S" becomes "10", and the timer
                // counts down from 10 seconds. Integer.parseInt throws NumberFormatException if
                // any other non-numeric text remains.
                if (curHisiv200Camera.prefer.timerCountDown.contains("S")) {
                    curHisiv200Camera.prefer.timerCountDown = curHisiv200Camera.prefer.timerCountDown.substring(0, curHisiv200Camera.prefer.timerCountDown.length() - 1);
                }
                int countDown = Integer.parseInt(curHisiv200Camera.prefer.timerCountDown);
                startSecondTimer(countDown);
                break;
            case 7:
                stopSecondTimer();
                curHisiv200Camera.workState = "WORK_STATE_IDLE";
                break;
        }
        // The bars are redrawn after every successful result, including command numbers that match
        // no case.
        updateUIByModeAndWorkState();
    }

    /**
     * Maps the device's numeric error codes to string resources; any code not listed falls back to
     * the generic set_failure message.
     */
    private String commandError2String(int code) {
        int msgId;
        switch (code) {
            case -1560182784:
                msgId = R.string.wifi_sdcard;
                break;
            case -1560182783:
            case -1560182781:
            case -1560182780:
            case -1560182779:
                msgId = R.string.wifi_camera_storage;
                break;
            case -1560182782:
                msgId = R.string.error_sd_error;
                break;
            case -1560182778:
                msgId = R.string.error_get_channel_state_fail;
                break;
            case -1560182777:
                msgId = R.string.error_channel_busy;
                break;
            case -1560182776:
                msgId = R.string.error_start_channel_fail;
                break;
            case -1560182775:
                msgId = R.string.error_stop_channel_fail;
                break;
            case -1560182774:
                msgId = R.string.error_snapshot_param_error;
                break;
            default:
                msgId = R.string.set_failure;
                break;
        }
        return UIUtils.getString(msgId);
    }


    /**
     * At most one timer exists, because startSecondTimer cancels the old one before creating
     * another.
     */
    private SecondTimer secondTimer;

    /**
     * Ticks once per second over a Long.MAX_VALUE duration, so it ends only when cancelled; time
     * holds the seconds being shown or counted down.
     */
    class SecondTimer extends CountDownTimer {
        int time;

        public SecondTimer(int time) {
            super(Long.MAX_VALUE, 1000);
            this.time = time;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // needStop stays true unless a branch below finds the camera still running a timed
            // mode, so the first tick after the state changes stops the timer itself.
            boolean needStop = true;
            Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();
            String curMode = curHisiv200Camera.mode;
            String workState = curHisiv200Camera.workState;
            if ("LPSE_PHOTO".equals(curMode) && "STATEMNG_START".equals(workState)) {
                if (curHisiv200Camera.prefer.timelapseInterval.contains("S")) {
                    curHisiv200Camera.prefer.timelapseInterval = curHisiv200Camera.prefer.timelapseInterval.substring(0, curHisiv200Camera.prefer.timelapseInterval.length() - 1);
                }
                // Shows the elapsed time and, after "/", time * 1000 divided by the parsed
                // interval, formatted with %f. Example: time 10 and interval "5" give
                // "00:00:10/2000.000000P".
                mView.showRecordTime(time2String(time) + "/" + String.format(Locale.ENGLISH, "%fP", (double) (time * 1000) / Double.parseDouble(curHisiv200Camera.prefer.timelapseInterval)));
                needStop = false;
                ++time;
            } else if (2 == com.ralnono.camera.hisi.sdkv200.Common.line(curMode) / 10 && "STATEMNG_START".equals(workState)) {
                mView.showRecordTime(HisiV200PreviewPresenter.time2String(time));
                needStop = false;
                ++time;
            } else {
                // A delayed photo counts down without updating the display. Starting from 3, the
                // ticks leave 2, 1 and then 0; the tick that sees 0 sets STATEMNG_STOP and still
                // decrements, and the next tick finds the state stopped and stops the timer.
                if ("DLAY_PHOTO".equals(curMode)) {
                    if ("STATEMNG_START".equals(workState)) {
                        if (time <= 0) {
                            curHisiv200Camera.workState = "STATEMNG_STOP";
                        }

                        needStop = false;
                        --time;
                    }
                }
            }

            if (needStop) {
                stopSecondTimer();
            }
        }

        @Override
        public void onFinish() {

        }
    }


    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. For 3725: 1 hour
     * leaves 125, giving 2 minutes and 5 seconds, so the result is "01:02:05". Hours above 99 take
     * more digits.
     */
    public static String time2String(int time) {
        int hour = time / 3600;
        time %= 3600;
        int minutes = time / 60;
        int second = time % 60;
        return String.format("%02d:%02d:%02d", hour, minutes, second);
    }

    /**
     * Any running timer is cancelled first, so two timers never tick at once; the new one counts
     * from time.
     */
    public void startSecondTimer(int time) {
        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }
        secondTimer = new SecondTimer(time);
        secondTimer.start();
    }

    public void stopSecondTimer() {
        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
            // The display resets to 00:00:00 only when a timer was actually running.
            mView.showRecordTime(time2String(0));
        }
    }

    public void registerMessage(Context context) {
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
            IntentFilter messageFilter = new IntentFilter(MessageService.ACTION);
            context.registerReceiver(messageReceiver, messageFilter);
        }
    }

    public void unregisterMessage(Context context) {
        if (messageReceiver != null) {
            context.unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }

    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "data" extra is parsed by SyncMessageManager. A null result is dropped, and only
            // MSG_SYNC_STATE messages are acted on.
            String data = intent.getStringExtra("data");
            Message message = SyncMessageManager.parseSyncMessage(data);
            if (message == null) {
                return;
            }
            int type = message.what;

            switch (type) {
                // state message
                case SyncMessageManager.MSG_SYNC_STATE:
                    SyncStateMessage msg = (SyncStateMessage) message.obj;
                    processMsgSyncState(msg);
                    break;
            }
        }
    }

    /**
     * arg2 holds the work mode compared below, arg1 the parameter group compared with "MEDIAMODE",
     * and payload the new value.
     */
    private void processMsgSyncState(SyncStateMessage msg) {
        String workMode = msg.arg2;
        String group = msg.arg1;
        String result = msg.result;
        String event = msg.eventid;
        String payload = msg.payload;

        LogUtils.e(msg.toString());
        Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();

        // A start event in any of the five video modes marks recording as started and runs the
        // timer from 0.
        if (
                //start record
                ("STATEMNG_START".equals(event) && "NORM_REC".equals(workMode)) ||
                        //start record-loop
                        ("STATEMNG_START".equals(event) && "LOOP_REC".equals(workMode)) ||
                        //start record-lpse
                        ("STATEMNG_START".equals(event) && "LPSE_REC".equals(workMode)) ||
                        //start record-snap
                        ("STATEMNG_START".equals(event) && "RECSNAP".equals(workMode)) ||
                        //start record-slow
                        ("STATEMNG_START".equals(event) && "SLOW_REC".equals(workMode))) {
            curHisiv200Camera.workState = "STATEMNG_START";
            startSecondTimer(0);
            updateUIByModeAndWorkState();
        }
        // A stop event in any of the five video modes halts the timer and marks the camera
        // stopped.
        if (
                //stop record
                ("STATEMNG_STOP".equals(event) && "NORM_REC".equals(workMode)) ||
                        //stop record-loop
                        ("STATEMNG_STOP".equals(event) && "LOOP_REC".equals(workMode)) ||
                        //stop record-lpse
                        ("STATEMNG_STOP".equals(event) && "LPSE_REC".equals(workMode)) ||
                        //stop record-snap
                        ("STATEMNG_STOP".equals(event) && "RECSNAP".equals(workMode)) ||
                        //stop record-slow
                        ("STATEMNG_STOP".equals(event) && "SLOW_REC".equals(workMode))) {
            stopSecondTimer();
            curHisiv200Camera.workState = "STATEMNG_STOP";
            updateUIByModeAndWorkState();
        }

        //TAKE PICTURE
        if ("STATEMNG_START".equals(event) && "SING_PHOTO".equals(workMode)) {
            mView.showToast(R.string.takephoto_sucess);
        }
        //DELAYPHOTO
        if ("STATEMNG_START".equals(event) && "DLAY_PHOTO".equals(workMode)) {
            // A delayed-photo start trims the "S" from the countdown and runs the timer down from
            // it; unlike the video cases, the bars are not redrawn here.
            curHisiv200Camera.workState = "STATEMNG_START";
            if (curHisiv200Camera.prefer.timerCountDown.contains("S")) {
                curHisiv200Camera.prefer.timerCountDown = curHisiv200Camera.prefer.timerCountDown.substring(0, curHisiv200Camera.prefer.timerCountDown.length() - 1);
            }
            int countDown = Integer.parseInt(curHisiv200Camera.prefer.timerCountDown);
            startSecondTimer(countDown);
        }
        if ("STATEMNG_STOP".equals(event) && "DLAY_PHOTO".equals(workMode)) {
            stopSecondTimer();
            curHisiv200Camera.workState = "STATEMNG_STOP";
        }
        //BURST
        if ("STATEMNG_START".equals(event) && "BURST".equals(workMode)) {
            mView.showToast(R.string.takephoto_sucess);
            updateUIByModeAndWorkState();
        }
        //START_LPSEPHOTO
        if ("STATEMNG_START".equals(event) && "LPSE_PHOTO".equals(workMode)) {
            curHisiv200Camera.workState = "STATEMNG_START";
            startSecondTimer(0);
            updateUIByModeAndWorkState();
        }
        //STOP_LPSEPHOTO
        if ("STATEMNG_STOP".equals(event) && "LPSE_PHOTO".equals(workMode)) {
            stopSecondTimer();
            curHisiv200Camera.workState = "STATEMNG_STOP";
            updateUIByModeAndWorkState();
        }


        // Switches to playback, UVC, USB storage or HDMI playback, and every power-off event, end
        // handling here without touching state or timer. A toast is shown for the first three
        // modes; HDMI_PLAYBACK and power-off return silently.
        if (
                //switch palyback
                ("STATEMNG_SWITCH_WORKMODE".equals(event) && "PLAYBACK".equals(workMode)) ||
                        //switch uvc
                        ("STATEMNG_SWITCH_WORKMODE".equals(event) && "UVC".equals(workMode)) ||
                        //switch usb_storage
                        ("STATEMNG_SWITCH_WORKMODE".equals(event) && "USB_STORAGE".equals(workMode)) ||
                        //switch hdmi_playback
                        ("STATEMNG_SWITCH_WORKMODE".equals(event) && "HDMI_PLAYBACK".equals(workMode)) ||

                        //STATEMNG_POWEROFF
                        "STATEMNG_POWEROFF".equals(event)
        ) {

            if ("PLAYBACK".equals(workMode)) {
                mView.showToast(R.string.playback_mode_no_live_play);
            }
            if ("UVC".equals(workMode)) {
                mView.showToast(R.string.uvc_mode_no_live_play);
            }
            if ("USB_STORAGE".equals(workMode)) {
                mView.showToast(R.string.storage_mode_no_live_play);
            }
            return;
        }

        // Only reached for workmode switches to modes other than those handled above, so the new
        // mode is taken from workMode.
        if ("STATEMNG_SWITCH_WORKMODE".equals(event)) {
            switchWorkState(workMode, event);
        }


        // SD error and unplug events set sdCardInfo to null, after which updateInfoBar, recordShot
        // and gotoFileManager skip their SD checks.
        switch (event) {
            case "STORAGEMNG_FS_CHECKING":
            case "STORAGEMNG_DEV_CONNECTING":
                mView.showToast(R.string.event_sdcard_preparing);
                break;

            case "STORAGEMNG_MOUNT_FAILED":
            case "STORAGEMNG_DEV_ERROR":
            case "STORAGEMNG_FS_CHECK_FAILED":
            case "STORAGEMNG_FS_EXCEPTION":
                mView.showToast(R.string.error_sd_error);
                curHisiv200Camera.sdCardInfo = null;
                updateInfoBar();
                break;


            case "STORAGEMNG_DEV_UNPLUGED":
                mView.showToast(R.string.error_no_sd);
                curHisiv200Camera.sdCardInfo = null;
                updateInfoBar();
                break;
            case "STATEMNG_SETTING":
                // The payload becomes the stored setting for the named work mode; for the last
                // three modes it is stored only when group is "MEDIAMODE", while
                // showCurResolution(payload) runs for any non-null workMode.
                if (workMode != null) {
                    switch (workMode) {
                        case "NORM_REC":
                            curHisiv200Camera.modeConfig.videoNormalResolution = payload;
                            break;
                        case "LOOP_REC":
                            curHisiv200Camera.modeConfig.videoLoopResolution = payload;

                            break;
                        case "SLOW_REC":
                            curHisiv200Camera.modeConfig.videoSlowResolution = payload;

                            break;
                        case "LPSE_REC":
                            curHisiv200Camera.modeConfig.videoTimelapseResolution = payload;

                            break;
                        case "SING_PHOTO":
                            curHisiv200Camera.modeConfig.photoSingleResolution = payload;

                            break;
                        case "RECSNAP":
                            curHisiv200Camera.modeConfig.videoPhotoMode = payload;

                            break;
                        case "LPSE_PHOTO":
                            if ("MEDIAMODE".equals(group)) {
                                curHisiv200Camera.modeConfig.multiTimelapseResolution = payload;
                            }
                            break;
                        case "BURST":
                            if ("MEDIAMODE".equals(group)) {
                                curHisiv200Camera.modeConfig.multiBurstResolution = payload;
                            }
                            break;
                        case "DLAY_PHOTO":
                            if ("MEDIAMODE".equals(group)) {
                                curHisiv200Camera.modeConfig.photoTimerResolution = payload;
                            }
                            break;
                    }
                    mView.showCurResolution(payload);
                }
                break;
        }
    }

    /**
     * The only caller here passes eventId "STATEMNG_SWITCH_WORKMODE", so workState becomes
     * STATEMNG_STOP and the timer stops; the new mode is stored and the bars are redrawn from it.
     */
    private void switchWorkState(String newWorkMode, String eventId) {
        LogUtils.e("newWorkMode=" + newWorkMode + ",eventId=" + eventId);
        Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();
        if ("STATEMNG_START".equals(eventId)) {
            curHisiv200Camera.workState = "STATEMNG_START";
        } else {
            curHisiv200Camera.workState = "STATEMNG_STOP";
        }
        curHisiv200Camera.mode = newWorkMode;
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


    @Override
    public void goBack() {
        mView.exit();
    }

    @Override
    public void detachView() {
        super.detachView();

        // The state task is cancelled and the message service stopped before the handlers are
        // cleared.
        stopStateTask();

        mContext.stopService(new Intent(mContext, MessageService.class));

        // unregisterClient runs on the IO executor rather than on mBackgroundHandler, whose thread
        // is quit a few lines later.
        ArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CameraFactory.getInstance().getCurHisiv200Camera().unregisterClient();

            }
        });

        // Drops any pending delayed preview restart so it cannot reach the detached view.
        mHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
        mBackgroundHandler.removeCallbacksAndMessages(null);
        WifiUtil.setDefaultNetwork(false);

    }

    @Override
    public void gotoSetting() {
        // While recording, GotoSettingTask sends command 1 first and opens settings only if that
        // succeeds; otherwise settings open at once. Both paths pass whether a photo mode is
        // active as IS_PHOTO_MODE.
        if (isRecording()) {
            new GotoSettingTask().execute();
        } else {
            Intent intent = new Intent(mView.getAttachedContext(), HisiSettingActivity.class);
            intent.putExtra("IS_PHOTO_MODE",isPhotoMode());
            mView.getAttachedContext().startActivity(intent);
        }
    }

    @Override
    public void gotoFileManager(Class<?> cls) {
        // Only sdState 3 or 2 blocks; a full card (1) still allows browsing. While recording,
        // GotoFileManagerTask sends command 1 before the screen opens.
        if (CameraFactory.getInstance().getCurHisiv200Camera().sdCardInfo != null) {
            int sdState = CameraFactory.getInstance().getCurHisiv200Camera().sdCardInfo.sdState;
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

    @Override
    public void switchMIC(String micState) {

    }

    @Override
    public void switchPip() {

    }


    /**
     * In the background the phone time is pushed to the camera, SD info is read and remote
     * preferences are loaded; onPostExecute then maps deviceWorkState's running flag and workmode
     * onto workState and the timer.
     */
    private class UpdateStateTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();

            curHisiv200Camera.setPhoneTime2Camera();
            curHisiv200Camera.getSdCardInfo();
            curHisiv200Camera.loadRemotePreferences();
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Re-enables the input that onStart disabled.
            mView.eventEnable(true);
            Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();

            // For a running video mode the timer resumes from the device's elapsed time divided by
            // 1000; "65000" gives 65 seconds, shown as 00:01:05. A value that is not a number
            // leaves the time at 0.
            if ((curHisiv200Camera.deviceWorkState.running && "NORM_REC".equals(curHisiv200Camera.deviceWorkState.workmode)) ||
                    (curHisiv200Camera.deviceWorkState.running && "LOOP_REC".equals(curHisiv200Camera.deviceWorkState.workmode)) ||
                    (curHisiv200Camera.deviceWorkState.running && "LPSE_REC".equals(curHisiv200Camera.deviceWorkState.workmode)) ||
                    (curHisiv200Camera.deviceWorkState.running && "RECSNAP".equals(curHisiv200Camera.deviceWorkState.workmode)) ||
                    (curHisiv200Camera.deviceWorkState.running && "SLOW_REC".equals(curHisiv200Camera.deviceWorkState.workmode))) {
                curHisiv200Camera.workState = "STATEMNG_START";
                int time = 0;
                try {
                    time = Integer.parseInt(curHisiv200Camera.deviceWorkState.time) / 1000;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                startSecondTimer(time);
            }
            if ((!curHisiv200Camera.deviceWorkState.running && "NORM_REC".equals(curHisiv200Camera.deviceWorkState.workmode)) ||
                    (!curHisiv200Camera.deviceWorkState.running && "LOOP_REC".equals(curHisiv200Camera.deviceWorkState.workmode)) ||
                    (!curHisiv200Camera.deviceWorkState.running && "LPSE_REC".equals(curHisiv200Camera.deviceWorkState.workmode)) ||
                    (!curHisiv200Camera.deviceWorkState.running && "RECSNAP".equals(curHisiv200Camera.deviceWorkState.workmode)) ||
                    (!curHisiv200Camera.deviceWorkState.running && "SLOW_REC".equals(curHisiv200Camera.deviceWorkState.workmode))) {
                curHisiv200Camera.workState = "STATEMNG_STOP";
                stopSecondTimer();
            }

            // A running delayed photo resumes its countdown from the trimmed timerCountDown, as
            // the broadcast path does.
            if ((curHisiv200Camera.deviceWorkState.running && "DLAY_PHOTO".equals(curHisiv200Camera.deviceWorkState.workmode))) {
                curHisiv200Camera.workState = "STATEMNG_START";
                if (curHisiv200Camera.prefer.timerCountDown.contains("S")) {
                    curHisiv200Camera.prefer.timerCountDown = curHisiv200Camera.prefer.timerCountDown.substring(0, curHisiv200Camera.prefer.timerCountDown.length() - 1);
                }
                int countDown = Integer.parseInt(curHisiv200Camera.prefer.timerCountDown);
                startSecondTimer(countDown);
            }


            if ((!curHisiv200Camera.deviceWorkState.running && "DLAY_PHOTO".equals(curHisiv200Camera.deviceWorkState.workmode))) {
                curHisiv200Camera.workState = "STATEMNG_STOP";
                stopSecondTimer();
            }

            if ((curHisiv200Camera.deviceWorkState.running && "LPSE_PHOTO".equals(curHisiv200Camera.deviceWorkState.workmode))) {
                curHisiv200Camera.workState = "STATEMNG_START";
                startSecondTimer(0);
            }

            if ((!curHisiv200Camera.deviceWorkState.running && "LPSE_PHOTO".equals(curHisiv200Camera.deviceWorkState.workmode))) {
                stopSecondTimer();
                curHisiv200Camera.workState = "STATEMNG_STOP";
            }


            // Workmodes matched by none of the checks above, such as SING_PHOTO or BURST, leave
            // workState and the timer untouched before the bars are redrawn.
            updateUIByModeAndWorkState();
        }
    }

    /**
     * The preview is stopped before setWorkMode runs. On -1 the play view restarts and the stored
     * mode is left unchanged; otherwise the new mode is stored and the preview restarts through
     * delayStartPreView(0), which also cancels a pending retry restart.
     */
    private class ChangeModeTask extends AsyncTask<String, Void, Integer> {
        private String mode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.stopPreview();
            mView.showLoading();

        }

        @Override
        protected Integer doInBackground(String... params) {
            // Saved here so that onPostExecute can store it on the camera when the switch
            // succeeds.
            mode = params[0];
            return CameraFactory.getInstance().getCurHisiv200Camera().setWorkMode(params[0]);
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            mView.hideLoading();
            if (-1 == code) {
                mView.initPlayView();
                mView.showToast(R.string.set_failure);
            } else {
                CameraFactory.getInstance().getCurHisiv200Camera().mode = mode;
                delayStartPreView(0);
                updateUIByModeAndWorkState();
            }
        }
    }

    /**
     * Input is disabled for the whole command and for a further 1000 ms after the result is
     * processed, which spaces out repeated presses.
     */
    private class ExecuteCommandTask extends AsyncTask<Integer, Void, com.ralnono.camera.hisi.sdkv200.Common.Result> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.eventEnable(false);
        }

        @Override
        protected com.ralnono.camera.hisi.sdkv200.Common.Result doInBackground(Integer... params) {
            return CameraFactory.getInstance().getCurHisiv200Camera().executeCommand(params[0]);
        }

        @Override
        protected void onPostExecute(com.ralnono.camera.hisi.sdkv200.Common.Result result) {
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

    private class SetResolutionTask extends AsyncTask<Void, Void, Integer> {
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
            // Command 11 is processed through processMsgCommand, which marks the camera stopped
            // and halts the timer. That happens on a posted Runnable, since this method runs in
            // the background; a failed stop returns -1 before any resolution is set.
            if (isRecording()) {
                // 停止录像
                final com.ralnono.camera.hisi.sdkv200.Common.Result result = CameraFactory.getInstance().getCurHisiv200Camera().executeCommand(11);
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        processMsgCommand(result);
                    }
                });
                if (result.returnCode == -1) {
                    return -1;
                }
                // Recording starts again once the preview has reloaded (onLoadComplete).
                allowAutoStartRecord = true;
            } else {
                allowAutoStartRecord = false;
            }
            int rc = -1;
            Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();
            String mode = curHisiv200Camera.mode;
            // Only these three modes can change resolution. Any other mode leaves rc at -1 and
            // ends in set_failure. All three write the "MEDIAMODE" key.
            switch (mode) {
                case "NORM_REC":
                    rc = CameraFactory.getInstance().getCurHisiv200Camera().setParameter(mode, "MEDIAMODE", mValue);
                    if (-1 != rc) {
                        CameraFactory.getInstance().getCurHisiv200Camera().modeConfig.videoNormalResolution = mValue;
                    }
                    break;
                case "SING_PHOTO":
                    rc = CameraFactory.getInstance().getCurHisiv200Camera().setParameter(mode, "MEDIAMODE", mValue);
                    if (-1 != rc) {
                        CameraFactory.getInstance().getCurHisiv200Camera().modeConfig.photoSingleResolution = mValue;
                    }
                    break;
                case "LOOP_REC":
                    rc = CameraFactory.getInstance().getCurHisiv200Camera().setParameter(mode, "MEDIAMODE", mValue);
                    if (-1 != rc) {
                        CameraFactory.getInstance().getCurHisiv200Camera().modeConfig.videoLoopResolution = mValue;
                    }
                    break;
            }
            return rc;
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            // The play view always restarts, because onPreExecute stopped it; when
            // allowAutoStartRecord is set, the reload leads onLoadComplete to start recording
            // again. On success the info bar is redrawn with the new value.
            mView.initPlayView();
            mView.hideLoading();
            if (-1 != code) {
                mView.showToast(R.string.set_success);
                updateInfoBar();
            } else {
                mView.showToast(R.string.set_failure);
            }
        }
    }


    /**
     * Only the return code of getDeviceAttr is used; the filled DeviceAttr is discarded.
     */
    private class GetDeviceAttrTask extends AsyncTask<Void, String, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
        }


        @Override
        protected Integer doInBackground(Void... params) {
            Common.DeviceAttr deviceAttr = new Common.DeviceAttr();
            return CameraFactory.getInstance().getCurHisiv200Camera().getDeviceAttr(deviceAttr);
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);

            if (-1 == code) {
                mView.hideLoading();
                mView.showToast(R.string.camera_disconnect);
                mView.exit();
            } else {
                mView.initPlayView();
            }
        }
    }

    /**
     * Sends command 1 and processes the result like any other command; the settings screen opens
     * only when returnCode is not -1.
     */
    private class GotoSettingTask extends AsyncTask<Void,Void,com.ralnono.camera.hisi.sdkv200.Common.Result>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
        }

        @Override
        protected com.ralnono.camera.hisi.sdkv200.Common.Result doInBackground(Void... voids) {
           return CameraFactory.getInstance().getCurHisiv200Camera().executeCommand(1);
        }

        @Override
        protected void onPostExecute(com.ralnono.camera.hisi.sdkv200.Common.Result result) {
            super.onPostExecute(result);
            processMsgCommand(result);
            mView.hideLoading();
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.eventEnable(true);
                }
            }, 1000);
            if (result.returnCode != -1) {
                Intent intent = new Intent(mView.getAttachedContext(), HisiSettingActivity.class);
                intent.putExtra("IS_PHOTO_MODE",isPhotoMode());
                mView.getAttachedContext().startActivity(intent);
            }
        }
    }


    /**
     * Follows the same sequence as GotoSettingTask, but on success it starts mClass instead of the
     * settings screen.
     */
    private class GotoFileManagerTask extends AsyncTask<Void,Void,com.ralnono.camera.hisi.sdkv200.Common.Result>{
       private Class<?> mClass;

        GotoFileManagerTask(Class<?> cls) {
            mClass =cls;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
        }

        @Override
        protected com.ralnono.camera.hisi.sdkv200.Common.Result doInBackground(Void... voids) {
            return CameraFactory.getInstance().getCurHisiv200Camera().executeCommand(1);
        }

        @Override
        protected void onPostExecute(com.ralnono.camera.hisi.sdkv200.Common.Result result) {
            super.onPostExecute(result);
            processMsgCommand(result);
            mView.hideLoading();
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.eventEnable(true);
                }
            }, 1000);
            if (result.returnCode != -1) {
                mView.startActivity(mClass);
            }
        }
    }
}
