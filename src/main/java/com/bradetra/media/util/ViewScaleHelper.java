/*
 * Makes a view pinch-zoomable, draggable and double-tap-zoomable by passing each touch to a
 * ScaleGestureDetector and a GestureDetector. Pinching multiplies mScale by the detector's factor,
 * clamped to mMinScale..mMaxScale. Scrolling adds the detector's distances to translateX/Y and
 * applies their negation as the view's translation. A double tap animates the scale through 1 →
 * 1.5 → 2 → 1 over 300 ms. Pinching and the double-tap animator both write mScale.
 */
package com.bradetra.media.util;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ralnono.gkdnavi.utils.LogUtils;

public class ViewScaleHelper {

    private View view;
    private float mMaxScale = 2f;
    /**
     * Pinch limits, default 1..2; double-tap targets do not consult them.
     */
    private float mMinScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    private float mScale = 1f;

    /**
     * Running sums of scroll distances; the view's translation is set to their negation.
     */
    private float translateX = 0;
    private float translateY = 0;

    public ViewScaleHelper(View view) {
        this.view = view;
        mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureListener());
        mGestureDetector = new GestureDetector(view.getContext(), new GestureListener());
        mGestureDetector.setOnDoubleTapListener(new DoubleTapListener());
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both detectors see every event, and returning true keeps the gesture's later
                // events coming to this view.
                mScaleDetector.onTouchEvent(event);
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    public void setMaxScale(float mMaxScale) {
        this.mMaxScale = mMaxScale;
    }

    public void setMinScale(float mMinScale) {
        this.mMinScale = mMinScale;
    }

    /**
     * Same path as the installed listener, for a caller that forwards events itself.
     */
    public boolean onTouch(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private class DoubleTapListener implements GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (resetScaleAnimation != null && resetScaleAnimation.isRunning()) {
                resetScaleAnimation.cancel();
            }
            float endScale;
            // Exact comparison: after a pinch to, e.g., 1.7, a double tap goes to 1.
            if (mScale == 1f) {
                endScale = 1.5f;
            } else if (mScale == 1.5f) {
                endScale = 2f;
            } else {
                endScale = 1.0f;
            }
            resetScaleAnimation = ValueAnimator.ofFloat(mScale, endScale);
            resetScaleAnimation.addUpdateListener((animation) -> {
                mScale = (float) animation.getAnimatedValue();
                ViewScaleHelper.this.view.setScaleX(mScale);
                ViewScaleHelper.this.view.setScaleY(mScale);
            });
            resetScaleAnimation.setDuration(300);
            resetScaleAnimation.start();
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

        /**
         * Kept so a new double tap cancels a running scale animation before starting its own.
         */
        private ValueAnimator resetScaleAnimation;

    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        //上一次的横向滑动距离，用于过滤来回抖动
        private float lastDistanceX = 0;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A sideways move that turns back and nearly cancels the previous one, e.g. +3 then -2
            // (sum 1 < 2), is treated as jitter. It is dropped on both axes, judged by X alone.
            if (lastDistanceX * distanceX < 0 && Math.abs(lastDistanceX + distanceX) < 2) {
                // Still recorded, so the next move is compared with this one.
                lastDistanceX = distanceX;
                return true;
            }
            lastDistanceX = distanceX;
            // GestureDetector reports distance as previous minus current position, which is why
            // the view gets the negated sums.
            translateX += distanceX;
            translateY += distanceY;
            LogUtils.i("distanceX = " + distanceX);
            view.setTranslationX(-translateX);
            view.setTranslationY(-translateY);
            return true;
        }
    }

    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            LogUtils.i("scaleFactor = " + scaleFactor + ", mScale = " + mScale);
            // Without this check, one bad factor would turn mScale into NaN, and it would stay
            // that way.
            if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                return false;
            // Example: mScale 1.8 times factor 1.2 gives 2.16, which is clamped to 2.
            mScale *= scaleFactor;
            if (mScale > mMaxScale) {
                mScale = mMaxScale;
            } else if (mScale < mMinScale) {
                mScale = mMinScale;
            }
            view.setScaleX(mScale);
            view.setScaleY(mScale);
            return true;
        }

    }

}
