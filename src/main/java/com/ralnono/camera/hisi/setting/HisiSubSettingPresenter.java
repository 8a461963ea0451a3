/*
 * Presenter for one setting's choice list on the older camera SDK. init fills the view with the
 * selectable values and the index of the current one. It also records in mType, mWorkmode and
 * mConfigID what executeCmd will later change. Type 0 reads a comma-separated value list and the
 * current value from modeConfig for a given work mode and config name. Type 1 pairs screen-sleep
 * labels with seconds taken from app resources. ExecuteCmdTask sends the chosen value and, unless
 * the camera returns -1, writes it back into the cached HisiCamera fields.
 */
package com.ralnono.camera.hisi.setting;

import android.os.AsyncTask;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.sdk.HisiCamera;
import com.ralnono.camera.hisi.sdkv200.Common;
import com.ralnono.gkdnavi.R;
import com.example.ipcamera.application.VLCApplication;

import java.util.Arrays;
import java.util.List;

public class HisiSubSettingPresenter extends HisiSubSettingContract.Presenter {
    /**
     * 0 for a mode-config setting and 1 for screen auto sleep; picks the branch in both init and
     * the task.
     */
    private int mType;
    /**
     * Numeric work mode from Common.line, used both as the setParameter argument and as the
     * write-back switch key.
     */
    private int mWorkmode;
    /**
     * Numeric config id; set only for the three work mode and config name pairs handled in init.
     */
    private int mConfigID;

    @Override
    public void init(int type, String workmode, String configID) {
        HisiCamera hisiCamera = CameraFactory.getInstance().getHisiCamera();
        mType = type;
        mWorkmode = Common.line(workmode);
        if (type == 0) {
            String values = "";
            String curval = "";
            switch (workmode) {
                case "NORM_REC":
                    switch (configID) {
                        case "MEDIAMODE":
                            mConfigID = 0;
                            values = hisiCamera.modeConfig.videoNormalResolutionValues;
                            curval = hisiCamera.modeConfig.videoNormalResolution;
                            break;
                    }
                    break;
                case "LOOP_REC":
                    switch (configID) {
                        case "LOOP_TYPE":
                            mConfigID = 7;
                            values = hisiCamera.modeConfig.videoLoopTypeValues;
                            curval = hisiCamera.modeConfig.videoLoopType;
                            break;
                    }
                    break;
                case "SING_PHOTO":
                    switch (configID) {
                        case "MEDIAMODE":
                            mConfigID = 0;
                            values = hisiCamera.modeConfig.photoSingleResolutionValues;
                            curval = hisiCamera.modeConfig.photoSingleResolution;
                            break;
                    }
                    break;
            }
            // A null value list becomes an empty string, which splits to a one-item list. For
            // example, values "a,b,c" with curval "b" gives three entries and index 1, and a
            // curval not in the list gives index -1.
            List<String> list = Arrays.asList((values != null ? values : "").split(","));
            mView.setData(list);
            mView.setCurIndex(list.indexOf(curval));
        } else if (type == 1) {
            String[] entries = VLCApplication.getAppContext().getResources().getStringArray(R.array.screen_auto_sleep_entries);
            int[] seconds = VLCApplication.getAppContext().getResources().getIntArray(R.array.screen_auto_sleep_values);

            mView.setData(Arrays.asList(entries));
            // entries and seconds are matched by position, and the first seconds value equal to
            // the cached screenAutoSleep picks the index. If none matches, setCurIndex is never
            // called.
            for (int i = 0; i < seconds.length; i++) {
                if (hisiCamera.prefer.screenAutoSleep == seconds[i]) {
                    mView.setCurIndex(i);
                    break;
                }
            }
        }
    }

    @Override
    public void executeCmd(String cmd) {
        new ExecuteCmdTask().execute(cmd);
    }

    private class ExecuteCmdTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
        }

        @Override
        protected Integer doInBackground(String... params) {
            HisiCamera hisiCamera = CameraFactory.getInstance().getHisiCamera();
            String curval = params[0];
            switch (mType) {
                case 0:
                    // The cached field is updated only when setParameter does not return -1, and
                    // only for the mode and id pairs listed below; other pairs are sent but not
                    // cached.
                    int result = hisiCamera.setParameter(mWorkmode, mConfigID, curval);
                    if (-1 != result) {
                        switch (mWorkmode) {
                            // normal recording
                            case 20:
                                if (mConfigID == 0)
                                    hisiCamera.modeConfig.videoNormalResolution = curval;
                                break;
                            // loop recording
                            case 21:
                                switch (mConfigID) {
                                    case 0:
                                        hisiCamera.modeConfig.videoLoopResolution = curval;
                                        break;
                                    case 7:
                                        hisiCamera.modeConfig.videoLoopType = curval;
                                        break;
                                }
                                break;
                            // single photo
                            case 0:
                                switch (mConfigID) {
                                    case 0:
                                        hisiCamera.modeConfig.photoSingleResolution = curval;
                                        break;
                                    case 2:
                                        hisiCamera.modeConfig.photoSingleScene = curval;
                                        break;
                                }
                                break;
                        }
                    }
                    return result;
                case 1:
                    try {
                        // curval must parse as an integer; a NumberFormatException is caught and
                        // control falls through to return -1.
                        int sleepResult = hisiCamera.setScreenAutoSleep(Integer.valueOf(curval));
                        if (-1 != sleepResult) hisiCamera.prefer.screenAutoSleep = Integer.valueOf(curval);
                        return sleepResult;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            // Reached for any mType other than 0 or 1, and after a failed parse in case 1.
            return -1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            mView.hideLoading();
            if (-1 == integer) mView.showToast(R.string.set_failure);
            else mView.showToast(R.string.set_success);
        }
    }

}
