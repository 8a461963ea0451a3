/*
 * Declares the two sides of the preview screen as a view–presenter pair. View lists the screen
 * operations a presenter can call, and Presenter, bound to a View through BasePresenterImpl, lists
 * what the screen calls on the presenter: user actions, player events and lifecycle calls. Only
 * the methods each side must offer are defined here, so any change to a signature must be matched
 * in every implementation on both sides.
 */
package com.ralnono.camera.allwinner.preview;

import android.content.Context;
import android.content.res.Configuration;

import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

public interface AllWinnerPreviewContract {
    /**
     * Operations the presenter calls to change what the screen shows, such as record state,
     * loading prompts, picture-in-picture mode and orientation.
     */
    interface View extends IBaseView {
        void exit();

        void initPlayView(int mode);

        void pictureVisible(boolean visible);

        void takePhotoEnd();

        void queryRecordTime();

        void showRecordState(boolean isRecording);

        void stopRecordTime();

        void startRecordTime(int recordDuration);

        void startTakePhoto();

        void currentMode(int tempMode);

        void audioChange(boolean b);

        void showPip(int pipmode);

        void respChangePip(int pipmode);

        void startPreview();
        void stopPreview();

        void showAlertDialog();

        Context getAttachedContext();

        void showSdcardStatus(int status);

        void showLoading(String prompt);

        void hideLoading();

        void changeOrientation(boolean isLand);
    }

    /**
     * Abstract rather than an interface so that implementations inherit the View binding from
     * BasePresenterImpl.
     */
    abstract class Presenter extends BasePresenterImpl<View> {
        public abstract void setResolution(int decoderFrame, int frame);

        public abstract void init();

        public abstract void changePip();

        public abstract void recordShot();

        public abstract void takePhoto();

        public abstract void changeMode(int mode);

        public abstract String getState(int status);

        public abstract void changeAudio(boolean checked);

        public abstract void firstConnectSocket();

        public abstract void connectSocket();

        /**
         * The calls from onStartPlay to onBufferChanged, together with onPlayError, carry player
         * events; the calls from onPause to onStop carry the host's lifecycle.
         */
        public abstract void onStartPlay();

        public abstract void onLoadComplete();

        public abstract void onEnd();

        public abstract void onError();

        public abstract void onBufferChanged(float percent);

        public abstract void onPause();

        public abstract void onRestart();

        public abstract void onResume();

        public abstract void onStop();

        public abstract void startConnectThread();

        public abstract void onPlayError();

        public abstract void onConfigurationChanged(Configuration newConfig);

        public abstract void initOrientation();

        public abstract String getStateId(int status);
    }
}
