/*
 * Hosts one NovatekFileManagerFragment for camera files and ties the title bar's right text to its
 * edit mode. A tap toggles the mode, and the fragment's modeChange callback switches the label.
 */
package com.ralnono.camera.novatek.filemanager.remote;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnono.camera.novatek.filemanager.DefaultEventListener;
import com.ralnono.camera.novatek.filemanager.NovatekFileManagerFragment;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

/**
 * The Novatek camera's videos (type 8) or photos (32) in a NovatekFileManagerFragment; the title
 * bar's right text enters and leaves edit mode.
 */
public class NovatekRemoteFileActivity extends BaseActivity {
    public static final String KEY_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novatek_remote_file);
        // Without the extra the screen shows videos (8); type 32 shows photos in three columns,
        // and any other type uses two.
        int type = getIntent().getIntExtra(KEY_TYPE, 8);
        setTitle(getString(type == 32 ? R.string.photo : R.string.video));
        TextView edit = findViewById(R.id.right_text);
        edit.setVisibility(View.VISIBLE);
        edit.setText(R.string.edit);
        // A null folder makes the fragment list the camera, with download shown.
        NovatekFileManagerFragment fragment = NovatekFileManagerFragment.newInstance(type == 32 ? 3 : 2, type, null);
        fragment.setOnSelectChangeListener(new DefaultEventListener() {
            @Override
            public void modeChange(boolean isEditMode) {
                edit.setText(isEditMode ? R.string.complete : R.string.edit);
            }
        });
        // The fragment's mode is read at tap time; before any files arrive, the toggle does
        // nothing.
        edit.setOnClickListener(v -> fragment.setEditMode(!fragment.isEditMode()));
        getSupportFragmentManager().beginTransaction().replace(R.id.file_content, fragment).commit();
    }
}
