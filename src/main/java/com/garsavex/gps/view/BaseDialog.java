/*
 * Base for dialogs built from a layout: the constructor applies the NoBackgroundDialog style,
 * drops the title, inflates getLayoutId(), then runs assignViews before initEvent, so views are
 * found before listeners go on them.
 */
package com.garsavex.gps.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.garsavex.gps.R;

/**
 * A dialog without a title that shows getLayoutId(); the hooks run in the constructor, before a subclass's field
 * initializers.
 */
public abstract class BaseDialog extends Dialog {

    protected abstract int getLayoutId();

    protected abstract void assignViews();

    protected abstract void initEvent();

    public BaseDialog(Context context) {
        super(context, R.style.NoBackgroundDialog);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        assignViews();
        initEvent();
    }
}
