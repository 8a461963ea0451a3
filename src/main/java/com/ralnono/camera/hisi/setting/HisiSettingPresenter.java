/*
 * Presenter for the camera settings screen. bindData copies the cached state of CameraFactory's
 * HisiCamera into the view, and each setter starts an AsyncTask that sends one command to the
 * camera on a background thread. Every task shows loading before the call and hides it afterwards,
 * and treats a return of -1 as failure. The two toggle tasks write the new value into
 * hisiCamera.prefer only on success, so the cache keeps matching what the camera accepted.
 * Switches are disabled while a toggle command is in flight.
 */
package com.ralnono.camera.hisi.setting;

import android.os.AsyncTask;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.data.SettingStaticTable;
import com.ralnono.camera.hisi.sdk.HisiCamera;
import com.ralnono.gkdnavi.MainTabActivity;
import com.ralnono.gkdnavi.R;

/**
 * 摄像机应用设置界面Presenter
 */
public class HisiSettingPresenter extends HisiSettingContract.Presenter {

    @Override
    public void bindData() {
        // Switches stay disabled while the view is filled, and are re-enabled only after every
        // field below has been set.
        mView.enableSwitch(false);
        HisiCamera hisiCamera = CameraFactory.getInstance().getHisiCamera();
        mView.setVideoResolution(SettingStaticTable.getValue(hisiCamera.modeConfig.videoNormalResolution));
        mView.setCameraVersion(SettingStaticTable.getValue(hisiCamera.deviceAttr.softVersion));
        mView.setLoopRecording(SettingStaticTable.getValue(hisiCamera.modeConfig.videoLoopType));
        mView.setDateTagChecked(hisiCamera.prefer.timeTag);
        mView.setPhotoResolution(SettingStaticTable.getValue(hisiCamera.modeConfig.photoSingleResolution));
        mView.setRotateChecked(hisiCamera.prefer.imageUpsidedown);
        // screenAutoSleep is an int, so it is turned into a string before the same table lookup
        // the other fields use.
        mView.setAutoSleep(SettingStaticTable.getValue(String.valueOf(hisiCamera.prefer.screenAutoSleep)));
        mView.enableSwitch(true);
    }

    @Override
    public void setRotate(boolean checked) {
        new SetRotateTask().execute(checked);
    }

    @Override
    public void setDataTag(boolean checked) {
        new SetDataTagTask().execute(checked);
    }

    @Override
    public void setKeySound(boolean checked) {

    }

    @Override
    public void setMic(boolean checked) {

    }

    @Override
    public void format() {
        new FormatTask().execute();
    }

    @Override
    public void reset() {
        new ResetTask().execute();
    }

    /**
     * Sends the image flip setting. The value field keeps the requested state from doInBackground
     * so that onPostExecute, which AsyncTask runs afterwards on the UI thread, can store it.
     */
    private class SetRotateTask extends AsyncTask<Boolean, Void, Integer> {
        private boolean value;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showLoading();
            mView.enableSwitch(false);
        }

        @Override
        protected Integer doInBackground(Boolean... params) {
            value = params[0];
            return CameraFactory.getInstance().getHisiCamera().setFlip(params[0]);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            mView.hideLoading();
            // On -1, the view's rotate switch is changed through setRotateChangeChecked and prefer
            // is left as it was; any other result commits the new flag.
            if (-1 == integer) {
                mView.setRotateChangeChecked();
                mView.showToast(R.string.set_failure);
            }else CameraFactory.getInstance().getHisiCamera().prefer.imageUpsidedown = value;

            mView.enableSwitch(true);
        }
    }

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
            value = params[0];
            return CameraFactory.getInstance().getHisiCamera().setTimeOsd(params[0]);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            mView.hideLoading();
            // Same failure handling as the rotate task, applied to the time-tag switch and
            // prefer.timeTag.
            if (-1 == integer) {
                mView.setDateTagChangeChecked();
                mView.showToast(R.string.set_failure);
            }else CameraFactory.getInstance().getHisiCamera().prefer.timeTag = value;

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
            // formatSdCard is called with null. Only -1 counts as failure; any other value gives
            // the success toast.
            return CameraFactory.getInstance().getHisiCamera().formatSdCard(null);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            mView.hideLoading();
            if (-1 == integer) mView.showToast(R.string.wifi_format_sd_failure);
            else mView.showToast(R.string.wifi_format_sd_success);
        }
    }

    private class ResetTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The return value of the restore is not read, so onPostExecute opens MainTabActivity
            // whatever the restore did.
            CameraFactory.getInstance().getHisiCamera().restoreFactorySettings();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mView.startActivity(MainTabActivity.class);
        }
    }
}
