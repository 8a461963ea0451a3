/*
 * Declares the camera-control contract: set up with an Activity, search for and connect devices,
 * start or stop a video stream per device id, toggle recording, send IO control messages, read
 * device info, config and file lists, then tear down with an Activity. Only getAllWinnerDevice
 * returns a value; every other command returns void. Outcomes can be reported through the two
 * listener interfaces, registered with their setters.
 */
package com.ralnono.camera.product;

import android.app.Activity;

import com.ralnono.camera.allwinnerv3.bean.AllWinnerV3RtnMsg;
import com.example.ipcamera.domain.FileDomain;
import com.softwinner.un.tool.domain.AllWinnerDevice;
import com.softwinner.un.tool.domain.IOCtrlMessage;

import java.util.List;

public interface IAllWinnerV3Camera {

    void initCamera(Activity activity);

    void sendSearchDevice();

    void sendConnectDevice();

    void sendDisConnectDevice(int devId);

    /**
     * videoView is typed as Object, so which view class it accepts is up to the implementation.
     */
    void sendStartVideoStream(Object videoView, int devId);

    void sendStopVideoStream(int devId);

    void toggleRecord(int isRecord);

    void sendIOCtrlMsg(IOCtrlMessage msg);

    void sendSimpleIOCtrlMsgToDevs(int ioType, int value);

    void getDeviceInfo();

    void getConfig();

    void sendSetTime();

    void sendGetFileList();

    AllWinnerDevice getAllWinnerDevice();

    void deInitCamera(Activity activity);

    interface OperateCallbackListener {
        void handlerCallBack(AllWinnerV3RtnMsg msg);
    }

    void setCallbackListener(OperateCallbackListener operateCallbackListener);


    interface GetFileCallBackListener {
        void handlerCallBack(List<FileDomain> fileDomains);
    }

    void setGetFileCallBackListener(GetFileCallBackListener listener);
}
