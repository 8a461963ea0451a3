/*
 * Base dialog whose constructor builds everything, calling the subclass hooks before the subclass
 * constructor body runs.
 */
package com.ralnono.camera;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ralnono.gkdnavi.R;

public abstract class BaseDialog extends Dialog {

    protected abstract int getLayoutId();

    protected abstract void assignViews();

    protected abstract void initEvent();

    public BaseDialog(Context context) {
        this(context, R.style.CustomDialog_Dim);
    }

    public BaseDialog(Context context, int resStyle) {
        super(context, resStyle);
        // Window features must be requested before content is set, and assignViews can find views
        // only after inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        assignViews();
        initEvent();
    }
}
