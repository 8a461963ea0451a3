/*
 * Defines a view–presenter pair for a file screen. The presenter's initFile loads the files of a
 * given type. The view gets the list through respGetFileList, shows loading, and learns whether a
 * delete worked through deleteResult.
 */
package com.ralnono.camera.allwinner.filemanager;

import android.app.Activity;
import android.content.Context;

import com.example.ipcamera.domain.FileDomain;
import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

import java.util.List;

public interface AllWinnerFileContract {

    interface View extends IBaseView {
        /***
         * 获取上下文
         * @return
         */
        Context getAttachedContext();

        /**
         * 获取Activity
         * @return
         */
        Activity getAttachedActivity();

        void showLoading();

        /**
         * 获取文件数据
         * @param fileData
         */
        void respGetFileList(List<FileDomain> fileData);

        /**
         * 删除文件结果
         * @param isSuccess
         */
        void deleteResult(boolean isSuccess);
    }

    /**
     * The presenter is bound to a View of this contract through BasePresenterImpl.
     */
    abstract class Presenter extends BasePresenterImpl<View> {

        public abstract void initFile(int fileType);
    }
}
