/*
 * Builds the settings screen, picks a presenter by CameraFactory.PRODUCT and leaves all camera
 * work to it. Rows open HisiSubSettingActivity with the mode and key to edit, switches and dialogs
 * call presenter actions, and the presenter writes results back through the View setters. onCreate
 * runs initView before init, so the views exist before the presenter attaches. bindData runs on
 * every onResume, so a value picked on the sub screen shows on return.
 */
package com.ralnono.camera.hisi.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnono.camera.CameraFactory;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

/**
 * Settings of a HiSilicon camera (the v200 presenter for PRODUCT 8, else the base one): the
 * values the camera reported, each choice opening its picker, date stamp and flip, the camera's
 * Wi-Fi (rev200), format and factory reset. Extra IS_PHOTO_MODE shows the photo or the video
 * settings.
 */
public class HisiSettingActivity extends BaseActivity implements HisiSettingContract.View, View.OnClickListener {

    private HisiSettingContract.Presenter mPresenter;
    private TextView mTvVideoResolution, mTvLoopRecording, mTvPhotoResolution, mTvAutoSleep, mTvVersion;
    private CompoundButton mSwDateTag, mSwRotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisi_setting);
        initView();
        // init runs after initView; the click listeners read mPresenter only when clicked, by
        // which time init has set it.
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.setting);
        mTvVideoResolution = findViewById(R.id.tv_video_resolution);
        mTvLoopRecording = findViewById(R.id.tv_loop_recording);
        mTvPhotoResolution = findViewById(R.id.tv_photo_resolution);
        mTvAutoSleep = findViewById(R.id.tv_auto_sleep);
        mTvVersion = findViewById(R.id.tv_version);
        mSwDateTag = findViewById(R.id.sw_date_tag);
        mSwRotate = findViewById(R.id.sw_rotate);
        // Both switches are handled by click rather than by checked-change, so only user taps
        // reach the presenter, and setChecked calls from the presenter do not loop back.
        for (int id : new int[]{R.id.rl_video_resolution, R.id.rl_loop_recording, R.id.rl_photo_resolution,
                R.id.rl_auto_sleep, R.id.sw_date_tag, R.id.sw_rotate, R.id.rl_wifi, R.id.rl_format, R.id.rl_reset}) {
            findViewById(id).setOnClickListener(this);
        }
        // Photo mode shows only the photo resolution row; otherwise the video resolution and loop
        // recording rows show.
        boolean photoMode = getIntent().getBooleanExtra("IS_PHOTO_MODE", false);
        findViewById(R.id.rl_video_resolution).setVisibility(photoMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.rl_loop_recording).setVisibility(photoMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.rl_photo_resolution).setVisibility(photoMode ? View.VISIBLE : View.GONE);
        // The Wi-Fi row shows only when PRODUCT is 11.
        findViewById(R.id.rl_wifi).setVisibility(CameraFactory.PRODUCT == 11 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void init() {
        super.init();
        // PRODUCT 8 gets the v200 presenter; every other value gets the base one.
        mPresenter = CameraFactory.PRODUCT == 8 ? new Hisiv200SettingPresenter() : new HisiSettingPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, refreshing the values after a sub-setting change.
        mPresenter.bindData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_video_resolution) {
            // Type 0 pairs a work mode with its key, here MEDIAMODE of NORM_REC.
            HisiSubSettingActivity.start(this, R.string.camset_recquality, 0, "NORM_REC", "MEDIAMODE");
        } else if (id == R.id.rl_loop_recording) {
            HisiSubSettingActivity.start(this, R.string.cyclic_record, 0, "LOOP_REC", "LOOP_TYPE");
        } else if (id == R.id.rl_photo_resolution) {
            HisiSubSettingActivity.start(this, R.string.photo_resolution, 0, "SING_PHOTO", "MEDIAMODE");
        } else if (id == R.id.rl_auto_sleep) {
            // Type 1 has no work mode, so an empty one is passed along with the SCREEN_AUTO_SLEEP
            // key.
            HisiSubSettingActivity.start(this, R.string.screen_auto_sleep, 1, "", "SCREEN_AUTO_SLEEP");
        } else if (id == R.id.sw_date_tag) {
            // The click comes after the switch has toggled, so isChecked is the new state. The
            // presenter can turn it back with setDateTagChangeChecked.
            mPresenter.setDataTag(mSwDateTag.isChecked());
        } else if (id == R.id.sw_rotate) {
            mPresenter.setRotate(mSwRotate.isChecked());
        } else if (id == R.id.rl_wifi) {
            startActivity(ModifyWifiActivity.class);
        } else if (id == R.id.rl_format) {
            // Format and reset run only after the dialog's confirm button is pressed.
            confirm(R.string.set_isneedformat, () -> mPresenter.format());
        } else if (id == R.id.rl_reset) {
            confirm(R.string.allwinner_reset_note, () -> mPresenter.reset());
        }
    }

    private void confirm(int messageRes, Runnable action) {
        // The cancel button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(messageRes)
                .setPositiveButton(R.string.confirm, (dialog, which) -> action.run())
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void enableSwitch(boolean enable) {
        mSwDateTag.setEnabled(enable);
        mSwRotate.setEnabled(enable);
    }

    @Override
    public void setVideoResolution(String value) {
        mTvVideoResolution.setText(value);
    }

    @Override
    public void setCameraVersion(String value) {
        mTvVersion.setText(value);
    }

    @Override
    public void setLoopRecording(String value) {
        mTvLoopRecording.setText(value);
    }

    @Override
    public void setDateTagChecked(boolean checked) {
        mSwDateTag.setChecked(checked);
    }

    @Override
    public void setPhotoResolution(String value) {
        mTvPhotoResolution.setText(value);
    }

    @Override
    public void setRotateChecked(boolean checked) {
        mSwRotate.setChecked(checked);
    }

    @Override
    public void setAutoSleep(String value) {
        mTvAutoSleep.setText(value);
    }

    @Override
    public void setDateTagChangeChecked() {
        // Flips the switch without a click, so no new request goes out.
        mSwDateTag.setChecked(!mSwDateTag.isChecked());
    }

    @Override
    public void setRotateChangeChecked() {
        mSwRotate.setChecked(!mSwRotate.isChecked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hidepDialog();
        mPresenter.detachView();
    }
}
