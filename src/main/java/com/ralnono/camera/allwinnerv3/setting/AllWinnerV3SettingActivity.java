/*
 * Shows the settings of a connected camera and lets the user change them. onCreate reads
 * IS_VIDEO_MODE, binds the views, fills the labels and switches from the device object the camera
 * interface holds, and then attaches listeners. Most rows open AllWinnerV3SubSettingActivity with
 * a setting type and title. The two switches, and the format and restore dialogs, send IO control
 * commands directly through sendSimpleIOCtrlMsgToDevs. Replies come back through
 * mAllWinnerOperateCallBack, which onResume registers: it shows result toasts, finishes the format
 * exchange and opens MainTabActivity after a restore. isRestore is the state shared between the
 * restore click and that callback.
 */
package com.ralnono.camera.allwinnerv3.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.allwinnerv3.bean.AllWinnerV3RtnMsg;
import com.ralnono.camera.product.IAllWinnerV3Camera;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.MainTabActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.softwinner.un.tool.util.UNIOCtrlDefs;

/**
 * 全志V3相机设置
 */
public class AllWinnerV3SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key. When it is true, the photo list is hidden; when it is false or absent, the
     * camera (video) list is hidden instead.
     */
    public static final String IS_VIDEO_MODE = "is_video_mode";

    /**
     * Copied from the intent once in onCreate, before initView reads it to decide which of the two
     * lists stays visible.
     */
    private boolean isVideoMode;

    /**
     * Holds the video-related rows; initView sets it to GONE when isVideoMode is false.
     */
    private LinearLayout mLlCameraList;
    private RelativeLayout mRlVideoResolution;
    private ImageView mIvVideoResolution;
    private TextView mTvVideoResolution;
    private RelativeLayout mRlLoopRecording;
    private ImageView mIvLoopRecording;
    private TextView mTvLoopRecording;
    private RelativeLayout mRlMicrophone;
    private SwitchButton mSbMicrophone;
    private RelativeLayout mRlLightSourceFrequency;
    private ImageView mIvLightSourceFrequency;
    private TextView mTvLightSourceFrequency;
    private RelativeLayout mRlWdr;
    private SwitchButton mSbWdr;
    private RelativeLayout mRlGyroscope;
    private SwitchButton mSbGyroscope;
    private RelativeLayout mRlDateTag;
    private SwitchButton mSbDateTag;
    /**
     * Holds the photo-related rows; initView sets it to GONE when isVideoMode is true.
     */
    private LinearLayout mLlPhotoList;
    private RelativeLayout mRlPhotoResolution;
    private ImageView mIvPhotoResolution;
    private TextView mTvPhotoResolution;
    private RelativeLayout mRlTimeTakingPictures;
    private ImageView mIvTimeTakingPictures;
    private TextView mTvTimeTakingPictures;
    private RelativeLayout mRlContinuousShooting;
    private ImageView mIvContinuousShooting;
    private TextView mTvContinuousShooting;
    private RelativeLayout mRlImageQuality;
    private ImageView mIvImageQuality;
    private TextView mTvImageQuality;
    private RelativeLayout mRlAntiShake;
    private SwitchButton mSbAntiShake;
    private RelativeLayout mRlExposureCompensation;
    private ImageView mIvExposureCompensation;
    private TextView mTvExposureCompensation;
    private RelativeLayout mRlWhiteBalance;
    private ImageView mIvWhiteBalance;
    private TextView mTvWhiteBalance;
    private RelativeLayout mRlColor;
    private ImageView mIvColor;
    private TextView mTvColor;
    private RelativeLayout mRlImagingField;
    private ImageView mIvImagingField;
    private TextView mTvImagingField;
    private RelativeLayout mRlIso;
    private ImageView mIvIso;
    private TextView mTvIso;
    private RelativeLayout mRlSharpness;
    private ImageView mIvSharpness;
    private TextView mTvSharpness;
    private RelativeLayout mRlGps;
    private SwitchButton mSbGps;
    private RelativeLayout mRlRotate;
    private SwitchButton mSbRotate;
    private RelativeLayout mRlUnderwaterMode;
    private SwitchButton mSbUnderwaterMode;
    private RelativeLayout mRlScreenProtector;
    private ImageView mIvScreenProtector;
    private TextView mTvScreenProtector;
    private RelativeLayout mRlTimedShutdown;
    private ImageView mIvTimedShutdown;
    private TextView mTvTimedShutdown;
    private RelativeLayout mRlTvFormat;
    private ImageView mIvTvFormat;
    private TextView mTvTvFormat;
    private RelativeLayout mRlSetTime;
    private ImageView mIvSetTime;
    private TextView mTvSetTime;
    private RelativeLayout mRlKeySound;
    private SwitchButton mSbKeySound;
    private RelativeLayout mRlCameraLanguage;
    private ImageView mIvCameraLanguage;
    private TextView mTvCameraLanguage;
    private RelativeLayout mRlCameraWifiSettings;
    private ImageView mIvCameraWifiSettings;
    private TextView mTvCameraWifiSettings;
    private RelativeLayout mRlFormatCamera;
    private ImageView mIvFormatCamera;
    private TextView mTvFormatCamera;
    private RelativeLayout mRlRestoreSettings;
    private ImageView mIvRestoreSettings;
    private TextView mTvRestoreSettings;
    private RelativeLayout mRlCameraVersion;
    private ImageView mIvCameraVersion;
    private TextView mTvCameraVersion;
    private RelativeLayout mRlSlowPhotography;
    private TextView mTvSlowPhotography;
    private ImageView mIvSlowPhotography;
    private RelativeLayout mRlTimeLapseVideo;
    private TextView mTvTimeLapseVideo;
    private ImageView mIvTimeLapseVideo;
    private ScrollView mMainView;
    /**
     * Taken from the factory singleton when the activity object is built, so it exists before
     * onCreate. Every displayed value is read from, and every command goes through, this instance.
     * Its getAllWinnerDevice object is the cache that initStatus displays and that the switch
     * listeners and the 41003 reply write to.
     */
    private IAllWinnerV3Camera mIAllWinnerCamera = CameraFactory.getInstance().getAllWinnerV3Camera();
    /**
     * Read by checkCameraSetting, together with et_password, when a nickname and password are
     * validated.
     */
    private EditText et_nickname;
    private EditText et_password;
    /**
     * Dismissed by checkCameraSetting only when both the nickname and the password pass
     * validation.
     */
    private AlertDialog dialog;
    /**
     * Set to true when the user confirms a restore. The callback reports restore success and opens
     * MainTabActivity only while this is true, and clears it afterwards.
     */
    private boolean isRestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the following steps matters. isVideoMode must be set before initView reads
        // it. initView must bind the view fields before initStatus and initEvent dereference them.
        // initStatus runs before initEvent, so setting the switch states here cannot fire a check
        // listener and send a command to the camera.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winner_v3_setting);
        isVideoMode = getIntent().getBooleanExtra(IS_VIDEO_MODE, false);
        init();
        initView();
        initStatus();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume makes this activity the callback listener again after
        // another screen, such as the sub-setting activity, has been in front of it.
        mIAllWinnerCamera.setCallbackListener(mAllWinnerOperateCallBack);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the cached device values so the labels match any change made while the activity
        // was stopped, for example in AllWinnerV3SubSettingActivity. Unlike the call in onCreate,
        // this one runs after the switch listeners are attached.
        initStatus();
    }

    @Override
    protected void initView() {
        // Binds every row of both lists. Only some rows get click listeners in initEvent; the rest
        // are bound but do nothing on tap.
        super.initView();
        setTitle(R.string.setting);
        mMainView = findViewById(R.id.main_view);
        //Camera list.
        mLlCameraList = findViewById(R.id.ll_camera_list);
        mRlVideoResolution = findViewById(R.id.rl_video_resolution);
        mIvVideoResolution = findViewById(R.id.iv_video_resolution);
        mTvVideoResolution = findViewById(R.id.tv_video_resolution);
        mRlTimeLapseVideo = findViewById(R.id.rl_time_lapse_video);
        mIvTimeLapseVideo = findViewById(R.id.iv_time_lapse_video);
        mTvTimeLapseVideo = findViewById(R.id.tv_time_lapse_video);
        mRlSlowPhotography = findViewById(R.id.rl_slow_photography);
        mIvSlowPhotography = findViewById(R.id.iv_slow_photography);
        mTvSlowPhotography = findViewById(R.id.tv_slow_photography);
        mRlLoopRecording = findViewById(R.id.rl_loop_recording);
        mIvLoopRecording = findViewById(R.id.iv_loop_recording);
        mTvLoopRecording = findViewById(R.id.tv_loop_recording);
        mRlLightSourceFrequency = findViewById(R.id.rl_light_source_frequency);
        mIvLightSourceFrequency = findViewById(R.id.iv_light_source_frequency);
        mTvLightSourceFrequency = findViewById(R.id.tv_light_source_frequency);
        mRlMicrophone = findViewById(R.id.rl_microphone);
        mSbMicrophone = findViewById(R.id.sb_microphone);
        mRlWdr = findViewById(R.id.rl_wdr);
        mSbWdr = findViewById(R.id.sb_wdr);
        mRlGyroscope = findViewById(R.id.rl_gyroscope);
        mSbGyroscope = findViewById(R.id.sb_gyroscope);
        mRlDateTag = findViewById(R.id.rl_date_tag);
        mSbDateTag = findViewById(R.id.sb_date_tag);
        //Photo list.
        mLlPhotoList = findViewById(R.id.ll_photo_list);
        mRlPhotoResolution = findViewById(R.id.rl_photo_resolution);
        mIvPhotoResolution = findViewById(R.id.iv_photo_resolution);
        mTvPhotoResolution = findViewById(R.id.tv_photo_resolution);
        mRlTimeTakingPictures = findViewById(R.id.rl_time_taking_pictures);
        mIvTimeTakingPictures = findViewById(R.id.iv_time_taking_pictures);
        mTvTimeTakingPictures = findViewById(R.id.tv_time_taking_pictures);
        mRlContinuousShooting = findViewById(R.id.rl_continuous_shooting);
        mIvContinuousShooting = findViewById(R.id.iv_continuous_shooting);
        mTvContinuousShooting = findViewById(R.id.tv_continuous_shooting);
        mRlImageQuality = findViewById(R.id.rl_image_quality);
        mIvImageQuality = findViewById(R.id.iv_image_quality);
        mTvImageQuality = findViewById(R.id.tv_image_quality);
        mRlAntiShake = findViewById(R.id.rl_anti_shake);
        mSbAntiShake = findViewById(R.id.sb_anti_shake);
        mRlExposureCompensation = findViewById(R.id.rl_exposure_compensation);
        mIvExposureCompensation = findViewById(R.id.iv_exposure_compensation);
        mTvExposureCompensation = findViewById(R.id.tv_exposure_compensation);
        mRlWhiteBalance = findViewById(R.id.rl_white_balance);
        mIvWhiteBalance = findViewById(R.id.iv_white_balance);
        mTvWhiteBalance = findViewById(R.id.tv_white_balance);
        mRlColor = findViewById(R.id.rl_color);
        mIvColor = findViewById(R.id.iv_color);
        mTvColor = findViewById(R.id.tv_color);
        mRlImagingField = findViewById(R.id.rl_imaging_field);
        mIvImagingField = findViewById(R.id.iv_imaging_field);
        mTvImagingField = findViewById(R.id.tv_imaging_field);
        mRlIso = findViewById(R.id.rl_iso);
        mIvIso = findViewById(R.id.iv_iso);
        mTvIso = findViewById(R.id.tv_iso);
        mRlSharpness = findViewById(R.id.rl_sharpness);
        mIvSharpness = findViewById(R.id.iv_sharpness);
        mTvSharpness = findViewById(R.id.tv_sharpness);
        mRlGps = findViewById(R.id.rl_gps);
        mSbGps = findViewById(R.id.sb_gps);
        mRlRotate = findViewById(R.id.rl_rotate);
        mSbRotate = findViewById(R.id.sb_rotate);
        mRlUnderwaterMode = findViewById(R.id.rl_underwater_mode);
        mSbUnderwaterMode = findViewById(R.id.sb_underwater_mode);
        mRlScreenProtector = findViewById(R.id.rl_screen_protector);
        mIvScreenProtector = findViewById(R.id.iv_screen_protector);
        mTvScreenProtector = findViewById(R.id.tv_screen_protector);
        mRlTimedShutdown = findViewById(R.id.rl_timed_shutdown);
        mIvTimedShutdown = findViewById(R.id.iv_timed_shutdown);
        mTvTimedShutdown = findViewById(R.id.tv_timed_shutdown);
        mRlTvFormat = findViewById(R.id.rl_tv_format);
        mIvTvFormat = findViewById(R.id.iv_tv_format);
        mTvTvFormat = findViewById(R.id.tv_tv_format);
        mRlSetTime = findViewById(R.id.rl_set_time);
        mIvSetTime = findViewById(R.id.iv_set_time);
        mTvSetTime = findViewById(R.id.tv_set_time);
        mRlKeySound = findViewById(R.id.rl_key_sound);
        mSbKeySound = findViewById(R.id.sb_key_sound);
        mRlCameraLanguage = findViewById(R.id.rl_camera_language);
        mIvCameraLanguage = findViewById(R.id.iv_camera_language);
        mTvCameraLanguage = findViewById(R.id.tv_camera_language);
        mRlCameraWifiSettings = findViewById(R.id.rl_camera_wifi_settings);
        mIvCameraWifiSettings = findViewById(R.id.iv_camera_wifi_settings);
        mTvCameraWifiSettings = findViewById(R.id.tv_camera_wifi_settings);
        mRlFormatCamera = findViewById(R.id.rl_format_camera);
        mIvFormatCamera = findViewById(R.id.iv_format_camera);
        mTvFormatCamera = findViewById(R.id.tv_format_camera);
        mRlRestoreSettings = findViewById(R.id.rl_restore_settings);
        mIvRestoreSettings = findViewById(R.id.iv_restore_settings);
        mTvRestoreSettings = findViewById(R.id.tv_restore_settings);
        mRlCameraVersion = findViewById(R.id.rl_camera_version);
        mIvCameraVersion = findViewById(R.id.iv_camera_version);
        mTvCameraVersion = findViewById(R.id.tv_camera_version);
        // Exactly one list is shown. With the extra set to true, mLlPhotoList becomes GONE and the
        // camera list stays. When it is missing, the default of false hides mLlCameraList instead.
        if (isVideoMode) {
            mLlPhotoList.setVisibility(View.GONE);
        } else {
            mLlCameraList.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // Every clickable row shares this activity as its listener, and onClick tells them apart
        // by view id. A registered row with no matching case in onClick does nothing.
        mRlVideoResolution.setOnClickListener(this);
        mRlLoopRecording.setOnClickListener(this);
        mRlPhotoResolution.setOnClickListener(this);
        mRlExposureCompensation.setOnClickListener(this);
        mRlWhiteBalance.setOnClickListener(this);
        mRlLightSourceFrequency.setOnClickListener(this);
        mRlScreenProtector.setOnClickListener(this);
        mRlTimeLapseVideo.setOnClickListener(this);
        mRlSlowPhotography.setOnClickListener(this);
        mRlFormatCamera.setOnClickListener(this);
        mRlRestoreSettings.setOnClickListener(this);
        mRlCameraWifiSettings.setOnClickListener(this);
        mRlTimeTakingPictures.setOnClickListener(this);
        //Switch setting.
        mSbMicrophone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The cached value is written first, so a later initStatus shows the new state.
                // The write happens whether or not the camera accepts the change, because no reply
                // is awaited here.
                mIAllWinnerCamera.getAllWinnerDevice().setRecord_sound(isChecked ? 1 : 0);
                // Sends command 40973 with 1 when checked and 0 when unchecked.
                mIAllWinnerCamera.sendSimpleIOCtrlMsgToDevs(40973, isChecked ? 1 : 0);
            }
        });
        mSbDateTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the microphone switch: update the cache as 1 or 0, then send
                // command 40989 with that value.
                mIAllWinnerCamera.getAllWinnerDevice().setWatermark(isChecked ? 1 : 0);
                mIAllWinnerCamera.sendSimpleIOCtrlMsgToDevs(40989, isChecked ? 1 : 0);
            }
        });
    }

    private void initStatus() {
        // Each label indexes a string array resource with a cached device value. For example, a
        // record quality of 1 shows the second entry of allwinner_record_quality. If an index is
        // out of range, the resulting exception skips every later line in this block, so those
        // views keep their previous text or state.
        try {
            String[] videoResolution = getResources().getStringArray(R.array.allwinner_record_quality);
            mTvVideoResolution.setText(videoResolution[mIAllWinnerCamera.getAllWinnerDevice().getRecord_quality()]);
            String[] recordDuration = getResources().getStringArray(R.array.record_durations);
            mTvLoopRecording.setText(recordDuration[mIAllWinnerCamera.getAllWinnerDevice().getRecord_duration()]);
            String[] photoQuality = getResources().getStringArray(R.array.photo_resolutions);
            mTvPhotoResolution.setText(photoQuality[mIAllWinnerCamera.getAllWinnerDevice().getPhoto_quality()]);
            String[] capture_time = getResources().getStringArray(R.array.capture_timings);
            mTvTimeTakingPictures.setText(capture_time[mIAllWinnerCamera.getAllWinnerDevice().getCapture_time()]);
            String[] exposure = getResources().getStringArray(R.array.exposures);
            mTvExposureCompensation.setText(exposure[mIAllWinnerCamera.getAllWinnerDevice().getExposure()]);
            String[] white_balance = getResources().getStringArray(R.array.white_balances);
            mTvWhiteBalance.setText(white_balance[mIAllWinnerCamera.getAllWinnerDevice().getWhite_balance()]);
            String[] lights = getResources().getStringArray(R.array.lights);
            mTvLightSourceFrequency.setText(lights[mIAllWinnerCamera.getAllWinnerDevice().getLed_freq()]);
            String[] screen_protection = getResources().getStringArray(R.array.screen_protections);
            mTvScreenProtector.setText(screen_protection[mIAllWinnerCamera.getAllWinnerDevice().getScreen_sleep()]);
            String[] record_delay_time = getResources().getStringArray(R.array.record_delay_times);
            mTvTimeLapseVideo.setText(record_delay_time[mIAllWinnerCamera.getAllWinnerDevice().getRecord_delay_tm()]);
            String[] slow_record_video_size = getResources().getStringArray(R.array.slow_record_video_sizes);
            mTvSlowPhotography.setText(slow_record_video_size[mIAllWinnerCamera.getAllWinnerDevice().getSlow_record_video_size()]);

            // A switch is checked only when the value is exactly 1; 0, 2 or any other value shows
            // it off. If this runs from onRestart and the state changes, setChecked fires the
            // attached listener, which stores the same value and sends its command.
            mSbMicrophone.setChecked(mIAllWinnerCamera.getAllWinnerDevice().getRecord_sound() == 1);
            mSbDateTag.setChecked(mIAllWinnerCamera.getAllWinnerDevice().getWatermark() == 1);
            // The firmware version string is shown as-is, without any array lookup.
            mTvCameraVersion.setText(mIAllWinnerCamera.getAllWinnerDevice().getFirmware_version());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The intent is built for every tap, even for the format and restore rows that never start
        // it. CURRENT_TYPE tells the sub-setting screen which setting to edit, and TEXT_TITLE
        // supplies its title.
        Intent intent = new Intent(AllWinnerV3SettingActivity.this, AllWinnerV3SubSettingActivity.class);
        switch (v.getId()) {
            case R.id.rl_exposure_compensation://Exposure compensation.
                intent.putExtra(AllWinnerV3SubSettingActivity.CURRENT_TYPE, AllWinnerV3SubSettingActivity.EXPOSURE_COMPENSATION);
                intent.putExtra(AllWinnerV3SubSettingActivity.TEXT_TITLE, getString(R.string.exposure));
                startActivity(intent);
                break;
            case R.id.rl_format_camera://Format camera sd.
                // A total capacity of zero or less counts as no card, and only a toast is shown.
                // The total is refreshed in the cache when a 41003 reply is handled.
                if (mIAllWinnerCamera.getAllWinnerDevice().getTotal() <= 0L) {
                    showToast(R.string.error_no_sd);
                } else {
                    showAlertDialog(getString(R.string.set_isneedformat), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The progress dialog stays up across the whole format exchange and is
                            // hidden after the 41003 reply is handled, or when the format is refused.
                            showpDialog(R.string.formatting);
                            // Sends 40991 with value 1 to start formatting. The outcome arrives
                            // through the 40992 case of the callback.
                            mIAllWinnerCamera.sendSimpleIOCtrlMsgToDevs(40991, 1);
                        }
                    }, null);
                }
                break;
            case R.id.rl_light_source_frequency://Light source frequency.
                intent.putExtra(AllWinnerV3SubSettingActivity.CURRENT_TYPE, AllWinnerV3SubSettingActivity.LIGHT_SOURCE_FREQUENCY);
                intent.putExtra(AllWinnerV3SubSettingActivity.TEXT_TITLE, getString(R.string.frequency));
                startActivity(intent);
                break;
            case R.id.rl_loop_recording://Loop recording.
                intent.putExtra(AllWinnerV3SubSettingActivity.CURRENT_TYPE, AllWinnerV3SubSettingActivity.LOOP_RECORDING);
                intent.putExtra(AllWinnerV3SubSettingActivity.TEXT_TITLE, getString(R.string.cyclic_record));
                startActivity(intent);
                break;
            case R.id.rl_photo_resolution://Photo resolution.
                intent.putExtra(AllWinnerV3SubSettingActivity.CURRENT_TYPE, AllWinnerV3SubSettingActivity.PHOTO_RESOLUTION);
                intent.putExtra(AllWinnerV3SubSettingActivity.TEXT_TITLE, getString(R.string.photo_resolution));
                startActivity(intent);
                break;
            case R.id.rl_restore_settings://Restore settings.
                showAlertDialog(getString(R.string.camset_recovery_question), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The flag is set before the command is sent, so any reply handled
                        // afterwards is treated as part of this restore.
                        isRestore = true;
                        // Sends 41044 with value 1. The result is handled in the 41045 case of the
                        // callback, or in its catch block.
                        mIAllWinnerCamera.sendSimpleIOCtrlMsgToDevs(41044, 1);
                    }
                }, null);
                break;
            case R.id.rl_screen_protector://Screen automatic protector.
                intent.putExtra(AllWinnerV3SubSettingActivity.CURRENT_TYPE, AllWinnerV3SubSettingActivity.SCREEN_PROTECTOR);
                intent.putExtra(AllWinnerV3SubSettingActivity.TEXT_TITLE, getString(R.string.screensavers));
                startActivity(intent);
                break;
            case R.id.rl_slow_photography://Slow photography.
                intent.putExtra(AllWinnerV3SubSettingActivity.CURRENT_TYPE, AllWinnerV3SubSettingActivity.SLOW_PHOTOGRAPHY);
                intent.putExtra(AllWinnerV3SubSettingActivity.TEXT_TITLE, getString(R.string.slow_record));
                startActivity(intent);
                break;
            case R.id.rl_time_lapse_video://Time lapse video.
                intent.putExtra(AllWinnerV3SubSettingActivity.CURRENT_TYPE, AllWinnerV3SubSettingActivity.TIME_LAPSE_VIDEO);
                intent.putExtra(AllWinnerV3SubSettingActivity.TEXT_TITLE, getString(R.string.timelapse_record));
                startActivity(intent);
                break;
            case R.id.rl_time_taking_pictures://Time taking photo.
                intent.putExtra(AllWinnerV3SubSettingActivity.CURRENT_TYPE, AllWinnerV3SubSettingActivity.TIME_TAKING_PICTURES);
                intent.putExtra(AllWinnerV3SubSettingActivity.TEXT_TITLE, getString(R.string.timing_capture));
                startActivity(intent);
                break;
            case R.id.rl_video_resolution://Video resolution.
                intent.putExtra(AllWinnerV3SubSettingActivity.CURRENT_TYPE, AllWinnerV3SubSettingActivity.VIDEO_RESOLUTION);
                intent.putExtra(AllWinnerV3SubSettingActivity.TEXT_TITLE, getString(R.string.Video_resolution));
                startActivity(intent);
                break;
            case R.id.rl_white_balance://White balance.
                intent.putExtra(AllWinnerV3SubSettingActivity.CURRENT_TYPE, AllWinnerV3SubSettingActivity.WHITE_BALANCE);
                intent.putExtra(AllWinnerV3SubSettingActivity.TEXT_TITLE, getString(R.string.white_balance));
                startActivity(intent);
                break;
        }
    }

    /**
     * 检查相机设置
     */
    private void checkCameraSetting() {
        // Validates a nickname and a password. It shows a toast and returns at the first failing
        // check, and it sends nothing to the camera itself.
        String nickname = et_nickname.getText().toString();
        String password = et_password.getText().toString();
        // An empty nickname is rejected before the password is looked at.
        if (nickname.equals("")) {
            Toast.makeText(this, getString(R.string.ssid_error_null), Toast.LENGTH_SHORT).show();
            return;
        }
        // Since an empty password also has a length below 8, the length test alone decides this
        // branch. "abc1234" (7 characters) is rejected, while "abcd1234" passes.
        if (password.equals("") || password.length() < 8) {
            Toast.makeText(this, getString(R.string.password_too_short), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when both checks pass.
        dialog.dismiss();
    }

    /**
     * call back
     */
    IAllWinnerV3Camera.OperateCallbackListener mAllWinnerOperateCallBack = new IAllWinnerV3Camera.OperateCallbackListener() {
        @Override
        public void handlerCallBack(AllWinnerV3RtnMsg msg) {
            try {
                // Only messages whose ret equals -1 are looked at; any other message is ignored.
                if (msg.ret == -1) {
                    // The payload is parsed as a command response before the switch, so every
                    // case, including 41003, goes through this parse. A parse failure jumps
                    // straight to the catch block.
                    UNIOCtrlDefs.AW_cdr_cmd_resp info = new UNIOCtrlDefs.AW_cdr_cmd_resp(msg.mIOCtrlReturnMsg.getData());
                    switch (msg.mIOCtrlReturnMsg.getIOCTRLType()) {
                        case 40974:
                            // A reply value of 0 means success; any other value shows the failure
                            // toast.
                            if (info.value == 0) {
                                showToast(R.string.set_success);
                            } else {
                                showToast(R.string.set_failure);
                            }
                            break;
                        case 40990:
                            // Same rule as the 40974 case: 0 is success, anything else is failure.
                            if (info.value == 0) {
                                showToast(R.string.set_success);
                            } else {
                                showToast(R.string.set_failure);
                            }
                            break;
                        // Formatting is a two-step exchange: a successful 40992 reply sends 41002,
                        // and the 41003 reply to that ends the progress dialog; a refused format
                        // ends it at once.
                        case 40992:
                            if (info.value == 0) {
                                // The second step is sent only after the camera accepts the first
                                // one.
                                mIAllWinnerCamera.sendSimpleIOCtrlMsgToDevs(41002, 1);
                            } else {
                                hidepDialog();
                                showToast(R.string.wifi_format_sd_failure);
                            }
                            break;
                        case 41003:
                            // The dialog is hidden and the success toast shown 3000 ms later,
                            // while the capacity below is stored right away.
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hidepDialog();
                                    showToast(R.string.wifi_format_sd_success);
                                }
                            }, 3000L);

                            // The same payload is parsed again, this time as card capacity data.
                            // It is stored so that the next format tap checks getTotal against the
                            // new total.
                            UNIOCtrlDefs.AW_cdr_tf_capacity cdr_tf_capacity = new UNIOCtrlDefs.AW_cdr_tf_capacity(msg.mIOCtrlReturnMsg.getData());
                            mIAllWinnerCamera.getAllWinnerDevice().setRemain(cdr_tf_capacity.remain);
                            mIAllWinnerCamera.getAllWinnerDevice().setTotal(cdr_tf_capacity.total);
                            break;
                        // A camera that confirms the restore with value 0 is restored as one
                        // whose reply carries no value (the catch below).
                        case 41045:
                            // Both conditions are required. A 41045 with value 0 that arrives when
                            // no restore is pending shows the failure toast.
                            if (info.value == 0 && isRestore) {
                                showToast(R.string.wifi_system_reset_success);
                                // Leaves this screen for the main tabs once the restore is
                                // confirmed.
                                startActivity(MainTabActivity.class);
                                // Cleared so that a later reply is not taken as another restore
                                // success.
                                isRestore = false;
                            } else {
                                showToast(R.string.wifi_system_reset_failure);
                            }
                            break;
                    }
                }

            } catch (Exception e) {
                // When no restore is pending, an exception thrown anywhere in the handling above
                // is dropped without any message to the user.
                if (isRestore) {
                    showToast(R.string.wifi_system_reset_success);
                    startActivity(MainTabActivity.class);

                    isRestore = false;
                }
            }
        }
    };
}
