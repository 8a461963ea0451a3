/*
 * Shows one device's details from the UserDeviceBean passed in the intent, lets the user rename
 * it, copy its IMEI and ICCID text, and open a top-up page, and returns the bean on exit. init
 * builds a row of signal bars, VoiceManager.signal_size long, then updateView fills the fields
 * from the bean and flushSignal lights bars from rssi. The rename dialog's listener calls
 * updateView, and goBack returns the same bean, so screen and result both read mUserDeviceBean.
 */
package com.garsavex.gps.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseActivity;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.databinding.ActivityDeviceInfoBinding;
import com.garsavex.gps.dialog.EditDeviceDialog;
import com.garsavex.gps.util.ScreenUtils;
import com.garsavex.gps.util.SignalFomatUtil;
import com.garsavex.gps.util.ToastUtil;
import com.garsavex.gps.util.VoiceManager;

public class DeviceInfoActivity extends BaseActivity<ActivityDeviceInfoBinding> {
    /**
     * Result code set in goBack, with the bean under the "data" extra.
     */
    public static final int DEVICE_BEAN_RESULT = 101;
    private UserDeviceBean mUserDeviceBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void init() {
        super.init();
        mUserDeviceBean = (UserDeviceBean) getIntent().getSerializableExtra("data");
        setTitle(R.string.device_info_des);

        // One equal-width bar, 8dp tall, per signal level, each starting in the off drawable;
        // flushSignal later recolours them by child index.
        for (int i = 0; i < VoiceManager.signal_size; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ScreenUtils.dp2px(mContext, 8));
            layoutParams.weight = 1;
            layoutParams.setMarginStart(ScreenUtils.dp2px(mContext, 6));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            View view = new View(mContext);
            view.setLayoutParams(layoutParams);
            view.setBackground(getResources().getDrawable(R.drawable.bg_device_signal_off));
            mBinding.llSign.addView(view);
        }
        updateView();
        initEvent();
    }

    @Override
    protected void goBack() {
        // Each exit through goBack returns the current bean with DEVICE_BEAN_RESULT.
        Intent intent = new Intent();
        intent.putExtra("data", mUserDeviceBean);
        setResult(DEVICE_BEAN_RESULT, intent);
        super.goBack();
    }

    private void initEvent() {
        mBinding.ivEditName.setOnClickListener(v -> {
            // The listener refreshes every field from mUserDeviceBean when the dialog reports an
            // edit.
            EditDeviceDialog.newInstance().setEventListener(userDevice -> updateView());
            EditDeviceDialog.newInstance().init(mContext, mUserDeviceBean);
            EditDeviceDialog.newInstance().setTitle(R.string.modify_device_name).showInfoDialog();
        });
        mBinding.ivCopyImei.setOnClickListener(v -> {
            ClipboardManager manager = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
            // Copies the text on screen, which updateView fills from the bean's mac field.
            manager.setPrimaryClip(ClipData.newPlainText(null, mBinding.tvImei.getText()));
            ToastUtil.showShortToast(R.string.has_copyed);
        });
        mBinding.ivCopyIccid.setOnClickListener(v -> {

            ClipboardManager manager = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText(null, mBinding.tvSim.getText()));
            ToastUtil.showShortToast(R.string.has_copyed);
        });
        mBinding.llIccidRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Top-up needs a non-empty iccid and isLegal other than 0; if either check fails,
                // a toast is shown and nothing opens.
                if (TextUtils.isEmpty(mUserDeviceBean.iccid)){
                    ToastUtil.showShortToast(R.string.no_iccid);
                    return;
                }
                if (mUserDeviceBean.isLegal == 0) {
                    ToastUtil.showShortToast(R.string.not_auth_iccid);
                    return;
                }
                // The iccid is put into the page address and opened with ACTION_VIEW.
                Uri uri = Uri.parse(String.format("http://recharge.example/m2m-wechat/wechatPay/wx/index?key=YOUR_API_KEY&iccid=%s", mUserDeviceBean.iccid));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }

    void updateView() {
        // Optional strings replace the layout's text only when non-empty; gpsModel, deviceVersion,
        // mac and deviceName are set unconditionally.
        if (!TextUtils.isEmpty(mUserDeviceBean.iccid)) {
            mBinding.tvSim.setText(mUserDeviceBean.iccid);
        }
        if (!TextUtils.isEmpty(mUserDeviceBean.activatedTime)) {
            mBinding.tvActiveTime.setText(mUserDeviceBean.activatedTime);
        }
        if (!TextUtils.isEmpty(mUserDeviceBean.stopTime)) {
            mBinding.tvExpireTime.setText(mUserDeviceBean.stopTime);
        }

        mBinding.tvDeviceType.setText(mUserDeviceBean.gpsModel);
        mBinding.tvDeviceVersion.setText(mUserDeviceBean.deviceVersion);
        if (!TextUtils.isEmpty(mUserDeviceBean.softwareVerson)) {
            mBinding.tvSoftVersion.setText(mUserDeviceBean.softwareVerson);
        }

        mBinding.tvImei.setText(mUserDeviceBean.mac);
        // Battery must parse as an integer percentage, e.g. "85" fills 85 of a 0..100 bar and
        // shows 85%; a non-number leaves the views unchanged.
        if (mUserDeviceBean.battery != null) {
            try {
                int progress = Integer.parseInt(mUserDeviceBean.battery);
                mBinding.pbBattery.setMax(100);
                mBinding.pbBattery.setProgress(progress);
                mBinding.tvBattery.setText(String.format("%d%%", progress));
            } catch (Exception e) {
            }
        }
        mBinding.tvDeviceStatus.setText(mUserDeviceBean.isOnline == 1 ? R.string.online : R.string.offline);

//        1：可激活，2：已激活，3:作废，4:过期，5:库存
        mBinding.tvDeviceName.setText(mUserDeviceBean.deviceName);
        // cardStatus codes 1 to 5 map to activatable, activated, deactivated, expired and stock;
        // any other value leaves the text as it was.
        if (!TextUtils.isEmpty(mUserDeviceBean.cardStatus)) {
            switch (mUserDeviceBean.cardStatus) {
                case "1":
                    mBinding.tvSimStatus.setText(R.string.activatable);
                    break;
                case "2":
                    mBinding.tvSimStatus.setText(R.string.activated);
                    break;
                case "3":
                    mBinding.tvSimStatus.setText(R.string.deactivated);
                    break;
                case "4":
                    mBinding.tvSimStatus.setText(R.string.expired);
                    break;
                case "5":
                    mBinding.tvSimStatus.setText(R.string.stock);
                    break;
            }
        }

        mBinding.tvIsRealTime.setText(mUserDeviceBean.isCertification == 1 ? R.string.already_real_name : R.string.unreal_name);

        // Errors while computing bars are printed and ignored, so the other fields stay filled.
        try {
            if(!TextUtils.isEmpty(mUserDeviceBean.rssi)) {
                flushSignal();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every bar to off, then lights the first singlePos bars; an offline device always
     * shows 0. E.g. 3 bars online shows "3/" plus signal_size and lights children 0 to 2.
     */
    private void flushSignal() {
        int count = mBinding.llSign.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = mBinding.llSign.getChildAt(i);
            childAt.setBackground(getResources().getDrawable(R.drawable.bg_device_signal_off));
        }
        int singlePos = SignalFomatUtil.getSignalBars(mUserDeviceBean.rssi);
        if (mUserDeviceBean.isOnline != 1)
            singlePos = 0;
        mBinding.tvSingle.setText(singlePos + "/" + VoiceManager.signal_size);
        for (int i = 0; i < singlePos; i++) {
            View childAt = mBinding.llSign.getChildAt(i);
            childAt.setBackground(getResources().getDrawable(R.drawable.bg_device_signal));
        }
    }
}
