package com.ralnono.camera;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import com.example.ipcamera.application.VLCApplication;
import com.ralnono.camera.allwinner.sdk.API;
import com.ralnono.camera.allwinner.sdk.AllWinnerCamera;
import com.ralnono.camera.allwinnerv3.sdk.AllWinnerV3Camera;
import com.ralnono.camera.bean.CameraFactoryRtnMsg;
import com.ralnono.camera.hisi.sdk.HisiCamera;
import com.ralnono.camera.hisi.sdkrev200.HisiRev200Camera;
import com.ralnono.camera.hisi.sdkv200.Hisiv200Camera;
import com.ralnono.camera.product.IAllWinnerV3Camera;
import com.ralnono.gkd.bean.LicenseBean;
import com.ralnono.gkdnavi.net.NetWorkClient4G;
import com.ralnono.gkdnavi.utils.SpUtils;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.ralnono.gkdnavi.utils.WifiUtil;

/**
 * Finds the dashcam on the current Wi-Fi and hands out the camera of each family. A search
 * identifies the camera, then asks its licence over the cellular route; only a licence the
 * server grants (ret 0) lets the camera's kind through, anything else answers -1.
 */
public class CameraFactory {

    public static final int RET_NO_DEVICE = 0;
    public static final int RET_ALLWINNER = 2;
    public static final int RET_DEVICE_UNAUTHORIZED = -1;

    /** Product code of the connected camera, as insertWifi2DB records it. */
    public static int PRODUCT;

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
        mContext = context.getApplicationContext();
    }

    public void setCameraCtrlCallback(CameraCtrlCallback cameraCtrlCallback) {
        mCameraCtrlCallback = cameraCtrlCallback;
    }

    /**
     * Searches off the main thread; the answer reaches the callback on the main thread.
     */
    public void sendSearchDevice() {
        new Thread(() -> {
            CameraFactoryRtnMsg msg = new CameraFactoryRtnMsg(searchDevice());
            mMainHandler.post(() -> {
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
        if (gateway == 0) {
            return RET_NO_DEVICE;
        }
        API.init(Formatter.formatIpAddress(gateway));
        if (!AllWinnerCamera.checkAllWinner()) {
            return RET_NO_DEVICE;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        LicenseBean licenseBean = NetWorkClient4G.getLicenseSync(WifiUtil.getInstance().currentSSid(getContext()),
                info == null ? null : info.getBSSID(), UIUtils.getPackageName());
        return licenseBean != null && licenseBean.ret == 0 ? RET_ALLWINNER : RET_DEVICE_UNAUTHORIZED;
    }

    /**
     * Records the camera's Wi-Fi as the last one used and its product code as the current one.
     */
    public void insertWifi2DB(Context context, int productCode) {
        PRODUCT = productCode;
        SpUtils.putString(context, "last_ssid", WifiUtil.getInstance().currentSSid(context));
    }

    /** The base-SDK camera; for a rev200 camera (PRODUCT 11) that is the rev200 camera itself. */
    public HisiCamera getHisiCamera() {
        if (PRODUCT == 11) {
            return getHisiRev200Camera();
        }
        if (mHisiCamera == null) {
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
        String port = System.getProperty("hisi.port");
        camera.setIP(Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway) + (port == null ? "" : ":" + port));
        return camera;
    }

    private Context getContext() {
        return mContext != null ? mContext : VLCApplication.getAppContext();
    }
}
