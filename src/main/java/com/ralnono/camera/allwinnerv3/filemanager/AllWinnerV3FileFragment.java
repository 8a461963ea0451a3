/*
 * Fragment that shows one page of camera files as a grid and, in edit mode, a bottom bar with
 * download and delete buttons. The column count and a type arrive as arguments set by newInstance.
 * The presenter is created in init once the activity exists. The host pushes files through
 * setData, and the presenter groups them and calls back sortFileEnd, which creates the adapter
 * once and afterwards only refreshes it. The selection lives in the shared
 * VoiceManager.selectedMinuteFile list, which setEditMode checks and the presenter reads for
 * download and delete.
 */
package com.ralnono.camera.allwinnerv3.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnono.camera.allwinnerv3.filemanager.adapter.AllWinnerV3FileAdapter;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.fragment.BaseFragment;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;

import java.util.ArrayList;

public class AllWinnerV3FileFragment extends BaseFragment implements AllWinnerV3FileFragmentContract.View, View.OnClickListener {
    private static final String ARG_COLUMN_COUNT = "columnCount";
    public static final int REQUEST_FILE_DELETE = 1;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvEmpty;
    private RecyclerView mRecyclerView;
    private LinearLayout mRlBottomLayout;
    private int mColumnCount;
    private boolean isEditMode = false;
    private AllWinnerV3FileFragmentPresenter mPresenter;

    private AllWinnerV3FileAdapter mAllWinnerFileAdapter;
    private ImageButton mBtnDown;
    private ImageButton mBtnDelete;
    private ArrayList<MinuteFile> mMinuteFiles;
    private ArrayList<FileDomain> mCameraFiles;
    private int mType;

    /**
     * Puts the values in arguments rather than the constructor, because arguments survive
     * recreation by the fragment manager, which uses the empty constructor below.
     */
    public static AllWinnerV3FileFragment newInstance(int columnCount, int type) {
        AllWinnerV3FileFragment fragment = new AllWinnerV3FileFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AllWinnerV3FileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance keeps mColumnCount at 0, and GridLayoutManager
        // rejects a span count below 1 in onCreateView.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mType = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root to be a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_cdr_filemanager, container, false);
        mTvEmpty = root.findViewById(R.id.tv_empty);
        mSwipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.dark_blue_bg), Color.GREEN);

        // Set touch listener
        mSwipeRefreshLayout.setOnTouchListener(new AllWinnerV3FileFragmentTouchListener(this));
        mRecyclerView = root.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mColumnCount));

        mRlBottomLayout = root.findViewById(R.id.bottom_layout);
        mBtnDown = mRlBottomLayout.findViewById(R.id.btn_download);
        mBtnDelete = mRlBottomLayout.findViewById(R.id.btn_delete);

        mBtnDown.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);


        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is attached here, after the host activity exists; a setData call before
        // this point would find mPresenter still null.
        init();
    }

	@Override
    protected void init() {
        super.init();
        mPresenter = new AllWinnerV3FileFragmentPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void sortFileEnd(ArrayList<MinuteFile> minuteFiles) {
        this.mMinuteFiles = minuteFiles;
        // The first delivery creates the adapter over the presenter's own row list. Later
        // deliveries only leave edit mode and refresh, which works because the presenter refills
        // that same list object in place.
        if (mAllWinnerFileAdapter == null) {
            mAllWinnerFileAdapter = new AllWinnerV3FileAdapter(mContext, mMinuteFiles);
            mRecyclerView.setAdapter(mAllWinnerFileAdapter);

            mAllWinnerFileAdapter.setEventListener(new AllWinnerV3FileAdapter.EventListener() {
                @Override
                public void modeChange(boolean isEditMode) {
                    // Keeps the fragment's flag in step with the adapter, so isEditMode reports
                    // what the user sees.
                    AllWinnerV3FileFragment.this.isEditMode = isEditMode;
                    mRlBottomLayout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                }

                @Override
                public void hasFile(boolean hasFile) {
                    // Enables the bar and both buttons only while the adapter reports a chosen
                    // file.
                    mBtnDelete.setEnabled(hasFile);
                    mBtnDown.setEnabled(hasFile);
                    mRlBottomLayout.setEnabled(hasFile);
                }

            });
        } else {
            mAllWinnerFileAdapter.setEditMode(false);
            mAllWinnerFileAdapter.notifyDataSetChanged();
        }

        // Runs even when the grouped list is empty; only empty() brings the empty text back.
        mTvEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showLoading(int resId) {
        showpDialog(resId);
    }

    @Override
    public void showLoading(String message) {
        showpDialog(message);
    }

    @Override
    public void hideLoading() {
        hidepDialog();
    }

    @Override
    public Context getAttachedContext() {
        return mContext;
    }

    @Override
    public void setEditMode(boolean editMode) {
        if (mRlBottomLayout != null) {
            mRlBottomLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
        if (mAllWinnerFileAdapter != null) {
            if (VoiceManager.selectedMinuteFile.size() > 0) {
                mAllWinnerFileAdapter.setEditMode(editMode);
                mAllWinnerFileAdapter.notifyDataSetChanged();
            } else {
                mAllWinnerFileAdapter.setEditMode(editMode);
            }
        }
    }

    @Override
    public void empty() {
        // Also drops edit mode and redraws before swapping the grid for the empty text.
        if (mAllWinnerFileAdapter != null) {
            mAllWinnerFileAdapter.setEditMode(false);
            mAllWinnerFileAdapter.notifyDataSetChanged();
        }
        mTvEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result refreshes the grid, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            mAllWinnerFileAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Keeps the host's list and passes it to the presenter, which sorts that same list in place
     * and later calls sortFileEnd.
     */
    public void setData(ArrayList<FileDomain> fileDomains) {
        this.mCameraFiles = fileDomains;
        mPresenter.sortFile(fileDomains);
    }

    public boolean isEditMode() {
        return this.isEditMode;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible always drops edit mode and hides the bottom bar.
        if (!isVisibleToUser) {
            setEditMode(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each bottom-bar button hands off to the presenter, which works from the shared
        // selection.
        switch (v.getId()) {
            case R.id.btn_download:
                mPresenter.download();
                break;
            case R.id.btn_delete:
                mPresenter.deleteFile();
                break;
        }
    }
}
