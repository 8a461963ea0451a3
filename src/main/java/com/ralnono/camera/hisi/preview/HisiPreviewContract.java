/*
 * Declares the calls between the HiSilicon live-view screen and its presenter. The screen forwards
 * lifecycle, player and button events to the Presenter, and the Presenter drives the screen
 * through the View methods. Two presenters implement it, so each method must make sense for both
 * camera kinds.
 */
package com.ralnono.camera.hisi.preview;

import android.content.Context;
import android.content.res.Configuration;

import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

import java.util.List;

/**
 * The live view of a HiSilicon camera and its presenter (v200 or rev200).
 */
public interface HisiPreviewContract {

    interface View extends IBaseView {
        Context getAttachedContext();

        void changeOrientation(boolean isPortrait);

        void showLoading();

        /** Plays the stream of Constant.HISI_PREVIEW_URL at the stored "hisi_preview_index". */
        void initPlayView();

        /** The same with player 0 or 1. */
        void initPlayView(int playerType);

        void stopPreview();

        void pictureVisible(boolean visible);

        void eventEnable(boolean enable);

        void exit();

        void modeChange(boolean isPhotoMode);

        void showRecordState(boolean isRecording);

        void showRecordTime(String time);

        void showCurResolution(String resolution);

        void setResolutionArray(List<String> resolutions);

        /**
         * Lets the presenter open another screen without holding the Activity itself.
         */
        void startActivity(Class<?> cls);

        /** -1 hides the front/rear button, 0 portrait, 1 landscape. */
        void showPip(int pipMode);

        void respChangePip(int drawableRes);

        void respChangeMicphone(int drawableRes);
    }

    abstract class Presenter extends BasePresenterImpl<View> {
        public abstract void init();

        public abstract void initOrientation();

        public abstract void connectSocket();

        public abstract void onPause();

        public abstract void onResume();

        public abstract void onStart();

        public abstract void onRestart();

        public abstract void onStop();

        public abstract void onConfigurationChanged(Configuration newConfig);

        public abstract void onBufferChanged(float percent);

        public abstract void onLoadComplete();

        /**
         * Takes no message; the screen reports player errors through onPlayError instead.
         */
        public abstract void onError();

        public abstract void onPlayError();

        public abstract void onEnd();

        /**
         * The screen calls this just before onLoadComplete once the stream has loaded.
         */
        public abstract void onStartPlay();

        /** 20 video, else photo. */
        public abstract void changeMode(int flag);

        public abstract void toggleMode();

        public abstract void takePhoto();

        public abstract void recordShot();

        public abstract void setResolution(String value);

        public abstract boolean isRecording();

        /**
         * The screen reads this on each shutter tap to choose between takePhoto and recordShot.
         */
        public abstract boolean isPhotoMode();

        public abstract void goBack();

        public abstract void gotoSetting();

        public abstract void gotoFileManager(Class<?> cls);

        /**
         * micState is the state to switch to, "ON" or "OFF".
         */
        public abstract void switchMIC(String micState);

        /**
         * Called from the front/rear button; the screen changes the icon when respChangePip is
         * called.
         */
        public abstract void switchPip();
    }
}
