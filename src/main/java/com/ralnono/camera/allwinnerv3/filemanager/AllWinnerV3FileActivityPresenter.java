/*
 * Loads the camera's file list for an activity in two round trips. initFile gets the camera from
 * the factory, registers a file-list callback that passes lists straight to the view, clears the
 * shared selection, shows a loading dialog and sends request 41002. The operate callback,
 * registered by onResume, stores the card's remaining and total capacity and, when the total is
 * positive, asks the camera for the file list. initFile must run before onResume and detachView,
 * since both use the camera it assigns.
 */
package com.ralnono.camera.allwinnerv3.filemanager;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.allwinnerv3.bean.AllWinnerV3RtnMsg;
import com.ralnono.camera.allwinnerv3.utils.AllWinnerV3FileDownloadManager;
import com.ralnono.camera.allwinnerv3.utils.AllWinnerV3ImageLoader;
import com.ralnono.camera.product.IAllWinnerV3Camera;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;
import com.softwinner.un.tool.util.UNIOCtrlDefs;

import java.util.List;

public class AllWinnerV3FileActivityPresenter extends AllWinnerV3FileActivityContract.Presenter {
    private IAllWinnerV3Camera mAllWinnerCamera;

    /**
     * Hides the loading dialog for every reply, failures included, and acts only when ret is -1.
     */
    private IAllWinnerV3Camera.OperateCallbackListener mAllWinnerOperateCallBack = new IAllWinnerV3Camera.OperateCallbackListener() {
        @Override
        public void handlerCallBack(AllWinnerV3RtnMsg msg) {
            mView.hideLoading();
            if (msg.ret == -1) {
                switch (msg.mIOCtrlReturnMsg.getIOCTRLType()) {
                    case 41003://TF卡容量
                        UNIOCtrlDefs.AW_cdr_tf_capacity aw_cdr_tf_capacity = new UNIOCtrlDefs.AW_cdr_tf_capacity(msg.mIOCtrlReturnMsg.getData());
                        mAllWinnerCamera.getAllWinnerDevice().setRemain(aw_cdr_tf_capacity.remain);
                        mAllWinnerCamera.getAllWinnerDevice().setTotal(aw_cdr_tf_capacity.total);
                        // A total of zero or less ends the chain here: the file list is never
                        // requested, and the view only gets the failure toast.
                        if(aw_cdr_tf_capacity.total <= 0) {
                            mView.showToast(R.string.failed_sdcard);
                        }else {
                            mAllWinnerCamera.sendGetFileList();
                        }
                        break;
                    case 41005:
                        UNIOCtrlDefs.AW_cdr_cmd_resp awCdrCmdResp = new UNIOCtrlDefs.AW_cdr_cmd_resp(msg.mIOCtrlReturnMsg.getData());
                        break;
                }
            }
        }
    };

    /**
     * 初始化文件
     */
    @Override
    public void initFile() {
        mAllWinnerCamera = CameraFactory.getInstance().getAllWinnerV3Camera();

        mAllWinnerCamera.setGetFileCallBackListener(new IAllWinnerV3Camera.GetFileCallBackListener() {
            @Override
            public void handlerCallBack(List<FileDomain> cdrFileDomain) {
                mView.respGetFileList(cdrFileDomain);
            }
        });

        // Clears selections left from an earlier visit, because the same static list drives the
        // fragment presenter's download and delete.
        VoiceManager.selectedMinuteFile.clear();
        mView.showLoading(R.string.getting_filelist);

        getCameraAlbum();
    }

    private void getCameraAlbum() {
        // This is the first request of the load, and the loading dialog stays up until the operate
        // callback sees a reply.
        mAllWinnerCamera.sendSimpleIOCtrlMsgToDevs(41002, 1);
    }


    @Override
    public void onResume() {
        mAllWinnerCamera.setCallbackListener(mAllWinnerOperateCallBack);
    }

    @Override
    public void detachView() {
        // Makes repeat detaches do nothing, so the cleanup below runs once.
        if (isDetached) {
            return;
        }
        // Disallows further downloads, drops cached images and download observers, and unregisters
        // the file-list callback before the base class detaches.
        VLCApplication.getInstance().setAllowDownloads(false);
        AllWinnerV3ImageLoader.getInstance().clearCache();
        AllWinnerV3FileDownloadManager.getInstance().removeAllObserver();
        mAllWinnerCamera.setGetFileCallBackListener(null);
        super.detachView();
    }
}
