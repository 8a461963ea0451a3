/*
 * Declares what callers need from a camera: its IP, the file count and a listing read from a start
 * index, and per-file properties filled into a map. It also covers the current and last SD card
 * state, clock sync, and recording and mode queries.
 */
package com.ralnono.camera.product;

import com.ralnono.camera.hisi.sdk.Common;

import java.util.List;
import java.util.Map;

/**
 * What every HiSilicon camera variant answers; a status of -1 means the camera refused or did not
 * answer.
 */
public interface IHisiCamera {
    int getDeviceAttr(Common.DeviceAttr query);

    void setIP(String ip);

    String getIP();

    int getFileCount();

    int getFileList(int headIndex, int num, List<String> files);

    int getFileInfo(String file, Map<String, String> properties);

    int setPhoneTime2Camera();

    Common.SdCardInfo getSdCardInfo();

    Common.SdCardInfo getLastSdCardInfo();

    void loadRemotePreferences();

    boolean isRecording();

    boolean supportWorkMode();

    int getMode();

    int deleteFile(String filePath);
}
