/*
 * Wraps an IHisiCamera and forwards every interface call unchanged to the instance given at
 * construction. Each return value, and any exception, is passed straight back to the caller. The
 * wrapper adds no state or checks of its own, so its behaviour and call-order needs are exactly
 * those of the wrapped camera.
 */
package com.ralnono.camera.hisi;

import com.ralnono.camera.hisi.sdk.Common;
import com.ralnono.camera.product.IHisiCamera;

import java.util.List;
import java.util.Map;

//Proxy
public class HisiCameraWrapper implements IHisiCamera {

    /**
     * Set once by the constructor and used by every method. It is never null-checked, so a null
     * here makes each forwarded call throw NullPointerException.
     */
    private IHisiCamera hisiCamera;

    public HisiCameraWrapper(IHisiCamera hisiCamera) {
        this.hisiCamera = hisiCamera;
    }

    @Override
    public int getDeviceAttr(Common.DeviceAttr query) {
        return  hisiCamera.getDeviceAttr(query);
    }

    @Override
    public void setIP(String ip) {
        hisiCamera.setIP(ip);
    }

    @Override
    public int getFileCount() {
        return hisiCamera.getFileCount();
    }

    @Override
    public int getFileList(int headIndex, int num, List<String> files) {
        // The caller's list is handed through as is, so any names the wrapped camera adds appear
        // directly in that list.
        return hisiCamera.getFileList(headIndex,  num,  files);
    }

    @Override
    public int getFileInfo(String file, Map<String, String> properties) {
        // The caller's map is handed through as is, so properties the wrapped camera writes land
        // directly in it.
        return hisiCamera.getFileInfo(file, properties);
    }

    @Override
    public String getIP() {
        return hisiCamera.getIP();
    }

    @Override
    public int setPhoneTime2Camera() {
        return hisiCamera.setPhoneTime2Camera();
    }

    @Override
    public Common.SdCardInfo getSdCardInfo() {
        return hisiCamera.getSdCardInfo();
    }

    @Override
    public Common.SdCardInfo getLastSdCardInfo() {
        return hisiCamera.getLastSdCardInfo();
    }

    @Override
    public void loadRemotePreferences() {
        hisiCamera.loadRemotePreferences();
    }

    @Override
    public boolean isRecording() {
        return hisiCamera.isRecording();
    }

    @Override
    public boolean supportWorkMode() {
        return hisiCamera.supportWorkMode();
    }

    @Override
    public int getMode() {
        return hisiCamera.getMode();
    }

    @Override
    public int deleteFile(String filePath) {
        return hisiCamera.deleteFile(filePath);
    }
}
