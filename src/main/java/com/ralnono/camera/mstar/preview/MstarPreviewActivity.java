/*
 * Plays the camera's live stream and opens MstarFilePhotoActivity from the photo button; the
 * player started in onCreate is released in onDestroy.
 */
package com.ralnono.camera.mstar.preview;

import android.os.Bundle;

import com.garsavex.medialib.PanoCamViewOnline;
import com.ralnono.camera.mstar.filemanager.MstarFilePhotoActivity;
import com.ralnono.camera.mstar.filemanager.MstarFilePhotoPresenter;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

/**
 * Live view of a Mstar camera, as the camera search opens it: the stream in the player and the way
 * to the camera's photos.
 */
public class MstarPreviewActivity extends BaseActivity {
    private PanoCamViewOnline mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mstar_preview);
        setTitle(getString(R.string.live_view));
        mPlayer = findViewById(R.id.player);
        mPlayer.startPlay(MstarFilePhotoPresenter.baseUrl().replace("http://", "rtsp://") + "/live");
        findViewById(R.id.btn_photo).setOnClickListener(v -> startActivity(MstarFilePhotoActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released here, so the stream stops together with the screen.
        mPlayer.release();
    }
}
