/*
 * Test screen that shows a layout and attaches IMGMoveHelper to its view, so dragging, pinching
 * and double-tap zoom can be tried by hand.
 */
package com.bradetra.media.util;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnono.gkdnavi.R;

public class TestScaleHelperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scale_helper);
        new IMGMoveHelper(findViewById(R.id.view));

    }
}
