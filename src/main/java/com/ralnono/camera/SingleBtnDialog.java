/*
 * One-button notice dialog: callers chain setters for title, message and button label with its
 * callback, and a click runs the callback then dismisses.
 */
package com.ralnono.camera;

import android.content.Context;
import android.widget.TextView;

import com.ralnono.gkdnavi.R;

public class SingleBtnDialog extends BaseDialog {

    /**
     * No initializers here, since the superclass constructor fills these views and initializers
     * would run later and overwrite them.
     */
    private TextView mTitle;
    private TextView mTvNotice;
    private TextView mConfirm;
    private CustomOnClickListener mOnRightClickListener;

    public SingleBtnDialog(Context context) {
        super(context);
    }

    @Override
    protected void assignViews() {
        mTitle = findViewById(R.id.txt_title);
        mTvNotice = findViewById(R.id.txt_content);
        mConfirm = findViewById(R.id.btn_single);
    }

    public SingleBtnDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public SingleBtnDialog setMessage(int resId) {
        mTvNotice.setText(resId);
        return this;
    }

    public SingleBtnDialog setMessage(String content) {
        mTvNotice.setText(content);
        return this;
    }

    /**
     * Replaces any earlier callback; with null the button only closes the dialog.
     */
    public SingleBtnDialog setPositiveClickListener(String content, CustomOnClickListener onClickListener) {
        mConfirm.setText(content);
        mOnRightClickListener = onClickListener;
        return this;
    }

    @Override
    protected void initEvent() {
        // The callback runs before dismiss, and the dialog closes even when none is set.
        mConfirm.setOnClickListener(v -> {
            if (mOnRightClickListener != null) {
                mOnRightClickListener.onClick();
            }
            SingleBtnDialog.this.dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_singlebtn;
    }
}
