/*
 * Test screen that plays one fixed recorded file from the device in a PanoCamViewOnline and logs
 * each load, error and end event it receives. The view is found and started in initView, then
 * released in onDestroy.
 */
package com.ralnono.camera.allwinner.preview;

import android.os.Bundle;

import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.garsavex.medialib.PanoCamViewOnline;

public class VideoPlayerTestActivity extends BaseActivity implements PanoCamViewOnline.OnChangeListener {


    PanoCamViewOnline panoCamViewOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or findViewById at pv_video returns nothing.
        setContentView(R.layout.activity_video_player_test);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        panoCamViewOnline = findViewById(R.id.pv_video);
        panoCamViewOnline.setOnChangeListener(this);
        panoCamViewOnline.startPlay("http://192.168.0.1/sd//front_norm/2020_11_05_104440_00.MOV");

    }

    @Override
    public void onLoadComplete() {
        LogUtils.e("onLoadComplete");
    }

    @Override
    public void onError(String s) {
        LogUtils.e("onError = " + s);
    }

    @Override
    public void onEnd() {
        LogUtils.e("onEnd");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This relies on initView having assigned panoCamViewOnline during onCreate.
        panoCamViewOnline.release();
    }
}
