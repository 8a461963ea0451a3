/*
 * Gives the app's fragments one shared progress dialog and short toasts, both built on the host
 * activity. onAttach stores that activity as mContext, so the helpers work only once the fragment
 * is attached. The dialog is made on its first use and reused after that.
 */
package com.ralnono.gkdnavi.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.LanguageUtil;

import java.util.Locale;

/**
 * Base of the app's fragments: mContext is set on attach, before onCreateView.
 */
public class BaseFragment extends Fragment {
    protected Activity mContext;
    private ProgressDialog pDialog;
    /**
     * Stored so that every later show applies it, including a dialog that does not exist yet.
     */
    private boolean cancelable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host context must be an Activity.
        mContext = (Activity) context;
    }

    protected void init() {
    }

    public void showpDialog() {
        showpDialog(R.string.loading);
    }

    public void showpDialog(int msgRes) {
        showpDialog(getString(msgRes));
    }

    public void showpDialog(String msg) {
        if (pDialog == null) {
            // One dialog per fragment. Showing it again only changes its message and does not
            // stack a second dialog.
            pDialog = new ProgressDialog(mContext);
        }
        pDialog.setMessage(msg);
        pDialog.setCancelable(cancelable);
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    public void hidepDialog() {
        // Does nothing if the dialog was never made or is already hidden.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    public void setpDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (pDialog != null) {
            pDialog.setCancelable(cancelable);
        }
    }

    public void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public Locale getCurrentLocale() {
        return LanguageUtil.getCurrentLocale();
    }
}
