/*
 * Popup window sized to its content, with a transparent background, that closes on an outside
 * touch.
 */
package com.garsavex.gps.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup that wraps its content and closes on a touch outside it.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // ColorDrawable(0) is fully transparent. On older Android releases a popup only closes on
        // outside touches when some background is set.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
