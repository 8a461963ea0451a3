/*
 * Pairs the settings screen's callbacks with an abstract presenter. Startup runs init, then
 * settingsInited, then getStatus, then getStatusSuccess.
 */
package com.ralnono.camera.allwinner.setting;

import android.content.Context;
import android.util.SparseArray;

import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

public interface AllWinnerSettingContract {


    interface View extends IBaseView {

        @Override
        void showLoading(String msg);

        @Override
        void hideLoading();

        Context getAttachedContext();

        /**
         * Called by the presenter once the repository has loaded, so the view can request status
         * next.
         */
        void settingsInited();

        void getStatusSuccess();
    }

    abstract class Presenter extends BasePresenterImpl<View> {
        public abstract void init();

        public abstract String getStateId(int which);

        public abstract String getState(int which);

        public abstract SparseArray<String> getMenuItem(int which);

        public abstract void getStatus();

        public abstract void formatSdcard();

        public abstract void recovery();
    }


}
