/*
 * Lets the user pick a device's sleep mode from a radio group and sends the choice to the server.
 * The current mode is read from the device's settings string at start, and a successful change is
 * written back into that same bean's settings. The screen also opens the location screen with a
 * location request and shows or hides the radio group when the lock image is tapped.
 */
package com.garsavex.gps.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseActivity;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.databinding.ActivityModeSetBinding;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.param.SettingParam;

import java.util.HashMap;
import java.util.Map;

public class ModeSetActivity extends BaseActivity<ActivityModeSetBinding> {
    private UserDeviceBean data;
    /**
     * Maps sleep-mode values to radio button ids; the listener searches it in reverse to turn a
     * checked id back into a value.
     */
    private Map<Integer, Integer> modeId = new HashMap<Integer, Integer>(){{
       put(0, R.id.off);
       put(1, R.id.hour1);
       put(6, R.id.hour6);
       put(24, R.id.hour24);
    }};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_set;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void init() {
        super.init();
        setTitle(R.string.remote_setup);
        data = (UserDeviceBean) getIntent().getSerializableExtra("data");
        Map<String, String> settingMap = SettingParam.str2map(data.settings);
        String sleepMode = settingMap.get(SettingParam.SLEEP_MODE);
        if(!TextUtils.isEmpty(sleepMode)){
            try{
                // Values that don't parse as numbers are caught, and values not in modeId leave no
                // button checked; for example "6" checks hour6.
                Integer resId = modeId.get(Integer.parseInt(sleepMode));
                if(resId != null) mBinding.rgMode.check(resId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Set after the initial check above, so restoring the saved mode sends no request.
        mBinding.rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int resId) {
                // If no key maps to resId, nothing is sent.
                for (Integer mode : modeId.keySet()) {
                    if(modeId.get(mode) == resId){
                        setMode(mode);
                        break;
                    }
                }

            }
        });

        mBinding.relLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DeviceLocationActivity.class);
                intent.putExtra("data", data);
                // Makes the location screen ask the device for a fresh position before showing it.
                intent.putExtra("requestLocation", true);
                startActivity(intent);
            }
        });
        mBinding.imgLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mBinding.rgMode.getVisibility() == View.VISIBLE){
                    mBinding.rgMode.setVisibility(View.GONE);
                    mBinding.imgLock.setBackgroundResource(R.drawable.mode_set_unchecked);
                }else{
                    mBinding.rgMode.setVisibility(View.VISIBLE);
                    mBinding.imgLock.setBackgroundResource(R.drawable.mode_set_checked);
                }
            }
        });
    }

    private void setMode(Integer mode) {
        showpDialog();
        RequestMethods.deviceModeSet(data.mac, mode, result -> {
            // The local settings string takes the new mode only when the server accepted it.
            if (result.ret == 0) {
                Map<String, String> settingMap = SettingParam.str2map(data.settings);
                settingMap.put(SettingParam.SLEEP_MODE, String.valueOf(mode));
                data.settings = SettingParam.map2str(settingMap);
            }

            // The dialog stays up one more second before it closes and the outcome is shown.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hidepDialog();
                    showToast(result.ret == 0? R.string.request_success: R.string.request_fail);
                }
            }, 1000);
        });
    }

    /**
     * Bound to the main looper so the delayed dialog and toast work run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
}
