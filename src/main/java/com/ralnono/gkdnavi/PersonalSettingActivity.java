/*
 * Builds a personal settings screen with collapsible sections for a buffer-time slider, interface
 * language, connection mode and map choice. Each section row toggles its radio group or slider
 * panel open or closed and swaps the row's arrow. Saved values are read once in initView to
 * preselect radio buttons before any listeners are attached. After that, language changes are
 * written to SpUtils and restart the main screen. Connection and map changes are passed to
 * BaseActivity's setters. The buffer-time value lives only in the slider and its label.
 */
package com.ralnono.gkdnavi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnono.camera.novatek.util.CameraUtils;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.ralnono.gkdnavi.utils.SpUtils;
import com.ralnono.gkdnavi.widget.ChoiceListener;

public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvLanguage;
    private LinearLayout mLLTempTime;
    private RadioGroup mRgLanguage;
    private ImageView mIvLanguage;
    private TextView mTvBufferTime;
    private RadioGroup mRgApMode;
    /**
     * Raw slider progress; the label always shows it rounded down to a multiple of 50 plus an
     * offset of 200.
     */
    private SeekBar mSbTempTime;
    private TextView mTvApModeName;
    private ImageView mIvApMode;
    private ImageView mIvTempTime;
    private View mLlBufferTime;
    private View mLlLanguage;
    private View mLlApMode;
    private View mapmodeline;
    private TextView mTvCameraVersion;
    /**
     * Radio group for map choice, stored as 0, 1 or 2 through setMapModel.
     */
    private RadioGroup mapmode;
    private WifiManager mWifiManager;
    private ImageView mapmodearrow;
    private TextView mapmodename;
    private Handler handle = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_persional_setting);

        // Taken from the application context rather than the activity. It must be set before the
        // connection-mode listener can run.
        mWifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        // Order matters: initView wires views and listeners, then init sets the title through
        // BaseActivity.
        initView();
        init();

    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ll_camera_version).setOnClickListener(this);
        mTvCameraVersion = findViewById(R.id.tv_camera_version);
        findViewById(R.id.right_img).setVisibility(View.GONE);
        findViewById(R.id.iv_sub).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        mSbTempTime = findViewById(R.id.sb_temp_time);
        mLLTempTime = findViewById(R.id.ll_temp_time);
        mIvTempTime = findViewById(R.id.iv_temp_time);
        mTvBufferTime = findViewById(R.id.tv_buffer_time);
        mLlBufferTime = findViewById(R.id.ll_buffer_time);
        mLlBufferTime.setOnClickListener(this);
        mLlLanguage = findViewById(R.id.ll_language);
        mLlApMode = findViewById(R.id.ll_ap_mode);
        mapmodeline = findViewById(R.id.map_mode_line);
        mLlLanguage.setOnClickListener(this);
        mLlApMode.setOnClickListener(this);
        mapmodeline.setOnClickListener(this);
        mRgLanguage = findViewById(R.id.rg_language);
        mRgApMode = findViewById(R.id.rg_ap_mode);
        mapmode = findViewById(R.id.mapmode);
        mIvLanguage = findViewById(R.id.iv_language);
        mIvApMode = findViewById(R.id.iv_ap_mode);
        mapmodearrow = findViewById(R.id.mapmodearrow);
        mTvLanguage = findViewById(R.id.tv_language);
        mTvApModeName = findViewById(R.id.tv_ap_mode);
        mapmodename = findViewById(R.id.mapmodename);
        // These check() calls run before the listeners below are attached. Restoring the saved
        // state therefore does not trigger a restart or a toast. A stored value outside 0 to 2
        // leaves the label empty and no button checked.
        int language = SpUtils.getInt(this, "language", 0);
        switch (language) {
            case 0:
                mTvLanguage.setText("简体中文");
                mRgLanguage.check(R.id.rb_simplify_chinese);
                break;
            case 1:
                mTvLanguage.setText("繁體中文");
                mRgLanguage.check(R.id.rb_traditional_chinese);
                break;
            case 2:
                mTvLanguage.setText("English");
                mRgLanguage.check(R.id.rb_english);
                break;
        }
        // Connection mode 0 selects the camera-Wi-Fi button and 1 the phone-hotspot button. Any
        // other value leaves both unchecked.
        int currentNetModel = getCurrentNetModel();
        switch (currentNetModel) {
            case 0:
                mTvApModeName.setText(getString(R.string.device_wifi));
                mRgApMode.check(R.id.rb_camera_ap);
                break;
            case 1:
                mTvApModeName.setText(getString(R.string.mobile_ap));
                mRgApMode.check(R.id.rb_phone_ap);
                break;
        }
        // Map choice 0, 1 and 2 each select one button and label. An unknown value leaves the row
        // blank.
        int currentMapModel = getCurrentMapModel();
        switch (currentMapModel) {
            case 0:
                mapmodename.setText(getString(R.string.baidu_navi));
                mapmode.check(R.id.modeBaidu);
                break;
            case 1:
                mapmodename.setText(getString(R.string.amap));
                mapmode.check(R.id.modeGaode);
                break;
            case 2:
                mapmodename.setText(getString(R.string.baidu_map));
                mapmode.check(R.id.modeBaiduMap);
                break;
        }


        mSbTempTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.e("progress:" + progress);
                // Integer division snaps the display to a 50-unit step. For example, progress 137
                // gives 137 / 50 = 2, then 2 × 50 = 100, plus 200 = 300.
                int shownProgress = progress / 50 * 50 + 200;
                mTvBufferTime.setText(shownProgress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the thumb itself is snapped to the same step, so the slider matches
                // the label. setProgress fires onProgressChanged again, which writes the same
                // text.
                int progress = seekBar.getProgress() / 50 * 50;
                mSbTempTime.setProgress(progress);
                mTvBufferTime.setText(progress + 200 + "");
            }
        });
        // Each selection stores the language index, then relaunches MainTabActivity.
        mRgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_simplify_chinese:
                        SpUtils.putInt(PersonalSettingActivity.this, "language", 0);
                        break;
                    case R.id.rb_traditional_chinese:
                        SpUtils.putInt(PersonalSettingActivity.this, "language", 1);
                        break;
                    case R.id.rb_english:
                        SpUtils.putInt(PersonalSettingActivity.this, "language", 2);
                        break;
                }
                Intent intent = new Intent(PersonalSettingActivity.this, MainTabActivity.class);
                // NEW_TASK with CLEAR_TASK discards the current activity stack, so every screen is
                // rebuilt under the new language.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        mRgApMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Camera mode (0) also turns Wi-Fi on if it is off. Phone hotspot mode (1) leaves
                // Wi-Fi as it is. Both pass the same index to CameraUtils.changContactsVariable.
                switch (i) {
                    case R.id.rb_camera_ap:
                        setNetModel(0);
                        CameraUtils.changContactsVariable(0);
                        if (!mWifiManager.isWifiEnabled()) {
                            mWifiManager.setWifiEnabled(true);
                        }
                        break;
                    case R.id.rb_phone_ap:
                        setNetModel(1);
                        CameraUtils.changContactsVariable(1);
                        break;
                }
                // The success toast is shown after the switch, whichever button id arrived.
                Toast.makeText(mContext, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
            }
        });

        // Updates the row label immediately and stores the index. Unlike language, no restart
        // follows.
        mapmode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.modeBaiduMap:
                        mapmodename.setText(getString(R.string.baidu_map));
                        setMapModel(2);
                        break;
                    case R.id.modeGaode:
                        mapmodename.setText(getString(R.string.amap));
                        setMapModel(1);
                        break;
                    case R.id.modeBaidu:
                        mapmodename.setText(getString(R.string.baidu_navi));
                        setMapModel(0);
                        break;
                }
                Toast.makeText(mContext, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
            }
        });

        PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    protected void init() {
        super.init();
        setTitle(getString(R.string.persional_setting));
    }

    private ChoiceListener choiceListener = new ChoiceListener();

    /**
     * Shared click handler for the step buttons and the four section rows registered in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sub:
                // SeekBar clamps out-of-range values. At progress 30, subtracting 50 asks for -20,
                // the bar stays at 0, and the label shows 200.
                mSbTempTime.setProgress(mSbTempTime.getProgress() - 50);
                // Unlike release, the step buttons do not snap the thumb. Progress 130 plus 50
                // becomes 180, shown as 180 / 50 × 50 + 200 = 350.
                mTvBufferTime.setText(mSbTempTime.getProgress() / 50 * 50 + 200 + "");
                break;

            case R.id.iv_add:
                mSbTempTime.setProgress(mSbTempTime.getProgress() + 50);
                mTvBufferTime.setText(mSbTempTime.getProgress() / 50 * 50 + 200 + "");
                break;


            case R.id.ll_buffer_time:
                // Each section row flips its panel between VISIBLE and GONE.
                mLLTempTime.setVisibility(mLLTempTime.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // Visibility is read again after the flip, so arrow_down marks an open panel and
                // jiantouslide a closed one.
                mIvTempTime.setBackgroundResource(mLLTempTime.getVisibility() == View.VISIBLE ?
                        R.drawable.arrow_down : R.drawable.jiantouslide);
                break;
            case R.id.ll_language:
                // Same toggle for the language radio group and its arrow.
                mRgLanguage.setVisibility(mRgLanguage.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mIvLanguage.setBackgroundResource(mRgLanguage.getVisibility() == View.VISIBLE ?
                        R.drawable.arrow_down : R.drawable.jiantouslide);
                break;
            case R.id.ll_ap_mode:
                // Same toggle for the connection-mode radio group.
                mRgApMode.setVisibility(mRgApMode.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mIvApMode.setBackgroundResource(mRgApMode.getVisibility() == View.VISIBLE ?
                        R.drawable.arrow_down : R.drawable.jiantouslide);
                break;
            case R.id.map_mode_line:
                // The map row uses the map_mode_line view as its click target and toggles the
                // mapmode group.
                mapmode.setVisibility(mapmode.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mapmodearrow.setBackgroundResource(mapmode.getVisibility() == View.VISIBLE ?
                        R.drawable.arrow_down : R.drawable.jiantouslide);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        mTvBufferTime.getText().toString().trim();
        super.onDestroy();
    }
}
