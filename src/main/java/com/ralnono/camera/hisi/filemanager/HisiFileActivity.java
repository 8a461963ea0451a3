/*
 * Lists a HiSilicon camera's videos or photos. showFiles marks the chosen tab, clears the list and
 * asks the presenter for that type, and respGetFileList then replaces the list with the reply.
 * Each row shows the file's name, time and thumbnail. A tap hands the preview URL and a MIME type
 * to whichever app handles ACTION_VIEW.
 */
package com.ralnono.camera.hisi.filemanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ipcamera.domain.FileDomain;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos or photos on a HiSilicon camera, each with its thumbnail; a tap opens the file's
 * small preview (a video's .LRV, a photo itself).
 */
public class HisiFileActivity extends BaseActivity implements HisiFileActivityContract.View {

    private HisiFileActivityContract.Presenter mPresenter;
    private ArrayAdapter<FileDomain> mAdapter;
    private TextView mTvVideo, mTvPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisi_file);
        initView();
        // init runs after initView because showFiles needs the tabs and the adapter that initView
        // creates.
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.files);
        mTvVideo = findViewById(R.id.tv_video);
        mTvPhoto = findViewById(R.id.tv_photo);
        // The same type codes go to the presenter's initFile and decide which tab is marked as
        // selected.
        mTvVideo.setOnClickListener(v -> showFiles(88));
        mTvPhoto.setOnClickListener(v -> showFiles(32));
        mAdapter = new ArrayAdapter<FileDomain>(this, R.layout.item_hisi_file, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the ListView offers one, so a row is inflated only
                // when none is offered.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_hisi_file, parent, false);
                FileDomain file = getItem(position);
                ((TextView) view.findViewById(R.id.tv_name)).setText(file.name);
                ((TextView) view.findViewById(R.id.tv_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", file.timeCode));
                // Universal Image Loader loads the thumbnail URL into the row's image view without
                // blocking the list.
                ImageLoader.getInstance().displayImage(file.getThumbnailUrl(), (ImageView) view.findViewById(R.id.iv_thumb));
                return view;
            }
        };
        ListView listView = findViewById(R.id.lv_files);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            FileDomain file = mAdapter.getItem(position);
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(file.baseUrl + file.getSmallpath()),
                    file.isPicture ? "image/*" : "video/*"));
        });
    }

    @Override
    protected void init() {
        super.init();
        mPresenter = new HisiFileActivityPresenter();
        mPresenter.attachView(this);
        showFiles(88);
    }

    private void showFiles(int type) {
        mTvVideo.setSelected(type == 88);
        mTvPhoto.setSelected(type == 32);
        // Cleared at once, so the other tab's files are not shown while the request is running.
        mAdapter.clear();
        mPresenter.initFile(type);
    }

    @Override
    public void respGetFileList(List<FileDomain> files) {
        // The reply replaces the list instead of adding to it, so a repeated reply for the same
        // type does not duplicate rows.
        mAdapter.clear();
        mAdapter.addAll(files);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog that may still be open, so it does not outlive the window.
        hidepDialog();
        mPresenter.detachView();
    }
}
