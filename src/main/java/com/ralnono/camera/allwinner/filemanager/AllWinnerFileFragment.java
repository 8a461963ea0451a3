/*
 * Shows camera files in a grid with a configurable column count, and lets the user enter an edit
 * mode to delete or download selected files. Raw files come in through setData, and the presenter
 * sorts them. The result returns through sortFileEnd, or through empty when there is nothing to
 * show. The presenter exists only after init, which runs from onActivityCreated. Edit mode is kept
 * in step between this fragment, the adapter's event listener, the bottom button bar and an
 * optional FileEditModeChangeListener. The fragment also observes the download manager so it can
 * show a transcoding dialog.
 */
package com.ralnono.camera.allwinner.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnono.camera.FileEditModeChangeListener;
import com.ralnono.camera.allwinner.adapter.AllWinnerFileManagerAdapter;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.fragment.BaseFragment;
import com.ralnono.gkdnavi.utils.MinuteFileDownloadInfo;
import com.ralnono.gkdnavi.utils.MinuteFileDownloadManager;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.ralnono.gkdnavi.view.WrapContentGridLayoutManager;
import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;

import java.util.ArrayList;

public class AllWinnerFileFragment extends BaseFragment implements AllWinnerFileFragmentContract.View, View.OnClickListener, MinuteFileDownloadManager.DownloadObserver {

    private AllWinnerFileFragmentPresent mPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    /**
     * Column count and file type come from the fragment arguments; the type is passed on to the
     * adapter.
     */
    private int mColumnCount;
    private int mType;
    private ArrayList<FileDomain> mCameraFiles;
    /**
     * Set in init once the presenter exists; setData and empty do nothing until then.
     */
    private boolean isCreate;
    private ArrayList<MinuteFile> mMinuteFiles;
    private AllWinnerFileManagerAdapter mAllWinnerFileManagerAdapter;
    private boolean isEditMode=false;
    private LinearLayout mRlBottomLayout;
    private ImageButton mBtnDelete;
    private ImageButton mBtnDown;

    private FileEditModeChangeListener mFileEditModeChangeListener;

    public void setFileEditModeChangeListener(FileEditModeChangeListener fileEditModeChangeListener) {
        mFileEditModeChangeListener = fileEditModeChangeListener;
    }

    /**
     * Values go into the arguments bundle so that onCreate can read them back, including when the
     * fragment is recreated.
     */
    public static AllWinnerFileFragment newInstance(int columnCount,int type) {
        AllWinnerFileFragment fragment = new AllWinnerFileFragment();
        Bundle args = new Bundle();
        args.putInt("columnCount", columnCount);
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    public AllWinnerFileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments, both column count and type stay 0.
        if (bundle != null){
            mColumnCount = bundle.getInt("columnCount");
            mType = bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_filemanager,null);
        mRlBottomLayout = view.findViewById(R.id.bottom_layout);
        mBtnDelete = view.findViewById(R.id.btn_delete);
        mBtnDown = view.findViewById(R.id.btn_download);
        // The download button is forced visible on this screen, next to delete.
        mBtnDown.setVisibility(View.VISIBLE);
        mBtnDown.setOnClickListener(this);
        mSwipeRefreshLayout = view.findViewById(R.id.srl);
        // Pull-to-refresh is turned off; the layout only wraps the list and carries the color
        // scheme.
        mSwipeRefreshLayout.setEnabled(false);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        // Returning true for ACTION_DOWN makes the empty label take the whole gesture, so touches
        // do not reach views beneath it.
        mTvEmpty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction()==MotionEvent.ACTION_DOWN;
            }
        });
        mTvEmpty.setText(R.string.no_file);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mRecyclerView = view.findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(mContext,mColumnCount));
        mBtnDelete.setOnClickListener(this);
        // Paired with deleteObserver in onDestroyView.
        MinuteFileDownloadManager.getInstance().addObserver(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    protected void init() {
        super.init();
        // A new presenter is attached on each init, and the view is attached before any sorting is
        // requested.
        mPresenter = new AllWinnerFileFragmentPresent();
        mPresenter.attachView(this);
        isCreate = true;
        // A list kept from an earlier setData is sorted again for the new presenter; setData calls
        // made before init are dropped and not stored.
        if (mCameraFiles != null){
            setData(mCameraFiles);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered in onCreateView; a gone view hears no more download states.
        MinuteFileDownloadManager.getInstance().deleteObserver(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Delete and download are both left to the presenter.
        switch (view.getId()){
            case R.id.btn_delete:
                mPresenter.deleteFile();
                break;
            case R.id.btn_download:
                mPresenter.download();
                break;
        }
    }


    public void setData(ArrayList<FileDomain> fileDomains) {
        if (!isCreate){
            return;
        }
        // The list is stored before sorting so that init can replay it; the result comes back
        // through sortFileEnd or empty.
        mCameraFiles = fileDomains;
        mPresenter.sortFile(mCameraFiles);
    }

    @Override
    public void sortFileEnd(ArrayList<MinuteFile> fileDomains) {
        mMinuteFiles = fileDomains;
        if (mAllWinnerFileManagerAdapter == null){
            mAllWinnerFileManagerAdapter = new AllWinnerFileManagerAdapter(mContext, mMinuteFiles,mType);
            mRecyclerView.setAdapter(mAllWinnerFileManagerAdapter);
            mAllWinnerFileManagerAdapter.setEventListener(new AllWinnerFileManagerAdapter.EventListener() {
                @Override
                public void modeChange(boolean isEditMode) {
                    // Edit mode switched from inside the adapter updates the flag, shows or hides
                    // the bottom bar, and tells the outer listener.
                    AllWinnerFileFragment.this.isEditMode = isEditMode;
                    mRlBottomLayout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                    if (mFileEditModeChangeListener != null){
                        mFileEditModeChangeListener.onModeChange(isEditMode);
                    }

                }

                @Override
                public void hasFile(boolean isHas) {
                    // When the selection has files, delete, download and the bar are enabled; when
                    // it has none, all three are disabled.
                    mBtnDelete.setEnabled(isHas);
                    mBtnDown.setEnabled(isHas);
                    mRlBottomLayout.setEnabled(isHas);

                }
            });

        }else {
            mAllWinnerFileManagerAdapter.setEditMode(false);
            mAllWinnerFileManagerAdapter.notifyDataSetChanged();
        }
        // With sorted data, the grid replaces the empty label.
        mTvEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden, the outer listener first hears the mode as it was.
        // setEditMode(false) then clears it without a second callback.
        if (!isVisibleToUser){
            if (mFileEditModeChangeListener != null){
                mFileEditModeChangeListener.onModeChange(isEditMode);
            }
            setEditMode(false);
        }
    }

    @Override
    public void showLoading(String msg) {
        showpDialog(msg);
    }

    @Override
    public void showLoading(int msgRes) {
        showpDialog(msgRes);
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
    public void showToast(int msgRes) {
        super.showToast(msgRes);
    }

    @Override
    public void empty() {
        // This is skipped before init. Otherwise the adapter leaves edit mode and the empty label
        // replaces the grid.
        if (!isCreate){
            return;
        }
        if (mAllWinnerFileManagerAdapter != null){
            mAllWinnerFileManagerAdapter.setEditMode(false);
            mAllWinnerFileManagerAdapter.notifyDataSetChanged();
        }
        mTvEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public Context getAttachedContext() {
        return mContext;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        // With no adapter yet, only the flag and the bar change.
        this.isEditMode = isEditMode;
        if (mRlBottomLayout != null){
            mRlBottomLayout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        }
        if (mAllWinnerFileManagerAdapter != null){
            // When VoiceManager.selectedMinuteFile is not empty, the adapter is refreshed. When it
            // is empty, the adapter's mode is set without a refresh and the buttons and bar are
            // disabled; for example, entering edit mode with 0 selected shows the bar with both
            // buttons disabled.
            if (VoiceManager.selectedMinuteFile.size() > 0){
                mAllWinnerFileManagerAdapter.setEditMode(isEditMode);
                mAllWinnerFileManagerAdapter.notifyDataSetChanged();
            }else {
                mAllWinnerFileManagerAdapter.setEditMode(isEditMode);
                mBtnDelete.setEnabled(false);
                mBtnDown.setEnabled(false);
                mRlBottomLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid is redrawn only when the launched screen returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK){
            mAllWinnerFileManagerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Select all enables the buttons and deselect all disables them, whatever was selected before.
     */
    public void selectAll(boolean selectAll){
        if (mAllWinnerFileManagerAdapter != null){
            mAllWinnerFileManagerAdapter.selectAll(selectAll);
            mBtnDelete.setEnabled(selectAll);
            mBtnDown.setEnabled(selectAll);
            mRlBottomLayout.setEnabled(selectAll);
        }
    }

    @Override
    public void onDownloadStateChanged(MinuteFileDownloadInfo minuteFileDownloadInfo) {
        // The change is posted through UIUtils.post instead of being applied inside the observer
        // callback.
        UIUtils.post(()->{
            try {
                // State 6 shows the transcoding dialog and state 7 hides it; other states are
                // ignored, and any exception here is swallowed.
                switch (minuteFileDownloadInfo.state){
                    case 6:
                        showLoading(R.string.Transcoding);
                        break;
                    case 7:
                        hideLoading();
                        break;
                }
            }catch (Exception e){
            }
        });
    }
}
