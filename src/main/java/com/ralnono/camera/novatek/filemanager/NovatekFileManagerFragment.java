/*
 * Builds a file grid from one of two sources: a blocking camera request run on the IO executor, or
 * a listing of a local folder. The files go to NovatekRemoteFilePresenter to be grouped, and the
 * grouped rows it returns through sortFileEnd are bound to the grid. The adapter is created once
 * and redrawn on later results. Its mode and selection callbacks drive the bottom bar and are
 * passed on to the host's listener. For camera files, delete and download go to the presenter;
 * local files are deleted here after a confirmation, and the folder is then listed again.
 */
package com.ralnono.camera.novatek.filemanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;
import com.ralnono.camera.novatek.adapter.NovatekFileManagerAdapter;
import com.ralnono.camera.novatek.filemanager.remote.NovatekRemoteFileContract;
import com.ralnono.camera.novatek.filemanager.remote.NovatekRemoteFilePresenter;
import com.ralnono.camera.novatek.util.CameraUtils;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.executor.ArchTaskExecutor;
import com.ralnono.gkdnavi.fragment.BaseFragment;
import com.ralnono.gkdnavi.utils.FileTypeUtil;
import com.ralnono.gkdnavi.utils.VoiceManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One grid of dashcam files grouped by NovatekRemoteFilePresenter: the camera's files when no
 * folder is given, else the files of a local folder (the album). Edit mode shows the bar with
 * delete and, for the camera's files, download.
 */
public class NovatekFileManagerFragment extends BaseFragment implements NovatekRemoteFileContract.View, View.OnClickListener {
    /**
     * The column count, file type and folder all come from the arguments written by newInstance.
     */
    private int mColumnCount;
    private int mType;
    private String mDir;
    private NovatekRemoteFilePresenter mPresenter;
    private NovatekFileManagerAdapter mAdapter;
    /**
     * The host's listener; it may be null, so every forward checks it first.
     */
    private DefaultEventListener mSelectChangeListener;
    /**
     * Mirrors the adapter's mode as reported through modeChange; setEditMode does not change it
     * directly.
     */
    private boolean isEditMode;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private View mBottomLayout;

    /**
     * @param type the adapter's file type: 8/16 camera videos, 32 camera photos, 4 local videos,
     *             2 local photos
     * @param dir  the local folder, or null for the camera's files
     */
    public static NovatekFileManagerFragment newInstance(int columnCount, int type, String dir) {
        NovatekFileManagerFragment fragment = new NovatekFileManagerFragment();
        Bundle args = new Bundle();
        args.putInt("columnCount", columnCount);
        args.putInt("type", type);
        args.putString("dir", dir);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance; a fragment built any other way has none and fails
        // here.
        mColumnCount = getArguments().getInt("columnCount");
        mType = getArguments().getInt("type");
        mDir = getArguments().getString("dir");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filemanager, container, false);
        mRecyclerView = view.findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mColumnCount));
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mTvEmpty.setText(R.string.no_file);
        mBottomLayout = view.findViewById(R.id.bottom_layout);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_download).setOnClickListener(this);
        // Only camera files can be downloaded, so for a local folder the bar shows delete alone.
        view.findViewById(R.id.btn_download).setVisibility(mDir == null ? View.VISIBLE : View.GONE);
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.srl);
        refreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner stops at once; for camera files, the loading dialog of loadFiles
            // shows progress instead.
            refreshLayout.setRefreshing(false);
            loadFiles();
        });
        // A new presenter is made for each view and detached again in onDestroyView.
        mPresenter = new NovatekRemoteFilePresenter();
        mPresenter.attachView(this);
        loadFiles();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    /** Lists the folder, or asks the camera off the main thread, and has the presenter group it. */
    public void loadFiles() {
        // A folder is read synchronously on the main thread; only the camera path waits on the
        // network.
        if (mDir != null) {
            // Local files are grouped by day, as the camera's photos are.
            mPresenter.sortFile(localFiles(), 32);
            return;
        }
        showLoading(getString(R.string.getting_filelist));
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            ArrayList<FileDomain> files = CameraUtils.getFileList();
            ArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                // The reply can arrive after the fragment has been removed; in that case nothing
                // is shown or grouped.
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                ArrayList<FileDomain> typed = new ArrayList<>();
                // When the camera gives no answer, typed stays empty and is still passed on below,
                // so the grid clears.
                if (files == null) {
                    showToast(R.string.Check_connection);
                } else {
                    for (FileDomain file : files) {
                        // Type 32 keeps pictures and every other type keeps the rest. isPicture
                        // comes from the .JPG suffix in CameraUtils.getFileList, so with type 8 a
                        // file ending in .MP4 is kept and one ending in .jpg is dropped.
                        if (file.isPicture == (mType == 32)) {
                            typed.add(file);
                        }
                    }
                }
                mPresenter.sortFile(typed, mType);
            });
        });
    }

    private ArrayList<FileDomain> localFiles() {
        ArrayList<FileDomain> files = new ArrayList<>();
        // listFiles gives null for a missing or unreadable folder, and that is treated as empty.
        File[] list = new File(mDir).listFiles();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (File file : list == null ? new File[0] : list) {
            int kind = FileTypeUtil.getFileType(file.getName());
            // Kind 2 is wanted when mType is 2, and kind 1 otherwise; kind 2 also sets isPicture
            // below.
            if (kind == (mType == 2 ? 2 : 1)) {
                FileDomain domain = new FileDomain();
                domain.name = file.getName();
                domain.fpath = file.getAbsolutePath();
                domain.size = file.length();
                // lastModified, in milliseconds, serves as timeCode and, formatted in the device's
                // time zone, as the time text; Locale.US keeps the digits ASCII.
                domain.timeCode = file.lastModified();
                domain.time = format.format(file.lastModified());
                domain.isPicture = kind == 2;
                files.add(domain);
            }
        }
        return files;
    }

    @Override
    public void sortFileEnd(ArrayList<MinuteFile> minuteFiles) {
        // The presenter hands the same list each time, so the adapter only has to redraw.
        if (mAdapter == null) {
            // The adapter is built only on the first result, with mType fixed at that point, and
            // set on the grid then.
            mAdapter = new NovatekFileManagerAdapter(getActivity(), minuteFiles, mType);
            mAdapter.setEventListener(new DefaultEventListener() {
                @Override
                public void hasFile(boolean hasFileOrNo) {
                    if (mSelectChangeListener != null) {
                        mSelectChangeListener.hasFile(hasFileOrNo);
                    }
                }

                @Override
                public void modeChange(boolean editMode) {
                    // isEditMode follows the adapter, and the bar with delete and download shows
                    // only in edit mode.
                    isEditMode = editMode;
                    mBottomLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
                    if (mSelectChangeListener != null) {
                        mSelectChangeListener.modeChange(editMode);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Checked on every result, so a failed camera request or an empty folder shows the no-file
        // text.
        mTvEmpty.setVisibility(minuteFiles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Set it before results arrive if the host must hear about them; forwards made while it is
     * null are dropped.
     */
    public void setOnSelectChangeListener(DefaultEventListener listener) {
        mSelectChangeListener = listener;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void setEditMode(boolean editMode) {
        if (mAdapter != null) {
            mAdapter.setEditMode(editMode);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void selectAll(boolean isAllSelected) {
        // Also ignored until the first result arrives.
        if (mAdapter != null) {
            mAdapter.selectAll(isAllSelected);
        }
    }

    @Override
    public void onClick(View v) {
        // The download button goes to the presenter; the delete button does too for camera files,
        // and for local files it asks first.
        if (v.getId() == R.id.btn_download) {
            mPresenter.download();
        } else if (mDir == null) {
            mPresenter.deleteFile();
        } else {
            new AlertDialog.Builder(mContext).setTitle(R.string.notice).setMessage(R.string.navi_confDel)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // Every file of each checked row in VoiceManager.selectedMinuteFile is
                        // deleted from disk; unchecked rows are skipped.
                        for (MinuteFile row : VoiceManager.selectedMinuteFile) {
                            if (!row.isChecked) {
                                continue;
                            }
                            for (FileDomain file : row.fileDomains) {
                                new File(file.fpath).delete();
                            }
                        }
                        // Edit mode is left before the folder is listed again, so the new grid
                        // opens in normal mode.
                        setEditMode(false);
                        loadFiles();
                    }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    @Override
    public Context getAttachedContext() {
        return mContext;
    }

    @Override
    public void showLoading(String msg) {
        // The loading calls map onto BaseFragment's progress dialog.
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
}
