/*
 * Walks the user through joining a camera device's Wi-Fi. It shows a password tip chosen from the
 * launching intent's "name" extra and turns Wi-Fi on. The next-step button requests location plus
 * storage or media permissions. Once they are granted, it registers mCameraCtrlCallback with the
 * CameraFactory singleton and starts a device search. The callback opens the preview activity that
 * matches the returned vendor code, while failure codes go through a main-looper Handler that
 * shows a toast or a dialog leading to Wi-Fi settings. getPermissions and showAlertSettingDialog
 * turn denied permissions into labels and show a prompt that opens this app's settings page.
 */
package com.ralnono.gkdnavi;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.allwinner.preview.AllWinnerPreviewActivity;
import com.ralnono.camera.bean.CameraFactoryRtnMsg;
import com.ralnono.camera.hisi.preview.HisiPreviewActivity;
import com.ralnono.camera.mstar.preview.MstarPreviewActivity;
import com.ralnono.camera.novatek.preview.NovatekPreviewActivity;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.ralnono.gkdnavi.utils.WifiUtil;
import com.ralnono.gkdnavi.utils.permission.PermissionClient;
import com.example.ipcamera.application.VLCApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 设备连接引导页
 */
public class DeviceAddGuideActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_next_step;
    /**
     * Handler message code posted when the search reports no device, so the dialog is built on the
     * main looper.
     */
    private static final int MSG_CAMERA_UNCONNECT = 2;
    /**
     * Local handler code for an unauthorized device, separate from the CameraFactory result
     * constant of the same name that leads to it.
     */
    private static final int RET_DEVICE_UNAUTHORIZED = -1;
    private WifiManager mWifiManager;
    /**
     * Default permission set for versions before Android 13; onCreate replaces it on newer
     * versions before any click can read it.
     */
    String[] mPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    private TextView tv_guide_tip_pwd;
    /**
     * getClass() makes the tag the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_guide);
        btn_next_step = findViewById(R.id.btn_next_step);
        tv_guide_tip_pwd = findViewById(R.id.tv_guide_tip_pwd);
        btn_next_step.setOnClickListener(this);
        initView();
        init();
        // Fetched from the application context; the callback later reads the connected network id
        // from it.
        mWifiManager = (WifiManager) mContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Only switches Wi-Fi on when it is off; an enabled radio is left alone.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }

        // android 13 起改用媒体权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mPermissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,};
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The extra may be absent; calling equals on the literals handles null, which falls
        // through to the second tip.
        String name = getIntent().getStringExtra("name");
        setTitle(R.string.connect_wifi);
        if ("D20".equals(name) || "D10".equals(name)) {
            tv_guide_tip_pwd.setText(R.string.wifi_init_passwd_666);
        } else {
            tv_guide_tip_pwd.setText(R.string.wifi_init_passwd_123);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:

                // The search starts only after the permission check reports success; on refusal
                // the lambda returns without doing anything here.
                new PermissionClient().checkPermissions(this, DeviceAddGuideActivity.this, isOk -> {
                    if (!isOk) return;

                    showpDialog();
                    // The default-network flag is set before the search and cleared again in the
                    // no-device branch of the callback.
                    WifiUtil.setDefaultNetwork(true);
                    // The callback must be registered before sendSearchDevice so the search result
                    // has a receiver.
                    CameraFactory.getInstance().setCameraCtrlCallback(mCameraCtrlCallback);
                    CameraFactory.getInstance().sendSearchDevice();

                }, mPermissions);

                break;
        }
    }

    /**
     * Bound to the main looper so the toast and dialog run on the UI thread, whichever thread
     * delivers the camera callback.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RET_DEVICE_UNAUTHORIZED:
                    showToast(R.string.devices_unauthorized);
                    break;
                case MSG_CAMERA_UNCONNECT:
                    hidepDialog();
                    showConnectCameraDialog();
                    break;
            }

        }
    };

    private final CameraFactory.CameraCtrlCallback mCameraCtrlCallback = new CameraFactory.CameraCtrlCallback() {
        @Override
        public void handlerCallback(CameraFactoryRtnMsg msg) {
            // One empty intent serves whichever vendor branch matches; each branch sets only the
            // target class, so the preview activity gets no extras. Result codes that match no
            // case only hide the dialog.
            Intent intent = new Intent();
            hidepDialog();
            // Drops any queued not-connected message so the dialog cannot appear after a device
            // has answered.
            handler.removeMessages(MSG_CAMERA_UNCONNECT);
            switch (msg.ret) {
                case CameraFactory.RET_ALLWINNER: {
                    hidepDialog();
                    // Allwinner, Hisi V200 and Hisi REV200 each store the Wi-Fi with their own
                    // integer (0, 8, 11); the Novatek and Mstar branches skip this call.
                    CameraFactory.getInstance().insertWifi2DB(mContext, 0);
                    // Saves the id of the currently connected network in the static VoiceManager
                    // field before the preview opens.
                    VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
                    intent.setClass(VLCApplication.getAppContext(), AllWinnerPreviewActivity.class);
                    startActivity(intent);
                }
                break;
                case CameraFactory.RET_NOVATEK: {
                    VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
                    intent.setClass(VLCApplication.getAppContext(), NovatekPreviewActivity.class);
                    startActivity(intent);

                }
                break;
                case CameraFactory.RET_MSTAR: {
                    VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
                    intent.setClass(VLCApplication.getAppContext(), MstarPreviewActivity.class);
                    startActivity(intent);

                }
                break;
                case CameraFactory.RET_HISI_V200: {
                    hidepDialog();
                    CameraFactory.getInstance().insertWifi2DB(mContext, 8);
                    VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
                    intent.setClass(VLCApplication.getAppContext(), HisiPreviewActivity.class);
                    startActivity(intent);

                }
                break;
                case CameraFactory.RET_HISI_REV200: {
                    hidepDialog();
                    CameraFactory.getInstance().insertWifi2DB(mContext, 11);
                    VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
                    intent.setClass(VLCApplication.getAppContext(), HisiPreviewActivity.class);
                    startActivity(intent);

                }
                break;

                case CameraFactory.RET_NO_DEVICE: { // 未连接到记录仪 WiFi
                    // Clears the flag set before the search, then hands the dialog off to the
                    // handler.
                    WifiUtil.setDefaultNetwork(false);
                    // Removing first keeps at most one not-connected message in the queue.
                    handler.removeMessages(MSG_CAMERA_UNCONNECT);
                    handler.sendEmptyMessage(MSG_CAMERA_UNCONNECT);
                }
                break;
                case CameraFactory.RET_DEVICE_UNAUTHORIZED: { // 设备未授权
                    // Posts the local code so the toast is shown from the main thread.
                    handler.sendEmptyMessage(RET_DEVICE_UNAUTHORIZED);
                }
                break;
            }

        }
    };

    private void showConnectCameraDialog() {
        // The positive button opens Wi-Fi settings through WifiUtil; the null negative listener
        // just lets the dialog close.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.notice)
                .setMessage(R.string.wifi_checkmessage)
                .setPositiveButton(R.string.connect, (dialogInterface, i) -> {
                    WifiUtil.getInstance().gotoWifiSetting(mContext);
                    dialogInterface.dismiss();
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }


    /**
     * 将Permissions集合内容转换成 String输出
     */
    private String getPermissions(List<String> deniedList) {
        // The set removes duplicates, so denied [FINE_LOCATION, COARSE_LOCATION,
        // WRITE_EXTERNAL_STORAGE] yields two entries, the location label and the storage label.
        Set set = new HashSet<String>();
        for (int i = 0; i < deniedList.size(); i++) {
            String s = deniedList.get(i);
            // Permissions with no case here are skipped and add nothing.
            switch (s) {
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION: {
                    set.add(getResources().getString(R.string.permission_location));
                }
                break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.READ_MEDIA_IMAGES:
                case Manifest.permission.READ_MEDIA_VIDEO:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    set.add(getResources().getString(R.string.permission_storage));
                }
                break;
                case Manifest.permission.CAMERA: {
                    set.add(getResources().getString(R.string.permission_camera));
                }
                break;
            }
        }

        // The set's toString renders it as "[a, b]" in hash order; an empty list gives "[]".
        String deniedString = set.toString();
        Log.e(TAG, "deniedString = " + deniedString);

        return deniedString;
    }

    protected void showAlertSettingDialog(String deniedString) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialog.setTitle(getResources().getString(R.string.permission_request));
        // The joined labels fill the format argument of permission_checkmessage.
        dialog.setMessage(getResources().getString(R.string.permission_checkmessage, deniedString));
        dialog.setPositiveButton(getResources().getString(R.string.to_set), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // 打开本应用的详情设置页
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI points the details page at this app.
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        // Non-cancelable also ignores the back key, so only the two buttons close the dialog.
        dialog.setCancelable(false); //点击dialog外部不关闭
        dialog.create().show();
    }

}
