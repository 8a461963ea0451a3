/*
 * Presenter for one setting's choice list on the v200 camera SDK, working with CameraFactory's
 * current Hisiv200Camera. Unlike the older presenter, it keeps the work mode and config id as the
 * strings passed to init and hands them to the camera unchanged. Both type 0 (mode settings) and
 * type 1 (screen auto sleep) read a comma-separated value list and a current value from the
 * camera's cached config, so one split and indexOf serves both. ExecuteCmdTask sends the chosen
 * value and updates that cache only when the call does not return -1.
 */
package com.ralnono.camera.hisi.setting;

import android.os.AsyncTask;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.sdkv200.Hisiv200Camera;
import com.ralnono.gkdnavi.R;

import java.util.Arrays;
import java.util.List;

public class HisiV200SubSettingPresenter extends HisiSubSettingContract.Presenter {
    /**
     * 0 selects modeConfig through setParameter, and 1 selects commonConfig through
     * setCommParameter.
     */
    private int mType;
    private String mWorkmode;
    private String mConfigID;

    @Override
    public void init(int type, String workmode, String configID) {
        Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();
        mType = type;
        mWorkmode = workmode;
        // Stored for executeCmd, which must run after init; for type 1 this is the id passed to
        // setCommParameter.
        mConfigID = configID;
        // These start empty, so an unmatched work mode or config name yields a one-item list with
        // an empty entry.
        String values = "";
        String curval = "";

        if (type == 0) {
            switch (workmode) {
                case "NORM_REC":
                    switch (configID) {
                        case "MEDIAMODE":
                            values = curHisiv200Camera.modeConfig.videoNormalResolutionValues;
                            curval = curHisiv200Camera.modeConfig.videoNormalResolution;
                            break;
                    }
                    break;
                case "LOOP_REC":
                    switch (configID) {
                        case "LOOP_TYPE":
                            values = curHisiv200Camera.modeConfig.videoLoopTypeValues;
                            curval = curHisiv200Camera.modeConfig.videoLoopType;
                            break;
                    }
                    break;
                case "SING_PHOTO":
                    switch (configID) {
                        case "MEDIAMODE":
                            values = curHisiv200Camera.modeConfig.photoSingleResolutionValues;
                            curval = curHisiv200Camera.modeConfig.photoSingleResolution;
                            break;
                    }
                    break;
            }
        } else if (type == 1) {

            values = curHisiv200Camera.commonConfig.screenAutoSleepValues;
            curval = curHisiv200Camera.commonConfig.screenAutoSleep;
        }

        // For example, values "a,b" with curval "b" gives two entries and index 1; a current value
        // missing from the list gives index -1.
        List<String> list = Arrays.asList((values != null ? values : "").split(","));

        mView.setData(list);
        mView.setCurIndex(list.indexOf(curval));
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
            Hisiv200Camera curHisiv200Camera = CameraFactory.getInstance().getCurHisiv200Camera();
            String curval = params[0];
            switch (mType) {
                case 0:
                    int result = curHisiv200Camera.setParameter(mWorkmode, mConfigID, curval);
                    if (-1 != result) {
                        // The write-back covers more pairs than init offers, such as loop
                        // resolution. A pair not listed here is sent, but the cache is left
                        // unchanged.
                        switch (mWorkmode) {
                            case "NORM_REC":
                                switch (mConfigID) {
                                    case "MEDIAMODE":
                                        curHisiv200Camera.modeConfig.videoNormalResolution = curval;
                                        break;
                                }
                                break;
                            case "LOOP_REC":
                                switch (mConfigID) {
                                    case "MEDIAMODE":
                                        curHisiv200Camera.modeConfig.videoLoopResolution = curval;
                                        break;
                                    case "LOOP_TYPE":
                                        curHisiv200Camera.modeConfig.videoLoopType = curval;
                                        break;
                                }
                                break;
                            case "SING_PHOTO":
                                switch (mConfigID) {
                                    case "MEDIAMODE":
                                        curHisiv200Camera.modeConfig.photoSingleResolution = curval;
                                        break;
                                }
                                break;
                        }
                    }
                    return result;
                case 1:
                    int commResult = curHisiv200Camera.setCommParameter(mConfigID, curval);
                    if (-1 != commResult) {
                        // When the call succeeds, type 1 writes to screenAutoSleep whatever
                        // mConfigID is.
                        curHisiv200Camera.commonConfig.screenAutoSleep = curval;
                    }
                    return commResult;
            }

            // Returned for any type other than 0 or 1, and shown as a failure toast.
            return -1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            mView.hideLoading();
            // Any result other than -1 counts as success.
            if (-1 == integer) mView.showToast(R.string.set_failure);
            else mView.showToast(R.string.set_success);
        }
    }

}
