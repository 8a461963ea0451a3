package com.ralnono.camera.mstar.preview;

import android.os.Bundle;

import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

/**
 * Live view of a Mstar camera, as the camera search opens it: for now only its screen.
 */
public class MstarPreviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mstar_preview);
    }
}
