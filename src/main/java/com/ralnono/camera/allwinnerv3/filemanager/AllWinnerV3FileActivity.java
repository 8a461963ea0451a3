/*
 * Shows the V3 camera's file list inside one AllWinnerV3FileFragment. onCreate attaches the
 * presenter, adds the fragment synchronously and then starts the file request. The presenter
 * answers through respGetFileList, which fills or empties the fragment, and through deleteResult,
 * which closes the progress dialog. The title's right text toggles the fragment's edit mode and
 * flips its own label to match.
 */
package com.ralnono.camera.allwinnerv3.filemanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The V3 camera's files: asks the SD capacity, then the list, and shows it grouped by hour in one
 * grid page. The title's right word switches the page's edit mode (download, delete).
 */
public class AllWinnerV3FileActivity extends BaseActivity implements AllWinnerV3FileActivityContract.View {
    private AllWinnerV3FileActivityContract.Presenter mPresenter;
    private AllWinnerV3FileFragment mFileFragment;
    private TextView mTvSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winner_v3_file);
        VLCApplication.getInstance().setAllowDownloads(true);
        init();
        initView();
        mFileFragment = AllWinnerV3FileFragment.newInstance(3, 0);
        // commitNow attaches the fragment at once, so mFileFragment is ready for setData or empty
        // as soon as the presenter replies.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_files, mFileFragment).commitNow();
        // initFile before onResume: the presenter sets its reply listener in onResume.
        mPresenter.initFile();
    }

    @Override
    protected void init() {
        super.init();
        // init runs before initView in onCreate, so the presenter exists before any click handler
        // or callback can use it.
        mPresenter = new AllWinnerV3FileActivityPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.files);
        mTvSelect = findViewById(R.id.right_text);
        mTvSelect.setVisibility(View.VISIBLE);
        mTvSelect.setText(R.string.select);
        mTvSelect.setOnClickListener(v -> {
            // The mode is read back from the fragment rather than kept here, so the label follows
            // the fragment's actual state.
            boolean editMode = !mFileFragment.isEditMode();
            mFileFragment.setEditMode(editMode);
            mTvSelect.setText(editMode ? R.string.cancel : R.string.select);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void respGetFileList(List<FileDomain> files) {
        // An empty reply shows the fragment's empty state instead of an empty grid.
        if (files.isEmpty()) {
            mFileFragment.empty();
        } else {
            // The fragment gets a fresh copy instead of the list object the presenter passed in.
            mFileFragment.setData(new ArrayList<>(files));
        }
    }

    @Override
    public void deleteResult(boolean isSuccess) {
        // The result itself is not used; both outcomes just close the progress dialog.
        hidepDialog();
    }

    @Override
    public Context getAttachedContext() {
        return this;
    }

    @Override
    public Activity getAttachedActivity() {
        return this;
    }

}
