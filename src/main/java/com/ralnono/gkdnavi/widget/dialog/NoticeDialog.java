/*
 * Extends SingleBtnDialog with a negative button taken from its own layout. assignViews adds that
 * view to the parent's views and wires its click to run the optional listener and then dismiss.
 * The setters return this so calls can be chained.
 */
package com.ralnono.gkdnavi.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.ralnono.camera.CustomOnClickListener;
import com.ralnono.camera.SingleBtnDialog;
import com.ralnono.gkdnavi.R;

/**
 * The one-button dialog with a second, negative button; either button runs its listener (if
 * any) and closes the dialog.
 */
public class NoticeDialog extends SingleBtnDialog {
    private TextView mCancel;
    private CustomOnClickListener mOnLeftClickListener;

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_notice;
    }

    @Override
    protected void assignViews() {
        // The parent's views are assigned first, before the negative button is added.
        super.assignViews();
        mCancel = findViewById(R.id.btn_negative);
        mCancel.setOnClickListener(v -> {
            if (mOnLeftClickListener != null) {
                mOnLeftClickListener.onClick();
            }
            dismiss();
        });
    }

    @Override
    public NoticeDialog setMessage(String content) {
        super.setMessage(content);
        return this;
    }

    /**
     * mCancel is set only in assignViews, so this works once that has run; a null listener leaves
     * only the dismiss.
     */
    public NoticeDialog setNegativeClickListener(String content, CustomOnClickListener onClickListener) {
        mCancel.setText(content);
        mOnLeftClickListener = onClickListener;
        return this;
    }
}
