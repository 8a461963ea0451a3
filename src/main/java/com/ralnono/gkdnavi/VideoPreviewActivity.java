/*
 * Plays one video from a list that the intent hands over, and moves through the list on the
 * controller's next and previous buttons and when a video ends. The list and start index come from
 * the extras. play is the only place that changes mPosition, and it ignores indexes outside the
 * list, so playback stops quietly at either end.
 */
package com.ralnono.gkdnavi;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.ipcamera.domain.FileDomain;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays a list of videos from KEY_POSTION on: from the camera (KEY_TYPE 0, baseUrl + fpath) or from
 * the phone (KEY_TYPE 1, fpath). The controller's previous/next buttons move through KEY_FILES.
 */
public class VideoPreviewActivity extends BaseActivity {
    public static final String KEY_POSTION = "KEY_POSTION";
    public static final String KEY_FILES = "KEY_FILES";
    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Any KEY_TYPE value other than this one plays the path as a local file.
     */
    public static final int TYPE_REMOTE = 0;

    private ArrayList<FileDomain> mFiles;
    private int mPosition;
    private int mType;
    private VideoView mVideoView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        mFiles = (ArrayList<FileDomain>) getIntent().getSerializableExtra(KEY_FILES);
        // With no list given, the list is empty and play returns at once, so nothing plays.
        if (mFiles == null) {
            mFiles = new ArrayList<>();
        }
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_REMOTE);
        mVideoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        // setPrevNextListeners takes the next handler first and the previous handler second.
        controller.setPrevNextListeners(v -> play(mPosition + 1), v -> play(mPosition - 1));
        mVideoView.setMediaController(controller);
        // Plays the next item when one ends; after the last one, play does nothing and the video
        // stays stopped.
        mVideoView.setOnCompletionListener(mp -> play(mPosition + 1));
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            showToast(R.string.Abnormal_play);
            // Returning true marks the error as handled, so no system dialog appears and the
            // completion listener does not move on to the next video.
            return true;
        });
        play(getIntent().getIntExtra(KEY_POSTION, 0));
    }

    private void play(int position) {
        // An index outside the list leaves mPosition as it was; for example, next on the last item
        // does nothing.
        if (position < 0 || position >= mFiles.size()) {
            return;
        }
        mPosition = position;
        FileDomain file = mFiles.get(position);
        setTitle(file.name);
        // A remote URL is baseUrl and fpath joined with nothing in between. A local path is turned
        // into a file URI.
        mVideoView.setVideoURI(Uri.parse(mType == TYPE_REMOTE ? file.baseUrl + file.fpath : Uri.fromFile(new File(file.fpath)).toString()));
        mVideoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoView.stopPlayback();
    }
}
