/*
 * Album screen with two tabs, video and photo, each a NovatekFileManagerFragment over the
 * application's download path. The activity and the fragments share an edit mode: the right text
 * first enters edit mode and then toggles select-all, the left text or back leaves it, and
 * fragments report their own mode changes through modeChange so the header stays in step. While
 * editing, the pager is made non-scrollable, so select-all and leaving edit mode act on the
 * fragment that is current. initView must run before init, since init attaches listeners to views
 * that initView looks up.
 */
package com.ralnono.gkdnavi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnono.camera.novatek.filemanager.DefaultEventListener;
import com.ralnono.camera.novatek.filemanager.NovatekFileManagerFragment;
import com.ralnono.gkdnavi.view.CustomViewPager;
import com.example.ipcamera.application.VLCApplication;
import com.filepicker.adapters.SectionsPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * 专辑界面
 */
public class AlbumActivity extends BaseActivity {
    private CustomViewPager viewpager;
    private TabLayout tabLayout;
    private TextView rightText, leftText;
    private ImageView backIcon;
    private SectionsPagerAdapter pagerAdapter;
    private NovatekFileManagerFragment mVideoFragment, mPhotoFragment;
    /**
     * Select-all toggle state; cleared whenever edit mode ends.
     */
    private boolean isSelectAll;
    /**
     * Activity's copy of the edit mode, written both by header taps through changeMode and by
     * fragment callbacks through modeChange.
     */
    private boolean isEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        initView();
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.photo_album));
        rightText = findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.edit);
        leftText = findViewById(R.id.left_text);
        leftText.setText(R.string.complete);
        backIcon = findViewById(R.id.back);

        viewpager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // The fields are null on the first pass, so each fragment is created and given its
        // listener once per activity instance.
        if (mVideoFragment == null) {
            mVideoFragment = NovatekFileManagerFragment.newInstance(2, 4, VLCApplication.getApplication().getDownloadPath());
            // Forwards edit-mode changes that start inside the fragment so the header and pager
            // follow; the file-presence callback is ignored.
            mVideoFragment.setOnSelectChangeListener(new DefaultEventListener() {
                @Override
                public void modeChange(boolean editMode) {
                    AlbumActivity.this.modeChange(editMode);
                }

                @Override
                public void hasFile(boolean has) {
                }
            });
        }
        pagerAdapter.addFragment(mVideoFragment, getString(R.string.video));
        if (mPhotoFragment == null) {
            mPhotoFragment = NovatekFileManagerFragment.newInstance(3, 2, VLCApplication.getApplication().getDownloadPath());
            mPhotoFragment.setOnSelectChangeListener(new DefaultEventListener() {
                @Override
                public void modeChange(boolean editMode) {
                    AlbumActivity.this.modeChange(editMode);
                }

                @Override
                public void hasFile(boolean has) {
                }
            });
        }
        pagerAdapter.addFragment(mPhotoFragment, getString(R.string.photo));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.video),true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.photo));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With two pages, a limit of 1 keeps both fragments alive while switching tabs.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);


    }

    /**
     * 编辑模式的顶部切换
     */
    private void changeMode(boolean isEdit) {
        // Example: the first tap on the right text finds isEditMode false, enters edit mode and
        // shows "select all"; the second tap sets isSelectAll true, selects every file and shows
        // "cancel"; a third tap deselects and shows "select all" again.
        if (isEdit) {//编辑模式
            NovatekFileManagerFragment findFragment = (NovatekFileManagerFragment) pagerAdapter.getItem(viewpager.getCurrentItem());
            if (isEditMode) {//已经编辑过
                isSelectAll = !isSelectAll;
                findFragment.selectAll(isSelectAll);
                rightText.setText(isSelectAll ? R.string.cancel : R.string.select_all);
            } else {//是否编辑过
                rightText.setText(R.string.select_all);
                viewpager.setScrollable(false);
                isEditMode = true;
                backIcon.setVisibility(View.GONE);
                leftText.setVisibility(View.VISIBLE);
                // The fragment may already be in edit mode after reporting it through modeChange,
                // so it is only switched when it is not.
                if (!findFragment.isEditMode()) {
                    findFragment.setEditMode(true);
                }
            }
        } else {//非编辑模式
            isEditMode = false;
            isSelectAll = false;
            backIcon.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            viewpager.setScrollable(true);
            rightText.setText(R.string.edit);
            // Only the fragment on the current page is taken out of edit mode.
            NovatekFileManagerFragment findFragment = (NovatekFileManagerFragment) pagerAdapter.getItem(viewpager.getCurrentItem());
            if (findFragment.isEditMode()) {
                findFragment.setEditMode(false);
            }
        }
        // Both branches end with isEditMode equal to the argument.
        isEditMode = isEdit;
    }

    /**
     * Updates only the header and pager, never the fragment, so a fragment's own report does not
     * loop back into it; entering edit mode here leaves isSelectAll unchanged.
     */
    private void modeChange(boolean editMode) {

        isEditMode = editMode;
        if (isEditMode) {
            rightText.setText(R.string.select_all);
            viewpager.setScrollable(false);
            backIcon.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
        } else {
            isSelectAll = false;
            backIcon.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            viewpager.setScrollable(true);
            rightText.setText(R.string.edit);
        }
    }

    @Override
    protected void init() {
        super.init();
        leftText.setOnClickListener(v -> changeMode(false));
        rightText.setOnClickListener(v -> changeMode(true));
    }

    @Override
    protected void goBack() {
        // While editing, back leaves edit mode instead of closing the screen.
        if (isEditMode) {
            changeMode(false);
        } else {
            super.goBack();
        }
    }
}
