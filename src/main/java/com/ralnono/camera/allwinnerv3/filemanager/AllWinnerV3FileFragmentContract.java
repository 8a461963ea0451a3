/*
 * Defines the view and presenter pair for one page of the file grid. The presenter groups raw
 * files into rows and acts on the shared selection, while the view shows the rows, edit mode and
 * the empty state.
 */
package com.ralnono.camera.allwinnerv3.filemanager;

import android.content.Context;

import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;
import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

import java.util.ArrayList;

public interface AllWinnerV3FileFragmentContract {
    interface View extends IBaseView {
        Context getAttachedContext();

        @Override
        void showLoading(int resId);

        @Override
        void hideLoading();

        @Override
        void showLoading(String msg);

        /**
         * 排序文件回调
         * @param mMinuteFiles
         */
        void sortFileEnd(ArrayList<MinuteFile> mMinuteFiles);

        /**
         * Shows or hides the bottom bar and switches the adapter's selection mode.
         */
        void setEditMode(boolean isEditMode);

        /**
         * Switches from the grid to the empty-list text.
         */
        void empty();
    }

    abstract class Presenter extends BasePresenterImpl<View> {
        /**
         * Sorts the given list in place, so the caller's list changes order too.
         */
        public abstract void sortFile(ArrayList<FileDomain> allWinnerFileDomains);

        public abstract void download();

        public abstract void deleteFile();
    }
}
