/*
 * Adapter over the presenter's list of hour-title rows and one-file rows; titles span the whole
 * grid row, file cells show the time, a video icon and a thumbnail. Edit mode is a flag held here,
 * while the selection lives both in the static VoiceManager.selectedMinuteFile and in each row's
 * isChecked, which setEditMode, selectAll and toggle keep in step. EventListener hears mode
 * changes and whether anything is selected.
 */
package com.ralnono.camera.allwinner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.VoiceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Grid of a camera file page: full-width hour titles and file cells with their thumbnails. A long
 * press starts edit mode, where taps select cells into VoiceManager.selectedMinuteFile.
 */
public class AllWinnerFileManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only distinctness matters: getItemViewType maps isTitle to these, and view creation and the
     * span lookup test against TYPE_TITLE.
     */
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_CONTENT = 4;

    /**
     * One formatter serves every cell; RecyclerView binds on the UI thread, so it is not shared
     * across threads.
     */
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss");
    private final Context mContext;
    /**
     * Held by reference: the presenter refills this same list, and the adapter shows the new rows
     * once notified.
     */
    private final ArrayList<MinuteFile> mMinuteFiles;
    private boolean isEditMode;
    private EventListener mEventListener;

    public interface EventListener {
        void modeChange(boolean isEditMode);

        void hasFile(boolean isHas);
    }

    public AllWinnerFileManagerAdapter(Context context, ArrayList<MinuteFile> minuteFiles, int fileType) {
        mContext = context;
        mMinuteFiles = minuteFiles;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /** Leaving edit mode clears the selection. */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // Rows are unchecked but not rebound here; the long-press path calls notifyDataSetChanged
        // itself after entering edit mode.
        if (!isEditMode) {
            VoiceManager.selectedMinuteFile.clear();
            for (MinuteFile minuteFile : mMinuteFiles) {
                minuteFile.isChecked = false;
            }
        }
        if (mEventListener != null) {
            mEventListener.modeChange(isEditMode);
        }
    }

    public void selectAll(boolean isAllSelected) {
        // Cleared first so selecting all twice adds no duplicates. Titles get isChecked too but
        // never join the selection: rows title, a, b leave a and b selected.
        VoiceManager.selectedMinuteFile.clear();
        for (MinuteFile minuteFile : mMinuteFiles) {
            minuteFile.isChecked = isAllSelected;
            if (isAllSelected && !minuteFile.isTitle) {
                VoiceManager.selectedMinuteFile.add(minuteFile);
            }
        }
        notifyDataSetChanged();
        if (mEventListener != null) {
            // Reports the requested state, not whether any file row exists.
            mEventListener.hasFile(isAllSelected);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mMinuteFiles.get(position).isTitle ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mMinuteFiles.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only a GridLayoutManager gets the lookup; with 3 columns a title takes all 3 and a file
        // cell 1.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_TITLE ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(inflater.inflate(R.layout.item_file_gride_title, parent, false));
        }
        return new ContentViewHolder(inflater.inflate(R.layout.item_ablum_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MinuteFile minuteFile = mMinuteFiles.get(position);
        // The holder class, set by viewType in onCreateViewHolder, picks the binding.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).mTime.setText(minuteFile.hourTime);
        } else {
            ((ContentViewHolder) holder).bind(minuteFile);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        final TextView mTime;

        TitleViewHolder(View itemView) {
            super(itemView);
            mTime = itemView.findViewById(R.id.tv_time);
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageView;
        final ImageView mIvIcon;
        final TextView mTvTime;
        final View mSelectMark;
        MinuteFile mMinuteFile;

        ContentViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mSelectMark = itemView.findViewById(R.id.rl_select_mark);
            // Returning true consumes the press, so no click follows and the cell that started
            // edit mode is not also toggled; the full rebind shows marks on every cell.
            itemView.setOnLongClickListener(v -> {
                if (!isEditMode) {
                    setEditMode(true);
                    notifyDataSetChanged();
                }
                return true;
            });
            itemView.setOnClickListener(v -> {
                // Outside edit mode a tap does nothing here.
                if (isEditMode) {
                    toggle();
                }
            });
        }

        void bind(MinuteFile minuteFile) {
            mMinuteFile = minuteFile;
            // Each file row holds at least one file and only the first is shown; the presenter
            // builds rows with exactly one.
            FileDomain file = minuteFile.fileDomains.get(0);
            // timeCode is in milliseconds, shown in the device's time zone, for example 14:05:09.
            mTvTime.setText(mTimeFormat.format(new Date(file.timeCode)));
            // The icon appears only on videos.
            mIvIcon.setVisibility(file.isPicture ? View.GONE : View.VISIBLE);
            mSelectMark.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            mSelectMark.setSelected(minuteFile.isChecked);
            // The placeholder by kind replaces whatever image a recycled cell last held before the
            // thumbnail is requested.
            mImageView.setImageResource(file.isPicture ? R.drawable.default_image_holder : R.drawable.default_video_holder);
            ImageLoader.getInstance().displayImage(file.getThumbnailUrl(), mImageView);
        }

        /** The listener hears only the change from none selected to some, and back. */
        void toggle() {
            // The row flag, the mark and the shared selection change together.
            mMinuteFile.isChecked = !mMinuteFile.isChecked;
            mSelectMark.setSelected(mMinuteFile.isChecked);
            if (mMinuteFile.isChecked) {
                VoiceManager.selectedMinuteFile.add(mMinuteFile);
            } else {
                VoiceManager.selectedMinuteFile.remove(mMinuteFile);
            }
            int size = VoiceManager.selectedMinuteFile.size();
            // Example: checking a first file makes size 1 and reports true; a second makes 2 and
            // reports nothing; unchecking the last makes 0 and reports false.
            if (mEventListener != null && size == (mMinuteFile.isChecked ? 1 : 0)) {
                mEventListener.hasFile(size > 0);
            }
        }
    }
}
