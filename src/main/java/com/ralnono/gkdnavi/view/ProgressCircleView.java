/*
 * Draws a custom button in onDraw from state set through the setters, each of which asks for a
 * redraw. It draws a pale ring, a blue progress arc when enabled, an icon inset inside the ring,
 * and a centred white label along the bottom. The ring's square is sized from the space left above
 * the label.
 */
package com.ralnono.gkdnavi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download button: an icon in a ring that fills with the progress, and a word under it.
 */
public class ProgressCircleView extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private boolean mProgressEnable;
    private int mProgress;
    private String mText = "";
    private Drawable mIcon;

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        // 4 dp of stroke and 10 sp of text are converted to pixels, so the stroke is 8 px at
        // density 2.
        mRingPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgressEnable(boolean enable) {
        mProgressEnable = enable;
        invalidate();
    }

    public void setProgress(int progress) {
        // Read as a percentage and not clamped; 0 to 100 maps to 0 to 360 degrees of arc.
        mProgress = progress;
        invalidate();
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        // The label is also the accessibility description.
        setContentDescription(mText);
        invalidate();
    }

    public void setIcon(int drawableRes) {
        mIcon = getResources().getDrawable(drawableRes, null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = mTextPaint.getTextSize() * 1.4f;
        // The square's side is the smaller of the width and the height left for the ring: width
        // 200, height 240 and 28 px of label room give 200.
        float size = Math.min(getWidth(), getHeight() - textHeight);
        float stroke = mRingPaint.getStrokeWidth();
        // The square is centred horizontally at the top and inset by the stroke width so the
        // stroke is not clipped: width 200, size 200 and stroke 8 give an oval from 8,8 to
        // 192,192.
        mOval.set((getWidth() - size) / 2 + stroke, stroke, (getWidth() + size) / 2 - stroke, size - stroke);
        mRingPaint.setColor(0x80FFFFFF);
        canvas.drawOval(mOval, mRingPaint);
        if (mProgressEnable) {
            mRingPaint.setColor(0xFF1E88E5);
            // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 90 degrees.
            canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mRingPaint);
        }
        if (mIcon != null) {
            // The icon is inset a quarter of the square from the oval on each side, 50 px for size
            // 200, so it fills the middle of the ring.
            int inset = (int) (size / 4);
            mIcon.setBounds((int) mOval.left + inset, (int) mOval.top + inset, (int) mOval.right - inset,
                    (int) mOval.bottom - inset);
            mIcon.draw(canvas);
        }
        // The baseline sits one descent above the bottom edge, so descenders stay inside the view.
        canvas.drawText(mText, getWidth() / 2f, getHeight() - mTextPaint.descent(), mTextPaint);
    }
}
