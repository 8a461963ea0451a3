/*
 * Tracks whether the preview screen is in portrait and pushes each orientation value to the view,
 * once at start from the application's current configuration and again on every configuration
 * change.
 */
package com.ralnono.camera.allwinnerv3.preview;

import android.content.res.Configuration;

import com.example.ipcamera.application.VLCApplication;

public class AllWinnerV3PreviewPresenter extends AllWinnerV3PreviewContract.Presenter {
    private boolean isPortrait = true;

    @Override
    public void init() {

    }
    @Override
    public void initOrientation() {
        // Any orientation other than landscape, including an undefined one, counts as portrait,
        // and onConfigurationChanged applies the same rule.
        isPortrait = VLCApplication.getAppContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        mView.changeOrientation(isPortrait);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        mView.changeOrientation(isPortrait);
    }


}
