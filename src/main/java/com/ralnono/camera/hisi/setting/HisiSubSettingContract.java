/*
 * Contract for one setting's choice list: the presenter is prepared by init for a type, fills the
 * view through setData and setCurIndex, and is handed the picked value through executeCmd.
 */
package com.ralnono.camera.hisi.setting;

import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

import java.util.List;

/**
 * The list of choices of one camera setting and its presenter.
 */
public interface HisiSubSettingContract {

    interface View extends IBaseView {
        void setData(List<String> values);

        /** -1: the current value is none of them. */
        void setCurIndex(int index);

        void showLoading();
    }

    abstract class Presenter extends BasePresenterImpl<View> {
        /** type 0: the setting configID of work mode workmode; type 1: the screen's auto sleep. */
        public abstract void init(int type, String workmode, String configID);

        public abstract void executeCmd(String value);
    }
}
