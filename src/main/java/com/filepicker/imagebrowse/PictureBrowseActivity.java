/*
 * Reads a list of picture strings and a start index from the launching Intent, then shows one
 * picture at a time in a single ImageView, with the title giving its place in the list.
 */
package com.filepicker.imagebrowse;

import android.os.Bundle;
import android.widget.ImageView;

import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * Shows one picture of "total_list" (local paths with "key_mode" 3, URLs with 2), starting at
 * "key_postion"; a tap shows the next one.
 */
public class PictureBrowseActivity extends BaseActivity {
    private ArrayList<String> mPictures;
    private int mPosition;
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_browse);
        mPictures = getIntent().getStringArrayListExtra("total_list");
        // A negative start index becomes 0.
        mPosition = Math.max(0, getIntent().getIntExtra("key_postion", 0));
        mImageView = findViewById(R.id.iv);
        // Each tap moves one step and wraps: with 3 pictures, a tap at index 2 computes (2 + 1) %
        // 3 = 0 and goes back to the first.
        mImageView.setOnClickListener(v -> show((mPosition + 1) % mPictures.size()));
        show(mPosition);
    }

    private void show(int position) {
        mPosition = position;
        String picture = mPictures.get(position);
        // The title counts from one, so index 0 of 3 reads "1/3".
        setTitle((position + 1) + "/" + mPictures.size());
        ImageLoaderUtil.getInstance().loadImage(this, picture, R.drawable.default_image_holder, mImageView);
    }
}
