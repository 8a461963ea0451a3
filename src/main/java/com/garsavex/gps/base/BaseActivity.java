/*
 * Two optional pieces share this base: layout binding in onCreate, driven by getLayoutId, and one
 * lazily made horizontal progress dialog that callers show, step and hide.
 */
package com.garsavex.gps.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the module's screens: the app's screen base (head, toasts, progress dialog) plus the layout binding. A
 * screen that names its layout in getLayoutId gets it bound into mBinding and has initView and init run; a screen
 * without one sets its content itself and calls them.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends com.ralnono.gkdnavi.BaseActivity {
    protected T mBinding;
    private ProgressDialog hpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            mBinding = DataBindingUtil.setContentView(this, getLayoutId());
            // initView runs before init, and both run after setContentView, so both can use
            // mBinding.
            initView();
            init();
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * The dialog is created once and reused; later calls only swap the message, and the user
     * cannot cancel it.
     */
    public void showHpDialog(String message) {
        if (hpDialog == null) {
            hpDialog = new ProgressDialog(this);
            hpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            hpDialog.setCancelable(false);
        }
        hpDialog.setMessage(message);
        hpDialog.show();
    }

    public boolean isShowingHpDialog() {
        return hpDialog != null && hpDialog.isShowing();
    }

    /**
     * Before the first showHpDialog this and setDialogProgress do nothing. With the default max of
     * 100, setDialogProgress(50) shows half; after setDialogMax(200) the same value shows a
     * quarter.
     */
    public void setDialogMax(int max) {
        if (hpDialog != null) {
            hpDialog.setMax(max);
        }
    }

    public void setDialogProgress(int progress) {
        if (hpDialog != null) {
            hpDialog.setProgress(progress);
        }
    }

    /**
     * Does nothing when the dialog was never made or is already hidden.
     */
    public void hideHpDialog() {
        if (isShowingHpDialog()) {
            hpDialog.dismiss();
        }
    }
}
