/*
 * Loads a camera's file list on a background thread and hands it to the view. initFile records
 * which kind of file is wanted and starts a GetFileTask. The task picks the camera from
 * CameraFactory.PRODUCT, asks it for the file count and names, and turns matching names into
 * FileDomain entries with local paths, a timestamp and HTTP URLs built from the camera IP. It
 * collects them in mCameraFiles, which onPostExecute then passes to the view, or it shows a toast
 * when the list is empty.
 */
package com.ralnono.camera.hisi.filemanager;

import android.os.AsyncTask;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.HisiCameraWrapper;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.FileTypeUtil;
import com.ralnono.gkdnavi.utils.ToastUtil;
import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HisiFileActivityPresenter extends HisiFileActivityContract.Presenter {

    private int mType;

    private List<FileDomain> mCameraFiles = new ArrayList<>();

    @Override
    public void initFile(int type) {
        mType = type;
        new GetFileTask().execute();
    }


    @Override
    public void detachView() {
        // Calls after the view is already detached return early.
        if (isDetached) return;
        VLCApplication.getInstance().setAllowDownloads(false);
        super.detachView();
    }

    private class GetFileTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading(VLCApplication.getAppContext().getString(R.string.getting_filelist));
        }

        @Override
        protected Void doInBackground(Void... params) {
            HisiCameraWrapper hisiCameraWrapper;
            // Chooses the camera by product code: 8, 11, or any other value.
            if(CameraFactory.PRODUCT == 8){
                hisiCameraWrapper = new HisiCameraWrapper(CameraFactory.getInstance().getCurHisiv200Camera());
            }else if(CameraFactory.PRODUCT == 11){
                hisiCameraWrapper = new HisiCameraWrapper(CameraFactory.getInstance().getHisiRev200Camera());
            }else {
                hisiCameraWrapper  = new HisiCameraWrapper(CameraFactory.getInstance().getHisiCamera());
            }
            int fileCount = hisiCameraWrapper.getFileCount();
            if (fileCount > 0) {
                List<String> names = new ArrayList<>();
                int listed = hisiCameraWrapper.getFileList(0, fileCount, names);
                // mCameraFiles is cleared only when listing succeeds. With a zero count or a
                // failed listing, nothing is changed here.
                if (-1 != listed) {
                    mCameraFiles.clear();
                    for (String name : names) {
                        int fileType = FileTypeUtil.getFileType(name);
                        // type 88 lists videos (file type 1), type 32 lists images (file type 2)
                        if ((mType == 88 && fileType != 1) || (mType == 32 && fileType != 2)) {
                            continue;
                        }
                        try {
                            FileDomain file = new FileDomain();
                            try {
                                file.size = file.LargeSize;
                                file.fpath = name;//if mp4 , video;,if jpg,image
                                // For product 11 the small path is the full path. Otherwise ".MP4"
                                // becomes ".LRV", case-sensitively, so "DCIM/A.MP4" gives
                                // "DCIM/A.LRV" and a lowercase ".mp4" is left unchanged.
                                if(CameraFactory.PRODUCT == 11){
                                    file.setSmallpath(file.fpath);
                                }else {
                                    file.setSmallpath(name.replace(".MP4", ".LRV"));
                                }
                                file.name = name.substring(name.lastIndexOf("/") + 1);
                                file.isPicture = FileTypeUtil.getFileType(file.name) == 2;
                                SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getInstance();
                                // Takes the first eight digits, underscore and six digits in the
                                // path and parses them as yyyyMMdd_HHmmss in the default time
                                // zone. Names without that run keep the default timeCode.
                                Pattern pattern = Pattern.compile("\\d{8}_\\d{6}");
                                Matcher matcher = pattern.matcher(name);
                                if (matcher.find()) {
                                    String time = matcher.group(0);
                                    format.applyPattern("yyyyMMdd_HHmmss");
                                    file.timeCode = format.parse(time).getTime();
                                }
                                file.baseUrl = "http://" + hisiCameraWrapper.getIP() + "/";
                                // Swaps everything after the last dot for "THM", so "DCIM/A.MP4"
                                // yields baseUrl + "DCIM/A.THM". A name without a dot yields
                                // baseUrl + "THM".
                                file.setThumbnailUrl(file.baseUrl + name.substring(0, name.lastIndexOf(".") + 1) + "THM");
                                file.setDownloadPath(file.baseUrl + name);
                                // When mType is neither 88 nor 32, the earlier filter lets every
                                // name through, but only pictures are added here.
                                if (mType == 88) {
                                    if (!file.isPicture) {
                                        mCameraFiles.add(file);
                                    }
                                } else {
                                    if (file.isPicture)
                                        mCameraFiles.add(file);
                                }
                            } catch (NumberFormatException e) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground, reading the list it filled. An empty
            // result (no files, a failed listing, or everything filtered out) shows the no_file
            // toast instead.
            if (mCameraFiles != null && mCameraFiles.size() != 0) {
                mView.hideLoading();
                mView.respGetFileList(mCameraFiles);
            } else {
                mView.hideLoading();
                ToastUtil.showShortToast(VLCApplication.getAppContext(), VLCApplication.getAppContext().getString(R.string.no_file));
            }
        }
    }
}
