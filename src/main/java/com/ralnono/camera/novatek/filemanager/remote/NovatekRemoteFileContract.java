/*
 * The view receives grouped rows through sortFileEnd and is switched by setEditMode. The presenter
 * takes the raw files and their type in sortFile, and runs downloads of the selection.
 */
package com.ralnono.camera.novatek.filemanager.remote;

import android.content.Context;

import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;
import com.ivew.IBaseView;
import com.presenter.BasePresenterImpl;

import java.util.ArrayList;

/**
 * Contract between a Novatek file grid and its presenter: the presenter groups the files, then
 * calls sortFileEnd; it downloads and deletes the selected rows.
 */
public interface NovatekRemoteFileContract {
    interface View extends IBaseView {
        Context getAttachedContext();

        void sortFileEnd(ArrayList<MinuteFile> minuteFiles);

        void setEditMode(boolean isEditMode);
    }

    abstract class Presenter extends BasePresenterImpl<View> {
        /**
         * cameraFiles may also be local files, since the fragment passes a folder's listing here.
         */
        public abstract void sortFile(ArrayList<FileDomain> cameraFiles, int type);

        public abstract void download();
    }
}
