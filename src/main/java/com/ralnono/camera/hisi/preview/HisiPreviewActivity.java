/*
 * Hosts the live stream and the controls of a HiSilicon camera. init picks the rev200 or v200
 * presenter from CameraFactory.PRODUCT and then runs its setup, orientation and socket steps in
 * that order. Button clicks go to the presenter, which calls back through the View methods to
 * update the icons, mode, recording state, resolution and layout. The player's load, error and end
 * events also go to the presenter. Each Activity lifecycle step is passed on, so the presenter can
 * pause and resume the stream.
 */
package com.ralnono.camera.hisi.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garsavex.medialib.PanoCamViewOnline;
import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.common.Constant;
import com.ralnono.camera.hisi.filemanager.HisiFileActivity;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Live view of a HiSilicon camera (rev200 for PRODUCT 11, else v200): record or photo, mode,
 * resolution, front/rear and microphone (rev200), with the way to the settings and the files.
 */
public class HisiPreviewActivity extends BaseActivity implements HisiPreviewContract.View, View.OnClickListener,
        PanoCamViewOnline.OnChangeListener {

    private HisiPreviewContract.Presenter mPresenter;
    private PanoCamViewOnline mVideoView;
    private View mTitleBar;
    private ImageView mIvPip, mIvMic, mIvRecordShot, mIvSwitchMode;
    private TextView mTvRecordTime, mTvResolution;
    /**
     * Filled by the presenter through setResolutionArray; while it is empty, the resolution
     * chooser does not open.
     */
    private List<String> mResolutions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisi_preview);
        initView();
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.review);
        mTitleBar = findViewById(R.id.title_bar);
        mVideoView = findViewById(R.id.pv_video);
        mVideoView.setOnChangeListener(this);
        mIvPip = findViewById(R.id.iv_pip);
        mIvMic = findViewById(R.id.iv_mic);
        mIvRecordShot = findViewById(R.id.iv_record_shot);
        mIvSwitchMode = findViewById(R.id.iv_switch_mode);
        mTvRecordTime = findViewById(R.id.tv_record_time);
        mTvResolution = findViewById(R.id.tv_resolution);
        // All of these buttons share this Activity as their click handler; onClick tells them
        // apart by view id.
        for (int id : new int[]{R.id.iv_pip, R.id.iv_mic, R.id.iv_record_shot, R.id.iv_switch_mode, R.id.tv_resolution,
                R.id.iv_setting, R.id.iv_files}) {
            findViewById(id).setOnClickListener(this);
        }
        // The microphone button is shown for rev200 alone, the same test that picks the presenter
        // in init.
        mIvMic.setVisibility(isRev200() ? View.VISIBLE : View.GONE);
    }

    private static boolean isRev200() {
        return CameraFactory.PRODUCT == 11;
    }

    @Override
    protected void init() {
        super.init();
        // isRev200 also picks the camera object in initPlayView, so the presenter and the stream
        // address always come from the same camera kind.
        mPresenter = isRev200() ? new HisiRev200PreviewPresenter() : new HisiV200PreviewPresenter();
        mPresenter.attachView(this);
        // The order is setup, then orientation, then the socket connection.
        mPresenter.init();
        mPresenter.initOrientation();
        mPresenter.connectSocket();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_record_shot) {
            // One button serves both modes: it takes a photo in photo mode and otherwise starts or
            // stops recording through recordShot.
            if (mPresenter.isPhotoMode()) {
                mPresenter.takePhoto();
            } else {
                mPresenter.recordShot();
            }
        } else if (id == R.id.iv_switch_mode) {
            mPresenter.toggleMode();
        } else if (id == R.id.tv_resolution) {
            chooseResolution();
        } else if (id == R.id.iv_pip) {
            mPresenter.switchPip();
        } else if (id == R.id.iv_mic) {
            // Reads the camera's current sysVolume and sends the opposite; any value other than
            // "ON" counts as off, so "ON" is sent.
            boolean on = "ON".equals(CameraFactory.getInstance().getHisiRev200Camera().commonConfig.sysVolume);
            mPresenter.switchMIC(on ? "OFF" : "ON");
        } else if (id == R.id.iv_setting) {
            mPresenter.gotoSetting();
        } else if (id == R.id.iv_files) {
            mPresenter.gotoFileManager(HisiFileActivity.class);
        }
    }

    @Override
    protected void goBack() {
        // Back is handed to the presenter, which calls exit when the screen should close.
        mPresenter.goBack();
    }

    private void chooseResolution() {
        if (mResolutions.isEmpty()) {
            return;
        }
        String[] items = mResolutions.toArray(new String[0]);
        // items is captured by the lambda, so the tapped row maps back to the same string that was
        // shown.
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> mPresenter.setResolution(items[which])).show();
    }

    @Override
    public void initPlayView() {
        // Stored index into Constant.HISI_PREVIEW_URL; 0 when none was saved.
        int index = SpUtils.getInt(this, Constant.HISI_PREVIEW_INDEX_KEY, 0);
        String ip = (isRev200() ? CameraFactory.getInstance().getHisiRev200Camera()
                : CameraFactory.getInstance().getCurHisiv200Camera()).getIP();
        mVideoView.startPlay("rtsp://" + ip.split(":")[0] + "/livestream/" + Constant.HISI_PREVIEW_URL[index]);
    }

    /** Both players are the one stream view here. */
    @Override
    public void initPlayView(int playerType) {
        // playerType is ignored, and both overloads start the same stream.
        initPlayView();
    }

    @Override
    public void onLoadComplete() {
        // onStartPlay runs before onLoadComplete each time the player finishes loading.
        mPresenter.onStartPlay();
        mPresenter.onLoadComplete();
    }

    @Override
    public void onError(String s) {
        // The player's message is dropped; the presenter's onPlayError is called, not onError.
        mPresenter.onPlayError();
    }

    @Override
    public void onEnd() {
        mPresenter.onEnd();
    }

    @Override
    public void stopPreview() {
        // Releases the player; onDestroy releases it again.
        mVideoView.release();
    }

    @Override
    public Context getAttachedContext() {
        return this;
    }

    @Override
    public void changeOrientation(boolean isPortrait) {
        // The title bar shows in portrait alone and is hidden in landscape.
        mTitleBar.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
    }

    @Override
    public void pictureVisible(boolean visible) {
        mIvSwitchMode.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void eventEnable(boolean enable) {
        // The record/shot button and the mode switch are enabled and disabled together.
        mIvRecordShot.setEnabled(enable);
        mIvSwitchMode.setEnabled(enable);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void modeChange(boolean isPhotoMode) {
        mIvSwitchMode.setImageResource(isPhotoMode ? R.drawable.mode_photo : R.drawable.mode_video);
        // In photo mode the shutter button shows the photo icon; otherwise it shows the record
        // icon, and showRecordState marks active recording through setSelected.
        mIvRecordShot.setImageResource(isPhotoMode ? R.drawable.mode_photo : R.drawable.record_shot);
    }

    @Override
    public void showRecordState(boolean isRecording) {
        mIvRecordShot.setSelected(isRecording);
    }

    @Override
    public void showRecordTime(String time) {
        mTvRecordTime.setText(time);
    }

    @Override
    public void showCurResolution(String resolution) {
        mTvResolution.setText(resolution);
    }

    @Override
    public void setResolutionArray(List<String> resolutions) {
        mResolutions = resolutions;
    }

    @Override
    public void showPip(int pipMode) {
        // -1 hides the button, while 0 and 1 both show it; respChangePip then sets its icon.
        mIvPip.setVisibility(pipMode == -1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void respChangePip(int drawableRes) {
        mIvPip.setImageResource(drawableRes);
    }

    @Override
    public void respChangeMicphone(int drawableRes) {
        mIvMic.setImageResource(drawableRes);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hidepDialog();
        // Released here as well, in case stopPreview was never called.
        mVideoView.release();
        mPresenter.detachView();
    }
}
