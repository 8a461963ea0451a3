/*
 * Runs the live preview screen for a camera reached over Wi-Fi. It opens a TCP event channel to
 * the camera. Once that is up, it loads device status, firmware version and second-camera support,
 * then tells the view to start playing. A reader thread turns the camera's pushed JSON events into
 * messages for mHandler, which updates record state, the SD card cache and the picture-in-picture
 * on its own looper thread. A heartbeat thread writes a keep-alive every thirty seconds and
 * reconnects when the socket is missing or a write fails. The lifecycle callbacks set isPaused and
 * socketflag, and detachView closes the socket and stops the heartbeat.
 */
package com.ralnono.camera.allwinner.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.ralnono.camera.allwinner.sdk.API;
import com.ralnono.camera.allwinner.sdk.AllWinnerCamera;
import com.ralnono.camera.allwinner.sdk.AllWinnerCommand;
import com.ralnono.camera.allwinner.sdk.callback.GetCallback;
import com.ralnono.camera.allwinner.sdk.callback.ResponCallback;
import com.ralnono.camera.allwinner.sdk.callback.SetCallBack;
import com.ralnono.camera.allwinner.sdk.callback.SimpleCallback;
import com.ralnono.camera.allwinner.sdk.data.AllWinnerRepository;
import com.ralnono.camera.allwinner.sdk.entity.AhdStatusBean;
import com.ralnono.camera.allwinner.sdk.entity.DeviceEventBean;
import com.ralnono.camera.allwinner.sdk.entity.MenuItemBean;
import com.ralnono.camera.allwinner.sdk.entity.RecordStatusBean;
import com.ralnono.camera.allwinner.sdk.entity.SdcardStatusBean;
import com.ralnono.camera.allwinner.sdk.entity.SetResponse;
import com.ralnono.camera.allwinner.sdk.entity.VersionInfoBean;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.ralnono.gkdnavi.utils.ToastUtil;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.ralnono.gkdnavi.utils.WifiUtil;
import com.example.ipcamera.application.VLCApplication;
import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter between the preview view (mView) and the camera's command API and event socket. init
 * must run before any method that uses app or mWifiManager, such as END handling, onRestart or the
 * heartbeat's Wi-Fi check.
 */
public class AllWinnerPreviewPresenter extends AllWinnerPreviewContract.Presenter {
    private boolean isStop;
    /**
     * Set only by detachView. It ends the heartbeat loop, and after it is set an END message shows
     * nothing.
     */
    private boolean isDestroyed;
    /**
     * True between onPause and onResume. While it is set, a START only hides the loading prompt
     * and a delayed preview start is skipped.
     */
    private boolean isPaused;
    /**
     * Set after a successful connect. The heartbeat clears it before reconnecting, and detachView
     * clears it when closing. The reader loop runs only while it is true.
     */
    private boolean isSocketConnect;
    private boolean isPortrait;
    private boolean socketflag;
    /**
     * Camera index the device reports for multi-camera models. findNextCamId steps from it, and a
     * successful switch in changePip sets it; it is separate from cameraId.
     */
    private int curCameraId = 0;
    private WifiManager mWifiManager;
    private VLCApplication app;
    /**
     * Current event-channel socket. Each connectSocket replaces it, and both the reader and the
     * heartbeat threads read it.
     */
    Socket socket;
    private boolean supportDoubleCam = false;//判断是否支持双摄像头
    private boolean multiCam = false;//判断是否为多路摄像头
    /**
     * The single heartbeat thread. socketCmd starts it only when there is none or it has finished.
     */
    private Thread heartbeatThread;
    /**
     * Count of consecutive playback errors. onPlayError increments it, and onLoadComplete resets
     * it to 0.
     */
    private int retryCount = 0;

    /**
     * Message codes for mHandler. Codes 2 to 4 reach the handler but do nothing there.
     */
    protected static final int START = 0;
    protected static final int END = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int ON_LOADED = 3;
    private static final int HIDE_OVERLAY = 4;
    private static final int HANDLER_START = 5;
    private static final int HANDLER_END = 6;
    private static final int CONNECT_SOCKET = 7;
    private static final int MSG_SDCARD_INSERT = 8;//SD卡插入
    private static final int MSG_SDCARD_OUT = 9;//SD卡拔出

    private static final int MSG_AHD_OUT = 10;
    private static final int MSG_AHD_INSERT = 11;

    /**
     * Stream index passed to initPlayView. changePip flips it between 0 and 1 only on devices
     * without a camera-id menu.
     */
    private int cameraId = 0;//FRONT=0，BEHIND=1

    /**
     * Created without a Looper argument, so messages run on the looper of the thread that builds
     * the presenter. Reader and heartbeat threads use it to get view and cache updates off their
     * own threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_START: {
                    //开启录制
                    LogUtils.e("开启录制");
                    recordStatusChange(true);
                    break;
                }
                case HANDLER_END: {
                    //停止录制
                    LogUtils.e("停止录制");
                    recordStatusChange(false);
                    break;
                }
                // Posted by the reader once the socket connects and by onRestart. It runs the
                // chain initDataSource, then getStatus, then getCameraVersion. Each failure path
                // still calls getCameraVersion, so the preview starts even when status loading
                // fails.
                case START: {
                    if (isPaused) {
                        mView.hideLoading();
                        return;
                    }
                    socketflag = true;
                    // Reset so that the multi-camera check below is made again from freshly loaded
                    // status.
                    multiCam = false;
                    AllWinnerRepository.getInstance().initDataSource(new SimpleCallback() {
                        @Override
                        public void success() {
                            AllWinnerRepository.getInstance().getStatus(new SimpleCallback() {
                                @Override
                                public void success() {
                                    MenuItemBean.MenuBean menuItem = AllWinnerRepository.getInstance().getMenuItem(AllWinnerCommand.IOTYPE_CDR_GET_CAM_ID);
                                    // The presence of the camera-id menu item alone marks the
                                    // device as multi-camera. curCameraId is then read from the
                                    // cached status.
                                    if (menuItem != null) {
                                        multiCam = true;
                                        curCameraId = AllWinnerRepository.getInstance().getStateId(AllWinnerCommand.IOTYPE_CDR_GET_CAM_ID);
                                    }
                                    getCameraVersion();
                                    // A stored record-sound value of 1 means audio is on; any
                                    // other value is shown as off.
                                    mView.audioChange(AllWinnerRepository.getInstance().getStateId(AllWinnerCommand.IOTYPE_CDR_SETRECORDSOUND_VALUE) == 1);
                                }

                                @Override
                                public void error(String msg) {
                                    getCameraVersion();
                                }
                            });
                        }

                        @Override
                        public void error(String msg) {
                            getCameraVersion();
                        }
                    });
                    break;
                }
                // Posted when the connect attempt fails. When getCurrentNetModel returns 0 the
                // screen closes with a toast; for any other value an alert dialog is shown
                // instead.
                case END:
                    socketflag = false;
                    if (!isDestroyed) {
                        if (app.getCurrentNetModel() == 0) {
                            com.ralnono.gkdnavi.utils.ToastUtil.showShortToast(app, app.getString(R.string.please_connect_camera));
                            mView.exit();
                            mView.hideLoading();
                        } else {
                            mView.showAlertDialog();
                        }
                    }
                    break;
                case SHOW_PROGRESS:
                    break;
                case ON_LOADED:
                    break;
                case HIDE_OVERLAY:
                    break;
                // Reconnects with the connecting prompt. connectSocket returns at once because the
                // work runs on its own thread.
                case CONNECT_SOCKET:
                    connectSocket();
                    mView.showLoading(VLCApplication.getAppContext().getResources().getString(R.string.Are_connected_camera));
                    break;
                case MSG_SDCARD_INSERT:
                    //sd卡插入
                    AllWinnerRepository.getInstance().getmSdcardStatus().disk_status = 0;
                    mView.showSdcardStatus(0);
                    break;
                case MSG_SDCARD_OUT:
                    //sd卡拔出
                    AllWinnerRepository.getInstance().getmSdcardStatus().disk_status = 1;
                    mView.showSdcardStatus(1);
                    break;
                // Multi-camera devices already keep a picture-in-picture from
                // getSupportDoubleCamera. For them only supportDoubleCam changes and the
                // front-camera icon is not set.
                case MSG_AHD_INSERT:
                    supportDoubleCam = true;
                    if (multiCam) {
                        return;
                    }
                    mView.showPip(isPortrait ? 0 : 1);
                    mView.respChangePip(R.drawable.dualcam_front);
                    break;
                // On multi-camera devices the stream is restarted after 1000 ms instead of hiding
                // the inset. Otherwise the inset is hidden, and when the rear stream (1) was
                // showing, playback switches back to the front stream (0).
                case MSG_AHD_OUT:
                    supportDoubleCam = false;
                    if (multiCam) {
                        mView.stopPreview();
                        delayStartPreView(1000);
                        return;
                    }
                    mView.showPip(-1);
                    if (cameraId == 1) {
                        mView.showLoading(VLCApplication.getAppContext().getString(R.string.crop__wait));
                        cameraId = 0;
                        mView.stopPreview();
                        mView.initPlayView(cameraId);
                    }
                    break;
            }
        }
    };

    /**
     * Runs after the second-camera check. It reads the record status and then starts the play view
     * whether or not the query succeeds. A null bean, or a RecodStatus of 0, counts as not
     * recording.
     */
    private ResponCallback getSupportDoubleCameraResponseCallback = new ResponCallback() {
        @Override
        public void onResponse() {
            AllWinnerCommand.getCmd(AllWinnerCommand.IOTYPE_CDR_GETRECORDSTATUS, RecordStatusBean.class, new GetCallback<RecordStatusBean>() {
                @Override
                public void onSuccess(int code, RecordStatusBean recordStatusBean) {
                    AllWinnerCamera.isRecording = recordStatusBean != null && recordStatusBean.RecodStatus != 0;
                    mView.showRecordState(AllWinnerCamera.isRecording);
                    mView.initPlayView(cameraId);
                }

                @Override
                public void onFailed(int code, String error) {
                    mView.initPlayView(cameraId);
                    mView.showRecordState(false);
                }
            });
        }
    };

    /**
     * Asks whether a second (AHD) camera is attached. An AHDStatus of 1 means yes. showPip takes 0
     * for portrait, 1 for landscape and -1 to hide. The callback runs on both success and failure,
     * so startup always goes on to the play view.
     */
    private void getSupportDoubleCamera(final ResponCallback responCallback) {
        AllWinnerCommand.getCmd(AllWinnerCommand.IOTYPE_CDR_GETAHDSTATUS, AhdStatusBean.class, new GetCallback<AhdStatusBean>() {
            @Override
            public void onSuccess(int code, AhdStatusBean ahdStatusBean) {
                if (ahdStatusBean != null) {
                    supportDoubleCam = ahdStatusBean.AHDStatus == 1;
                    if (supportDoubleCam) {
                        mView.showPip(isPortrait ? 0 : 1);
                    } else {
                        mView.showPip(-1);
                    }
                } else {
                    mView.showPip(-1);
                }
                if (responCallback != null) {
                    responCallback.onResponse();
                }
                // Multi-camera devices always get the inset, so this runs last and replaces a -1
                // set above.
                if (multiCam) {
                    mView.showPip(isPortrait ? 0 : 1);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                supportDoubleCam = false;
                mView.showPip(-1);
                if (responCallback != null) {
                    responCallback.onResponse();
                }
                if (multiCam) {
                    mView.showPip(isPortrait ? 0 : 1);
                }
            }
        });
    }

    /**
     * Stores the reported version, then runs the second-camera check whether the version query
     * succeeded or failed. This is the step that links status loading to the preview start.
     */
    private void getCameraVersion() {
        AllWinnerCommand.getCmd(AllWinnerCommand.IOTYPE_CDR_GETVERSION, VersionInfoBean.class, new GetCallback<VersionInfoBean>() {
            @Override
            public void onSuccess(int code, VersionInfoBean versionInfoBean) {
                AllWinnerCamera.getInstance().version = versionInfoBean.Version;
                getSupportDoubleCamera(getSupportDoubleCameraResponseCallback);
            }

            @Override
            public void onFailed(int code, String error) {
                getSupportDoubleCamera(getSupportDoubleCameraResponseCallback);
            }
        });
    }

    /**
     * Same chain as getCameraVersion, but the version is asked for with the new-version command.
     */
    private void getCameraInfo() {
        AllWinnerCommand.getCmd(AllWinnerCommand.IOTYPE_CDR_GET_NEW_VERSION, VersionInfoBean.class, new GetCallback<VersionInfoBean>() {
            @Override
            public void onSuccess(int code, VersionInfoBean versionInfoBean) {
                AllWinnerCamera.getInstance().version = versionInfoBean.Version;
                getSupportDoubleCamera(getSupportDoubleCameraResponseCallback);
            }

            @Override
            public void onFailed(int code, String error) {
                getSupportDoubleCamera(getSupportDoubleCameraResponseCallback);
            }
        });
    }

    @Override
    public void init() {
        // Every session starts in video mode. changeMode switches it later.
        AllWinnerCamera.mode = AllWinnerCamera.MODE_VIDEO;
        mWifiManager = (WifiManager) VLCApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        app = VLCApplication.getInstance();
    }

    @Override
    public void setResolution(int width, int height) {
    }

    @Override
    public void initOrientation() {
        // Any orientation other than landscape, including undefined, is treated as portrait.
        isPortrait = VLCApplication.getAppContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        mView.changeOrientation(isPortrait);
    }

    @Override
    public void connectSocket() {
        // Network I/O runs on a new thread because Android forbids it on the main thread. Each
        // call builds a fresh Socket and assigns the field, which makes an older reader leave its
        // loop at the identity check.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket();
                    // The connect gives up after 5000 ms. Any exception, including the timeout,
                    // posts END.
                    socket.connect(new InetSocketAddress(API.IP, API.SOCKET_PORT), 5000);
                    isSocketConnect = true;
                    // The reader runs on a further thread, so this connect thread ends straight
                    // away.
                    new Thread(socketCmd).start();
                } catch (Exception e) {
                    sendMsg(END);
                }
            }
        }).start();
    }

    private boolean isWifiConnected() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        // A network id of -1 means the device is not associated with any configured network.
        if (info != null && info.getNetworkId() != -1) {
            return true;
        }
        return false;
    }

    private void recordStatusChange(boolean b) {
        // Called from HANDLER_START and HANDLER_END, so the shared recording flag follows the
        // camera's own 5001 events.
        AllWinnerCamera.isRecording = b;
        mView.showRecordState(b);
    }

    @Override
    public void changeMode(int mode) {
        AllWinnerCamera.mode = mode;
        mView.currentMode(mode);
    }

    /**
     * Opens the event channel again after a failed connect, with the connecting prompt.
     */
    @Override
    public void startConnectThread() {
        sendMsg(CONNECT_SOCKET);
    }

    @Override
    public String getState(int id) {
        return null;
    }

    @Override
    public String getStateId(int id) {
        return null;
    }

    /**
     * Removing the pending task first collapses repeated calls into one, and the last delay wins.
     * For example, onEnd at 500 ms followed by onPlayError at 300 ms leaves a single start 300 ms
     * after the second call.
     */
    public void delayStartPreView(int time) {
        mHandler.removeCallbacks(delayStartPreViewTask);
        mHandler.postDelayed(delayStartPreViewTask, time);
    }

    private Runnable delayStartPreViewTask = new Runnable() {
        @Override
        public void run() {
            // A start that becomes due while paused is dropped. onResume does not reschedule it.
            if (isPaused) {
                return;
            }
            mView.initPlayView(cameraId);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Same portrait rule as initOrientation, applied to the new configuration.
        isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        mView.changeOrientation(isPortrait);
        // The inset is only redrawn for the new orientation when a second stream exists.
        if (supportDoubleCam || multiCam) {
            mView.showPip(isPortrait ? 0 : 1);
        }
    }

    private void sendMsg(int what) {
        // Safe to call from the reader and heartbeat threads, because the message is handled on
        // mHandler's looper.
        android.os.Message msg = android.os.Message.obtain();
        msg.what = what;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onResume() {
        isPaused = false;
        // Reads the cached record-sound state again, because it may have changed while the screen
        // was away.
        mView.audioChange(AllWinnerRepository.getInstance().getStateId(AllWinnerCommand.IOTYPE_CDR_SETRECORDSOUND_VALUE) == 1);
        // Recording starts automatically on resume only in video mode, only when not already
        // recording, and only when the SD card status is known and not 1. A null status blocks it.
        if (AllWinnerCamera.mode == AllWinnerCamera.MODE_VIDEO && !AllWinnerCamera.isRecording) {
            boolean allow = false;
            SdcardStatusBean sdcardStatus = AllWinnerRepository.getInstance().getmSdcardStatus();
            if (sdcardStatus != null && sdcardStatus.disk_status != 1) {
                allow = true;
            }
            if (allow) {
                toggleRecordStatus(true);
            }
        }
    }

    @Override
    public void onStartPlay() {

    }

    @Override
    public void onPause() {
        isPaused = true;
    }

    /**
     * Shows the connecting prompt and runs START again over the existing socket, which reloads
     * status and restarts the preview.
     */
    @Override
    public void onRestart() {
        mView.showLoading(app.getString(R.string.Are_connected_camera));
        isStop = false;
        socketflag = true;
        sendMsg(START);
    }

    @Override
    public void onStop() {
        isStop = true;
        socketflag = false;
    }

    @Override
    public void onBufferChanged(float bufferCache) {
        // bufferCache is read as a percentage. At 100 or above the prompt hides; below 100 the
        // buffering prompt is shown.
        if (bufferCache >= 100) {
            mView.hideLoading();
        } else {
            mView.showLoading(app.getString(R.string.in_the_buffer));
        }
    }

    @Override
    public void onLoadComplete() {
        // A successful load clears the error count, so a later run of errors gets three retries
        // again.
        retryCount = 0;
        mView.queryRecordTime();
        mView.hideLoading();
    }

    @Override
    public void onError() {
        ToastUtil.showShortToast(app, app.getString(R.string.Check_connection));
        mView.exit();
    }

    @Override
    public void onPlayError() {
        LogUtils.e("onPlayError " + retryCount);
        // Errors one to three each retry after 300 ms and raise the count to 3. The fourth error
        // finds 3 and closes the screen.
        if (retryCount == 3) {
            mView.hideLoading();
            ToastUtil.showShortToast(app, app.getString(R.string.Abnormal_play));
            mView.exit();
        } else {
            retryCount++;
            delayStartPreView(300);
        }
    }

    @Override
    public void onEnd() {
        // When a stream ends, playback restarts after 500 ms unless the presenter is paused by
        // then.
        delayStartPreView(500);
    }

    @Override
    public void takePhoto() {
        boolean allow = false;
        SdcardStatusBean sdcardStatus = AllWinnerRepository.getInstance().getmSdcardStatus();
        // As in recordShot, a null SD card status or a disk_status of 1 blocks the shot.
        if (sdcardStatus != null && sdcardStatus.disk_status != 1) {
            allow = true;
        }
        // Outside photo mode, or without a card, the call does nothing.
        if (AllWinnerCamera.mode == AllWinnerCamera.MODE_PHOTO && allow) {
            mView.startTakePhoto();
            mView.showLoading(VLCApplication.getAppContext().getString(R.string.please_wait));
            AllWinnerCommand.setCmd(AllWinnerCommand.IOTYPE_CDR_REMOTETAKEPHOTO, "0", new SetCallBack() {
                @Override
                public void success(int cmd_id, String value, SetResponse setResponse) {
                    mView.hideLoading();
                    mView.showToast(R.string.takephoto_sucess);
                    mView.takePhotoEnd();
                }

                @Override
                public void failed(int cmd_id, String value, String error) {
                    mView.showToast(R.string.takephoto_failed);
                    mView.takePhotoEnd();
                }
            });
        }
    }

    @Override
    public void changePip() {
        // There are two switching paths. Multi-camera devices ask the camera to stream the next
        // camera id and reopen the same play view. Other devices flip cameraId locally between
        // front (0) and rear (1).
        MenuItemBean.MenuBean menuItem = AllWinnerRepository.getInstance().getMenuItem(AllWinnerCommand.IOTYPE_CDR_GET_CAM_ID);
        if (menuItem != null) {
            // An empty or missing camera list leaves the preview untouched.
            if (menuItem.MenuList != null && menuItem.MenuList.size() > 0) {
                mView.showLoading(VLCApplication.getAppContext().getString(R.string.crop__wait));
                mView.stopPreview();
                AllWinnerCommand.setCmd(menuItem.Cmd, String.valueOf(findNextCamId()), new SetCallBack() {
                    @Override
                    public void success(int cmd_id, String value, SetResponse setResponse) {
                        // value is the id that was sent, so curCameraId becomes the requested
                        // camera once the device accepts it.
                        curCameraId = Integer.parseInt(value);
                        mView.initPlayView(cameraId);
                    }

                    @Override
                    public void failed(int cmd_id, String value, String error) {
                        // On failure the stopped preview resumes with the old camera.
                        mView.startPreview();
                    }
                });
            }
        } else {
            mView.showLoading(VLCApplication.getAppContext().getString(R.string.crop__wait));
            mView.stopPreview();
            // The icon is chosen from the old value. For example, cameraId 0 gives the rear icon,
            // and then cameraId becomes 1 and that stream is opened.
            int newPipDrawable = cameraId == 0 ?
                    R.drawable.dualcam_behind : R.drawable.dualcam_front;
            cameraId = 1 - cameraId;
            mView.respChangePip(newPipDrawable);
            mView.initPlayView(cameraId);
        }
    }

    /**
     * Returns the Index after curCameraId in the cached list, wrapping at the end. For Indexes [0,
     * 2, 5]: current 2 gives 5, and current 5 gives 0. An id not in the list counts as position 0,
     * so it gives 2. Callers must make sure the menu item exists.
     */
    private int findNextCamId() {
        MenuItemBean.MenuBean menuItem = AllWinnerRepository.getInstance().getMenuItem(AllWinnerCommand.IOTYPE_CDR_GET_CAM_ID);
        if (menuItem.MenuList != null && menuItem.MenuList.size() > 0) {
            int index = 0;
            for (int i = 0; i < menuItem.MenuList.size(); i++) {
                if (menuItem.MenuList.get(i).Index == curCameraId) {
                    index = i;
                    break;
                }
            }
            return menuItem.MenuList.get((index + 1) % menuItem.MenuList.size()).Index;
        }
        return curCameraId;
    }

    @Override
    public void firstConnectSocket() {
        // The camera's clock is synchronized before the first connection.
        AllWinnerCommand.synchronizeTime();
        connectSocket();
    }

    @Override
    public void recordShot() {
        // In video mode the button toggles recording, and starting needs a usable SD card. In any
        // other mode it takes a photo.
        if (AllWinnerCamera.mode == AllWinnerCamera.MODE_VIDEO) {
            if (AllWinnerCamera.isRecording) {
                toggleRecordStatus(false);
            } else {
                boolean allow = false;
                SdcardStatusBean sdcardStatus = AllWinnerRepository.getInstance().getmSdcardStatus();
                if (sdcardStatus != null && sdcardStatus.disk_status != 1) {
                    allow = true;
                }
                if (allow) {
                    toggleRecordStatus(true);
                }
            }
        } else {
            takePhoto();
        }
    }

    @Override
    public void changeAudio(boolean audio) {
        mView.showLoading(app.getString(R.string.please_wait));
        // The sound setting is sent as "1" or "0". The view changes only after the device confirms
        // it, and on failure only the prompt is hidden.
        AllWinnerCommand.setCmd(AllWinnerCommand.IOTYPE_CDR_SETRECORDSOUND_VALUE, audio ? "1" : "0", new SetCallBack() {
            @Override
            public void success(int cmd_id, String value, SetResponse setResponse) {
                mView.hideLoading();
                mView.audioChange(audio);
            }

            @Override
            public void failed(int cmd_id, String value, String error) {
                mView.hideLoading();
            }
        });
    }

    /**
     * Sends the record switch as "1" or "0". Success updates only the view.
     * AllWinnerCamera.isRecording is changed by the 5001 event and the status query.
     */
    private void toggleRecordStatus(boolean startRecord) {
        mView.showLoading(app.getString(startRecord ? R.string.Opening_record : R.string.msg_center_stop_recording));
        AllWinnerCommand.setCmd(AllWinnerCommand.IOTYPE_CDR_REMOTERECORD_SWITCH, startRecord ? "1" : "0", new SetCallBack() {
            @Override
            public void success(int cmd_id, String value, SetResponse setResponse) {
                mView.showRecordState(startRecord);
                mView.hideLoading();

            }

            @Override
            public void failed(int cmd_id, String value, String error) {
                mView.hideLoading();
            }
        });
    }

    /**
     * One instance is shared, so each heartbeat thread runs the same loop.
     */
    private Runnable mHeartbeatCheck = new HeartbeatCheck();

    /**
     * This runs on its own thread for each connection. It posts START first, so the data source
     * and preview are built only after the socket is up. It then starts the heartbeat thread if none
     * is running and polls the socket until isSocketConnect is cleared or the socket is closed or
     * replaced.
     */
    private Runnable socketCmd = new Runnable() {
        @Override
        public void run() {
            try {
                android.os.Message msg1 = android.os.Message.obtain();
                msg1.what = START;
                mHandler.sendMessage(msg1);
                // One heartbeat serves every connection: its reconnects run this again while it lives.
                if (heartbeatThread == null || !heartbeatThread.isAlive()) {
                    heartbeatThread = new Thread(mHeartbeatCheck);
                    heartbeatThread.start();
                }
                // The connection this reader serves; detachView clears the field when it closes it,
                // and a reconnect replaces it, which ends this reader.
                Socket current = socket;
                StringBuilder pending = new StringBuilder();
                while (isSocketConnect) {
                    if (current.isClosed() || current != socket) {
                        break;
                    }
                    // DataInputStream keeps no buffer of its own, so wrapping the same stream
                    // again on each pass loses no bytes.
                    DataInputStream dataIn = new DataInputStream(current.getInputStream());
                    // Whatever bytes are available at this moment are decoded as GBK and added to
                    // pending. The events are flat JSON objects, so each pass parses one, from the
                    // front up to its first '}', as a DeviceEventBean: several may come in one read,
                    // or one across reads. When nothing is available the loop checks again shortly.
                    int available = dataIn.available();
                    if (available == 0) {
                        SystemClock.sleep(50);
                    }
                    byte[] buf = new byte[available];//字节缓冲区
                    if (available != 0) {
                        pending.append(new String(buf, 0, dataIn.read(buf), "GBK"));//处理GBK乱码问题
                    }
                    // For example, pending {"event":5002,"status":0}{"event":5001 gives up the
                    // first object on this pass. The partial second object stays in pending until
                    // its '}' arrives.
                    int end = pending.indexOf("}");
                    if (end >= 0) {
                        String msg = pending.substring(0, end + 1).trim();
                        pending.delete(0, end + 1);
                        LogUtils.e("msg1 = " + msg);
                        DeviceEventBean bean = new Gson().fromJson(msg, DeviceEventBean.class);
                        // For every event a status of 0 means stopped, removed or unplugged, and
                        // any other value means the opposite. Each case is passed to mHandler, so
                        // view and cache changes happen on the handler's thread.
                        switch (bean.event) {
                            case 5001:
                                if (bean.status == 0) {
                                    sendMsg(HANDLER_END);
                                } else {
                                    sendMsg(HANDLER_START);
                                }
                                break;
                            case 5002:
                                if (bean.status == 0) {
                                    sendMsg(MSG_SDCARD_OUT);
                                } else {
                                    sendMsg(MSG_SDCARD_INSERT);
                                }
                                break;
                            case 5003:
                                if (bean.status == 0) {
                                    sendMsg(MSG_AHD_OUT);
                                } else {
                                    sendMsg(MSG_AHD_INSERT);
                                }
                                break;
                            // The camera list changed. Status 0 removes the entry whose Index
                            // equals bean.ID from the cached camera-id menu. Any other status adds
                            // such an entry when it is missing. The edit is posted, so it runs on
                            // the handler thread with the other cases.
                            case 5004:
                                mHandler.post(() -> {
                                    MenuItemBean.MenuBean menuItem = AllWinnerRepository.getInstance().getMenuItem(AllWinnerCommand.IOTYPE_CDR_GET_CAM_ID);
                                    if (bean.status == 0) {
                                        if (menuItem != null && menuItem.MenuList != null && menuItem.MenuList.size() > 0) {
                                            for (Iterator<MenuItemBean.MenuBean.MenuListBean> iterator = menuItem.MenuList.iterator(); iterator.hasNext(); ) {
                                                MenuItemBean.MenuBean.MenuListBean next = iterator.next();
                                                if (next.Index == bean.ID) {
                                                    // Removing through the iterator avoids a
                                                    // concurrent-modification failure. Only the first
                                                    // match is removed.
                                                    iterator.remove();
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        if (menuItem != null && menuItem.MenuList != null) {
                                            if (menuItem.MenuList.size() > 0) {
                                                boolean hasAdd = false;
                                                for (MenuItemBean.MenuBean.MenuListBean next : menuItem.MenuList) {
                                                    if (next.Index == bean.ID) {
                                                        hasAdd = true;
                                                        break;
                                                    }
                                                }
                                                // Guards against duplicates, so repeated add events
                                                // for one id leave a single entry.
                                                if (!hasAdd) {
                                                    MenuItemBean.MenuBean.MenuListBean add = new MenuItemBean.MenuBean.MenuListBean();
                                                    add.Index = bean.ID;
                                                    menuItem.MenuList.add(add);
                                                }
                                            } else {
                                                MenuItemBean.MenuBean.MenuListBean add = new MenuItemBean.MenuBean.MenuListBean();
                                                add.Index = bean.ID;
                                                menuItem.MenuList.add(add);
                                            }
                                        } else if (menuItem != null) {
                                            List<MenuItemBean.MenuBean.MenuListBean> menu = new ArrayList<>();
                                            MenuItemBean.MenuBean.MenuListBean add = new MenuItemBean.MenuBean.MenuListBean();
                                            add.Index = bean.ID;
                                            menu.add(add);
                                            menuItem.MenuList = menu;
                                        }
                                    }
                                });
                                break;
                        }
                    }
                }
            } catch (IOException e) {
                LogUtils.e(e.getMessage());
                e.printStackTrace();
            }
        }
    };


    /**
     * Every 30 seconds until detachView, it writes a fixed JSON command on the current socket. An
     * IOException on the write, or a missing socket while Wi-Fi is associated, starts a fresh
     * connection.
     */
    private class HeartbeatCheck implements Runnable {
        @Override
        public void run() {
            while (!isDestroyed) {
                try {
                    if (socket != null && socket.isConnected()) {
                        socket.getOutputStream().write("{\"cmd_id\":\"4016\"}".getBytes());
                    } else {
                        if (isWifiConnected()) {
                            // Clearing the flag first makes the old reader leave its loop before
                            // the new connection starts its own reader.
                            isSocketConnect = false;
                            connectSocket();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSocketConnect = false;
                    connectSocket();
                }
                try {
                    // The interrupt from detachView ends this sleep early. The loop then sees
                    // isDestroyed and exits.
                    Thread.sleep(1000 * 30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * isDestroyed is set before the interrupt so the heartbeat loop stops and a late END shows no
     * dialog. Clearing isSocketConnect before the socket field ends the reader loop, also one that
     * has not yet taken the socket; closing the socket ends it at its isClosed check.
     */
    @Override
    public void detachView() {
        super.detachView();
        isDestroyed = true;
        isSocketConnect = false;
        VoiceManager.isCameraBusy = false;
        if (socket != null && socket.isConnected()) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (heartbeatThread != null) {
            heartbeatThread.interrupt();
        }
        WifiUtil.setDefaultNetwork(false);
    }
}
