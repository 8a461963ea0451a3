/*
 * Pairs the settings view with its presenter. The presenter loads the values and sends the switch,
 * format and reset actions, and reports back only through the View methods.
 */
package com.ralnono.camera.hisi.setting;

import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

/**
 * The settings screen of a HiSilicon camera and its presenter.
 */
public interface HisiSettingContract {

    /**
     * What a presenter may call on the screen: a setter for each shown value, switch control, a
     * loading indicator and starting another activity.
     */
    interface View extends IBaseView {
        void enableSwitch(boolean enable);

        void setVideoResolution(String value);

        void setCameraVersion(String value);

        void setLoopRecording(String value);

        void setDateTagChecked(boolean checked);

        void setPhotoResolution(String value);

        void setRotateChecked(boolean checked);

        void setAutoSleep(String value);

        /** Turns the date-stamp switch back after the camera refused it. */
        void setDateTagChangeChecked();

        /** Turns the rotate switch back after the camera refused it. */
        void setRotateChangeChecked();

        void showLoading();

        void startActivity(Class<?> cls);
    }

    /**
     * An abstract class rather than an interface, so each presenter gets attachView and detachView
     * through BasePresenterImpl. bindData is called on each onResume of the screen.
     */
    abstract class Presenter extends BasePresenterImpl<View> {
        public abstract void bindData();

        public abstract void setRotate(boolean checked);

        public abstract void setDataTag(boolean checked);

        public abstract void setKeySound(boolean checked);

        public abstract void setMic(boolean checked);

        public abstract void format();

        public abstract void reset();
    }
}
