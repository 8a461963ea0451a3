package com.ralnono.gkdnavi.widget.dialog;

import android.content.Context;

/**
 * The app's two-button notice dialog: the one the GPS module already has.
 */
public class NoticeDialog extends com.garsavex.gps.view.NoticeDialog {
    public NoticeDialog(Context context) {
        super(context);
    }
}
