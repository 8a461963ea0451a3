/*
 * Runs the camera settings screen. On create, the presenter loads the shared repository and then
 * requests status. The status callback fills in the firmware version, the current Wi-Fi SSID and
 * the menu list, all read from the AllWinnerRepository singleton. Row clicks open the password,
 * Wi-Fi name or sub-setting screens. They can also confirm an SD card format or a factory reset,
 * both run through the presenter. The upgrade path asks the camera for a version string, checks it
 * with the server, downloads the firmware if needed and uploads it to the camera with progress.
 */
package com.ralnono.camera.allwinner.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnono.camera.FirmwareProgressDialog;
import com.ralnono.camera.SingleBtnDialog;
import com.ralnono.camera.allwinner.adapter.AllWinnerSettingAdapter;
import com.ralnono.camera.allwinner.adapter.OnItemClickListener;
import com.ralnono.camera.allwinner.sdk.AllWinnerCommand;
import com.ralnono.camera.allwinner.sdk.callback.GetCallback;
import com.ralnono.camera.allwinner.sdk.callback.SetCallBack;
import com.ralnono.camera.allwinner.sdk.data.AllWinnerRepository;
import com.ralnono.camera.allwinner.sdk.entity.CmdBend;
import com.ralnono.camera.allwinner.sdk.entity.MenuItemBean;
import com.ralnono.camera.allwinner.sdk.entity.SetResponse;
import com.ralnono.camera.novatek.util.CameraUtils;
import com.ralnono.gkd.bean.request.CameraVersionBean;
import com.ralnono.gkd.contacts.RequestMethods;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.MainTabActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.CameraUpdateUtil;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.ralnono.gkdnavi.utils.ToastUtil;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.ralnono.gkdnavi.utils.WifiUtil;
import com.ralnono.gkdnavi.widget.dialog.NoticeDialog;
import com.example.ipcamera.application.VLCApplication;

import java.io.File;
import java.util.List;

public class AllWinnerSettingActivity extends BaseActivity implements AllWinnerSettingContract.View, View.OnClickListener {


    /**
     * Created and attached in init. It must exist before onCreate's later steps and every click
     * handler, since they all call into it.
     */
    AllWinnerSettingContract.Presenter mPresenter;
    /**
     * Shared by the download and upload steps. downloadFirmware creates a new one, and uploadFile
     * reuses it or creates one if it is null.
     */
    FirmwareProgressDialog firmwareProgressDialog;
    private TextView tv_wifi_name;
    private RecyclerView rv_list;
    private AllWinnerSettingAdapter allWinnerSettingAdapter;
    private TextView tv_camera_version;
    /**
     * Non-null only while registered. registerWifiReceiver sets it, and unRegisterReceiver clears
     * it, so onDestroy and the receiver itself can tell whether unregistering is still needed.
     */
    private WifiReceiver mReceiver;
    private RelativeLayout mRlFormat, mRlUpgrade;
    private RelativeLayout rl_camera_ssid;
    private RelativeLayout mXcCamera;
    private RelativeLayout mRlRecovery;
    /**
     * Highest upload percentage shown so far. The progress listener redraws only when a new value
     * is larger.
     */
    private int mProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winner_setting);
        // init starts loading camera state through the presenter. Its callbacks later write into
        // the views that initView looks up.
        init();
        initView();
        initEvent();
    }

    @Override
    protected void init() {
        super.init();
        // The view must be attached before presenter.init runs, because init immediately calls
        // mView.showLoading.
        mPresenter = new AllWinnerSettingPresenter();
        mPresenter.attachView(this);
        mPresenter.init();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.setting);

        mXcCamera = findViewById(R.id.xc_camera);
        mRlFormat = findViewById(R.id.rl_format);
        mRlRecovery = findViewById(R.id.rl_recovery);
        rl_camera_ssid = findViewById(R.id.rl_camera_ssid);
        rv_list = findViewById(R.id.rv_list);
        tv_camera_version = findViewById(R.id.tv_camera_version);
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        mRlUpgrade = findViewById(R.id.up);
    }

    private void initEvent() {
        mXcCamera.setOnClickListener(this);
        mRlFormat.setOnClickListener(this);
        mRlRecovery.setOnClickListener(this);
        rl_camera_ssid.setOnClickListener(this);
        mRlUpgrade.setOnClickListener(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws from the repository's cached data without sending a new status request. Changes
        // made in sub-setting screens show up when the user comes back.
        getStatusSuccess();
    }

    @Override
    public void showLoading(String msg) {
        showpDialog(msg);
    }

    @Override
    public void showLoading(int id) {
        showpDialog(id);
    }

    @Override
    public void hideLoading() {
        hidepDialog();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public void showToast(int resId) {
        super.showToast(resId);
    }

    @Override
    public void settingsInited() {
        // Second step of the startup chain: the presenter's init success calls this, and this asks
        // the presenter for status.
        mPresenter.getStatus();
    }

    @Override
    public void getStatusSuccess() {
        // On the first call with a non-null menu, this creates the adapter, click listener and
        // layout manager. Later calls replace the adapter's items in place. When Menu is null,
        // only the version and SSID texts change.
        AllWinnerRepository allWinnerRepository = AllWinnerRepository.getInstance();
        tv_camera_version.setText(allWinnerRepository.getCameraVersion());
        tv_wifi_name.setText(WifiUtil.getInstance().currentSSid(this));
        List<MenuItemBean.MenuBean> menu = allWinnerRepository.Menu;
        if (menu != null) {
            if (allWinnerSettingAdapter == null){
                allWinnerSettingAdapter = new AllWinnerSettingAdapter(menu);
                allWinnerSettingAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        MenuItemBean.MenuBean menuBean = allWinnerSettingAdapter.getItem(position);
                        if (menuBean != null)
                            AllWinnerSubSettingActivity.start(AllWinnerSettingActivity.this, menuBean.Cmd, menuBean.Name);
                    }
                });
                rv_list.setLayoutManager(new LinearLayoutManager(this));
                rv_list.setAdapter(allWinnerSettingAdapter);
            } else {
                allWinnerSettingAdapter.clear();
                allWinnerSettingAdapter.add(menu);
                allWinnerSettingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public Context getAttachedContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xc_camera:
                startActivity(AllWinnerPwdActivity.class);
                break;
            case R.id.rl_format://格式化
                // When the cached SD card status reports disk_status 1, only the wifi_sdcard toast
                // appears and no confirm dialog is shown.
                if (AllWinnerRepository.getInstance().getmSdcardStatus().disk_status == 1) {
                    showToast(R.string.wifi_sdcard);
                    return;
                }
                AlertDialog.Builder dialogFormat = new AlertDialog.Builder(this);
                dialogFormat.setMessage(getString(R.string.set_isneedformat));
                dialogFormat.setTitle(getString(R.string.wifi_stopwarning));
                dialogFormat.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The loading dialog shown here is hidden by the presenter in both its
                        // success and failure callbacks.
                        showpDialog(R.string.formatting);
                        mPresenter.formatSdcard();
                    }
                });
                dialogFormat.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogFormat.create().show();
                break;
            case R.id.rl_recovery://恢复出厂设置
                AlertDialog.Builder recoveryBuilder = new AlertDialog.Builder(this);
                recoveryBuilder.setMessage(getString(R.string.allwinner_reset_note));
                recoveryBuilder.setTitle(getString(R.string.notice));
                recoveryBuilder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showpDialog();
                        // The receiver is registered before the reset command is sent, so a Wi-Fi
                        // disconnect that arrives afterward is caught.
                        registerWifiReceiver();
                        mPresenter.recovery();
                    }
                });
                recoveryBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                recoveryBuilder.create().show();
                break;
            case R.id.rl_camera_ssid:
                startActivity(AllWinnerWifiNameActivity.class);
                break;

            case R.id.up:
                checkDeviceUpgrade();
                break;
        }
    }
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");                // 监听wifi的连接状态
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");        // 监听wifi的打开与关闭
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");        // 监听网络连接变化
        mReceiver = new WifiReceiver();
        registerReceiver(mReceiver, filter);
    }

    private void unRegisterReceiver(){
        // Clearing the field stops onDestroy from unregistering a second time. Android throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(mReceiver);
        mReceiver = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hidepDialog();
        // Skipped when the receiver already unregistered itself after a disconnect.
        if (mReceiver != null)
            unRegisterReceiver();
    }



    /**
     * Declared as an inner, non-static class so it can call the activity's hidepDialog,
     * startActivity and unRegisterReceiver.
     */
    public class WifiReceiver extends BroadcastReceiver {
        private static final String TAG = "wifiReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {

            // wifi信号强度变化
            if (intent.getAction().equals("android.net.wifi.RSSI_CHANGED")) {
                Log.i(TAG, "wifi信号强度变化");
            }

            // wifi的连接状态即是否连上了一个有效无线路由
            if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo.State state = networkInfo.getState();
                // A disconnect hides the loading dialog and sets
                // VoiceManager.isWifiPasswordChange. It then opens MainTabActivity and
                // unregisters, so the receiver reacts to at most one disconnect.
                if (state.equals(NetworkInfo.State.DISCONNECTED)) {
                    Log.i(TAG, "wifi断开");
                    hidepDialog();
                    VoiceManager.isWifiPasswordChange = true;
                    startActivity(MainTabActivity.class);
                    if (mReceiver != null)
                        unRegisterReceiver();
                } else if(state.equals(NetworkInfo.State.CONNECTED)){
                    WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    Log.i(TAG, "连接到网络 " + wifiInfo.getSSID());
                }
            }

            // 监听wifi的打开与关闭，与wifi的连接无关
            if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                // If the extra is missing, the default of WIFI_STATE_DISABLED is used. This branch
                // only logs and changes nothing.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    Log.i(TAG, "系统关闭wifi");
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    Log.i(TAG, "系统开启wifi");
                }
            }

        }
    }

    //检查相机固件升级
    private void checkDeviceUpgrade() {
        // The wait dialog stays up until the server lookup answers or the camera command fails.
        showpDialog(R.string.navi_plslater);
        // The camera's reply string, bend.String, is passed unchanged to the server lookup in
        // RequestMethods.getCameraInfo.
        AllWinnerCommand.getCmd(AllWinnerCommand.IOTYPE_CDR_GET_NEW_VERSION, CmdBend.class, new GetCallback<CmdBend>() {
            @Override
            public void onSuccess(int id, CmdBend bend) {
                Log.i("ooooo", bend.String+getResources().getString(R.string.app_name));
                RequestMethods.getCameraInfo(bend.String, data -> {
                    hidepDialog();
                    // A null response only hides the dialog and logs. With data.data present,
                    // if_ota 1 offers the download and any other value shows
                    // firmware_latest_already1. Without data.data, ret -1 shows none_network and
                    // anything else shows firmware_latest_already.
                    if (data == null) {
                        Log.i("gengxin", "fail");
                        return;
                    }
                    if (data.data!=null){
                    if (data.data.if_ota == 1) {
                        showDownloadFirmwareDialog(data.data);
                    } else {
                        new SingleBtnDialog(AllWinnerSettingActivity.this)
                                    .setMessage(R.string.firmware_latest_already1)
                                    .show();
                    }}else {
                        if(data.ret == -1){
                            new SingleBtnDialog(AllWinnerSettingActivity.this)
                                    .setMessage(R.string.none_network)
                                    .show();
                        }else {
                            new SingleBtnDialog(AllWinnerSettingActivity.this)
                            .setMessage(R.string.firmware_latest_already)
                            .show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(int id, String errorMsg) {
                Log.i("ooooo", "fail");
                hidepDialog();
                showToast(R.string.Check_connection);
            }
        });
    }


    //提示下载固件
    private void showDownloadFirmwareDialog(CameraVersionBean.CameraVersionData data) {
        // The version shown is the eighth ";"-separated field of cam_version, so the string needs
        // at least eight fields. With fewer, version[7] throws ArrayIndexOutOfBoundsException.
        String[] version = data.cam_version.split(";");
        new NoticeDialog(this)
                .setMessage(String.format(getString(R.string.firmware_latest), version[7]))
                .setNegativeClickListener(getString(R.string.cancel), null)
                .setPositiveClickListener(getString(R.string.ok), () -> downloadFirmware(data))
                .show();
    }

    private void downloadFirmware(CameraVersionBean.CameraVersionData data){
        // Opens a new progress dialog at 0% and wires the download callbacks before any download
        // starts.
        CameraUpdateUtil cameraUpdate = new CameraUpdateUtil(this);
        firmwareProgressDialog = new FirmwareProgressDialog(this);
        firmwareProgressDialog.show();
        firmwareProgressDialog.setProgressText(getString(R.string.downloading_firmware,0));
        cameraUpdate.setDownloadComplete(new CameraUpdateUtil.DownloadComplete() {
            @Override
            public void onDownloadComplete(String localPath, boolean success) {
                // A toast appears either way and the progress dialog is dismissed. Only a
                // successful download goes on to the upload.
                showToast(success?R.string.download_complete:R.string.download_failure);
                firmwareProgressDialog.dismiss();
                if(!success)return;
                uploadFile();
            }

            @Override
            public void onDownloading(int progress) {
                firmwareProgressDialog.setProgress(progress);
                firmwareProgressDialog.setProgressText(getString(R.string.downloading_firmware,progress));
            }
        });

        // When checkFile with the expected MD5 returns false, the file is fetched from cam_url.
        // Otherwise the download is skipped and the upload starts at once.
        if(!cameraUpdate.checkFile(data.cam_md5)){
            cameraUpdate.downloadFile(data.cam_url, data.cam_md5);
        }else {
            firmwareProgressDialog.dismiss();
            uploadFile();
        }
    }
    private void uploadFile(){
        // Creates the dialog when none exists, so uploadFile does not depend on downloadFirmware
        // having run first.
        if(firmwareProgressDialog==null){
            firmwareProgressDialog = new FirmwareProgressDialog(this);
        }
        // Progress starts from 0 again for each upload.
        mProgress = 0;
        firmwareProgressDialog.show();
        firmwareProgressDialog.setProgressText(getString(R.string.uploading_firmware,0));

        // Uploads the file found at CameraUpdateUtil.getlocalpath(). The first callback gets the
        // result, and the lambda gets byte counts as the upload proceeds.
        AllWinnerCommand.uploadFile(new File(CameraUpdateUtil.getlocalpath()), new SetCallBack() {
            @Override
            public void success(int id, String set, SetResponse response) {
                try {
                    // After the upload succeeds, command 3013 is sent synchronously and its reply
                    // is logged. Any exception is only printed, so the success dialog still
                    // appears.
                    LogUtils.e("WIFIAPP_CMD_REBOOT_UPDATE=" + CameraUtils.sendCmdSync(3013, ""));
                }catch (Exception e){
                    e.printStackTrace();
                }
                firmwareProgressDialog.dismiss();
                // The dialog is posted through runOnUiThread. Its OK button opens MainTabActivity.
                runOnUiThread(()->new SingleBtnDialog(AllWinnerSettingActivity.this)
                        .setMessage(R.string.upgrading_suc)
                        .setPositiveClickListener(getString(R.string.ok),() -> startActivity(new
                                Intent(AllWinnerSettingActivity.this, MainTabActivity.class))).show());
            }

            @Override
            public void failed(int id, String msg, String detail) {
                Log.i("upfail",detail);
                // The toast uses the application context rather than this activity.
                ToastUtil.showShortToast(VLCApplication.getAppContext(),getString(R.string.upgrade_fail));
                firmwareProgressDialog.dismiss();
            }
        }, (total, remaining, done) -> {
            // The percentage is the share of bytes already sent. For example, total 2000 and
            // remaining 500 give 1500*100/2000 = 75.
            int progress = (int) ((total-remaining)*100/total);
            // Equal or lower values are skipped, so repeated callbacks at the same percentage do
            // not redraw the dialog or the log.
            if (progress > mProgress) {
                LogUtils.e("onUploading=" + progress);
                firmwareProgressDialog.setProgressText(getString(R.string.uploading_firmware,progress));
                firmwareProgressDialog.setProgress(progress);
                mProgress = progress;
            }
        });
    }
}
