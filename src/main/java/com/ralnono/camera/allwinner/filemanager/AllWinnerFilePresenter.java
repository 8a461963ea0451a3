/*
 * Requests one file type's list through FileManager with a loading dialog shown, and hands the
 * list, or a failure toast, to the view when the reply arrives.
 */
package com.ralnono.camera.allwinner.filemanager;

import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;
import com.ralnono.camera.allwinner.sdk.callback.GetFileListCallback;
import com.ralnono.camera.allwinner.sdk.file.FileManager;
import com.ralnono.gkdnavi.R;

import java.util.List;

/**
 * Fetches the camera's file list for the file screen.
 */
public class AllWinnerFilePresenter extends AllWinnerFileContract.Presenter {

    @Override
    public void initFile(int fileType) {
        mView.showLoading(R.string.getting_filelist);
        FileManager.getFileList(fileType, new GetFileListCallback() {
            @Override
            public void onSuccess(List<FileDomain> list) {
                // The dialog is hidden even after detach, since mView stays set; only the result
                // is dropped.
                mView.hideLoading();
                if (!isDetached) {
                    mView.respGetFileList(list);
                }
            }

            @Override
            public void onFailed(String error) {
                mView.hideLoading();
                if (!isDetached) {
                    mView.showToast(R.string.failed_sdcard);
                }
            }
        });
    }

    /** Downloads stop being allowed when the screen goes; a second detach does nothing. */
    @Override
    public void detachView() {
        if (isDetached) {
            return;
        }
        // Runs on the first detach only, before super.detachView raises isDetached.
        VLCApplication.getInstance().setAllowDownloads(false);
        super.detachView();
    }
}
