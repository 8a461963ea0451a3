/*
 * Adds nothing to the gkdnavi layout manager of the same name; the context and column count pass
 * straight through.
 */
package com.garsavex.gps.view;

import android.content.Context;

/**
 * The module's name for the app's grid that tolerates a list changing under it.
 */
public class WrapContentGridLayoutManager extends com.ralnono.gkdnavi.view.WrapContentGridLayoutManager {
    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
