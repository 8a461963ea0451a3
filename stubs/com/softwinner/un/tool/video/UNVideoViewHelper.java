// Stand-in for the AllWinner V3 camera SDK's video view (com.softwinner.un.tool.video): a plain dark
// view added to the given parent; it shows a word while the live stream runs and reports the stream's
// start and end to its listener on the main thread. It decodes and draws no video.
package com.softwinner.un.tool.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class UNVideoViewHelper {
    public boolean isLostVideoPackage;
    private final TextView surface;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UNVideoViewListener listener;

    public interface UNVideoViewListener {
        void videoViewShow();

        void videoViewShowing();

        void videoViewEnd();

        void videoViewShotCutEnd();
    }

    public UNVideoViewHelper(Activity activity, ViewGroup parent) {
        surface = new TextView(activity);
        surface.setBackgroundColor(Color.DKGRAY);
        surface.setTextColor(Color.WHITE);
        surface.setGravity(Gravity.CENTER);
        parent.addView(surface, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVideoViewListener(UNVideoViewListener listener) {
        this.listener = listener;
    }

    /** Called by the SDK when the stream's first frame arrives. */
    public void showVideo() {
        main.post(() -> {
            surface.setText("LIVE");
            if (listener != null) {
                listener.videoViewShow();
            }
        });
    }

    /** Called by the SDK when the stream stops or is lost. */
    public void endVideo() {
        main.post(() -> {
            surface.setText("");
            if (listener != null) {
                listener.videoViewEnd();
            }
        });
    }
}
