/*
 * Defines a view-presenter pairing for a list of photo files: the presenter exposes lifecycle
 * hooks, list loading, file access and exit, while the view gets success, delete-result and exit
 * callbacks and shows or hides loading.
 */
package com.ralnono.camera.mstar.filemanager;

import android.app.Activity;
import android.content.Context;

import com.example.ipcamera.domain.FileDomain;
import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

import java.util.List;

public interface MstarFilePhotoContract {

    interface View extends IBaseView {
        /**
         * Takes no arguments, so the loaded files are not passed to the view through this
         * callback.
         */
        void getFileSuccess();

        void deleteResult(boolean isOk);

        void  exit();

        Activity getAttachedActivity();

        Context getAttachedContext();

        @Override
        void hideLoading();

        void showLoading();

        @Override
        void showLoading(String message);
    }
    /**
     * Bound to View through BasePresenterImpl's type parameter.
     */
    abstract class Presenter extends BasePresenterImpl<View> {

        public abstract void init();

        public abstract void onResume();

        public abstract void onPause();

        public abstract void getFileList();


        public abstract List<FileDomain> getPhotoFiles();

        public abstract void exit();
    }
}
