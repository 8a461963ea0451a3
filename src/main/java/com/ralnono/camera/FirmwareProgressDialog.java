/*
 * Dialog showing a progress bar and a text label, whose values callers push in through setProgress
 * and setProgressText after construction.
 */
package com.ralnono.camera;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnono.gkdnavi.R;

public class FirmwareProgressDialog extends BaseDialog {

    public FirmwareProgressDialog(Context context) {
        super(context);
    }

    /**
     * Left without an initializer because assignViews sets it during the superclass constructor,
     * and an initializer would reset it afterwards.
     */
    private ProgressBar progressBar;

    private TextView txt_progress;

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressText(String progress) {
        txt_progress.setText(progress);
    }

    @Override
    protected void assignViews() {
        progressBar = findViewById(R.id.progressBar);
        txt_progress = findViewById(R.id.txt_progress);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_progressbar_dialog;
    }

    @Override
    protected void initEvent() {

    }

}
