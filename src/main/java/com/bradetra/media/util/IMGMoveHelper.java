/*
 * Turns raw touch events on one view into dragging, pinch zoom and double-tap zoom, with the
 * constructor installing onTouch as the view's touch listener. A one-finger move shifts the view's
 * translation by the finger's offset from its recorded position. A two-finger move, once the
 * fingers are at least 40 px apart, multiplies mScale by the ratio of the current to the previous
 * finger spread, clamped to 0.5–2. Two ups within 300 ms call scale(), which animates the scale
 * through 1 → 1.5 → 2 → 1. They then call resetTranslate(), which slides the view back to zero
 * offset on the step back to 1. Pinching and the scale animator both write mScale.
 */
package com.bradetra.media.util;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 实现View的拖动，双击在 1、1.5、2 倍之间切换缩放，恢复原始大小时复位位置
 */
public final class IMGMoveHelper {

    private static final String TAG = "IMGMoveHelper";

    /**
     * Set once in the constructor; this view both receives the touches and is moved and scaled.
     */
    private View mView;

    /**
     * Finger position recorded at ACTION_DOWN in view-local coordinates; -1 in both means a finger
     * lifted and one-finger drags are ignored until the next down.
     */
    private float mX;
    private float mY;

    /**
     * Spread in pixels two fingers must reach before pinch scaling starts.
     */
    private final int mSpanSlop = 40;

    /**
     * Only pinching clamps to these; double-tap targets are fixed steps.
     */
    private float mMaxScale = 2.0f;
    private float mMinScale = 0.5f;

    //支持双击缩放
    private static final int DOUBLE_TAP_MIN_TIME = 300;
    /**
     * Time of the previous ACTION_UP; 0 means no first tap is pending.
     */
    private long lastUpTime = 0;


    /**
     * Finger spread at the previous scaling move; the next spread is divided by it to get the step
     * factor.
     */
    private double lastFingerDis;
    private float mScale = 1f;


    public IMGMoveHelper(final View v) {
        mView = v;
        v.setOnTouchListener((view, event) -> onTouch(event));
    }

    /**
     * Set when two fingers first reach mSpanSlop apart, which also seeds lastFingerDis so the
     * first ratio uses a fresh spread.
     */
    private boolean isScaling = false;

    // 触摸事件处理函数
    public boolean onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (event.getPointerCount() < 3) {
                    isScaling = false;
                }
                if (event.getPointerCount() == 1) {
                    // 记录当前位置
                    mX = event.getX();
                    mY = event.getY();
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() == 1) {
                    // A lifted finger left -1 here (see ACTION_POINTER_UP); returning false skips
                    // the drag so the remaining finger does not jump the view.
                    if (mX == -1.0f && mY == -1.0f) {
                        return false;
                    }

                    // 计算手指移动的距离
                    float[] moveDis = new float[]{event.getX() - mX, event.getY() - mY};
                    mView.setTranslationX(mView.getTranslationX() + moveDis[0]);
                    mView.setTranslationY(mView.getTranslationY() + moveDis[1]);
                } else if (event.getPointerCount() == 2) {
                    // 计算两指的距离
                    double fingerDis = distanceBetweenFingers(event);
                    if (!isScaling) {
                        //两指触摸屏幕时，只有距离不小于 mSpanSlop 时才缩放
                        if (fingerDis >= mSpanSlop) {
                            isScaling = true;
                            lastFingerDis = fingerDis;
                            return true;
                        }

                        return false;
                    }


                    // 算出缩放因子
                    float scaledRatio = (float) (fingerDis / lastFingerDis);
                    Log.e(TAG, "fingerDis = " + fingerDis
                            + ", scaledRatio = " + scaledRatio);
                    // Spread unchanged, so the view update is skipped.
                    if (scaledRatio == 1.0f) {
                        return true;
                    }

                    mScale *= scaledRatio;
                    if (mScale > mMaxScale) {
                        mScale = mMaxScale;
                    } else if (mScale < mMinScale) {
                        mScale = mMinScale;
                    }
                    mView.setScaleX(mScale);
                    mView.setScaleY(mScale);

                    // Advance the reference so the next move scales relative to this spread rather
                    // than the first one.
                    lastFingerDis = fingerDis;
                }

                return true;
            }

            case MotionEvent.ACTION_POINTER_UP:
                // 重置记录的手指坐标
                mX = -1;
                mY = -1;
                break;

            case MotionEvent.ACTION_UP:
                mX = -1;
                mY = -1;

                long curTime = System.currentTimeMillis();
                // Two ups less than 300 ms apart count as a double tap; the gap is measured from
                // up to up.
                if (curTime - lastUpTime < DOUBLE_TAP_MIN_TIME) {
                    scale();
                    // Must follow scale(): resetTranslate reads mScale while it still holds the
                    // value the animation starts from.
                    resetTranslate();

                    // Cleared so a third quick tap begins a new pair instead of firing again.
                    lastUpTime = 0;
                } else {
                    lastUpTime = curTime;
                }
                break;

        }
        return false;
    }

    private ValueAnimator resetScaleAnimation;
    private ValueAnimator resetTranslateAnimationX;
    private ValueAnimator resetTranslateAnimationY;

    private double distanceBetweenFingers(MotionEvent event) {
        return Math.hypot((event.getX(0) - event.getX(1)),
                (event.getY(0) - event.getY(1)));
    }

    private void scale() {
        if (resetScaleAnimation != null && resetScaleAnimation.isRunning()) {
            resetScaleAnimation.cancel();
        }
        // Exact float steps: 1 goes to 1.5, 1.5 goes to 2, and anything else, such as 2 or a
        // pinched 1.3, goes back to 1.
        float endScale;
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
            mView.setScaleX(mScale);
            mView.setScaleY(mScale);
        });
        // The double-tap window length is also used as the animation time.
        resetScaleAnimation.setDuration(DOUBLE_TAP_MIN_TIME);
        resetScaleAnimation.start();

    }

    private void resetTranslate() {
        // True only when the starting scale is neither 1 nor 1.5, which is the step back to 1
        // (from 2, or from a pinched 1.3), so the view then also slides back to zero offset.
        if (mScale != 1f && mScale != 1.5f) {
            resetTranslateX();
            resetTranslateY();
        }
    }

    private void resetTranslateX() {
        // A running reset is cancelled first so two animators never write the same translation.
        if (resetTranslateAnimationX != null && resetTranslateAnimationX.isRunning()) {
            resetTranslateAnimationX.cancel();
        }
        float endTrans = 0;
        resetTranslateAnimationX = ValueAnimator.ofFloat(mView.getTranslationX(), endTrans);
        resetTranslateAnimationX.addUpdateListener((animation) -> {
            float trans = (float) animation.getAnimatedValue();
            mView.setTranslationX(trans);
        });
        resetTranslateAnimationX.setDuration(DOUBLE_TAP_MIN_TIME);
        resetTranslateAnimationX.start();
    }

    private void resetTranslateY() {
        if (resetTranslateAnimationY != null && resetTranslateAnimationY.isRunning()) {
            resetTranslateAnimationY.cancel();
        }
        float endTrans = 0;
        resetTranslateAnimationY = ValueAnimator.ofFloat(mView.getTranslationY(), endTrans);
        resetTranslateAnimationY.addUpdateListener((animation) -> {
            float trans = (float) animation.getAnimatedValue();
            mView.setTranslationY(trans);
        });
        resetTranslateAnimationY.setDuration(DOUBLE_TAP_MIN_TIME);
        resetTranslateAnimationY.start();
    }


}
