/*
 * Shows a flat list of minute files in a grid, where each title row (isTitle) heads the content
 * rows that follow it up to the next title, and lets the user select, preview and download those
 * files. Title rows span the full grid width and offer select-all for their group; content rows
 * show a thumbnail, clock time and a download control. Selection is kept in two places held in
 * step: the isChecked and isTitleSelected flags on each MinuteFile, and the shared
 * VoiceManager.selectedMinuteFile collection. A long press on a content row enters edit mode, and
 * setEditMode(false) leaves it and clears both; the EventListener and a broadcast report mode and
 * selection changes. Each content holder observes AllWinnerV3FileDownloadManager and redraws its
 * control when its own file's state changes.
 */
package com.ralnono.camera.allwinnerv3.filemanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnono.camera.allwinnerv3.filemanager.AllWinnerV3PictureBrowseActivity;
import com.ralnono.camera.allwinnerv3.utils.AllWinnerV3FileDownloadManager;
import com.ralnono.camera.allwinnerv3.utils.AllWinnerV3ImageLoader;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.VideoPreviewActivity;
import com.ralnono.gkdnavi.utils.FileTypeUtil;
import com.ralnono.gkdnavi.utils.MinuteFileDownloadInfo;
import com.ralnono.gkdnavi.utils.ToastUtil;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.ralnono.gkdnavi.view.ProgressCircleView;
import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;

import java.util.ArrayList;

/**
 * 分钟文件列表适配器
 */
public class AllWinnerV3FileAdapter extends RecyclerView.Adapter {

    /**
     * Extra key for the boolean carried by the selected-file broadcast that title rows send: true
     * after a select-all leaves files selected, false after a deselect empties the selection.
     */
    public static  final String TAG_HASFILE =  "hasFile";

    /**
     * View types returned by getItemViewType; TYPE_TITLE also drives the full-width span in
     * onAttachedToRecyclerView, and any other value is inflated as content.
     */
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_CONTENT = 4;

    /**
     * True while rows act as checkboxes; the content click handlers read it to choose between
     * toggling selection and opening a preview.
     */
    private boolean isEditMode;
    private Activity mActivity;
    /**
     * Held by reference as given to the constructor, so the caller and this adapter see the same
     * list and the same flag changes; every content row needs a title row somewhere before it,
     * because the group searches walk backwards to one.
     */
    private ArrayList<MinuteFile> mMinuteFiles;

    /**
     * Callback to the hosting screen; content rows call it directly, while title rows report
     * selection through a broadcast instead.
     */
    public interface EventListener {
        void modeChange(boolean editMode);  //模式的改变
        void hasFile(boolean isHasFiles);   //是否有选中的文件
    }

    private EventListener mEventListener;


    public void setEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }


    /**
     * Leaving edit mode clears the shared selection and resets isChecked and isTitleSelected on
     * every item; entering it changes no flags. The listener is told of the requested mode even
     * when it equals the current one. No rows are refreshed here, so the cleared marks show only
     * once rows are rebound.
     */
    public void setEditMode(boolean editMode) {
        if (isEditMode != editMode) {
            isEditMode = editMode;
            if (isEditMode == false) {  //退出编辑模式, 清空选中的
                VoiceManager.selectedMinuteFile.clear();
                if (mMinuteFiles != null && mMinuteFiles.size() > 0){
                    for (MinuteFile minuteFile : mMinuteFiles){
                        minuteFile.isChecked = false;
                        minuteFile.isTitleSelected = false;
                    }
                }
            }
        }
        //通知activity模式改变了
        if (mEventListener != null) {
            mEventListener.modeChange(editMode);
        }
    }


    public AllWinnerV3FileAdapter(Activity activity, ArrayList<MinuteFile> minuteFiles) {
        mActivity = activity;
        mMinuteFiles = minuteFiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        // Unknown view types fall through to the content layout, so only TYPE_TITLE gets the
        // header layout.
        switch (viewType) {
            case TYPE_TITLE:  // 头部
                itemView = layoutInflater.inflate(R.layout.item_file_gride_title, parent, false);
                viewHolder = new TitleViewHolder(itemView);
                break;
            case TYPE_CONTENT: // 内容
            default:
                itemView = layoutInflater.inflate(R.layout.item_ablum_grid, parent, false);
                viewHolder = new ContentViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder stores the position it was bound with; its click handlers later index
        // mMinuteFiles with that stored value.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).updateView(position);
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).updateView(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list reports a title type rather than indexing into it; otherwise the row's
        // isTitle flag decides.
        int size = mMinuteFiles.size();
        if (size == 0) {
            return TYPE_TITLE;
        }
        MinuteFile minuteFile = mMinuteFiles.get(position);
        if (minuteFile.isTitle) {
            return TYPE_TITLE;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        return mMinuteFiles == null ? 0 : mMinuteFiles.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only a GridLayoutManager gets the span lookup: title rows take the whole span count and
        // content rows take one cell. With a span count of 3, each title sits alone on its row and
        // the files after it fill three cells per row.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_TITLE ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 头部ViewHolder
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTime;     //显示时间
        private TextView mTvSelect; //选中该标题下的所有条目
        /**
         * Position from the last updateView; the select handler treats the rows after it, up to
         * the next title, as this title's group.
         */
        private int mPosition; //item的位置

        public TitleViewHolder(View itemView) {
            super(itemView);

            mTime = itemView.findViewById(R.id.tv_time);
            mTvSelect = itemView.findViewById(R.id.tv_select);

            initEvent();
        }

        private void initEvent() {
            mTvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startIndex is one past the title; endIndex walks forward until it meets the
                    // next title or, at the last row, is set to the list size, so the group is the
                    // half-open range up to endIndex. For rows [T0, a1, a2, T3, b4], tapping T0
                    // gives endIndex 3 and tapping T3 gives endIndex 5.
                    int startIndex = mPosition + 1;
                    int endIndex = startIndex;

                    // 获取当前标题范围
                    while (true) {
                        if (mMinuteFiles.get(endIndex).isTitle) {
                            break;
                        } else if (endIndex == mMinuteFiles.size() - 1) {
                            endIndex = mMinuteFiles.size();
                            break;
                        }
                        endIndex++;
                    }

                    // isTitleSelected acts as the toggle state: a selected title clears its group,
                    // and an unselected one checks every row in it. The deselect loop starts at
                    // the title itself, and only rows that were checked are removed from the
                    // shared selection.
                    if (mMinuteFiles.get(mPosition).isTitleSelected) { // 当前标题被选中, 需要取消
                        mMinuteFiles.get(mPosition).isTitleSelected = false;
                        for (int index = mPosition; index < endIndex; index++) {
                            if (mMinuteFiles.get(index).isChecked) {
                                mMinuteFiles.get(index).isChecked = false;
                                //从选中列表中移除
                                VoiceManager.selectedMinuteFile.remove(mMinuteFiles.get(index));
                            }
                        }
                        //没有选中的文件时发出通知
                        boolean isHasFiles = VoiceManager.selectedMinuteFile.size() > 0;
                        // The broadcast goes out only when the shared selection became empty,
                        // since other groups may still hold selected files.
                        if (!isHasFiles) {
                            Intent intent = new Intent("com.ralnono.camera.FileManagerConstant.selected_file");
                            intent.putExtra(TAG_HASFILE, false);
                            mActivity.sendBroadcast(intent);
                        }
                    } else { // 当前标题没有被选中, 需要全部选中

                        // 1. 更新条目为已经选中
                        mMinuteFiles.get(mPosition).isTitleSelected = true;

                        // 2. 更新其他条目为已经选中
                        for (int index = mPosition + 1; index < endIndex; index++) {
                            // Only rows not yet checked are added, so rows picked one by one
                            // earlier are not added to the shared selection a second time.
                            if (!mMinuteFiles.get(index).isChecked) {
                                mMinuteFiles.get(index).isChecked = true;
                                //加入选中列表
                                VoiceManager.selectedMinuteFile.add(mMinuteFiles.get(index));
                            }
                        }

                        //有选中的文件时发出通知
                        if (VoiceManager.selectedMinuteFile.size() > 0) {
                            // Sent after every select-all that leaves anything selected, including
                            // when the group's rows were already checked.
                            Intent intent = new Intent("com.ralnono.camera.FileManagerConstant.selected_file");
                            intent.putExtra(TAG_HASFILE, true);
                            mActivity.sendBroadcast(intent);
                        }
                    }

                    //刷新条目
                    for (int index = mPosition; index < endIndex; index++) {
                        // Rebinds the title and its group so each content row redraws its select
                        // mark from isChecked.
                        notifyItemChanged(index);
                    }
                }
            });
        }

        //更新显示
        public void updateView(int position) {
            // Stored for the select handler, which needs the title's index at click time.
            mPosition = position;

            //显示时间文本
            mTime.setText(mMinuteFiles.get(position).hourTime);
        }

    }

    /**
     * Content row for one MinuteFile; it is also a download observer, so progress updates reach
     * the visible row without a rebind.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder implements AllWinnerV3FileDownloadManager.DownloadObserver {
        private ImageView mIvIcon;          //视频标记
        private TextView mTvTime;           //时间
        private TextView tvNum;           //序号
        private TextView mTvSize;           //大小
        private RelativeLayout mRlSelectMark; //编辑模式标记
        private ImageView mIvLock;          //锁文件标记
        private RelativeLayout mRlBottom;   //底部的布局
        /**
         * Replaced on every bind; click and download callbacks act on whatever file the holder
         * shows at that moment.
         */
        private MinuteFile mMinuteFile;  //当前对应的minutefile
        private ImageView mImageView;
        private ProgressCircleView mProgressCircleView;
        private View mItemView;
        private int mPosition; //item的位置

        public ContentViewHolder(View itemView) {
            super(itemView);

            mItemView = itemView;

            //下载管理器登记
            AllWinnerV3FileDownloadManager.getInstance().addObserver(this);

            //下载进度
            mProgressCircleView = itemView.findViewById(R.id.item_btn_download);
            // The control starts visible; updateState hides it for files that have no download
            // state.
            mProgressCircleView.setVisibility(View.VISIBLE);
            //缩略图的显示
            mImageView = itemView.findViewById(R.id.iv);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            //视频标记
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            //显示时间
            mTvTime = itemView.findViewById(R.id.tv_time);
            //显示第几个
            tvNum = itemView.findViewById(R.id.tv_num);
            //锁文件标记
            mIvLock = itemView.findViewById(R.id.down_lock);
            //编辑模式标记
            mRlSelectMark = itemView.findViewById(R.id.rl_select_mark);
            //底部的布局
            mRlBottom = itemView.findViewById(R.id.rl_bottom);
            //显示文件的大小
            mTvSize = itemView.findViewById(R.id.tv_size);

            // Listeners are set once per holder and read mMinuteFile and mPosition when fired, so
            // they follow rebinding.
            initEvent();
        }

        private void initEvent() {
            mProgressCircleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performProgressClick();
                }
            });

            //长按事件
            mItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press acts only outside edit mode: it checks this row, adds it to the
                    // shared selection and then switches to edit mode. Inside edit mode it still
                    // returns true, consuming the event so no click follows.
                    if (!isEditMode) { // 进入编辑模式


                        mMinuteFile.isChecked = true;
                        //加入选中列表
                        VoiceManager.selectedMinuteFile.add(mMinuteFile);


                        // 判断标题的选中情况
                        int startIndex = mPosition;
                        // The group is found by walking back from this row to its title
                        // (startIndex) and forward to the next title or the list size (endIndex).
                        // For [T0, a1, a2, T3, b4] with this row at 2, startIndex is 0 and
                        // endIndex is 3, so rows 1 and 2 are checked.
                        int endIndex = mPosition;
                        while (true) { // 向前找到所属标题
                            if (mMinuteFiles.get(startIndex).isTitle) {
                                break;
                            }
                            --startIndex;
                        }
                        while (true) { // 向后找到下一个标题或列表末尾
                            if (mMinuteFiles.get(endIndex).isTitle) {
                                break;
                            } else if (endIndex == mMinuteFiles.size() - 1) {
                                endIndex = mMinuteFiles.size();
                                break;
                            }
                            ++endIndex;
                        }
                        // The title counts as fully selected only when every row between it and
                        // endIndex is checked; one unchecked row makes it false.
                        boolean isAllSelected = true;
                        for (int index = startIndex + 1; index < endIndex; index++) {
                            if (!mMinuteFiles.get(index).isChecked) {
                                isAllSelected = false;
                                break;
                            }
                        }

                        if (mMinuteFiles.get(startIndex).isTitleSelected != isAllSelected) {
                            mMinuteFiles.get(startIndex).isTitleSelected = isAllSelected;
                        }
                        // 显示选择框
                        mRlSelectMark.setVisibility(View.VISIBLE);


                        //通知有选中的文件并进入编辑模式
                        if (mEventListener != null) {
                            // The flag is switched on inside this listener check, after hasFile,
                            // so the screen learns of the selection before the mode change.
                            mEventListener.hasFile(true);
                            isEditMode = true;
                            mEventListener.modeChange(isEditMode);
                        }
                    }
                    return true;
                }
            });

            //点击事件
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode a tap toggles this row; hasFile fires only when the shared
                    // selection goes from empty to one file or from one file back to empty, not on
                    // every change.
                    if (isEditMode) {
                        // 显示选择框
                        mMinuteFile.isChecked = !mMinuteFile.isChecked;
                        mRlSelectMark.setVisibility(mMinuteFile.isChecked ? View.VISIBLE : View.GONE);

                        if (mMinuteFile.isChecked) { //添加选中的文件
                            VoiceManager.selectedMinuteFile.add(mMinuteFile);
                            if (VoiceManager.selectedMinuteFile.size() == 1) {
                                //提示状态改变
                                if (mEventListener != null) {
                                    mEventListener.hasFile(true);
                                }
                            }
                        } else { //移除选中的文件
                            VoiceManager.selectedMinuteFile.remove(mMinuteFile);
                            if (VoiceManager.selectedMinuteFile.size() == 0) {
                                //提示状态改变
                                if (mEventListener != null) {
                                    mEventListener.hasFile(false);
                                }
                            }
                        }

                        // 判断标题的选中情况
                        int startIndex = mPosition;
                        // Same group search as the long press, recomputing the title's select-all
                        // flag so the next tap on the title's select control clears or fills the
                        // group to match. The title row itself is not redrawn here.
                        int endIndex = mPosition;
                        while (true) { // 向前找到所属标题
                            if (mMinuteFiles.get(startIndex).isTitle) {
                                break;
                            }
                            --startIndex;
                        }
                        while (true) { // 向后找到下一个标题或列表末尾
                            if (mMinuteFiles.get(endIndex).isTitle) {
                                break;
                            } else if (endIndex == mMinuteFiles.size() - 1) {
                                endIndex = mMinuteFiles.size();
                                break;
                            }
                            ++endIndex;
                        }
                        boolean isAllSelected = true;
                        for (int index = startIndex + 1; index < endIndex; index++) {
                            if (!mMinuteFiles.get(index).isChecked) {
                                isAllSelected = false;
                                break;
                            }
                        }
                        if (mMinuteFiles.get(startIndex).isTitleSelected != isAllSelected) {
                            mMinuteFiles.get(startIndex).isTitleSelected = isAllSelected;
                        }
                    } else {

                        //正在下载时不可点击查看
                        if (AllWinnerV3FileDownloadManager.isDownloading == true) {
                            // While any download runs, opening a preview is refused with a toast.
                            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.please_stop_download));
                            return;
                        }


                        // Only the first FileDomain decides whether a row is a video or a picture.
                        // For a video, the preview gets every video in the same hour group, in
                        // list order, plus the index of this one: for a group [v1, p2, v3],
                        // tapping v3 sends [v1, v3] with position 1.
                        if (!mMinuteFile.fileDomains.get(0).isPicture) { //不是图片时，打开预览
                            Intent intent = new Intent();
                            //文件列表
                            ArrayList<FileDomain> addedFileDomains = new ArrayList<>();
                            //查看文件所在的列表
                            int startIndex = mPosition;
                            int endIndex = mPosition;
                            while (true) { // 向前找到所属标题
                                if (mMinuteFiles.get(startIndex).isTitle) {
                                    break;
                                }
                                --startIndex;
                            }
                            while (true) { // 向后找到下一个标题或列表末尾
                                if (mMinuteFiles.get(endIndex).isTitle) {
                                    break;
                                } else if (endIndex == mMinuteFiles.size() - 1) {
                                    endIndex = mMinuteFiles.size();
                                    break;
                                }
                                ++endIndex;
                            }
                            for (int index = startIndex + 1; index < endIndex; index++) { //把小时内的按逐个的顺序放进去
                                //只加入视频
                                if (!mMinuteFiles.get(index).fileDomains.get(0).isPicture) {
                                    addedFileDomains.add(mMinuteFiles.get(index).fileDomains.get(0));
                                }
                            }

                            //当前文件在预览列表中的位置
                            int indexOf = addedFileDomains.indexOf(mMinuteFile.fileDomains.get(0));
                            //传递预览列表和当前文件到预览页面
                            intent.putExtra(VideoPreviewActivity.KEY_POSTION, indexOf);
                            intent.putExtra(VideoPreviewActivity.KEY_FILES, addedFileDomains);
                            intent.putExtra(VideoPreviewActivity.KEY_TYPE, VideoPreviewActivity.TYPE_REMOTE);
                            intent.setClass(mActivity, VideoPreviewActivity.class);
                            mActivity.startActivity(intent);
                        } else { //图片打开浏览界面
                            // A picture row opens the browser on this row's own FileDomains only,
                            // each as baseUrl joined to fpath, starting at the first; files from
                            // other rows are not included.
                            Intent intent = new Intent(mActivity, AllWinnerV3PictureBrowseActivity.class);
                            //传递模型
                            intent.putExtra("key_mode", 2);
                            //url数组
                            ArrayList<String> totalFileUrls = new ArrayList<>();
                            for (FileDomain fileDomain : mMinuteFile.fileDomains) {
                                totalFileUrls.add(fileDomain.baseUrl + fileDomain.fpath);
                            }
                            intent.putStringArrayListExtra(AllWinnerV3PictureBrowseActivity.TOTAL_LIST, totalFileUrls);
                            //位置第一个
                            intent.putExtra(AllWinnerV3PictureBrowseActivity.KEY_POSTION, 0);
                            //启动浏览界面
                            mActivity.startActivityForResult(intent, 1);
                        }

                    }
                }
            });
        }

        //更新显示
        void updateView(int position) {
            //当前显示文件的位置
            mPosition = position;
            //获取当前位置的对应的minuteFile
            mMinuteFile = mMinuteFiles.get(position);
            //显示时分秒
            mTvTime.setText(mMinuteFile.time.substring(11, 19));

            // The clock text above takes characters 11 to 18 of time, so time needs at least 19
            // characters. Rows whose first file is not a picture show the video mark.
            if (mMinuteFile.fileDomains.get(0).isPicture == false) {
                mIvIcon.setVisibility(View.VISIBLE);
            } else {
                mIvIcon.setVisibility(View.GONE);
            }


            //是否显示编辑模式
            mRlSelectMark.setVisibility(mMinuteFile.isChecked ? View.VISIBLE : View.GONE);
            //显示缩略图
            AllWinnerV3ImageLoader.getInstance().display(mMinuteFiles.get(position).fileDomains.get(0), mImageView);

            //登记下载
            AllWinnerV3FileDownloadManager.getInstance().addInfo(mMinuteFile);

            // addInfo runs first so the file is registered with the download manager before its
            // info is read; saveUpdate then draws the control for the holder's newly bound file.
            MinuteFileDownloadInfo info = AllWinnerV3FileDownloadManager.getInstance().getMinuteFileDownloadInfo(mMinuteFile);
            saveUpdate(info);

        }


        //downloadobserve的监听
        @Override
        public void onDownloadStateChanged(MinuteFileDownloadInfo info) {
            // Called for every file's download change; a holder not yet bound ignores it, and one
            // showing another file drops it because info.key differs from its file's hashCode.
            if (mMinuteFile == null) {
                return;
            }
            if (mMinuteFile.hashCode() == info.key) { //如果是当前这个文件的下载回调，就刷新这个条目
                saveUpdate(info);
            }
        }


        /**
         * Defers updateState through UIUtils.post, so binds and observer callbacks draw the
         * control the same way.
         */
        private void saveUpdate(final MinuteFileDownloadInfo info) {
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    updateState(info);
                }
            });
        }



        /*
         * 根据下载状态来进行更新
         */
        private void updateState(MinuteFileDownloadInfo info) {

            // Checked again when the posted task runs, since the holder may have been rebound to
            // another file in the meantime.
            if (mMinuteFile.hashCode() != info.key) {
                return;
            }

            int state = info.state;
            // Progress, visibility and clickability are reset first, so a recycled view never
            // keeps the look of its previous file's state.
            mProgressCircleView.setProgressEnable(false);
            mProgressCircleView.setVisibility(View.VISIBLE);
            mProgressCircleView.setClickable(true);
            switch (state) {
                case AllWinnerV3FileDownloadManager.STATE_NONE://未下载的
                    mProgressCircleView.setVisibility(View.GONE);
                    break;
                case AllWinnerV3FileDownloadManager.STATE_WAITTING://下载等待
                    mProgressCircleView.setText(UIUtils.getContext().getString(R.string.wifi_waitdownload));
                    mProgressCircleView.setIcon(R.drawable.ic_pause);
                    break;
                case AllWinnerV3FileDownloadManager.STATE_DOWNLOADING://正在下载中
                    mProgressCircleView.setIcon(R.drawable.ic_pause);
                    mProgressCircleView.setProgressEnable(true);
                    // Progress is shown both as the ring and as a percentage label; for example,
                    // 42 gives "42%".
                    int progress = info.progress;
                    mProgressCircleView.setProgress(progress);
                    mProgressCircleView.setText(progress + "%");
                    break;
                case AllWinnerV3FileDownloadManager.STATE_PAUSE://下载暂停
                    mProgressCircleView.setText(UIUtils.getContext().getString(R.string.wifi_continuedownload));
                    mProgressCircleView.setIcon(R.drawable.ic_resume);
                    break;
                case AllWinnerV3FileDownloadManager.STATE_DOWNLOADED://下载完成
                    mProgressCircleView.setText(UIUtils.getContext().getString(R.string.download_cuccess));
                    mProgressCircleView.setIcon(R.drawable.downloaded);
                    mProgressCircleView.setClickable(false);  //点击没有任何反应
                    try {
                        //发送广播到相册刷新
                        Intent intent = new Intent("com.ralnono.gkdnavi.fragment.square.AlbumFragment.fresh");
                        // setPackage limits delivery of the album refresh broadcast to the named
                        // app package.
                        intent.setPackage("com.garsavex.adeepmoto");
                        // The broadcast flags video when FileTypeUtil returns 1 for the first
                        // saved path; any exception while building or sending it is caught and
                        // ignored, so the state display still completes.
                        int fileType = FileTypeUtil.getFileType(info.allDownloadInfos.get(0).savePath);
                        if (fileType == 1) { //刷新视频相册
                            intent.putExtra("isVideo", true);
                        } else { //刷新照片相册
                            intent.putExtra("isVideo", false);
                        }
                        VLCApplication.getAppContext().sendBroadcast(intent);
                    } catch (Exception e) {
                    }
                    break;
                case AllWinnerV3FileDownloadManager.STATE_FAILED://下载失败
                    mProgressCircleView.setText(UIUtils.getContext().getString(R.string.wifi_retrydownload));
                    mProgressCircleView.setIcon(R.drawable.ic_redownload);
                    break;
            }
        }


        /*
         * 按钮被点击后的回调处理
         */
        private void performProgressClick() {
            // A tap on the control moves the file through the manager's states: not started,
            // paused or failed starts a download, waiting cancels it, downloading pauses it, and a
            // finished file does nothing.
            MinuteFileDownloadInfo info = AllWinnerV3FileDownloadManager.getInstance().getMinuteFileDownloadInfo(mMinuteFile);
            switch (info.state) {
                case AllWinnerV3FileDownloadManager.STATE_NONE://未下载的
                    AllWinnerV3FileDownloadManager.getInstance().download(mMinuteFile);
                    break;
                case AllWinnerV3FileDownloadManager.STATE_WAITTING://下载等待
                    AllWinnerV3FileDownloadManager.getInstance().cancel(mMinuteFile);
                    break;
                case AllWinnerV3FileDownloadManager.STATE_DOWNLOADING://正在下载中
                    AllWinnerV3FileDownloadManager.getInstance().pause(mMinuteFile);
                    break;
                case AllWinnerV3FileDownloadManager.STATE_PAUSE://下载暂停
                    AllWinnerV3FileDownloadManager.getInstance().download(mMinuteFile);
                    break;
                case AllWinnerV3FileDownloadManager.STATE_DOWNLOADED://下载完成
                    break;
                case AllWinnerV3FileDownloadManager.STATE_FAILED://下载失败
                    AllWinnerV3FileDownloadManager.getInstance().download(mMinuteFile);
                    break;
            }
        }
    }

}
