/*
 * Adapts the UNTool SDK to the IAllWinnerV3Camera interface. Blocking calls (search, connect,
 * config read, file listing) run one after another on a single background thread. Every result is
 * posted to the main thread before it reaches a listener. The connected device lives in mDevice:
 * connect sets it, deInitCamera clears it, and commands sent while it is null are dropped. Device
 * replies arrive through onIOCtrlReturn and take the same route as search and connect results.
 */
package com.ralnono.camera.allwinnerv3.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.example.ipcamera.domain.FileDomain;
import com.ralnono.camera.allwinnerv3.bean.AllWinnerV3RtnMsg;
import com.ralnono.camera.product.IAllWinnerV3Camera;
import com.softwinner.un.tool.domain.AllWinnerDevice;
import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.domain.IOCtrlReturnMsg;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNTool;
import com.softwinner.un.tool.video.UNVideoViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The AllWinner V3 camera over the vendor SDK (UNTool). Device replies reach the listener set last,
 * as AllWinnerV3RtnMsg(-1, reply), on the main thread; a refused connect answers ret 0.
 */
public class AllWinnerV3Camera implements IAllWinnerV3Camera, UNTool.IOCtrlListener {
    /**
     * IOCtrl type used by toggleRecord, which sends the caller's isRecord as the value.
     */
    private static final int IOTYPE_RECORD = 41018;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so a connect queued before a file list request always finishes first.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * volatile because the executor thread writes it while other threads read it.
     */
    private volatile AllWinnerDevice mDevice;
    /**
     * Read on the main thread when each posted message runs, so a listener swapped in meanwhile
     * receives messages that were already queued.
     */
    private volatile OperateCallbackListener mOperateCallbackListener;
    private volatile GetFileCallBackListener mGetFileCallBackListener;

    public AllWinnerV3Camera() {
        UNTool.getInstance().setIOCtrlListener(this);
    }

    @Override
    public void initCamera(Activity activity) {
        // Registering again makes this object the SDK's reply listener once more, even if another
        // listener took its place since construction.
        UNTool.getInstance().setIOCtrlListener(this);
    }

    @Override
    public void sendSearchDevice() {
        // A true result from searchDevice becomes ret -1 and a false result becomes ret 0.
        mExecutor.execute(() -> deliver(new AllWinnerV3RtnMsg(UNTool.getInstance().searchDevice() ? -1 : 0)));
    }

    @Override
    public void sendConnectDevice() {
        mExecutor.execute(() -> {
            // The connect result replaces mDevice even when it is null, so a failed connect also
            // drops an earlier device.
            mDevice = UNTool.getInstance().connectDevice();
            if (mDevice == null) {
                deliver(new AllWinnerV3RtnMsg(0));
            } else {
                // A successful connect posts no message of its own; it syncs the camera clock to
                // the phone's time right away.
                sendSetTime();
            }
        });
    }

    @Override
    public void sendDisConnectDevice(int devId) {
        UNTool.getInstance().disconnectDevice(devId);
    }

    /** videoView is the UNVideoViewHelper that shows the stream; devId the session. */
    @Override
    public void sendStartVideoStream(Object videoView, int devId) {
        // videoView must be a UNVideoViewHelper, otherwise the cast throws ClassCastException.
        UNTool.getInstance().startVideoStream(devId, (UNVideoViewHelper) videoView);
    }

    @Override
    public void sendStopVideoStream(int devId) {
        UNTool.getInstance().stopVideoStream(devId);
    }

    @Override
    public void toggleRecord(int isRecord) {
        sendSimpleIOCtrlMsgToDevs(IOTYPE_RECORD, isRecord);
    }

    @Override
    public void sendIOCtrlMsg(IOCtrlMessage msg) {
        UNTool.getInstance().sendIOCtrlMsg(msg);
    }

    /** Callers pass (IOCtrl type, value); the target is the connected device. */
    @Override
    public void sendSimpleIOCtrlMsgToDevs(int ioType, int value) {
        if (mDevice != null) {
            // The value is packed with AW_cdr_set_cmd and addressed to the device's session id;
            // without a connected device the call does nothing.
            sendIOCtrlMsg(new IOCtrlMessage(mDevice.getSid(), ioType, UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(value),
                    UNIOCtrlDefs.AW_cdr_set_cmd.getTotalSize()));
        }
    }

    /** Asks the SD card capacity (reply 41003). */
    @Override
    public void getDeviceInfo() {
        sendSimpleIOCtrlMsgToDevs(41002, 1);
    }

    /** Reads the device's settings again into the cached device. */
    @Override
    public void getConfig() {
        mExecutor.execute(() -> {
            if (mDevice != null) {
                UNTool.getInstance().readConfig(mDevice);
            }
        });
    }

    @Override
    public void sendSetTime() {
        if (mDevice != null) {
            UNTool.getInstance().setTime(mDevice.getSid(), System.currentTimeMillis());
        }
    }

    @Override
    public void sendGetFileList() {
        mExecutor.execute(() -> {
            // A local snapshot, so a deInitCamera during the loop cannot turn later reads into
            // null.
            AllWinnerDevice device = mDevice;
            if (device == null) {
                return;
            }
            List<FileDomain> files = new ArrayList<>();
            for (Map.Entry<String, Long> entry : UNTool.getInstance().getFileList(device.getSid()).entrySet()) {
                FileDomain file = new FileDomain();
                file.fpath = entry.getKey();
                // The name is the last path segment; e.g. a key ending in "/DCIM/a.JPG" gives the
                // name "a.JPG".
                file.name = new File(entry.getKey()).getName();
                file.size = entry.getValue();
                file.baseUrl = device.getBaseUrl();
                // The check ignores case, so "a.JPG" counts as a picture, and every other
                // extension is marked as not a picture.
                file.isPicture = file.name.toLowerCase().endsWith(".jpg");
                files.add(file);
            }
            // Posted to the main thread like deliver, and dropped when no file listener is set at
            // that moment.
            mMainHandler.post(() -> {
                if (mGetFileCallBackListener != null) {
                    mGetFileCallBackListener.handlerCallBack(files);
                }
            });
        });
    }

    @Override
    public AllWinnerDevice getAllWinnerDevice() {
        return mDevice;
    }

    @Override
    public void deInitCamera(Activity activity) {
        // Only the reference is cleared; the session stays open until sendDisConnectDevice is
        // called.
        mDevice = null;
    }

    @Override
    public void setCallbackListener(OperateCallbackListener operateCallbackListener) {
        mOperateCallbackListener = operateCallbackListener;
    }

    @Override
    public void setGetFileCallBackListener(GetFileCallBackListener listener) {
        mGetFileCallBackListener = listener;
    }

    @Override
    public void onIOCtrlReturn(IOCtrlReturnMsg msg) {
        // Runs on whatever thread the SDK calls back on; deliver moves it to the main thread.
        deliver(new AllWinnerV3RtnMsg(-1, msg));
    }

    private void deliver(AllWinnerV3RtnMsg msg) {
        // The listener null check runs when the posted task runs, not at the time of posting.
        mMainHandler.post(() -> {
            if (mOperateCallbackListener != null) {
                mOperateCallbackListener.handlerCallBack(msg);
            }
        });
    }
}
