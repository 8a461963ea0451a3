/*
 * Shows the camera's photos in a grid whose adapter reads the presenter's list on every call. The
 * presenter owns the data, and the activity only redraws when it is told to. The presenter is
 * attached and initialised in onCreate, reloads the list in each onResume, and reports back
 * through getFileSuccess and deleteResult. A confirmed long press asks it to delete one file, and
 * back goes through the presenter to exit.
 */
package com.ralnono.camera.mstar.filemanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.example.ipcamera.domain.FileDomain;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

/**
 * The Mstar camera's photos in a grid; a long press deletes one after a confirmation.
 */
public class MstarFilePhotoActivity extends BaseActivity implements MstarFilePhotoContract.View {
    private final MstarFilePhotoPresenter mPresenter = new MstarFilePhotoPresenter();
    /**
     * No copy of the list is kept here: the count and the items come straight from getPhotoFiles,
     * so notifyDataSetChanged must follow each change to that list.
     */
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mPresenter.getPhotoFiles().size();
        }

        @Override
        public FileDomain getItem(int position) {
            return mPresenter.getPhotoFiles().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused by casting it, which holds because every row is inflated
            // from item_mstar_photo and its root is used as the ImageView.
            ImageView image = convertView != null ? (ImageView) convertView
                    : (ImageView) getLayoutInflater().inflate(R.layout.item_mstar_photo, parent, false);
            ImageLoader.getInstance().displayImage(getItem(position).getDownloadPath(), image);
            image.setContentDescription(getItem(position).name);
            return image;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mstar_file_photo);
        setTitle(getString(R.string.photo));
        GridView grid = findViewById(R.id.grid);
        grid.setEmptyView(findViewById(R.id.tv_empty));
        grid.setAdapter(mAdapter);
        grid.setOnItemLongClickListener((p, v, position, id) -> {
            // The file is taken at press time, so the dialog deletes that file even if the list
            // reloads while the dialog is open.
            FileDomain file = (FileDomain) mAdapter.getItem(position);
            new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.navi_confDel)
                    .setPositiveButton(R.string.ok, (dialog, which) -> mPresenter.deleteFile(file))
                    .setNegativeButton(R.string.cancel, null).show();
            // Returning true consumes the press, so no ordinary click follows it.
            return true;
        });
        // Attached before init, so the presenter has its view when it starts.
        mPresenter.attachView(this);
        mPresenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected void goBack() {
        mPresenter.exit();
    }

    @Override
    public void getFileSuccess() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteResult(boolean isOk) {
        showToast(isOk ? R.string.delete_success : R.string.delete_failed);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public Activity getAttachedActivity() {
        return this;
    }

    @Override
    public Context getAttachedContext() {
        return this;
    }
}
