/*
 * A two-button notice dialog that overrides BaseDialog hooks to name its layout, look up the
 * title, message and two button views, and route both buttons' clicks to this class. Chainable
 * setters fill the texts and store one optional CustomOnClickListener per button. A click on
 * either button runs that button's stored listener, if any, then dismisses the dialog. The setters
 * use the views found in assignViews, so they work only after those lookups have run.
 */
package com.garsavex.gps.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garsavex.gps.R;
import com.garsavex.gps.listener.CustomOnClickListener;

public class NoticeDialog extends BaseDialog implements View.OnClickListener {
    private TextView mTitle;
    private TextView mTvNotice;
    private TextView mConfirm;
    private TextView mCancel;
    /**
     * The left listener belongs to the cancel button and the right listener to the confirm button;
     * either may stay null.
     */
    private CustomOnClickListener mOnLeftClickListener;
    private CustomOnClickListener mOnRightClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog;
    }

    @Override
    protected void assignViews() {
        mTitle = findViewById(R.id.txt_title);
        mTvNotice = findViewById(R.id.txt_content);
        mConfirm = findViewById(R.id.btn_right);
        mCancel = findViewById(R.id.btn_left);
    }

    @Override
    protected void initEvent() {
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    public NoticeDialog setTitle(String title) {
        // Setting a title also makes it visible; when no title is set, its visibility stays as the
        // layout gives it.
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        return this;
    }

    public NoticeDialog setMessage(String message) {
        mTvNotice.setText(message);
        return this;
    }

    /**
     * Takes a string resource id, which TextView.setText(int) resolves.
     */
    public NoticeDialog setMessage(int messageRes) {
        mTvNotice.setText(messageRes);
        return this;
    }

    public NoticeDialog setPositiveClickListener(String text, CustomOnClickListener l) {
        mConfirm.setText(text);
        mOnRightClickListener = l;
        return this;
    }

    public NoticeDialog setNegativeClickListener(String text, CustomOnClickListener l) {
        mCancel.setText(text);
        mOnLeftClickListener = l;
        return this;
    }

    public NoticeDialog(Context context) {
        super(context);
    }

    private void initWidth() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
        float density = d.density;
        lp.width = (int) (Math.min(d.widthPixels, d.heightPixels) - density * 32);
        lp.height = lp.width;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall through and leave the dialog open.
        int id = v.getId();
        if (id == R.id.btn_left) {
            if (mOnLeftClickListener != null) {
                // The listener runs before dismiss, so a null listener still lets the button close
                // the dialog.
                mOnLeftClickListener.onClick();
            }
            dismiss();
        } else if (id == R.id.btn_right) {
            if (mOnRightClickListener != null) {
                mOnRightClickListener.onClick();
            }
            dismiss();
        }
    }
}
