/*
 * Gates swiping with one flag: while it is false, both touch interception and touch handling
 * return false, so the pager neither takes touches from its pages nor moves. Setting it true
 * restores normal paging.
 */
package com.ralnono.gkdnavi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, e.g. while a page is in edit mode.
 */
public class CustomViewPager extends ViewPager {
    private boolean isScrollable = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so with scrolling off the ViewPager logic never sees the event.
        return isScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScrollable && super.onTouchEvent(ev);
    }
}
