/*
 * Wraps GridLayoutManager's layout pass in a catch for IndexOutOfBoundsException and logs it, so a
 * layout against an adapter whose count changed without notice skips that pass instead of
 * throwing.
 */
package com.ralnono.gkdnavi.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose list may change under it: an inconsistency found during layout is logged instead
 * of ending the app.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {
    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only that exception is caught; any other layout error still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentGrid", "inconsistent list", e);
        }
    }
}
