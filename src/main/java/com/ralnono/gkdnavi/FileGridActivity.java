/*
 * onResume rescans the folder named by the "dir" extra every time the screen comes back, so files
 * added or deleted elsewhere show on return. load keeps three lists in step. mFiles feeds the
 * grid, while mVideos and mPictureUrls hold the same entries split by kind, in the same
 * newest-first order. Those two lists are passed whole to the viewer so it can page through the
 * rest of the folder. The column count comes from the "span" extra.
 */
package com.ralnono.gkdnavi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ipcamera.domain.FileDomain;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnono.camera.allwinnerv3.filemanager.AllWinnerV3PictureBrowseActivity;
import com.ralnono.gkdnavi.utils.FileTypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The local album: the videos and photos downloaded into a folder, newest first, in a grid. A
 * video opens in VideoPreviewActivity (with the folder's videos), a photo in the picture browser
 * (with the folder's photos).
 */
public class FileGridActivity extends BaseActivity {
    private static final String KEY_SPAN = "span";
    private static final String KEY_DIR = "dir";

    private final List<FileDomain> mFiles = new ArrayList<>();
    private final ArrayList<FileDomain> mVideos = new ArrayList<>();
    private final ArrayList<String> mPictureUrls = new ArrayList<>();

    /**
     * @param type the caller's album kind; the grid shows the folder's videos and photos alike
     */
    public static void actionStart(Context context, int spanCount, int type, String dir) {
        Intent intent = new Intent(context, FileGridActivity.class);
        intent.putExtra(KEY_SPAN, spanCount);
        intent.putExtra(KEY_DIR, dir);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_grid);
        setTitle(R.string.photo);
        RecyclerView list = findViewById(R.id.rv_files);
        // The span defaults to 3, and 0 or a negative value is raised to 1, since
        // GridLayoutManager rejects a span below 1.
        list.setLayoutManager(new GridLayoutManager(this, Math.max(1, getIntent().getIntExtra(KEY_SPAN, 3))));
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load(new File(getIntent().getStringExtra(KEY_DIR)));
        // tv_empty is shown only when the scan found no video or photo.
        findViewById(R.id.tv_empty).setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void load(File dir) {
        mFiles.clear();
        mVideos.clear();
        mPictureUrls.clear();
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or is not a folder, and that case is
        // treated as empty.
        List<File> sorted = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        // Files are sorted newest first by last-modified time; for example, times 300, 100, 200
        // sort as 300, 200, 100.
        Collections.sort(sorted, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : sorted) {
            int kind = FileTypeUtil.getFileType(file.getName());
            // Folders, and files whose type FileTypeUtil gives as 0, are skipped. Any other kind
            // that is not TYPE_PICTURE is treated as a video.
            if (file.isFile() && kind != 0) {
                FileDomain domain = new FileDomain();
                domain.name = file.getName();
                domain.fpath = file.getAbsolutePath();
                domain.size = file.length();
                domain.isPicture = kind == FileTypeUtil.TYPE_PICTURE;
                mFiles.add(domain);
                if (domain.isPicture) {
                    // Photos are kept as file URIs, the form that both the browser extra and
                    // ImageLoader receive here.
                    mPictureUrls.add(fileUrl(file));
                } else {
                    mVideos.add(domain);
                }
            }
        }
    }

    private static String fileUrl(File file) {
        return Uri.fromFile(file).toString();
    }

    private void open(FileDomain file) {
        if (file.isPicture) {
            Intent intent = new Intent(this, AllWinnerV3PictureBrowseActivity.class);
            intent.putStringArrayListExtra(AllWinnerV3PictureBrowseActivity.TOTAL_LIST, mPictureUrls);
            // The start position is found by rebuilding the same file URI, so it matches the
            // string that load added.
            intent.putExtra(AllWinnerV3PictureBrowseActivity.KEY_POSTION, mPictureUrls.indexOf(fileUrl(new File(file.fpath))));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, VideoPreviewActivity.class);
            // indexOf finds the FileDomain added in load, because the grid hands back that same
            // object.
            intent.putExtra(VideoPreviewActivity.KEY_POSTION, mVideos.indexOf(file));
            intent.putExtra(VideoPreviewActivity.KEY_FILES, mVideos);
            intent.putExtra(VideoPreviewActivity.KEY_TYPE, 1);
            startActivity(intent);
        }
    }

    /**
     * The adapter is created with the activity, before onCreate sets it on the RecyclerView.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ablum_grid, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FileDomain file = mFiles.get(position);
            ImageView image = holder.itemView.findViewById(R.id.iv);
            // The play icon shows only on videos, and videos get a placeholder image instead of a
            // thumbnail.
            holder.itemView.findViewById(R.id.iv_icon).setVisibility(file.isPicture ? View.GONE : View.VISIBLE);
            ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(file.name);
            if (file.isPicture) {
                ImageLoader.getInstance().displayImage(fileUrl(new File(file.fpath)), image);
            } else {
                image.setImageResource(R.drawable.default_video_holder);
            }
            // The click listener is rebound on each bind, so a recycled cell opens the file it now
            // shows.
            holder.itemView.setOnClickListener(v -> open(file));
        }

        @Override
        public int getItemCount() {
            return mFiles.size();
        }
    };
}
