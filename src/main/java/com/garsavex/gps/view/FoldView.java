/*
 * A LinearLayout that folds to zero height, or unfolds to a stored full height, by rewriting its
 * layout params either at once or through a 300 ms ValueAnimator. toggleStatus flips the isFolded
 * flag, cancels any running animation, then calls changeHeight with the new state. The full height
 * comes from setMeasuredHeight, or from the view's own measured height the first time changeHeight
 * finds none stored.
 */
package com.garsavex.gps.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 折叠控件
 */
public class FoldView extends LinearLayout {
    private static final int DEFAULT_ANIM_DURATION = 300;
    private ValueAnimator mAnimator;
    private int mAnimationDuration = DEFAULT_ANIM_DURATION;
    /**
     * Full expanded height in pixels; zero or negative means not yet known, so changeHeight reads
     * getMeasuredHeight instead and keeps it.
     */
    private int mMeasuredHeight;
    /**
     * Starts true, so the first toggleStatus call expands the view.
     */
    private boolean isFolded = true;

    public FoldView(Context context) {
        this(context, null);
    }

    public FoldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.mMeasuredHeight = measuredHeight;
    }

    public void toggleStatus() {
        toggleStatus(true);
    }

    public boolean isFolded() {
        return isFolded;
    }

    public void toggleStatus(boolean ani) {
        isFolded = !isFolded;
        // Cancelling first stops an earlier animation from writing its heights over the new one.
        clearAnim();
        changeHeight(isFolded, ani);
    }

    /**
     * 改变控件高度
     *
     * @param isCollapsed 折叠 or 展开
     * @param anim        是否需要动画
     */
    public void changeHeight(boolean isCollapsed, boolean anim) {
        if (mMeasuredHeight <= 0) {
            mMeasuredHeight = this.getMeasuredHeight();
        }
        if (anim) {
            // Example: with a stored height of 200, folding animates 200 down to 0 over 300 ms,
            // and unfolding animates 0 up to 200.
            if (isCollapsed) {
                //折叠
                mAnimator = ValueAnimator.ofInt(mMeasuredHeight, 0);
            } else {
                //展开
                mAnimator = ValueAnimator.ofInt(0, mMeasuredHeight);
            }
            //设置时长
            mAnimator.setDuration(mAnimationDuration);
            //设置目标view
            mAnimator.setTarget(this);
            //启动动画
            mAnimator.start();
            //添加监听事件
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //获取当前高度值
                    Integer value = (Integer) animation.getAnimatedValue();
                    //设置给控件
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Each frame writes the animated value as the height and reapplies the params
                    // so the layout picks up the change.
                    params.height = value;
                    FoldView.this.setLayoutParams(params);
                }
            });

        } else {
            // Without animation the height jumps straight to 0 or to the stored height.
            ViewGroup.LayoutParams params = this.getLayoutParams();
            if (isCollapsed) {
                params.height = 0;
            } else {
                params.height = mMeasuredHeight;
            }
            this.setLayoutParams(params);
        }
    }

    private void clearAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
