/*
 * Defines the view and presenter pair for the activity that loads the camera's file list. The
 * presenter fetches the list, and the view shows loading state, the received files and delete
 * results.
 */
package com.ralnono.camera.allwinnerv3.filemanager;

import android.app.Activity;
import android.content.Context;

import com.example.ipcamera.domain.FileDomain;
import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

import java.util.List;

public interface AllWinnerV3FileActivityContract {
    interface View extends IBaseView {
        Context getAttachedContext();

        Activity getAttachedActivity();

        void showLoading();

        @Override
        void hideLoading();

        void respGetFileList(List<FileDomain> files);

        void deleteResult(boolean isSuccess);

        @Override
        void showToast(int resId);

        @Override
        void showLoading(String msg);

        @Override
        void showLoading(int resId);

    }

    /**
     * In the presenter shown in this document, initFile must run before onResume, because initFile
     * is what assigns the camera that onResume uses.
     */
    abstract class Presenter extends BasePresenterImpl<View> {

        public abstract void initFile();

        public abstract void onResume();
    }
}
