/*
 * Feeds a RecyclerView grid of MinuteFile entries in which title rows split the list into groups
 * and content rows show a thumbnail, a time and a size. Title rows span the full grid width
 * through the span lookup installed in onAttachedToRecyclerView, and getItemViewType picks the
 * holder from each entry's isTitle flag. In edit mode, taps toggle entries in the shared
 * VoiceManager.selectedMinuteFile list and report changes to the EventListener. Outside edit mode,
 * a tap gathers the tapped entry's group and opens a picture browser or a video preview. For file
 * types 8, 16 and 32, images load from URLs built on Contacts.BASE_HTTP_IP, and each content
 * holder observes MinuteFileDownloadManager to draw its download state.
 */
package com.ralnono.camera.novatek.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnono.camera.contacts.Contacts;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.VideoPreviewActivity;
import com.ralnono.gkdnavi.utils.FileTypeUtil;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.ralnono.gkdnavi.utils.MinuteFileDownloadInfo;
import com.ralnono.gkdnavi.utils.MinuteFileDownloadManager;
import com.ralnono.gkdnavi.utils.ToastUtil;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.ralnono.gkdnavi.utils.imageloader.ImageLoaderUtil;
import com.ralnono.gkdnavi.view.ProgressCircleView;
import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;
import com.filepicker.imagebrowse.PictureBrowseActivity;
import com.filepicker.imagebrowse.RemotePictureBrowseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.videolan.vlc.util.Strings;

/**
 * novatekAdapter
 *
 */
public class NovatekFileManagerAdapter
        extends RecyclerView.Adapter
{
    public static final String TAG_HASFILE = "hasFile";
    /**
     * Picture thumbnail options for the Universal Image Loader path: the image placeholder covers
     * loading, an empty URI and a failure, results are cached in memory and on disk, and bitmaps
     * decode as RGB_565 (2 bytes per pixel) with integer subsampling to save memory.
     */
    private DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_image_holder)
            .showImageForEmptyUri(R.drawable.default_image_holder)
            .showImageOnFail(R.drawable.default_image_holder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();
    /**
     * Same settings as mDisplayImageOptions but with the video placeholder; used only for video
     * thumbnails of file types 8, 16 and 32.
     */
    private DisplayImageOptions mDisplayVideoOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_video_holder)
            .showImageForEmptyUri(R.drawable.default_video_holder)
            .showImageOnFail(R.drawable.default_video_holder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();
    private Activity mActivity;
    /**
     * Read by the holders at bind time and at click time, so it decides both whether the select
     * mark shows and whether a tap selects or opens a viewer.
     */
    private boolean isEditMode;
    /**
     * The caller's list itself, not a copy, so outside changes show up here. Every content entry
     * is expected to have a title entry somewhere before it, because the group scans in the click
     * handler walk backwards until they reach one.
     */
    private ArrayList<MinuteFile> mMinuteFiles;
    private EventListener mEventListener;
    /**
     * Compared against 2, 4, 8, 16 and 32: 8, 16 and 32 switch on remote URLs and the download
     * button, 8 and 16 also change how times and titles are shown, and 2 and 4 open local viewers.
     */
    private int mFileType;

    /**
     * Values returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_TITLE as content.
     */
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_CONTENT = 4;

    /**
     * Callbacks from the adapter and its holders to the hosting screen.
     */
    public interface EventListener
    {
        /**
         * Receives a fresh copy of the shared selection each time a holder whose entry matches a
         * download callback redraws its state.
         */
        void downloadFile(ArrayList<MinuteFile> selectedMinuteFile, MinuteFileDownloadInfo info);

        /**
         * Called with true when the selection grows from zero to one entry, with false when it
         * drops back to zero, and with the flag passed to selectAll.
         */
        void hasFile(boolean hasFileOrNo);

        /**
         * Called on every setEditMode call, including calls that do not change the mode.
         */
        void modeChange(boolean isEditMode);
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Leaving edit mode empties the shared selection and clears isChecked and isTitleSelected on
     * every entry. The adapter is not notified here, so visible marks change only when the rows
     * are bound again.
     */
    public void setEditMode(boolean isEditMode) {
        if (this.isEditMode != isEditMode) {
            this.isEditMode = isEditMode;
            if (!isEditMode) {
                VoiceManager.selectedMinuteFile.clear();
                if (mMinuteFiles != null && mMinuteFiles.size() > 0) {
                    for (MinuteFile minuteFile : mMinuteFiles) {
                        minuteFile.isChecked = false;
                        minuteFile.isTitleSelected = false;
                    }
                }
            }
        }
        // Runs outside the change check, so the listener hears the mode even when it was already
        // set.
        if (mEventListener != null) {
            mEventListener.modeChange(isEditMode);
        }
    }

    /**
     * Clears the shared selection, then sets isChecked on every entry, titles included, but adds
     * only non-title entries. Example: for [title, a, b, title, c] with true, all five are checked
     * and the selection holds a, b and c.
     */
    public void selectAll(boolean isAllSelected) {
        VoiceManager.selectedMinuteFile.clear();
        if (mMinuteFiles != null && mMinuteFiles.size() > 0) {
            for (MinuteFile minuteFile : mMinuteFiles) {
                minuteFile.isChecked = isAllSelected;
                if (!minuteFile.isTitle) {
                    if (isAllSelected) {
                        VoiceManager.selectedMinuteFile.add(minuteFile);
                    }
                }
            }
            // Rebinds the rows only when the list is non-empty; hasFile below is still called for
            // an empty list.
            this.notifyDataSetChanged();
        }
        if (mEventListener != null) {
            mEventListener.hasFile(isAllSelected);
        }
    }


    public NovatekFileManagerAdapter(Activity activity, ArrayList<MinuteFile> minuteFiles, int fileType) {
        mActivity = activity;
        this.mMinuteFiles = minuteFiles;
        mFileType = fileType;
    }

    /**
     * Any view type other than TYPE_TITLE gets the grid cell layout, so a new content type would
     * need no change here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType != TYPE_TITLE) {
            View inflate = inflater.inflate(R.layout.item_ablum_grid, parent, false);
            return new ContentViewHolder(inflate);
        }

        View inflate = inflater.inflate(R.layout.item_file_gride_title, parent, false);
        return new TitleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).updateView(position);
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).updateView(position);
        }
    }

    /**
     * The empty-list guard returns TYPE_TITLE instead of calling get on an empty list; unlike
     * getItemCount, this method expects mMinuteFiles to be non-null.
     */
    @Override
    public int getItemViewType(int position) {
        if (mMinuteFiles.size() == 0) {
            return TYPE_TITLE;
        }
        return mMinuteFiles.get(position).isTitle ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mMinuteFiles == null ? 0 : mMinuteFiles.size();
    }

    /**
     * With a GridLayoutManager, each title takes the full span count so every group starts on its
     * own row, while content cells take one span. Example: with a span count of 3, a title spans 3
     * and three content cells fill the next row. Other layout managers get no lookup.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        //关键代码,代码设置标题占据的跨度
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_TITLE ? ((GridLayoutManager)layoutManager).getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Grid cell for one entry. It also acts as a download observer, and it keeps the entry and
     * position from its last bind so the click handlers and callbacks act on whatever entry is
     * shown now.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder
        implements MinuteFileDownloadManager.DownloadObserver
    {
        private ImageView mImageView;
        private ImageView mIvIcon;
        private MinuteFile mMinuteFile;
        private ProgressCircleView mProgressCircleView;
        private View mItemView;
        /**
         * Adapter position from the last updateView; the click handler starts its group search
         * from here.
         */
        private int mPosition;
        private TextView mTvTime;
        private TextView mTvNum;
        private ImageView mIvLock;
        private RelativeLayout mRlSelectMark;
        private RelativeLayout mRlBottom;
        private TextView mTvSize;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // Each holder registers once when it is created, so every holder receives every
            // download callback and filters them by key in onDownloadStateChanged.
            MinuteFileDownloadManager.getInstance().addObserver(this);
            this.mItemView = itemView;
            mProgressCircleView = itemView.findViewById(R.id.item_btn_download);
            // The download button exists only for file types 8, 16 and 32; updateState may hide it
            // again for state 0.
            mProgressCircleView.setVisibility(mFileType == 8
                    || mFileType == 16
                    || mFileType == 32
                    ? View.VISIBLE : View.GONE);

            mImageView = itemView.findViewById(R.id.iv);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvNum = itemView.findViewById(R.id.tv_num);
            mIvLock = itemView.findViewById(R.id.down_lock);
            mRlSelectMark = itemView.findViewById(R.id.rl_select_mark);
            mRlBottom = itemView.findViewById(R.id.rl_bottom);
            mTvSize = itemView.findViewById(R.id.tv_size);
            initEvent();
        }

        /**
         * Listeners are attached once per holder. They read mMinuteFile and mPosition when the
         * click happens, so they follow later rebinding.
         */
        private void initEvent() {
            mProgressCircleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performProgressClick();
                }
            });
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap flips this entry's check, updates the mark, keeps the
                    // shared selection in step and then works out whether its whole group is
                    // checked.
                    if (isEditMode) {
                        //是编辑模式
                        mMinuteFile.isChecked = !mMinuteFile.isChecked;
                        mRlSelectMark.setSelected(mMinuteFile.isChecked);
                        if (mMinuteFile.isChecked) {
                            VoiceManager.selectedMinuteFile.add(mMinuteFile);
                            // The listener hears only the change between an empty and a non-empty
                            // selection, not every tap.
                            if (VoiceManager.selectedMinuteFile.size() == 1) {
                                if (mEventListener != null) {
                                    mEventListener.hasFile(true);
                                }
                            }
                        } else {
                            VoiceManager.selectedMinuteFile.remove(mMinuteFile);
                            if (VoiceManager.selectedMinuteFile.size() == 0) {
                                if (mEventListener != null) {
                                    mEventListener.hasFile(false);
                                }
                            }
                        }
                        // Finds the group bounds: startIndex walks back to the nearest title, and
                        // endIndex walks forward to the next title, or to size() if the entry is
                        // in the last group. Example: for [T0, a1, a2, T3, b4], tapping a2 gives 0
                        // and 3; tapping b4 hits size()-1 at 4 and sets endIndex to 5.
                        int startIndex = mPosition;
                        int endIndex = mPosition;

                        while (!mMinuteFiles.get(startIndex).isTitle) {
                            startIndex--;
                        }

                        while (!mMinuteFiles.get(endIndex).isTitle) {
                            if (endIndex == mMinuteFiles.size() - 1) {
                                endIndex = mMinuteFiles.size();
                                break;
                            }
                            endIndex++;
                        }
                        // Becomes true only if every entry strictly between the bounds is checked;
                        // an empty range leaves it false. Example: a1 checked and a2 unchecked
                        // gives false at a2.
                        boolean allSelected = false;
                        for (int i = startIndex + 1; i < endIndex; i++) {
                            if (!mMinuteFiles.get(i).isChecked) {
                                allSelected = false;
                                break;
                            }
                            allSelected = true;
                        }

                        // The result goes to the title entry's isTitleSelected; the title row is
                        // not redrawn here.
                        if (mMinuteFiles.get(startIndex).isTitleSelected != allSelected) {
                            mMinuteFiles.get(startIndex).isTitleSelected = allSelected;
                        }
                        // Returning here keeps a selection tap from also opening a viewer.
                        return;
                    }
                    // File types 8, 16 and 32 open remote viewers and types 2 and 4 open local
                    // ones; any other value makes the tap do nothing.
                    switch (mFileType) {
                        case 8:
                        case 16:
                        case 32: {
                            //点击进入别的界面
                            if (MinuteFileDownloadManager.isDownloading) {
                                ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.please_stop_download));
                                return;
                            }

                            // Each entry is judged only by its first FileDomain, both for its own
                            // kind and for the kind of its group members.
                            if (mMinuteFile.fileDomains.get(0).isPicture) {
                                // For a picture, the browser gets URLs for every picture in the
                                // group. Each URL drops the path up to and including its first
                                // colon, adds Contacts.BASE_HTTP_IP in front and turns backslashes
                                // into slashes, so A:\dir\x.jpg ends in /dir/x.jpg. A path with no
                                // colon keeps its whole text, because indexOf gives -1 and
                                // substring(0) returns all of it.
                                Intent intent = new Intent(mActivity, RemotePictureBrowseActivity.class);
                                intent.putExtra("key_mode", 2);
                                int startIndex = mPosition;
                                int endIndex = mPosition;
                                while (!mMinuteFiles.get(startIndex).isTitle) {
                                    --startIndex;
                                }

                                while (!mMinuteFiles.get(endIndex).isTitle) {
                                    if (endIndex == mMinuteFiles.size() - 1) {
                                        endIndex = mMinuteFiles.size();
                                        break;
                                    }
                                    ++endIndex;
                                }
                                ArrayList<String> totalList = new ArrayList<String>();
                                for (int i = startIndex + 1; i < endIndex; i++) {
                                    FileDomain domain = mMinuteFiles.get(i).fileDomains.get(0);
                                    if (domain.isPicture) {
                                        totalList.add(Contacts.BASE_HTTP_IP
                                                + domain.fpath.substring(domain.fpath.indexOf(":") + 1).replace("\\", "/"));
                                    }
                                }
                                String fpath = mMinuteFile.fileDomains.get(0).fpath;
                                // The tapped picture's URL is built the same way so it matches its
                                // list entry. The index counts pictures only, so in a group
                                // [video, pic1, pic2] tapping pic2 gives 1. It is -1 if nothing
                                // matches.
                                int indexOf = totalList.indexOf(Contacts.BASE_HTTP_IP
                                        + fpath.substring(fpath.indexOf(":") + 1).replace("\\", "/"));
                                intent.putStringArrayListExtra("total_list", totalList);
                                intent.putExtra("key_postion", indexOf);

                                // Started for a result with request code 1, which the Activity
                                // receives.
                                mActivity.startActivityForResult(intent, 1);
                            } else {
                                // For a video, only the group's non-picture FileDomains are
                                // passed, and the start position is the tapped entry's index among
                                // those videos.
                                Intent intent = new Intent();
                                ArrayList<FileDomain> files = new ArrayList<>();
                                int startIndex = mPosition;
                                int endIndex = mPosition;
                                while (!mMinuteFiles.get(startIndex).isTitle) {
                                    --startIndex;
                                }

                                while (!mMinuteFiles.get(endIndex).isTitle) {
                                    if (endIndex == mMinuteFiles.size() - 1) {
                                        endIndex = mMinuteFiles.size();
                                        break;
                                    }
                                    ++endIndex;
                                }

                                for (int i = startIndex + 1; i < endIndex; i++) {
                                    if (!mMinuteFiles.get(i).fileDomains.get(0).isPicture) {
                                        files.add(mMinuteFiles.get(i).fileDomains.get(0));
                                    }
                                }

                                int indexOf = files.indexOf(mMinuteFile.fileDomains.get(0));
                                intent.putExtra(VideoPreviewActivity.KEY_POSTION, indexOf);
                                intent.putExtra(VideoPreviewActivity.KEY_FILES, files);
                                // Marks the list as remote, unlike the local branch below, which
                                // passes the literal 1.
                                intent.putExtra(VideoPreviewActivity.KEY_TYPE, VideoPreviewActivity.TYPE_REMOTE);

                                intent.setClass(mActivity, VideoPreviewActivity.class);
                                mActivity.startActivity(intent);
                            }

                            break;
                        }

                        case 2:
                        case 4:
                            // For local types, picture paths are passed unchanged instead of as
                            // URLs, with mode 3 and PictureBrowseActivity.
                            if (mMinuteFile.fileDomains.get(0).isPicture) {
                                Intent intent = new Intent();

                                intent.putExtra("key_mode", 3);
                                int startIndex = mPosition;
                                int endIndex = mPosition;
                                while (!mMinuteFiles.get(startIndex).isTitle) {
                                    --startIndex;
                                }

                                while (!mMinuteFiles.get(endIndex).isTitle) {
                                    if (endIndex == mMinuteFiles.size() - 1) {
                                        endIndex = mMinuteFiles.size();
                                        break;
                                    }
                                    ++endIndex;
                                }
                                ArrayList<String> totalList = new ArrayList<String>();
                                for (int i = startIndex + 1; i < endIndex; i++) {
                                    if (mMinuteFiles.get(i).fileDomains.get(0).isPicture) {
                                        totalList.add(mMinuteFiles.get(i).fileDomains.get(0).fpath);
                                    }
                                }
                                // Position among the group's pictures, found by plain path match;
                                // -1 if absent.
                                int indexOf = totalList.indexOf(mMinuteFile.fileDomains.get(0).fpath);
                                intent.putStringArrayListExtra("total_list", totalList);
                                intent.putExtra("key_postion", indexOf);

                                intent.setClass(mActivity, PictureBrowseActivity.class);
                                mActivity.startActivityForResult(intent, 1);
                            } else {
                                Intent intent = new Intent();
                                ArrayList<FileDomain> files = new ArrayList<>();
                                int startIndex = mPosition;
                                int endIndex = mPosition;
                                while (!mMinuteFiles.get(startIndex).isTitle) {
                                    --startIndex;
                                }

                                while (!mMinuteFiles.get(endIndex).isTitle) {
                                    if (endIndex == mMinuteFiles.size() - 1) {
                                        endIndex = mMinuteFiles.size();
                                        break;
                                    }
                                    ++endIndex;
                                }

                                for (int i = startIndex + 1; i < endIndex; i++) {
                                    if (!mMinuteFiles.get(i).fileDomains.get(0).isPicture) {
                                        files.add(mMinuteFiles.get(i).fileDomains.get(0));
                                    }
                                }

                                int indexOf = files.indexOf(mMinuteFile.fileDomains.get(0));
                                intent.putExtra(VideoPreviewActivity.KEY_POSTION, indexOf);
                                intent.putExtra(VideoPreviewActivity.KEY_FILES, files);
                                intent.putExtra(VideoPreviewActivity.KEY_TYPE, 1);

                                intent.setClass(mActivity, VideoPreviewActivity.class);
                                mActivity.startActivity(intent);
                            }
                            break;
                    }
                }
            });
        }

        /**
         * Binds the entry at position and refreshes the time, size, select mark, thumbnail and,
         * for remote types, the download state.
         */
        void updateView(int position) {
            this.mPosition = position;
            mMinuteFile = mMinuteFiles.get(position);
            if (mFileType == 8
                    || mFileType == 16) {
                // substring(11, 19) takes eight characters from a fixed place in the time string,
                // so a 19-character time yields its last eight; a shorter string throws, because
                // this line is outside the try below.
                mTvTime.setText(mMinuteFile.time.substring(11, 19));
                mRlBottom.setVisibility(View.VISIBLE);
                mTvSize.setText(Strings.readableFileSize(mMinuteFile.fileDomains.get(0).getSize()));
            }else {
                // Videos show the time from character 11 onward plus the readable size; pictures
                // hide the time and the bottom bar. Any exception inside is ignored, which leaves
                // these views as an earlier bind set them.
                try{
                    //文件大小
                    if (!mMinuteFile.fileDomains.get(0).isPicture){
                        String curTime = mMinuteFile.fileDomains.get(0).time.substring(11);
                        mTvTime.setText(curTime);
                        mTvTime.setVisibility(View.VISIBLE);
                        mRlBottom.setVisibility(View.VISIBLE);
                        LogUtils.e("fileSize = " + mMinuteFile.fileDomains.get(0).getSize());
                        mTvSize.setText(Strings.readableFileSize(mMinuteFile.fileDomains.get(0).getSize()));
                    }else{
                        mTvTime.setVisibility(View.GONE);
                        mRlBottom.setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }

            }

            // The mark follows isChecked and isEditMode at bind time, which is why mode and
            // selection changes show only after a rebind.
            mRlSelectMark.setSelected(mMinuteFile.isChecked);
            mRlSelectMark.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            String fpath = mMinuteFile.fileDomains.get(0).getFpath();

            // The placeholder for local loading is chosen from the first FileDomain's kind.
            int defaultIcon = R.drawable.default_image_holder;
            if (!mMinuteFiles.get(position).fileDomains.get(0).isPicture) {
                defaultIcon = R.drawable.default_video_holder;
            }

            // For local types, paths ending in head.jpg or logo.jpg load without the cache and all
            // others load cached.
            if (mFileType != 8
                    && mFileType != 16
                    && mFileType != 32) {
                if (fpath.endsWith("head.jpg")
                        || fpath.endsWith("logo.jpg")) {
                    ImageLoaderUtil.getInstance().loadImageWithoutCache(mActivity, fpath, defaultIcon, mImageView);
                } else {
                    ImageLoaderUtil.getInstance().loadImage(mActivity, fpath, defaultIcon, mImageView);
                }
            } else {
                // Remote thumbnails use the same colon, prefix and slash conversion as the click
                // handler; video URLs also get Contacts.URL_GET_THUMBNAIL_END added to the end and
                // use the video options.
                if (mMinuteFiles.get(position).fileDomains.get(0).isPicture) {
                    fpath = fpath.substring(fpath.indexOf(":") + 1);
                    fpath = (Contacts.BASE_HTTP_IP + fpath);
                    fpath = fpath.replace("\\", "/");
                    ImageLoader.getInstance().displayImage(fpath, mImageView, mDisplayImageOptions);
                } else {
                    fpath = fpath.substring(fpath.indexOf(":") + 1);
                    fpath = (Contacts.BASE_HTTP_IP + fpath);
                    fpath = fpath.replace("\\", "/");
                    fpath = fpath + Contacts.URL_GET_THUMBNAIL_END;
                    ImageLoader.getInstance().displayImage(fpath, mImageView, mDisplayVideoOptions);
                }
            }
            if (mFileType == 8
                    || mFileType == 16
                    || mFileType == 32) {
                // The entry is registered with the download manager before its info is read, then
                // the button is drawn through saveUpdate.
                MinuteFileDownloadManager.getInstance().addInfo(mMinuteFile);
                MinuteFileDownloadInfo info = MinuteFileDownloadManager.getInstance().getMinuteFileDownloadInfo(mMinuteFile);
                saveUpdate(info);
            }
        }

        /**
         * Every registered holder gets every callback. A holder that has not been bound yet
         * returns at once, and a holder whose entry hash does not equal info.key ignores the
         * callback.
         */
        @Override
        public void onDownloadStateChanged(final MinuteFileDownloadInfo info) {
            if (mMinuteFile == null) {
                return;
            }
            if (mMinuteFile.hashCode()==info.key) {//如果当前data的key和回调的info的key相同
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        updateState(info);
                        if (mEventListener != null) {
                            // The listener gets a copy, so later changes to the shared selection
                            // do not alter the list it was handed.
                            ArrayList<MinuteFile> list = new ArrayList<>(VoiceManager.selectedMinuteFile);
                            mEventListener.downloadFile(list, info);
                        }
                    }
                });
            }
        }

        /**
         * Defers updateState through UIUtils.post instead of drawing during the bind.
         */
        private void saveUpdate(final MinuteFileDownloadInfo info) {
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    updateState(info);
                }
            });
        }

        /**
         * The key is checked again because the holder may have been bound to another entry between
         * the post and the run.
         */
        private void updateState(MinuteFileDownloadInfo info) {
            if (mMinuteFile.hashCode()!=info.key) {//如果当前data的key和回调的info的key不相同
                return;
            }
            int state = info.state;
            // Resets the button to a visible, clickable state with progress off, and then the
            // states below adjust it; states other than 0 to 5 keep these defaults.
            mProgressCircleView.setProgressEnable(false);
            mProgressCircleView.setVisibility(View.VISIBLE);
            mProgressCircleView.setClickable(true);
            // State 0 hides the button; 1 and 2 show the pause icon, and 2 also turns on progress,
            // so progress 45 shows the text 45%; 3 shows the resume icon; 4 shows the downloaded
            // icon and stops clicks; 5 shows the redownload icon.
            switch (state) {
                case 0:
                    mProgressCircleView.setVisibility(View.GONE);
                    break;
                case 1:
                    mProgressCircleView.setText(UIUtils.getContext().getString(R.string.wifi_waitdownload));
                    mProgressCircleView.setIcon(R.drawable.ic_pause);
                    break;
                case 2:
                    mProgressCircleView.setIcon(R.drawable.ic_pause);
                    mProgressCircleView.setProgressEnable(true);
                    int progress = info.progress;
                    mProgressCircleView.setProgress(progress);
                    mProgressCircleView.setText(progress + "%");
                    break;
                case 3:
                    mProgressCircleView.setText(UIUtils.getContext().getString(R.string.wifi_continuedownload));
                    mProgressCircleView.setIcon(R.drawable.ic_resume);
                    break;
                case 4:
                    mProgressCircleView.setText(UIUtils.getContext().getString(R.string.wifi_successdownload));
                    mProgressCircleView.setIcon(R.drawable.downloaded);
                    mProgressCircleView.setClickable(false);
                    // After success, the first save path's FileTypeUtil type decides the broadcast
                    // to a fixed package: 1 sends isVideo true, 2 sends false, and any other type
                    // or any exception sends nothing.
                    try {
                        if (FileTypeUtil.getFileType(info.allDownloadInfos.get(0).savePath) == 1) {
                            Intent intent = new Intent("com.ralnono.gkdnavi.fragment.square.AlbumFragment.fresh");
                            intent.setPackage("com.garsavex.adeepmoto");
                            intent.putExtra("isVideo", true);
                            VLCApplication.getAppContext().sendBroadcast(intent);
                        } else if (FileTypeUtil.getFileType(info.allDownloadInfos.get(0).savePath) == 2) {
                            Intent intent = new Intent("com.ralnono.gkdnavi.fragment.square.AlbumFragment.fresh");
                            intent.setPackage("com.garsavex.adeepmoto");
                            intent.putExtra("isVideo", false);
                            VLCApplication.getAppContext().sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 5:
                    mProgressCircleView.setText(UIUtils.getContext().getString(R.string.wifi_retrydownload));
                    mProgressCircleView.setIcon(R.drawable.ic_redownload);
                    break;
            }
        }

        /**
         * Maps the current state to a manager action: 0, 3 and 5 start or restart the download, 1
         * cancels, 2 pauses, and 4 does nothing, while the button is also made unclickable in that
         * state.
         */
        private void performProgressClick() {
            MinuteFileDownloadInfo info = MinuteFileDownloadManager.getInstance().getMinuteFileDownloadInfo(mMinuteFile);
            int state = info.state;
            switch (state) {
                case 0:
                    MinuteFileDownloadManager.getInstance().download(mMinuteFile);
                    break;
                case 1:
                    MinuteFileDownloadManager.getInstance().cancel(mMinuteFile);
                    break;
                case 2:
                    MinuteFileDownloadManager.getInstance().pause(mMinuteFile);
                    break;
                case 3:
                case 5:
                    MinuteFileDownloadManager.getInstance().download(mMinuteFile);
                    break;
            }
        }
    }

    /**
     * Full-width group heading. File types 8 and 16 show the entry's parentTime, and all other
     * types show hourTime.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView mTime;
        private int mPosition;

        public TitleViewHolder(View inflate) {
            super(inflate);
            mTime = inflate.findViewById(R.id.tv_time);
            initEvent();
        }

        public void updateView(int position) {
            this.mPosition = position;
            if (mFileType != 8
                    && mFileType != 16) {
                mTime.setText(mMinuteFiles.get(position).hourTime);
            } else {
                mTime.setText(mMinuteFiles.get(position).parentTime);
            }
        }

        private void initEvent() {
        }

    }
}
