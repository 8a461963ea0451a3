/*
 * Pairs the file screen with its presenter: the presenter is asked for files by type and answers
 * through respGetFileList.
 */
package com.ralnono.camera.hisi.filemanager;

import com.example.ipcamera.domain.FileDomain;
import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

import java.util.List;

/**
 * The camera's file list and its presenter.
 */
public interface HisiFileActivityContract {

    interface View extends IBaseView {
        /**
         * Each call carries the full list for one type and replaces whatever the screen shows.
         */
        void respGetFileList(List<FileDomain> files);
    }

    abstract class Presenter extends BasePresenterImpl<View> {
        /** 88 videos, 32 photos. */
        public abstract void initFile(int type);
    }
}
