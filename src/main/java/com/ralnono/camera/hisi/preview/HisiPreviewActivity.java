package com.ralnono.camera.hisi.preview;

import android.os.Bundle;

import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

/**
 * Live view of a Hisi camera, as the camera search opens it: for now only its screen.
 */
public class HisiPreviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisi_preview);
    }
}
