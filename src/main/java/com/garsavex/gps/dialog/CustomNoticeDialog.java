/*
 * Notice dialog showing a title and content with one confirm button and no cancel button. init
 * runs from the constructor, so setTitle, setContent and setConfirm can be chained at once.
 */
package com.garsavex.gps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garsavex.gps.R;

public class CustomNoticeDialog extends Dialog {

    private TextView title, content;

    private TextView confirm;
    private View.OnClickListener confirmListener;

    public CustomNoticeDialog(Context context) {
        this(context, R.style.NoBackgroundDialog);
    }

    public CustomNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        setContentView(R.layout.gps_notice_dialog);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first and then hands the confirm view to whatever listener is set at
                // click time.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }

    public CustomNoticeDialog setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public CustomNoticeDialog setContent(String content) {
        this.content.setText(content);
        return this;
    }

    public CustomNoticeDialog setConfirm(String con, View.OnClickListener confirm) {
        // Null or empty text leaves the layout's label in place; a null listener replaces any
        // earlier one.
        if (!TextUtils.isEmpty(con)) {
            this.confirm.setText(con);
        }
        this.confirmListener = confirm;
        return this;
    }
}
