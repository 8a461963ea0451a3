/*
 * A Gallery that moves to its next item every 4000 ms while it is attached to a window, wrapping
 * from the last item back to the first.
 */
package com.ralnono.gkdnavi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A banner that moves on to its next picture every few seconds while it is shown.
 */
public class AutoPlayGallery extends Gallery {
    private static final long INTERVAL = 4000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            // With zero or one item nothing moves, but the timer keeps running, so items added
            // later start to rotate.
            if (count > 1) {
                // With 3 items, position 2 goes to 0.
                setSelection((getSelectedItemPosition() + 1) % count, true);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoPlayGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so that no tick runs afterwards; attaching again starts a new
        // chain.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
