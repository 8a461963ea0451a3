package com.garsavex.gps.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;

/**
 * Base of the module's screens. A screen that names its layout in getLayoutId gets it bound into mBinding and has
 * initView and init run; a screen without one sets its content itself and calls them. The head
 * (layout_include_head_gps) shows the title and goes back.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {
    protected T mBinding;
    protected Context mContext;
    private ProgressDialog pDialog;
    private ProgressDialog hpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getLayoutId() != 0) {
            mBinding = DataBindingUtil.setContentView(this, getLayoutId());
            initView();
            init();
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(v -> goBack());
        }
        onTitleChanged(getTitle(), 0);
    }

    protected void init() {
    }

    protected void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView head = findViewById(R.id.title);
        if (head != null) {
            head.setText(title);
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showpDialog() {
        showpDialog(R.string.is_loging);
    }

    public void showpDialog(int msgRes) {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setCancelable(false);
        }
        pDialog.setMessage(getString(msgRes));
        pDialog.show();
    }

    public void hidepDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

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

    public void hideHpDialog() {
        if (isShowingHpDialog()) {
            hpDialog.dismiss();
        }
    }
}
