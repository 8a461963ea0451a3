/*
 * Defines the contract between the AllWinner V3 preview screen and its presenter: the view shows
 * loading, capture mode, orientation and recording state, and the presenter drives it through
 * init, initOrientation and onConfigurationChanged.
 */
package com.ralnono.camera.allwinnerv3.preview;

import android.content.Context;
import android.content.res.Configuration;

import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

public interface AllWinnerV3PreviewContract {
    interface View extends IBaseView {
        void showLoading(String msg);

        void hideLoading();

        void currentMode(boolean isPhotoMode);

        Context getAttachedContext();

        void changeOrientation(boolean isPortrait);

        void showRecordState(boolean isRecording);

        void exit();
    }
    /**
     * The view type it drives is the View interface declared above.
     */
    abstract class Presenter extends BasePresenterImpl<View> {
        public abstract void init();
        public abstract void initOrientation();
        public abstract void onConfigurationChanged(Configuration newConfig);

    }
}
