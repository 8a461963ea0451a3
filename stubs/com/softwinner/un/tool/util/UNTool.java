// Stand-in for the AllWinner V3 camera SDK (com.softwinner.un.tool): the link to the camera. The camera
// is the device registered with setDevice (standin.AllWinnerV3CameraStandIn); IOCtrl messages go to it
// in order on the SDK's own thread and its replies go to the IOCtrl listener from there.
package com.softwinner.un.tool.util;

import com.softwinner.un.tool.domain.AllWinnerDevice;
import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.domain.IOCtrlReturnMsg;
import com.softwinner.un.tool.video.UNVideoViewHelper;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UNTool {
    public static final int IOTYPE_CONNECT_RESP = 0x3001;
    public static final int IOTYPE_DISCONNECT_RESP = 0x3002;

    /** What the SDK reaches over its link. */
    public interface Device {
        /** The device with its settings and SD capacity, or null when it refuses. */
        AllWinnerDevice connect();

        /** Fills the device's settings and SD capacity as the camera holds them. */
        void readConfig(AllWinnerDevice device);

        void disconnect(int sid);

        /** The reply, or null when there is none. */
        IOCtrlReturnMsg ioCtrl(IOCtrlMessage msg);

        /** Starts or stops the live stream; false when the session isn't connected. */
        boolean stream(int sid, boolean on);

        /** Path and size of each file on the SD card. */
        Map<String, Long> fileList(int sid);

        void setTime(int sid, long millis);
    }

    public interface IOCtrlListener {
        void onIOCtrlReturn(IOCtrlReturnMsg msg);
    }

    private static final UNTool INSTANCE = new UNTool();
    private final ExecutorService link = Executors.newSingleThreadExecutor();
    private volatile Device device;
    private volatile IOCtrlListener listener;
    private volatile UNVideoViewHelper videoView;

    public static UNTool getInstance() {
        return INSTANCE;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setIOCtrlListener(IOCtrlListener listener) {
        this.listener = listener;
    }

    public boolean searchDevice() {
        return device != null;
    }

    public AllWinnerDevice connectDevice() {
        AllWinnerDevice connected = device == null ? null : device.connect();
        if (connected != null) {
            reply(new IOCtrlReturnMsg(IOTYPE_CONNECT_RESP, new byte[0]));
        }
        return connected;
    }

    public void readConfig(AllWinnerDevice connected) {
        if (device != null) {
            device.readConfig(connected);
        }
    }

    public void disconnectDevice(int sid) {
        link.execute(() -> {
            if (device != null) {
                device.disconnect(sid);
            }
            reply(new IOCtrlReturnMsg(IOTYPE_DISCONNECT_RESP, new byte[0]));
        });
    }

    public void sendIOCtrlMsg(IOCtrlMessage msg) {
        link.execute(() -> {
            if (device != null) {
                reply(device.ioCtrl(msg));
            }
        });
    }

    public void startVideoStream(int sid, UNVideoViewHelper view) {
        videoView = view;
        link.execute(() -> {
            if (device != null && device.stream(sid, true)) {
                view.showVideo();
            } else {
                view.endVideo();
            }
        });
    }

    public void stopVideoStream(int sid) {
        link.execute(() -> {
            if (device != null) {
                device.stream(sid, false);
            }
            if (videoView != null) {
                videoView.endVideo();
            }
        });
    }

    public Map<String, Long> getFileList(int sid) {
        return device == null ? Collections.<String, Long>emptyMap() : device.fileList(sid);
    }

    public void setTime(int sid, long millis) {
        if (device != null) {
            device.setTime(sid, millis);
        }
    }

    private void reply(IOCtrlReturnMsg msg) {
        IOCtrlListener current = listener;
        if (msg != null && current != null) {
            current.onIOCtrlReturn(msg);
        }
    }
}
