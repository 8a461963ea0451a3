/*
 * Starts the live stream from Contacts.URL_LIVE_VIEW. For the video and photo buttons, it checks
 * the camera's SD card on the IO executor before opening NovatekRemoteFileActivity with type 8 or
 * 32. The player is released in onDestroy.
 */
package com.ralnono.camera.novatek.preview;

import android.content.Intent;
import android.os.Bundle;

import com.garsavex.medialib.PanoCamViewOnline;
import com.ralnono.camera.contacts.Contacts;
import com.ralnono.camera.novatek.filemanager.remote.NovatekRemoteFileActivity;
import com.ralnono.camera.novatek.util.CameraUtils;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.executor.ArchTaskExecutor;

/**
 * Live view of a Novatek camera, as the camera search opens it: the stream in the player and the
 * way to the camera's videos and photos, which needs an SD card in the camera.
 */
public class NovatekPreviewActivity extends BaseActivity {
    private PanoCamViewOnline mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novatek_preview);
        setTitle(getString(R.string.live_view));
        mPlayer = findViewById(R.id.player);
        mPlayer.startPlay(Contacts.URL_LIVE_VIEW);
        findViewById(R.id.btn_video).setOnClickListener(v -> openFiles(8));
        findViewById(R.id.btn_photo).setOnClickListener(v -> openFiles(32));
    }

    private void openFiles(int type) {
        // The dialog covers the blocking SD card query; it is hidden on the main thread before
        // either outcome.
        showpDialog();
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            boolean hasSDCard = CameraUtils.checkSDCard();
            ArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                hidepDialog();
                // No card, or no answer from the camera, shows the SD card toast and opens
                // nothing.
                if (!hasSDCard) {
                    showToast(R.string.wifi_sdcard);
                    return;
                }
                // The type is passed as KEY_TYPE, which picks videos or photos on the next screen.
                startActivity(new Intent(this, NovatekRemoteFileActivity.class).putExtra(NovatekRemoteFileActivity.KEY_TYPE, type));
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
    }
}
