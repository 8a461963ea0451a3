/*
 * A one-button dialog built entirely in its constructor: it drops the window title, inflates its
 * layout, sizes the window width and looks up the title, message and confirm views. Chainable
 * setters change the title, the message text and its gravity, and the confirm button label.
 * Pressing confirm only dismisses the dialog.
 */
package com.garsavex.gps.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garsavex.gps.R;

public class SingleBtnDialog extends Dialog implements View.OnClickListener {
    private TextView mTitle;
    private TextView mTvNotice;
    private TextView mConfirm;

    private void assignViews() {
        mTitle = findViewById(R.id.title);
        mTvNotice = findViewById(R.id.tv_notice);
        mConfirm = findViewById(R.id.confirm);
        // Registering here is what lets onClick see confirm presses.
        mConfirm.setOnClickListener(this);
    }

    public SingleBtnDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public SingleBtnDialog setMessage(String message) {
        mTvNotice.setText(message);
        return this;
    }

    /**
     * The gravity takes Gravity constants and applies only to the message text.
     */
    public SingleBtnDialog setMessage(String message, int gravity) {
        mTvNotice.setText(message);
        mTvNotice.setGravity(gravity);
        return this;
    }

    public SingleBtnDialog setPositiveClickListener(String text, OnClickListener l) {
        mConfirm.setText(text);
        return this;
    }

    public SingleBtnDialog setNegativeClickListener(String text, OnClickListener l) {
        return this;
    }

    public SingleBtnDialog setNeutralClickListener(String text, OnClickListener l) {
        return this;
    }

    public SingleBtnDialog(Context context) {
        // Theme 0 is passed to Dialog, which then uses its default dialog theme.
        this(context, 0);
    }

    public SingleBtnDialog(Context context, int theme) {
        super(context, theme);
        // The title feature must be requested before setContentView, and the views can be found
        // only after the content is set, which fixes this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single);
        initWidth();
        assignViews();
    }

    private void initWidth() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
        float density = d.density;
        int widthPixels = d.widthPixels;
        int heightPixels = d.heightPixels;
        int tempWidth;
        // Picks the shorter screen side so the same width works in portrait and landscape.
        if (widthPixels > heightPixels) {
            tempWidth = heightPixels;
        } else {
            tempWidth = widthPixels;
        }
        // Example: a 1080 by 1920 screen at density 3 gives 1080 minus 96, so 984 pixels wide.
        lp.width = (int) (tempWidth - density * 32);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other view id leaves the dialog open.
        if (id == R.id.confirm) {
            dismiss();
        }
    }

    /**
     * No-argument click callback used as the parameter type of the listener setters.
     */
    public interface OnClickListener {
        void onClick();
    }
}
