/*
 * Wires an AllWinnerPreviewPresenter to a PanoCamViewOnline player and the control buttons. Clicks
 * and player events go to the presenter, which answers through the view methods here: which stream
 * to play, record state, mode, microphone, picture-in-picture and SD card status. Lifecycle
 * callbacks are forwarded one to one, and onDestroy releases the player and detaches the
 * presenter. The camera's mode and recording state are read from static fields of AllWinnerCamera,
 * not kept here.
 */
package com.ralnono.camera.allwinner.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garsavex.medialib.PanoCamViewOnline;
import com.ralnono.camera.allwinner.filemanager.AllWinnerVideoFileActivity;
import com.ralnono.camera.allwinner.sdk.API;
import com.ralnono.camera.allwinner.sdk.AllWinnerCamera;
import com.ralnono.camera.allwinner.sdk.AllWinnerCommand;
import com.ralnono.camera.allwinner.sdk.callback.GetCallback;
import com.ralnono.camera.allwinner.sdk.entity.RecordTimeBean;
import com.ralnono.camera.allwinner.setting.AllWinnerSettingActivity;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.SpUtils;

/**
 * Live view of an AllWinner camera: the front or rear stream, record, photo, microphone and the
 * front/rear switch, with the way to the camera's settings and files.
 */
public class AllWinnerPreviewActivity extends BaseActivity implements AllWinnerPreviewContract.View,
        View.OnClickListener, PanoCamViewOnline.OnChangeListener {

    private AllWinnerPreviewPresenter mPresenter;
    private PanoCamViewOnline mVideoView;
    private ImageView mIvPip;
    private ImageView mIvRecordShot;
    private ImageView mIvSwitchMode;
    private CheckBox mCbMic;
    private Chronometer mRecordTime;
    private TextView mTvSdcard;
    private View mTitleBar;
    /**
     * Stream last started, 0 for the front one; startPreview replays it after stopPreview released
     * the player.
     */
    private int mStreamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winner_preview);
        // Views are found before init attaches the presenter and starts connecting.
        initView();
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(SpUtils.getString(this, "last_ssid", ""));
        mTitleBar = findViewById(R.id.title_bar);
        mVideoView = findViewById(R.id.pv_video);
        mVideoView.setOnChangeListener(this);
        mIvPip = findViewById(R.id.iv_pip);
        mIvRecordShot = findViewById(R.id.iv_record_shot);
        mIvSwitchMode = findViewById(R.id.iv_switch_mode);
        mCbMic = findViewById(R.id.cb_mic);
        mRecordTime = findViewById(R.id.tv_record_time);
        mTvSdcard = findViewById(R.id.tv_sdcard);
        mIvPip.setOnClickListener(this);
        mIvRecordShot.setOnClickListener(this);
        mIvSwitchMode.setOnClickListener(this);
        mCbMic.setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_files).setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        mPresenter = new AllWinnerPreviewPresenter();
        // Attached before its first call, since the presenter reports back through this view.
        mPresenter.attachView(this);
        mPresenter.init();
        mPresenter.initOrientation();
        showLoading(getString(R.string.Are_connected_camera));
        // The loading dialog stays until hideLoading or showAlertDialog closes it.
        mPresenter.firstConnectSocket();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pip) {
            mPresenter.changePip();
        } else if (id == R.id.iv_record_shot) {
            mPresenter.recordShot();
        } else if (id == R.id.iv_switch_mode) {
            // Video switches to photo; photo or any other mode asks for video.
            mPresenter.changeMode(AllWinnerCamera.mode == AllWinnerCamera.MODE_VIDEO ? AllWinnerCamera.MODE_PHOTO : AllWinnerCamera.MODE_VIDEO);
        } else if (id == R.id.cb_mic) {
            // A CheckBox has already flipped when its click arrives, so isChecked is the state
            // asked for; audioChange later sets what the camera reports.
            mPresenter.changeAudio(mCbMic.isChecked());
        } else if (id == R.id.iv_setting) {
            startActivity(AllWinnerSettingActivity.class);
        } else if (id == R.id.iv_files) {
            startActivity(AllWinnerVideoFileActivity.class);
        }
    }

    @Override
    public void onLoadComplete() {
        mPresenter.onLoadComplete();
    }

    @Override
    public void onError(String s) {
        mPresenter.onPlayError();
    }

    @Override
    public void onEnd() {
        mPresenter.onEnd();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void initPlayView(int mode) {
        mStreamId = mode;
        // 0 plays the front RTSP address, any other value the rear one.
        mVideoView.startPlay(mode == 0 ? API.FRONT_RTSP : API.BACK_RTSP);
    }

    @Override
    public void pictureVisible(boolean visible) {
        mIvSwitchMode.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void takePhotoEnd() {
        hideLoading();
    }

    /** While recording, asks the camera how long it has been and counts on from there. */
    @Override
    public void queryRecordTime() {
        if (!AllWinnerCamera.isRecording) {
            return;
        }
        AllWinnerCommand.getCmd(AllWinnerCommand.IOTYPE_CDR_GETRECORDTIMEING, RecordTimeBean.class, new GetCallback<RecordTimeBean>() {
            @Override
            public void onSuccess(int id, RecordTimeBean data) {
                // RecodTime is taken as seconds; a null reply or a failure starts the count at
                // zero.
                startRecordTime(data == null ? 0 : data.RecodTime);
            }

            @Override
            public void onFailed(int id, String error) {
                startRecordTime(0);
            }
        });
    }

    @Override
    public void showRecordState(boolean isRecording) {
        // Starting the timer needs AllWinnerCamera.isRecording to be true already, otherwise
        // queryRecordTime returns and the timer stays hidden.
        mIvRecordShot.setSelected(isRecording);
        if (isRecording) {
            queryRecordTime();
        } else {
            stopRecordTime();
        }
    }

    @Override
    public void stopRecordTime() {
        mRecordTime.stop();
        mRecordTime.setVisibility(View.GONE);
    }

    @Override
    public void startRecordTime(int recordDuration) {
        // Backdates the base so the display starts at the camera's elapsed time: 90 shows 01:30 at
        // once. 1000L keeps the product in long arithmetic.
        mRecordTime.setBase(SystemClock.elapsedRealtime() - recordDuration * 1000L);
        mRecordTime.setVisibility(View.VISIBLE);
        mRecordTime.start();
    }

    @Override
    public void startTakePhoto() {
        // Stays disabled until hideLoading, which takePhotoEnd calls, enables it again, so no
        // second shot starts meanwhile.
        mIvRecordShot.setEnabled(false);
    }

    @Override
    public void currentMode(int tempMode) {
        mIvSwitchMode.setImageResource(tempMode == AllWinnerCamera.MODE_PHOTO ? R.drawable.mode_photo : R.drawable.mode_video);
        // In photo mode both buttons show the photo icon; any other mode gets the video and record
        // icons.
        mIvRecordShot.setImageResource(tempMode == AllWinnerCamera.MODE_PHOTO ? R.drawable.mode_photo : R.drawable.record_shot);
    }

    @Override
    public void audioChange(boolean b) {
        mCbMic.setChecked(b);
    }

    @Override
    public void showPip(int pipmode) {
        // -1 hides the button; respChangePip instead takes a drawable resource id.
        mIvPip.setVisibility(pipmode == -1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void respChangePip(int pipmode) {
        mIvPip.setImageResource(pipmode);
    }

    @Override
    public void startPreview() {
        initPlayView(mStreamId);
    }

    @Override
    public void stopPreview() {
        // Releases the player only; mStreamId is kept for startPreview.
        mVideoView.release();
    }

    /** The event channel could not be opened: try again, or leave. */
    @Override
    public void showAlertDialog() {
        hideLoading();
        // Not cancelable, so back or an outside touch cannot close it: the user must retry or
        // leave.
        new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.please_connect_camera)
                .setPositiveButton(R.string.confirm, (dialog, which) -> mPresenter.startConnectThread())
                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                .setCancelable(false).show();
    }

    @Override
    public Context getAttachedContext() {
        return this;
    }

    @Override
    public void showSdcardStatus(int status) {
        // 1 means no card; every other status shows ready.
        mTvSdcard.setText(status == 1 ? R.string.error_no_sd : R.string.sdcard_ready);
    }

    @Override
    public void hideLoading() {
        hidepDialog();
        // Dismissing the dialog also ends the record button lock set by startTakePhoto.
        mIvRecordShot.setEnabled(true);
    }

    @Override
    public void changeOrientation(boolean isPortrait) {
        // The title bar shows only in portrait.
        mTitleBar.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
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
        // The dialog is dismissed so it does not outlive the activity's window.
        hidepDialog();
        mVideoView.release();
        // Detached last, after the player is released.
        mPresenter.detachView();
    }
}
