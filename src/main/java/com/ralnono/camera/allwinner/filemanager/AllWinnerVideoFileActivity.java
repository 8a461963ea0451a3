/*
 * Shows a camera's files in three tabbed pages: photos, cyclic videos and urgent videos. Each page
 * is backed by an AllWinnerFileFragment. onCreate builds the tabs and fragments in that fixed
 * order, then asks the presenter for the file list. The presenter answers through respGetFileList,
 * which sorts each FileDomain by its type code into per-page lists and hands each list to its
 * fragment. The title-bar buttons toggle edit mode and select-all on the page on screen, and back
 * handling leaves edit mode first, then asks for confirmation if a download is running.
 */
package com.ralnono.camera.allwinner.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.ralnono.camera.FileEditModeChangeListener;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.MinuteFileDownloadManager;
import com.ralnono.gkdnavi.utils.WifiUtil;
import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;
import com.filepicker.adapters.SectionsPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter is attached in init and detached on leaving through
 * goBack and again in onDestroy.
 */
public class AllWinnerVideoFileActivity extends BaseActivity implements AllWinnerFileContract.View, FileEditModeChangeListener {

    private ViewPager mViewpager;
    private TextView mTvSelectAll;
    private SectionsPagerAdapter mAdapter;
    /**
     * These lists are cleared at the start of each file-list response, so a later response
     * replaces the earlier contents rather than adding to them.
     */
    private ArrayList<FileDomain> mCyclicVideos = new ArrayList<>();
    private ArrayList<FileDomain> mUrgentVideos = new ArrayList<>();
    private ArrayList<FileDomain> mParkVideos = new ArrayList<>();
    private ArrayList<FileDomain> mPictures = new ArrayList<>();
    /**
     * One flag is shared by all three pages, not kept per fragment; switchSelectAll flips it
     * before applying it to the current page.
     */
    private boolean isSelectAll;
    private TextView mTvSelect;
    private AllWinnerFileFragment mNormalVideoFragment;
    private AllWinnerFileFragment mUrgentVideoFragment;
    private AllWinnerFileFragment mPictureFragment;
    private ImageView mBack;
    private AllWinnerFilePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winner_video_file);
        // Sets the application-wide download flag each time this screen is created.
        VLCApplication.getInstance().setAllowDownloads(true);
        // init must come first because it creates the presenter that initFile uses at the end, and
        // initView creates mAdapter and mViewpager used below.
        init();
        initView();

        // Fragments are added as photos, cyclic videos, urgent videos, matching the tab order
        // built in initView and the page indices 0, 1 and 2 tested in goBack.
        if (mPictureFragment == null) {
            mPictureFragment = AllWinnerFileFragment.newInstance(2, 32);
            mPictureFragment.setFileEditModeChangeListener(this);
        }
        mAdapter.addFragment(mPictureFragment, getString(R.string.photo));

        if (mNormalVideoFragment == null) {
            mNormalVideoFragment = AllWinnerFileFragment.newInstance(2, 8);
            mNormalVideoFragment.setFileEditModeChangeListener(this);
        }

        mAdapter.addFragment(mNormalVideoFragment, getString(R.string.cyclic_video));

        if (mUrgentVideoFragment == null) {
            mUrgentVideoFragment = AllWinnerFileFragment.newInstance(2, 16);
            mUrgentVideoFragment.setFileEditModeChangeListener(this);
        }
        mAdapter.addFragment(mUrgentVideoFragment, getString(R.string.urgent_video));

        // A limit of two pages on each side covers all three pages from any position, so every
        // fragment stays created while respGetFileList pushes data into them.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(mAdapter);
        // Runs last, after all three fragments have been created and registered, because the
        // response handler calls into each of them.
        initFile();
    }

    private void switchSelectAll() {
        // Acts on the page showing now. The flag is flipped first and then applied: false becomes
        // true, the fragment selects all, and the label switches to the cancel-select-all text.
        AllWinnerFileFragment item = (AllWinnerFileFragment) mAdapter.getItem(mViewpager.getCurrentItem());
        isSelectAll = !isSelectAll;
        item.selectAll(isSelectAll);
        if (isSelectAll) {
            mTvSelectAll.setText(getString(R.string.cancel_select_all));
        } else {
            mTvSelectAll.setText(getString(com.garsavex.gps.R.string.select_all));
        }
    }

    private void changeSelectMode() {
        AllWinnerFileFragment item = (AllWinnerFileFragment) mAdapter.getItem(mViewpager.getCurrentItem());
        // editMode is the state before the toggle. When true, the page leaves edit mode, the back
        // button returns and the select-all label hides; when false, the reverse happens.
        boolean editMode = item.isEditMode();
        if (editMode) {
            mTvSelect.setText(R.string.select);
        } else {
            mTvSelect.setText(R.string.cancel);
        }
        item.setEditMode(!editMode);
        mBack.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mTvSelectAll.setVisibility(editMode ? View.GONE : View.VISIBLE);
        if (editMode) {
            mTvSelectAll.setText(com.garsavex.gps.R.string.select_all);
        } else {
            // Entering edit mode starts with nothing selected
            isSelectAll = true;
            switchSelectAll();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        WifiUtil.checkDefaultNetwork(mContext);
    }

    @Override
    protected void init() {
        super.init();
        mPresenter = new AllWinnerFilePresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.video);
        mViewpager = findViewById(R.id.viewpager);
        TabLayout tabs = findViewById(R.id.tabs);
        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // The photo tab starts selected, matching page 0 of the adapter.
        TabLayout.Tab photoTab = tabs.newTab().setText(R.string.photo);
        tabs.addTab(photoTab, true);
        TabLayout.Tab cyclicVideoTab = tabs.newTab().setText(R.string.cyclic_video);
        tabs.addTab(cyclicVideoTab);
        TabLayout.Tab urgentVideoTab = tabs.newTab().setText(R.string.urgent_video);
        tabs.addTab(urgentVideoTab);

        tabs.setTabMode(TabLayout.MODE_FIXED);
        // Tabs and pages follow each other both ways.
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewpager));
        mViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));

        mBack = findViewById(R.id.back);
        mTvSelectAll = findViewById(R.id.start_text);
        // This text view is the select-all toggle; changeSelectMode shows it only while the page
        // is in edit mode.
        mTvSelectAll.setOnClickListener(view -> switchSelectAll());

        mTvSelect = findViewById(R.id.right_text);
        mTvSelect.setText(R.string.select);
        mTvSelect.setVisibility(View.VISIBLE);
        mTvSelect.setOnClickListener(view -> changeSelectMode());

    }

    private void initFile() {
        // The argument is passed to the presenter as is, and the result arrives later through
        // respGetFileList.
        mPresenter.initFile(120);
    }

    @Override
    public void showLoading() {
        showpDialog();
    }

    @Override
    public void onModeChange(boolean isEditMode) {
        if (isEditMode) {
            mTvSelect.setText(R.string.cancel);
        } else {
            mTvSelect.setText(R.string.select);
        }
    }

    @Override
    public void onAllSelect(boolean isAllSelect) {

    }

    @Override
    public void respGetFileList(List<FileDomain> files) {
        // A response that arrives while the activity is finishing is dropped, so no fragment is
        // updated during teardown.
        if (isFinishing()) {
            return;
        }
        mCyclicVideos.clear();
        mUrgentVideos.clear();
        mParkVideos.clear();
        mPictures.clear();
        // Each file goes to at most one list by its type code, e.g. types 0, 1 and 8 land in the
        // cyclic list. A code absent from the switch matches no case and is dropped.
        for (FileDomain file : files) {
            switch (file.type) {
                case 0:
                case 1:
                case 8:
                    mCyclicVideos.add(file);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 9:
                case 10:
                    mUrgentVideos.add(file);
                    break;
                case 6:
                case 7:
                case 11:
                    mPictures.add(file);
                    break;
            }
        }

        // A fragment gets empty() instead of setData when its list has no files, so an empty
        // response calls empty() on all three.
        if (mCyclicVideos.size() > 0)
            mNormalVideoFragment.setData(mCyclicVideos);
        else
            mNormalVideoFragment.empty();

        if (mUrgentVideos.size() > 0)
            mUrgentVideoFragment.setData(mUrgentVideos);
        else
            mUrgentVideoFragment.empty();

        if (mPictures.size() > 0)
            mPictureFragment.setData(mPictures);
        else
            mPictureFragment.empty();
    }

    @Override
    public void showLoading(String msg) {
        showpDialog(msg);
    }

    @Override
    public void showLoading(int id) {
        showpDialog(id);
    }

    @Override
    public void hideLoading() {
        hidepDialog();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public void showToast(int id) {
        super.showToast(id);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the shared image loader's pending work whenever this screen stops.
        ImageLoader.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches on every teardown, including finishes not started from goBack.
        mPresenter.detachView();
    }

    @Override
    protected void goBack() {
        // The page index picks which fragment is checked, relying on the photo, cyclic, urgent
        // order from onCreate. An index other than 0, 1 or 2 does nothing.
        int currentItem = mViewpager.getCurrentItem();
        if (currentItem == 0) {
            // A back press while the page is in edit mode only leaves edit mode, and the screen
            // stays open.
            if (mPictureFragment.isEditMode()) {
                mPictureFragment.setEditMode(false);
            } else {
                // While a download runs, leaving needs confirmation: OK detaches the presenter and
                // finishes, and Cancel only closes the dialog.
                if (MinuteFileDownloadManager.isDownloading) {
                    new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.downloading_exit).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.detachView();
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
                } else {
                    mPresenter.detachView();
                    super.goBack();
                }
            }
        } else if (currentItem == 1) {
            // Same steps as the photo page, applied to the cyclic video fragment.
            if (mNormalVideoFragment.isEditMode()) {
                mNormalVideoFragment.setEditMode(false);
            } else {
                if (MinuteFileDownloadManager.isDownloading) {
                    new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.downloading_exit).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.detachView();
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
                } else {
                    mPresenter.detachView();
                    super.goBack();
                }
            }
        } else if (currentItem == 2) {
            // Same steps again, for the urgent video fragment on the last page.
            if (mUrgentVideoFragment.isEditMode()) {
                mUrgentVideoFragment.setEditMode(false);
            } else {
                if (MinuteFileDownloadManager.isDownloading) {
                    new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.downloading_exit).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.detachView();
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
                } else {
                    mPresenter.detachView();
                    super.goBack();
                }
            }
        }
    }

    @Override
    public void deleteResult(boolean flag) {

    }

    @Override
    public Activity getAttachedActivity() {
        // The activity serves as both the activity and the context that the presenter asks for.
        return this;
    }

    @Override
    public Context getAttachedContext() {
        return this;
    }
}
