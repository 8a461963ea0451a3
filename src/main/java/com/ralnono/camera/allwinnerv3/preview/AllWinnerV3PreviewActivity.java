/*
 * Shows a camera's live video preview and lets the user switch between photo and video mode, start
 * or stop recording, take photos, open settings or file lists, and toggle fullscreen. onCreate
 * shows a buffering dialog and asks the camera to connect. The connect response arriving at
 * mAllWinnerOperateCallBack posts message 0 to handler, which starts the stream into videoHelper.
 * MyUNVideoViewListener then posts VIDEO_BEGIN_SHOW, which hides the dialog and enables clicks, or
 * VIDEO_END_SHOW, which may close the screen. Shared flags (isDeviceInit, isPhotoMode,
 * isRecording, isTakePhoto, isStop) gate clicks and end-of-video handling, and orientation work is
 * routed through the presenter back into changeOrientation.
 */
package com.ralnono.camera.allwinnerv3.preview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.allwinnerv3.bean.AllWinnerV3RtnMsg;
import com.ralnono.camera.allwinnerv3.filemanager.AllWinnerV3FileActivity;
import com.ralnono.camera.allwinnerv3.setting.AllWinnerV3SettingActivity;
import com.ralnono.camera.product.IAllWinnerV3Camera;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.FileGridActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.ralnono.gkdnavi.utils.SpUtils;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.ralnono.gkdnavi.utils.WifiUtil;
import com.example.ipcamera.application.VLCApplication;
import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNTool;
import com.softwinner.un.tool.video.UNVideoViewHelper;

/**
 * 预览、图传模块
 */
public class AllWinnerV3PreviewActivity extends BaseActivity implements AllWinnerV3PreviewContract.View, View.OnClickListener {
    /**
     * Handler codes posted by MyUNVideoViewListener; they are distinct from the 0, 1 and 4 codes
     * the same handler also switches on.
     */
    public static final int VIDEO_BEGIN_SHOW = 100;
    public static final int VIDEO_END_SHOW = 101;
    /**
     * Attached in init and detached in onDestroy.
     */
    private AllWinnerV3PreviewContract.Presenter mPresenter;
    /**
     * Set only by changeOrientation; decides what goBack and the fullscreen buttons do.
     */
    private boolean isPortrait = true;
    private IAllWinnerV3Camera mIAllWinnerCamera;
    private LinearLayout mLlPhoto;
    private LinearLayout mLlVideo;
    private RelativeLayout mRlTitle;
    private ImageView mIvSetting;
    private RelativeLayout mRlBottom;
    private ImageView iv_record;
    private RelativeLayout mParentview;
    private RelativeLayout rl_bg_circle;
    private ImageView iv_record_shot;
    private ImageView iv_switch_mode;
    private RelativeLayout rl_land_mode;
    private LinearLayout ll_land_video_frame;
    private LinearLayout ll_mode;
    private ImageView iv_land_switch_mode;
    private RelativeLayout rl_land_bg_circle;
    private ImageView iv_land_record_shot;
    private ImageView iv_video_frame_grid;
    private ImageView iv_fullscreen;
    private ImageView iv_fullscreen_land;
    /**
     * Becomes true on the first VIDEO_BEGIN_SHOW; until then onClick ignores every click.
     */
    private boolean isDeviceInit;
    /**
     * Set by currentMode; the mode animation's end listener reads this field to pick the icons.
     */
    private boolean isPhotoMode;
    /**
     * Derived from the device's record_switch in refreshRecordSwitch, never set directly.
     */
    private boolean isRecording;
    /**
     * Built once in initParams and swapped onto ll_land_video_frame by changeOrientation.
     */
    private RelativeLayout.LayoutParams landscapeParams;
    RelativeLayout horizontal_frame;
    private RelativeLayout.LayoutParams portraitParams;
    /**
     * Created lazily and reused for every mode switch.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * True between onStop and onRestart, so the video end caused by stopping the stream in onStop
     * does not close the screen.
     */
    private boolean isStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winner_v3_preview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // init must run before initView, because initView calls mPresenter.initOrientation and
        // mPresenter is created in init.
        init();
        initView();
        initEvent();
        // Stays up until VIDEO_BEGIN_SHOW calls hideLoading.
        showCancelablepDialog(R.string.in_the_buffer); //添加进度条直至视频建立连接
        mIAllWinnerCamera = CameraFactory.getInstance().getAllWinnerV3Camera();
        // The IOTYPE_CONNECT_RESP that follows is what starts the stream, through handler message
        // 0.
        mIAllWinnerCamera.sendConnectDevice();  //进行连接准备
        videoHelper = new UNVideoViewHelper(this, mParentview);
        videoViewListener = new MyUNVideoViewListener();
        videoHelper.setVideoViewListener(videoViewListener);
    }

    @Override
    protected void init() {
        super.init();
        mPresenter = new AllWinnerV3PreviewPresenter();
        mPresenter.attachView(this);
        mPresenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the camera as not busy while this screen is in front; onPause and onDestroy set it
        // back to true.
        VoiceManager.isCameraBusy = false;
        // Registered on every resume, so the camera's IOCtrl responses go to this screen's
        // callback whenever it returns to the front.
        mIAllWinnerCamera.setCallbackListener(mAllWinnerOperateCallBack);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VoiceManager.isCameraBusy = true;
    }

    @Override
    protected void goBack() {
        // In landscape a back press returns to portrait instead of leaving; in this branch
        // isPortrait is false, so the ternary always picks PORTRAIT.
        if (isPortrait) {
            super.goBack();
        } else {
            setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Runs on the thread that creates the activity. Codes: 0 starts the stream, 1 stops it, 4
     * sends the IOCtrlMessage held in obj, 100/101 mark the video shown or ended.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startVideoStream();
                    break;
                case 1:
                    stopVideoStream();
                    break;
                case 4:
                    UNTool.getInstance().sendIOCtrlMsg((IOCtrlMessage) msg.obj);
                    break;
                case VIDEO_BEGIN_SHOW:  //视频画面开始显示
                    isDeviceInit = true;
                    hideLoading();
                    break;
                case VIDEO_END_SHOW:  //视频画面末尾
                    // The stream is stopped on purpose in onStop and during a photo capture, so an
                    // end in those states is expected and the screen stays open.
                    if (!isStop && !isTakePhoto) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Check_connection), Toast.LENGTH_SHORT).show();
                        AllWinnerV3PreviewActivity.this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private UNVideoViewHelper videoHelper;
    private MyUNVideoViewListener videoViewListener;
    private boolean isTakePhoto;

    private void startVideoStream() {
        // Clears the photo flag and drops any queued start or stop, so a delayed restart from the
        // photo path cannot run twice; nothing is sent while the device is null.
        isTakePhoto = false;
        handler.removeMessages(0);
        handler.removeMessages(1);
        if (mIAllWinnerCamera.getAllWinnerDevice() != null)
            mIAllWinnerCamera.sendStartVideoStream(videoHelper, mIAllWinnerCamera.getAllWinnerDevice().getSid()); //发送启动直播指令
    }

    private void stopVideoStream() {
        // Also drops queued start/stop messages, so an earlier delayed restart does not undo this
        // stop.
        handler.removeMessages(0);
        handler.removeMessages(1);
        if (mIAllWinnerCamera.getAllWinnerDevice() != null)
            mIAllWinnerCamera.sendStopVideoStream(mIAllWinnerCamera.getAllWinnerDevice().getSid());
    }

    IAllWinnerV3Camera.OperateCallbackListener mAllWinnerOperateCallBack = new IAllWinnerV3Camera.OperateCallbackListener() {
        @Override
        public void handlerCallBack(AllWinnerV3RtnMsg msg) {
            // Only responses with ret equal to -1 are handled; any other ret is ignored.
            if (msg.ret == -1) {
                Log.e(_TAG_, "handlerCallBack: iotype = " + msg.mIOCtrlReturnMsg.getIOCTRLType());
                switch (msg.mIOCtrlReturnMsg.getIOCTRLType()) {
                    case UNTool.IOTYPE_DISCONNECT_RESP: // 断开设备的回应
                        hidepDialog();
                        break;
                    // Storage capacity response. For a device whose uid contains "v3" and a photo
                    // in progress, the stream is stopped and restarted 500 ms later via message 0.
                    // The parsed total and remain feed the shutter checks in onClick.
                    case 41003:
                        if (mIAllWinnerCamera.getAllWinnerDevice().getUid().toLowerCase().contains("v3")) {
                            if (isTakePhoto) {
                                stopVideoStream();
                                handler.sendEmptyMessageDelayed(0, 500);
                            }
                        }
                        UNIOCtrlDefs.AW_cdr_tf_capacity aw_cdr_tf_capacity = new UNIOCtrlDefs.AW_cdr_tf_capacity(msg.mIOCtrlReturnMsg.getData());
                        //读取到数据的相关处理
                        mIAllWinnerCamera.getAllWinnerDevice().setRemain(aw_cdr_tf_capacity.remain);
                        mIAllWinnerCamera.getAllWinnerDevice().setTotal(aw_cdr_tf_capacity.total);
                        break;
                    // Photo result: value 0 with capture_notion 0 gives a success toast, and any
                    // value 0 sends 41002 with argument 1; any other value shows a failure toast.
                    case 41017: // 拍照设置的返回;
                        UNIOCtrlDefs.AW_cdr_cmd_resp aw_cdr_cmd_resp_take = new UNIOCtrlDefs.AW_cdr_cmd_resp(msg.mIOCtrlReturnMsg.getData());
                        if (aw_cdr_cmd_resp_take.value == 0 && mIAllWinnerCamera.getAllWinnerDevice().getCapture_notion() == 0) {
                            showToast(R.string.takephoto_sucess);
                            mIAllWinnerCamera.sendSimpleIOCtrlMsgToDevs(41002, 1);
                        } else if (aw_cdr_cmd_resp_take.value == 0 && mIAllWinnerCamera.getAllWinnerDevice().getCapture_notion() != 0) {
                            mIAllWinnerCamera.sendSimpleIOCtrlMsgToDevs(41002, 1);
                        } else {
                            showToast(R.string.set_failure);
                        }
                        break;
                    // Record toggle result. onClick already flipped record_switch, so a nonzero
                    // value rolls it back to 0; refreshRecordSwitch then updates isRecording and
                    // the indicator either way.
                    case 41019: //开启、停止录像设置的回调;
                        UNIOCtrlDefs.AW_cdr_cmd_resp aw_cdr_cmd_resp = new UNIOCtrlDefs.AW_cdr_cmd_resp(msg.mIOCtrlReturnMsg.getData());
                        if (aw_cdr_cmd_resp.value != 0) {
                            mIAllWinnerCamera.getAllWinnerDevice().setRecord_switch(0);
                            showToast(R.string.set_failure);
                        }
                        refreshRecordSwitch();
                        break;
                    // Whatever the response data holds, the UI switches to video mode, the record
                    // state is refreshed and 41002 is sent with 1.
                    case 41013: // 设置当前的模式.
                        currentMode(false); //视频模式
                        refreshRecordSwitch();
                        mIAllWinnerCamera.sendSimpleIOCtrlMsgToDevs(41002, 1);
                        break;

                    // Starts the stream through the handler rather than calling startVideoStream
                    // directly.
                    case UNTool.IOTYPE_CONNECT_RESP:
                        handler.sendEmptyMessage(0);
                        break;
                    case 840:
                        // Only sets the flag on videoHelper; nothing here reads it.
                        videoHelper.isLostVideoPackage = true;
                        break;

                }
            }
        }
    };
    private int mGridMode = 0;

    protected void initView() {
        super.initView();
        // Uses the stored "last_ssid" as the title, or an empty title if none is stored.
        setTitle(SpUtils.getString(this, "last_ssid", ""));
        mLlPhoto = findViewById(R.id.ll_photo);
        mLlVideo = findViewById(R.id.ll_video);
        mRlTitle = findViewById(R.id.rl_title);
        mIvSetting = findViewById(R.id.iv_setting);
        mRlBottom = findViewById(R.id.rl_bottom);
        iv_record = findViewById(R.id.iv_record);
        mParentview = findViewById(R.id.parentview);
        rl_bg_circle = findViewById(R.id.rl_bg_circle);
        iv_record_shot = findViewById(R.id.iv_record_shot);
        iv_switch_mode = findViewById(R.id.iv_switch_mode);
        rl_land_mode = findViewById(R.id.rl_land_mode);
        ll_land_video_frame = findViewById(R.id.ll_land_video_frame);
        ll_mode = findViewById(R.id.ll_mode);
        iv_land_switch_mode = findViewById(R.id.iv_land_switch_mode);
        rl_land_bg_circle = findViewById(R.id.rl_land_bg_circle);
        iv_land_record_shot = findViewById(R.id.iv_land_record_shot);
        iv_video_frame_grid = findViewById(R.id.iv_video_frame_grid);
        iv_fullscreen = findViewById(R.id.iv_fullscreen);
        iv_fullscreen_land = findViewById(R.id.iv_fullscreen_land);
        horizontal_frame = findViewById(R.id.horizontal_frame);
        ((AnimationDrawable) iv_record.getDrawable()).start();
        //初始化数据宽高
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        initParams(metrics);
        // changeOrientation applies the layout params built just above, so they exist before the
        // presenter is asked for the orientation.
        mPresenter.initOrientation();
    }

    private void initParams(DisplayMetrics metrics) {
        // The shorter screen side is the frame width in portrait, with height width * 9 / 16.
        // Example: 1080x2340 gives width 1080 and height 9720 / 16 = 607, with the fraction
        // dropped. Multiplying before dividing keeps that precision.
        int width = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
        landscapeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        landscapeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        portraitParams = new RelativeLayout.LayoutParams(width, width * 9 / 16);
        portraitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        portraitParams.addRule(RelativeLayout.BELOW, R.id.rl_title);
    }

    private void initEvent() {
        mIvSetting.setOnClickListener(this);
        mLlPhoto.setOnClickListener(this);
        mLlVideo.setOnClickListener(this);
        iv_switch_mode.setOnClickListener(this);
        rl_bg_circle.setOnClickListener(this);
        iv_land_switch_mode.setOnClickListener(this);
        rl_land_bg_circle.setOnClickListener(this);
        iv_fullscreen.setOnClickListener(this);
        iv_fullscreen_land.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void changeOrientation(boolean portrait) {
        // The title and bottom bar show only in portrait and horizontal_frame only in landscape.
        // The video frame fills the parent in landscape and sits below the title at 16:9 in
        // portrait. iv_fullscreen_land's visibility is not changed here.
        isPortrait = portrait;
        mRlBottom.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        mRlTitle.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        horizontal_frame.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        if (isPortrait) {
            ll_mode.setVisibility(View.VISIBLE);
            ll_land_video_frame.setLayoutParams(portraitParams);
            rl_land_mode.setVisibility(View.GONE);
            mRlTitle.setVisibility(View.VISIBLE);
            iv_fullscreen.setVisibility(View.VISIBLE);
        } else {
            ll_mode.setVisibility(View.GONE);
            mRlTitle.setVisibility(View.GONE);
            ll_land_video_frame.setLayoutParams(landscapeParams);
            rl_land_mode.setVisibility(View.VISIBLE);
            iv_fullscreen.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        // Restarts the stream stopped in onStop and rereads the record state, which may have
        // changed while other screens were shown. startVideoStream also clears isTakePhoto.
        super.onRestart();
        startVideoStream();
        refreshRecordSwitch();
        isStop = false;
    }

    @Override
    protected void onStop() {
        // Setting isStop keeps the video end that follows this stop from finishing the activity.
        super.onStop();
        stopVideoStream();
        isStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, disconnects the device if one is known, marks the camera busy,
        // then has WifiUtil check the available network.
        mPresenter.detachView();
        if (mIAllWinnerCamera.getAllWinnerDevice() != null)
            mIAllWinnerCamera.sendDisConnectDevice(mIAllWinnerCamera.getAllWinnerDevice().getSid());
        VoiceManager.isCameraBusy = true;
        WifiUtil.getInstance().checkAvailableNetwork(this);
    }

    @Override
    public void showLoading(String msg) {
        showpDialog(msg);
    }

    @Override
    public void showLoading(int resId) {
        showpDialog(resId);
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
        super.showToast(getString(resId));
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // No control responds until the first frame has been shown.
        if (!isDeviceInit)
            return;
        switch (v.getId()) {
            case R.id.iv_setting:
                //设置 跳转到设置Activity
                if (!isPhotoMode && isRecording) {
                    showToast(R.string.wifi_stoprecordingbef);
                } else {
                    Intent intent = new Intent(this, AllWinnerV3SettingActivity.class);
                    intent.putExtra(AllWinnerV3SettingActivity.IS_VIDEO_MODE, !isPhotoMode);
                    startActivity(intent);
                }
                break;
            case R.id.ll_photo:
                //图片
                FileGridActivity.actionStart(this, 3, 2, VLCApplication.getApplication().getDownloadPath());
                break;
            case R.id.ll_video:
                //视频
                if (!isPhotoMode && isRecording) {
                    showToast(R.string.wifi_stoprecordingbef);
                } else {
                    startActivity(AllWinnerV3FileActivity.class);
                }
                break;
            case R.id.iv_switch_mode:
            case R.id.iv_land_switch_mode:
                // Switching mode is refused only when video mode is active and recording.
                if (isPhotoMode || !isRecording) {
                    currentMode(!isPhotoMode);
                } else {
                    showToast(R.string.wifi_stoprecordingbef);
                }
                break;
            case R.id.rl_bg_circle:
            case R.id.rl_land_bg_circle:
//                判断sd卡存在 "请插入SD卡"
//                判断剩余空间够不够 "存储空间不足"
                if (mIAllWinnerCamera.getAllWinnerDevice().getTotal() == 0) {
                    showToast(R.string.wifi_sdcard);
                    break;
                }

                if (mIAllWinnerCamera.getAllWinnerDevice().getRemain() <= 1024) {
                    showToast(R.string.wifi_camera_storage);
                    break;
                }

                if (!isPhotoMode) {
                    // 切换录像开关
                    mIAllWinnerCamera.getAllWinnerDevice().setRecord_switch(mIAllWinnerCamera.getAllWinnerDevice().getRecord_switch() ^ 1);
                    mIAllWinnerCamera.toggleRecord(mIAllWinnerCamera.getAllWinnerDevice().getRecord_switch());
                } else {
                    // Photo capture always sends 0 as the command value.
                    mIAllWinnerCamera.getAllWinnerDevice().setTake_photo(0);
                    setTakePhoto(mIAllWinnerCamera.getAllWinnerDevice().getTake_photo());
                }
                break;
            case R.id.iv_fullscreen:
            case R.id.iv_fullscreen_land:
                // Only requests the other orientation; onConfigurationChanged then forwards the
                // new configuration to the presenter.
                setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    private void setTakePhoto(int value) {
        // Set before the command goes out, so the video end that follows a capture does not close
        // the screen. The 41016 command is sent through handler message 4, so sendIOCtrlMsg runs
        // on the handler's thread.
        isTakePhoto = true;
        Message msg = handler.obtainMessage();
        msg.obj = new IOCtrlMessage(mIAllWinnerCamera.getAllWinnerDevice().getSid(), 41016, UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(value), UNIOCtrlDefs.AW_cdr_set_cmd.getTotalSize());
        msg.what = 4;
        handler.sendMessage(msg);

    }

    @Override
    public void currentMode(final boolean isPhotoMode) {
        LogUtils.e("currentMode = " + isPhotoMode);
        // Only the flag changes here; the button icons are swapped when the animation ends.
        this.isPhotoMode = isPhotoMode;
        startSwitchModeAnimation();
    }

    private void startSwitchModeAnimation() {
        // Each control moves half the vertical gap toward the other one and back, and the shutter
        // circle shrinks to 30% and back. Example: shutter at y=400 and switch at y=200 give
        // offset 200, so the shutter moves +100 and the switch -100. The landscape controls use
        // the opposite signs.
        float offsetY = Math.abs(iv_record_shot.getY() - iv_switch_mode.getY());
        float offsetYLand = Math.abs(iv_land_record_shot.getY() - iv_land_switch_mode.getY());//还要除2
        if (mAnimatorSet == null)
            mAnimatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(iv_record_shot, "translationY", 0, offsetY / 2, 0);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(iv_switch_mode, "translationY", 0, -offsetY / 2, 0);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(rl_bg_circle, "translationY", 0, offsetY / 2, 0);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(rl_bg_circle, "scaleX", 1, 0.3f, 1);
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(rl_bg_circle, "scaleY", 1, 0.3f, 1);

        ObjectAnimator objectAnimator1_land = ObjectAnimator.ofFloat(iv_land_record_shot, "translationY", 0, -offsetYLand / 2, 0);
        ObjectAnimator objectAnimator2_land = ObjectAnimator.ofFloat(iv_land_switch_mode, "translationY", 0, offsetYLand / 2, 0);
        ObjectAnimator objectAnimator3_land = ObjectAnimator.ofFloat(rl_land_bg_circle, "translationY", 0, -offsetYLand / 2, 0);
        ObjectAnimator objectAnimator6_land = ObjectAnimator.ofFloat(rl_land_bg_circle, "scaleX", 1, 0.3f, 1);
        ObjectAnimator objectAnimator7_land = ObjectAnimator.ofFloat(rl_land_bg_circle, "scaleY", 1, 0.3f, 1);
        mAnimatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator6, objectAnimator7,
                objectAnimator1_land, objectAnimator2_land, objectAnimator3_land, objectAnimator6_land, objectAnimator7_land);
        // All ten animators run together for 500 ms.
        mAnimatorSet.setDuration(500);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reads the field, not a captured value, so the icons match the mode current when
                // the animation finishes.
                if (!isPhotoMode) {
                    iv_record_shot.setBackgroundResource(R.drawable.record_normal);
                    iv_switch_mode.setBackgroundResource(R.drawable.preview_picture_orange);
                    iv_land_record_shot.setBackgroundResource(R.drawable.record_normal);
                    iv_land_switch_mode.setBackgroundResource(R.drawable.preview_picture_orange);
                } else {
                    iv_record_shot.setBackgroundResource(R.drawable.take_photo_normal);
                    iv_switch_mode.setBackgroundResource(R.drawable.record_orange);
                    iv_land_record_shot.setBackgroundResource(R.drawable.take_photo_normal);
                    iv_land_switch_mode.setBackgroundResource(R.drawable.record_orange);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // A switch made while the set is still running does not restart it; the end listener still
        // shows the latest mode.
        if (!mAnimatorSet.isRunning())
            mAnimatorSet.start();
    }

    @Override
    public void showRecordState(boolean visible) {
        // Lets the presenter show or hide the record indicator directly.
        iv_record.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void refreshRecordSwitch() {
        // Any nonzero record_switch counts as recording; it also decides whether the settings,
        // file list and mode switch are allowed.
        isRecording = mIAllWinnerCamera.getAllWinnerDevice().getRecord_switch() != 0;
        iv_record.setVisibility(isRecording ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getAttachedContext() {
        return this;
    }

    /**
     * Turns video helper callbacks into handler messages 100 and 101, so the UI work runs on the
     * handler's thread; the showing and shot-cut callbacks are ignored.
     */
    private class MyUNVideoViewListener implements UNVideoViewHelper.UNVideoViewListener {

        @Override
        public void videoViewShow() {
            LogUtils.e("显示画面");
            handler.sendEmptyMessage(VIDEO_BEGIN_SHOW);
        }

        @Override
        public void videoViewShowing() {

        }

        @Override
        public void videoViewEnd() {
            //显示连接问题
            LogUtils.e("视频结束回调");
            handler.sendEmptyMessage(VIDEO_END_SHOW);
        }

        @Override
        public void videoViewShotCutEnd() {

        }
    }
}
