// Stand-in for the panorama video renderer of com.garsavex.medialib: a plain view that decodes
// nothing; opening a stream reports it loaded, so the screens around it run.
package com.garsavex.medialib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PanoCamViewOnline extends View {
    private OnChangeListener mListener;

    public interface OnChangeListener {
        void onLoadComplete();

        void onError(String s);

        void onEnd();
    }

    public PanoCamViewOnline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    public void startPlay(String url) {
        setContentDescription(url);
        post(() -> {
            if (mListener != null) {
                mListener.onLoadComplete();
            }
        });
    }

    public void release() {
        setContentDescription(null);
    }
}
