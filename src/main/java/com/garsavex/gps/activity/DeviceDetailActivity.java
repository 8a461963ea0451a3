/*
 * Shows one device's status (name, online state, battery, signal and last update) and offers a
 * menu of actions on it. The device bean comes in as the "data" extra and is handed to each screen
 * opened from here. updateDeviceInfo redraws the status from the held bean on every resume. It
 * redraws again when DeviceInfoActivity returns an edited bean, which then replaces the held one.
 * Other rows open location, mode, geofence and info screens, request a firmware update, open a SIM
 * recharge page, or delete the device after confirmation.
 */
package com.garsavex.gps.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.garsavex.gps.GpsLib;
import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseActivity;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.databinding.ActivityDeviceDetailBinding;
import com.garsavex.gps.dialog.CallBackStatus;
import com.garsavex.gps.event.MessageEvent;
import com.garsavex.gps.listener.CustomOnClickListener;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.util.SignalFomatUtil;
import com.garsavex.gps.util.ToastUtil;
import com.garsavex.gps.util.VoiceManager;
import com.garsavex.gps.view.NoticeDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DeviceDetailActivity extends BaseActivity<ActivityDeviceDetailBinding> {

    private UserDeviceBean userDeviceBean;
    /**
     * The pattern uses the default locale and time zone; only updateDeviceInfo uses this
     * formatter.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ActivityResultLauncher<Intent> deviceInfoForResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void init() {
        super.init();

        userDeviceBean = (UserDeviceBean) getIntent().getSerializableExtra("data");

        // The launcher is registered in init, because AndroidX requires registration before the
        // activity reaches STARTED; it is launched later from the info row.
        deviceInfoForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only the DeviceInfoActivity result code with a non-null "data" extra replaces
                // the bean; any other result keeps the current one.
                if (result.getResultCode() == DeviceInfoActivity.DEVICE_BEAN_RESULT && result.getData() != null) {
                    Serializable serializableExtra = result.getData().getSerializableExtra("data");
                    if (serializableExtra != null) {
                        userDeviceBean = (UserDeviceBean) serializableExtra;
                        updateDeviceInfo();
                    }
                }
            }
        });

        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateDeviceInfo();
    }

    private void updateDeviceInfo() {
        // The title joins the device name and its online state, e.g. a name "Car" online gives
        // "Car(" + online text + ")"; any isOnline value other than 1 counts as offline.
        setTitle(userDeviceBean.deviceName + String.format("(%s)", getString(userDeviceBean.isOnline == 1 ? R.string.online : R.string.offline)));

        try {
            // Battery arrives as a string, e.g. "7" shows "7%" with the low icon, while "55" shows
            // "55%" with the other icon. A non-numeric value throws, leaving the battery text and
            // icon unchanged.
            int b = Integer.parseInt(userDeviceBean.battery);
            mBinding.tvDeviceBattery.setText(String.format("%d%%", b));
            if (b <= 10) {
                mBinding.ivDeviceBattery.setImageResource(R.drawable.ic_battery_not);
            } else {
                mBinding.ivDeviceBattery.setImageResource(R.drawable.ic_battery_engoluth);
            }
        } catch (Exception e) {
        }

        // Online devices show a signal level and a "bars/max" label computed from rssi, e.g. "3/"
        // followed by VoiceManager.signal_size; offline devices show level 0 and "N/A".
        if (userDeviceBean.isOnline == 1) {
            mBinding.ivDeviceSign.setImageLevel(SignalFomatUtil.getSignalIndex(userDeviceBean.rssi));
            mBinding.tvDeviceSign.setText(SignalFomatUtil.getSignalBars(userDeviceBean.rssi) + "/" + VoiceManager.signal_size);
        } else {
            mBinding.ivDeviceSign.setImageLevel(0);
            mBinding.tvDeviceSign.setText("N/A");
        }

        try {
            // updateDate is in milliseconds, as the device list reads it.
            mBinding.tvUpdateTime.setText(getString(R.string.latest_update_format, format.format(new Date(userDeviceBean.updateDate))));
        } catch (Exception e) {
        }
    }

    private void initEvent() {
        // Same target as the track row, but with requestLocation set to true.
        mBinding.llLocationRequest.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, DeviceLocationActivity.class);
            intent.putExtra("data", userDeviceBean);
            intent.putExtra("requestLocation", true);
            startActivity(intent);
        });
        mBinding.llModeSet.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ModeSetActivity.class);
            intent.putExtra("data", userDeviceBean);
            startActivity(intent);
        });
        mBinding.llIccidRecharge.setOnClickListener(view -> {
            // The recharge page opens only when the device has an ICCID and isLegal is not 0;
            // otherwise a toast explains which check failed.
            if (TextUtils.isEmpty(userDeviceBean.iccid)) {
                ToastUtil.showShortToast(R.string.no_iccid);
                return;
            }
            if (userDeviceBean.isLegal == 0) {
                ToastUtil.showShortToast(R.string.not_auth_iccid);
                return;
            }
            Uri uri = Uri.parse(String.format("http://sim-recharge.example/m2m-wechat/wechatPay/wx/index?key=YOUR_API_KEY&iccid=%s", userDeviceBean.iccid));
            // The page opens in whatever app handles ACTION_VIEW for the built URI, with the ICCID
            // placed in its query.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
        mBinding.llOta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpDialog();
                // The firmware update is requested by MAC address. ret -1 reports failure, 0
                // success and -2 that the device is already up to date; any other value shows
                // nothing.
                RequestMethods.deviceUpdate(userDeviceBean.mac, result -> {
                    hidepDialog();
                    switch (result.ret) {
                        default:
                            break;
                        case -1:
                            showToast(R.string.request_fail);
                            break;
                        case 0:
                            showToast(R.string.request_success);
                            break;
                        case -2:
                            showToast(R.string.latest_version);
                            break;
                    }
                });
            }
        });
        mBinding.llGfence.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AddDeviceGeofenceActivity.class);
            intent.putExtra("data", userDeviceBean);
            startActivity(intent);
        });
        // Deletion needs confirmation through a NoticeDialog; cancel only dismisses it.
        mBinding.llUnbind.setOnClickListener(view -> {
            NoticeDialog noticeDialog = new NoticeDialog(this);
            noticeDialog.setMessage(getString(R.string.navi_confDel));
            noticeDialog.setPositiveClickListener(getString(R.string.confirm), new CustomOnClickListener() {
                @Override
                public void onClick() {
                    // Without a login the request is not sent, the lost-login notice fires
                    // instead, and the dialog stays open.
                    if (GpsLib.isLogin()) {
                        RequestMethods.userDeleteDevice(userDeviceBean.deviceId, reply -> {
                            // The dialog closes only once the delete reply arrives.
                            noticeDialog.dismiss();
                            if (reply != null) {
                                if (reply.ret == 0) {
                                    // On ret 0 the device is dropped from
                                    // VoiceManager.UserDeviceHashMap by MAC and this screen
                                    // closes, since its device is gone; any other outcome leaves
                                    // the screen open.
                                    VoiceManager.UserDeviceHashMap.remove(userDeviceBean.mac);
                                    reply.ret = CallBackStatus.delete_success;
                                    finish();
                                } else {
                                    reply.ret = CallBackStatus.delete_error;
                                }
                            }
                        });
                    } else {
                        GpsLib.notifyLostLogin();
                    }

                }
            });
            noticeDialog.setNegativeClickListener(getString(R.string.cancel), new CustomOnClickListener() {
                @Override
                public void onClick() {
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.show();


        });
        // Opens the same mode screen as the mode row.
        mBinding.linSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ModeSetActivity.class);
                intent.putExtra("data", userDeviceBean);
                startActivity(intent);

            }
        });
        mBinding.llMessage.setOnClickListener(view -> {
            // Posts a MessageEvent for any EventBus subscriber and closes this screen.
            EventBus.getDefault().post(new MessageEvent());
            finish();
        });
        mBinding.llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DeviceInfoActivity.class);
                intent.putExtra("data", userDeviceBean);
                // Started through the result launcher so an edited bean can come back and trigger
                // a redraw.
                deviceInfoForResult.launch(intent);
            }
        });
        mBinding.llTrack.setOnClickListener(view -> {
            // Opens the location screen without requestLocation, unlike the location-request row.
            Intent intent = new Intent(mContext, DeviceLocationActivity.class);
            intent.putExtra("data", userDeviceBean);
            startActivity(intent);
        });
    }

}
