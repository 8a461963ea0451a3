/*
 * Contract between the file grid fragment and its presenter. The presenter sorts raw camera files
 * into grouped MinuteFile lists and starts downloads. The view gets the result through
 * sortFileEnd, or empty when there is nothing to show, and controls edit mode and loading.
 */
package com.ralnono.camera.allwinner.filemanager;

import android.content.Context;

import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;
import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

import java.util.ArrayList;

public interface AllWinnerFileFragmentContract {

    interface View extends IBaseView{
        void sortFileEnd(ArrayList<MinuteFile> mMinuteFiles);
        void empty();
        Context getAttachedContext();
        void setEditMode(boolean isEdit);
        void showLoading(String msg);
        void hideLoading();
    }

    abstract class Presenter extends BasePresenterImpl<AllWinnerFileFragmentContract.View>{
        public abstract void sortFile(ArrayList<FileDomain> cameraFiles);
        public abstract void download();
    }
}
