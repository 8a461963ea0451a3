/*
 * Drives the Hisi v200 camera settings screen. It copies the camera's cached configuration into
 * the view, and it passes user actions to the current camera through background AsyncTasks. Each
 * task shows progress or locks the switches before it starts. Results come back on the UI thread,
 * where the task either reports failure with a toast or commits the new value to the camera's
 * cached preferences. Every call reads the camera again from CameraFactory, so each one works on
 * whichever camera is current at that moment.
 */
package com.ralnono.camera.hisi.setting;

import android.os.AsyncTask;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.data.SettingStaticTable;
import com.ralnono.camera.hisi.sdkv200.Hisiv200Camera;
import com.ralnono.gkdnavi.MainTabActivity;
import com.ralnono.gkdnavi.R;

public class Hisiv200SettingPresenter extends HisiSettingContract.Presenter {
    @Override
    public void setDataTag(boolean value) {
        // The camera call runs off the UI thread. prefer.timeTag changes only after the camera
        // accepts the value.
        new SetDataTagTask().execute(value);
    }

    @Override
    public void setKeySound(boolean value) {
    }

    @Override
    public void setMic(boolean value) {
    }

    @Override
    public void format() {
        new FormatTask().execute();
    }

    @Override
    public void reset() {
        new ResetTask().execute();
    }

    @Override
    public void setRotate(boolean value) {
    }

    @Override
    public void bindData() {
        // The view is filled with its switches disabled and re-enabled only after every field
        // below has been set.
        mView.enableSwitch(false);
        Hisiv200Camera camera = CameraFactory.getInstance().getCurHisiv200Camera();
        // The cached mode and common config values are passed through SettingStaticTable.getValue
        // before the view shows them.
        mView.setVideoResolution(SettingStaticTable.getValue(camera.modeConfig.videoNormalResolution));
        mView.setCameraVersion(camera.deviceAttr.softVersion);
        mView.setLoopRecording(SettingStaticTable.getValue(camera.modeConfig.videoLoopType));
        mView.setDateTagChecked(camera.prefer.timeTag);
        mView.setPhotoResolution(SettingStaticTable.getValue(camera.modeConfig.photoSingleResolution));
        mView.setRotateChecked(camera.prefer.imageUpsidedown);
        mView.setAutoSleep(SettingStaticTable.getValue(camera.commonConfig.screenAutoSleep));
        mView.enableSwitch(true);
    }

    /**
     * Keeps the requested value in a field so onPostExecute can commit it. AsyncTask runs
     * doInBackground before onPostExecute, so the write happens before the read.
     */
    private class SetDataTagTask extends AsyncTask<Boolean, Void, Integer> {
        private boolean value;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
            mView.enableSwitch(false);
        }

        @Override
        protected Integer doInBackground(Boolean... params) {
            this.value = params[0];
            Hisiv200Camera camera = CameraFactory.getInstance().getCurHisiv200Camera();
            // The time OSD is set for the camera's current mode. A result of -1 means failure, and
            // any other value counts as success.
            return camera.setTimeOsd(camera.mode, params[0]);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            mView.hideLoading();
            // On failure the view's date-tag switch is changed through setDateTagChangeChecked and
            // a toast is shown, while prefer.timeTag keeps its old value.
            if (-1 == integer) {
                mView.setDateTagChangeChecked();
                mView.showToast(R.string.set_failure);
            } else {
                CameraFactory.getInstance().getCurHisiv200Camera().prefer.timeTag = value;
            }
            mView.enableSwitch(true);
        }
    }

    private class FormatTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Runs the format on a worker thread while the loading indicator stays up. Only -1 is
            // treated as failure below.
            return CameraFactory.getInstance().getCurHisiv200Camera().formatSdCard(null);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            mView.hideLoading();
            if (-1 == integer) {
                mView.showToast(R.string.wifi_format_sd_failure);
            } else {
                mView.showToast(R.string.wifi_format_sd_success);
            }

        }
    }

    /**
     * Restores factory settings without a loading indicator or a result check, then always
     * navigates to MainTabActivity.
     */
    private class ResetTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            CameraFactory.getInstance().getCurHisiv200Camera().restoreFactorySettings();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mView.startActivity(MainTabActivity.class);
        }
    }
}
