/*
 * Singleton that finds the dashcam behind the current Wi-Fi and hands out shared camera objects
 * per family. sendSearchDevice runs searchDevice on a worker thread: the gateway address, then
 * identify's chain of family probes, then a licence request keyed by SSID, BSSID and package name,
 * with the result posted to the CameraCtrlCallback. initCamera only supplies the context; without
 * it getContext falls back to VLCApplication's. insertWifi2DB sets the static PRODUCT that
 * getHisiCamera consults, and each Hisi getter builds its camera from the gateway on first use.
 */
package com.ralnono.camera;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.MovieRecord;
import com.ralnono.camera.allwinner.sdk.API;
import com.ralnono.camera.allwinner.sdk.AllWinnerCamera;
import com.ralnono.camera.allwinnerv3.sdk.AllWinnerV3Camera;
import com.ralnono.camera.bean.CameraFactoryRtnMsg;
import com.ralnono.camera.hisi.sdk.Common;
import com.ralnono.camera.hisi.sdk.HisiCamera;
import com.ralnono.camera.hisi.sdkrev200.HisiRev200Camera;
import com.ralnono.camera.hisi.sdkv200.Hisiv200Camera;
import com.ralnono.camera.mstar.filemanager.MstarFilePhotoPresenter;
import com.ralnono.camera.novatek.util.CameraUtils;
import com.ralnono.camera.product.IAllWinnerV3Camera;
import com.ralnono.gkd.bean.LicenseBean;
import com.ralnono.gkdnavi.net.NetWorkClient4G;
import com.ralnono.gkdnavi.utils.SpUtils;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.ralnono.gkdnavi.utils.WifiUtil;
import com.softwinner.un.tool.util.UNTool;

import java.util.Locale;

/**
 * Finds the dashcam on the current Wi-Fi and hands out the camera of each family. A search
 * identifies the camera, then asks its licence over the cellular route; only a licence the
 * server grants (ret 0) lets the camera's kind through, anything else answers -1.
 */
public class CameraFactory {

    /**
     * Answers of a search, wrapped in CameraFactoryRtnMsg for the callback; RET_NO_DEVICE and
     * RET_DEVICE_UNAUTHORIZED are the two results that name no camera.
     */
    public static final int RET_NO_DEVICE = 0;
    public static final int RET_NOVATEK = 1;
    public static final int RET_ALLWINNER = 2;
    public static final int RET_MSTAR = 5;
    public static final int RET_HISI_V200 = 9;
    public static final int RET_HISI_REV200 = 11;
    public static final int RET_ALLWINNER_V3 = 12;
    public static final int RET_DEVICE_UNAUTHORIZED = -1;

    /** Product code of the connected camera, as insertWifi2DB records it. */
    public static int PRODUCT;

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final CameraFactory INSTANCE = new CameraFactory();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private CameraCtrlCallback mCameraCtrlCallback;
    private HisiCamera mHisiCamera;
    private Hisiv200Camera mHisiv200Camera;
    private HisiRev200Camera mHisiRev200Camera;
    private IAllWinnerV3Camera mAllWinnerV3Camera;

    public interface CameraCtrlCallback {
        void handlerCallback(CameraFactoryRtnMsg msg);
    }

    public static CameraFactory getInstance() {
        return INSTANCE;
    }

    /** One shared V3 camera: several screens set their listeners on it. */
    public synchronized IAllWinnerV3Camera getAllWinnerV3Camera() {
        if (mAllWinnerV3Camera == null) {
            mAllWinnerV3Camera = new AllWinnerV3Camera();
        }
        return mAllWinnerV3Camera;
    }

    public void initCamera(Context context) {
        // Keeps the application context, so an activity passed in is not held by the singleton.
        mContext = context.getApplicationContext();
    }

    public void setCameraCtrlCallback(CameraCtrlCallback cameraCtrlCallback) {
        mCameraCtrlCallback = cameraCtrlCallback;
    }

    /**
     * Searches off the main thread; the answer reaches the callback on the main thread.
     */
    public void sendSearchDevice() {
        // Each call starts its own thread, so overlapping calls probe at the same time and each
        // posts its own answer.
        new Thread(() -> {
            CameraFactoryRtnMsg msg = new CameraFactoryRtnMsg(searchDevice());
            mMainHandler.post(() -> {
                // The callback is read when the post runs on the main thread; with none set, the
                // answer is dropped.
                if (mCameraCtrlCallback != null) {
                    mCameraCtrlCallback.handlerCallback(msg);
                }
            });
        }).start();
    }

    private int searchDevice() {
        WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        // The camera is the access point, so its address is the gateway the Wi-Fi reports.
        int gateway = wifiManager.getDhcpInfo() == null ? 0 : wifiManager.getDhcpInfo().gateway;
        // A null DhcpInfo and a zero gateway both end up here, before any probe or licence
        // request.
        if (gateway == 0) {
            return RET_NO_DEVICE;
        }
        // formatIpAddress reads the int low byte first to build the dotted address.
        int kind = identify(Formatter.formatIpAddress(gateway));
        if (kind == RET_NO_DEVICE) {
            return RET_NO_DEVICE;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // The licence is asked only after some family answered; the BSSID is null when there is no
        // connection info.
        LicenseBean licenseBean = NetWorkClient4G.getLicenseSync(WifiUtil.getInstance().currentSSid(getContext()),
                info == null ? null : info.getBSSID(), UIUtils.getPackageName());
        // Example: kind 12 with ret 0 answers 12; ret 3 or no reply answers -1.
        return licenseBean != null && licenseBean.ret == 0 ? kind : RET_DEVICE_UNAUTHORIZED;
    }

    /**
     * Asks each family in turn, the way its own classes talk to it, and answers the first that
     * replies. The V3 SDK's search comes before the AllWinner HTTP interface (a V3 camera may serve
     * both), a rev200 version before a v200 one, and Novatek's command before Mstar's list, which
     * takes any reply with a status.
     */
    private int identify(String gateway) {
        // UNTool's search takes no address, so it runs before API is given the gateway.
        if (UNTool.getInstance().searchDevice()) {
            return RET_ALLWINNER_V3;
        }
        API.init(gateway);
        if (AllWinnerCamera.checkAllWinner()) {
            return RET_ALLWINNER;
        }
        Common.DeviceAttr hisi = new Common.DeviceAttr();
        // Needs both a 0 return and a softVersion. Example: a version containing rev200 in any
        // case answers 11, any other 9; Locale.US keeps the upper-casing the same in every locale.
        if (hisiAtGateway(new HisiCamera()).getDeviceAttr(hisi) == 0 && hisi.softVersion != null) {
            return hisi.softVersion.toUpperCase(Locale.US).contains("REV200") ? RET_HISI_REV200 : RET_HISI_V200;
        }
        MovieRecord novatek = CameraUtils.sendCmd(CameraUtils.CMD_SD_STATUS);
        // Only status "0" counts as Novatek; any other status or no reply falls through to the
        // Mstar probe.
        if (novatek != null && "0".equals(novatek.getStatus())) {
            return RET_NOVATEK;
        }
        MovieRecord mstar = CameraUtils.sendCmdRecord(MstarFilePhotoPresenter.baseUrl() + "/?action=list&type=photo");
        // Any reply carrying a status, whatever its value, counts as Mstar.
        return mstar != null && mstar.getStatus() != null ? RET_MSTAR : RET_NO_DEVICE;
    }

    /**
     * Records the camera's Wi-Fi as the last one used and its product code as the current one.
     */
    public void insertWifi2DB(Context context, int productCode) {
        // Static, so every caller of getHisiCamera sees the last code recorded.
        PRODUCT = productCode;
        // Stored under last_ssid, which AllWinnerPreviewActivity shows as its title.
        SpUtils.putString(context, "last_ssid", WifiUtil.getInstance().currentSSid(context));
    }

    /** The base-SDK camera; for a rev200 camera (PRODUCT 11) that is the rev200 camera itself. */
    public HisiCamera getHisiCamera() {
        // 11 equals RET_HISI_REV200, so a PRODUCT taken from that search result routes base-SDK
        // callers to the shared rev200 instance rather than a separate base one.
        if (PRODUCT == 11) {
            return getHisiRev200Camera();
        }
        if (mHisiCamera == null) {
            // The address is fixed when the camera is created; nothing here clears the cached
            // instances.
            mHisiCamera = hisiAtGateway(new HisiCamera());
        }
        return mHisiCamera;
    }

    public Hisiv200Camera getCurHisiv200Camera() {
        if (mHisiv200Camera == null) {
            mHisiv200Camera = hisiAtGateway(new Hisiv200Camera());
        }
        return mHisiv200Camera;
    }

    public HisiRev200Camera getHisiRev200Camera() {
        if (mHisiRev200Camera == null) {
            mHisiRev200Camera = hisiAtGateway(new HisiRev200Camera());
        }
        return mHisiRev200Camera;
    }

    /** A HiSilicon camera is the Wi-Fi's gateway, on HTTP port 80 unless system property hisi.port names another. */
    private <T extends HisiCamera> T hisiAtGateway(T camera) {
        WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        // Example: with hisi.port set to 8080 the address becomes the gateway followed by :8080;
        // unset, the bare address is used.
        String port = System.getProperty("hisi.port");
        camera.setIP(Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway) + (port == null ? "" : ":" + port));
        return camera;
    }

    private Context getContext() {
        return mContext != null ? mContext : VLCApplication.getAppContext();
    }
}
