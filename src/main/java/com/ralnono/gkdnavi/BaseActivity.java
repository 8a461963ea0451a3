/*
 * Subclasses call setContentView and then their own initView and init, which are empty hooks here.
 * After any setContentView, the layout's back view and title view are wired up when present: back
 * runs goBack, and the title text follows every setTitle. Each screen has one progress dialog,
 * reused by all show and hide calls. The two modes are ints in the default shared preferences
 * under "netmode" and "mapmode".
 */
package com.ralnono.gkdnavi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ralnono.gkdnavi.utils.LanguageUtil;

/**
 * Base of the app's screens: the shared title bar (layout title_bar), a progress dialog, toasts
 * and the stored connection and map modes.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    /** Log tag of the screen. */
    protected final String _TAG_ = getClass().getSimpleName();
    private ProgressDialog pDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced before any resource lookup. The screen's strings and
        // layouts therefore resolve through the context that LanguageUtil.applyLanguage returns.
        super.attachBaseContext(LanguageUtil.applyLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // This runs after every setContentView, and layouts without R.id.back are left alone.
        // Subclasses override goBack to change what the button does.
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(v -> goBack());
        }
    }

    protected void initView() {
    }

    protected void init() {
    }

    protected void goBack() {
        finish();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Both setTitle(String) and the inherited setTitle(int) end here, so R.id.title mirrors
        // the activity title.
        TextView titleView = findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void showpDialog() {
        showpDialog(R.string.loading);
    }

    public void showpDialog(int msgRes) {
        showDialog(getString(msgRes), false);
    }

    public void showpDialog(String msg) {
        showDialog(msg, false);
    }

    public void showCancelablepDialog(int msgRes) {
        showDialog(getString(msgRes), true);
    }

    public void showCancelablepDialog(String msg) {
        showDialog(msg, true);
    }

    private void showDialog(String msg, boolean cancelable) {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
        }
        pDialog.setMessage(msg);
        pDialog.setCancelable(cancelable);
        // A dialog that is already visible just gets the new message and cancel flag. A finishing
        // screen does not show the dialog at all.
        if (!pDialog.isShowing() && !isFinishing()) {
            pDialog.show();
        }
    }

    public void hidepDialog() {
        // This does nothing when no dialog exists or the dialog is already hidden.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /** The loading dialog under the names IBaseView gives it, for the screens that implement it. */
    public void showLoading() {
        showpDialog();
    }

    public void showLoading(String msg) {
        showpDialog(msg);
    }

    public void showLoading(int msgRes) {
        showpDialog(msgRes);
    }

    public void hideLoading() {
        hidepDialog();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showCenterToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // The toast is centred instead of appearing in the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** A confirm dialog; a null listener just closes it. */
    public void showAlertDialog(String msg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(msg)
                .setPositiveButton(R.string.ok, ok).setNegativeButton(R.string.cancel, cancel).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** 0: the phone joins the camera's Wi-Fi; 1: the camera joins the phone's hotspot. */
    public int getCurrentNetModel() {
        // The value is 0 until a mode has been stored.
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("netmode", 0);
    }

    /**
     * apply writes asynchronously, but the getter sees the new value at once from the in-memory
     * preferences.
     */
    public void setNetModel(int mode) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("netmode", mode).apply();
    }

    /** 0: Baidu navigation, 1: AMap, 2: Baidu map. */
    public int getCurrentMapModel() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("mapmode", 0);
    }

    public void setMapModel(int mode) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("mapmode", mode).apply();
    }
}
