/*
 * Shows the picture URLs passed in the Intent in a ViewPager, one ImageView per page, loaded
 * through Universal Image Loader. The adapter builds and removes page views on demand. The
 * page-change listener and the initial call both keep the title in the form "current/total".
 */
package com.ralnono.camera.allwinnerv3.filemanager;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

import java.util.ArrayList;

/**
 * Pictures by URL (the camera's http:// or a local file://), one per page, starting at key_postion;
 * the title shows which one of how many.
 */
public class AllWinnerV3PictureBrowseActivity extends BaseActivity {
    public static final String TOTAL_LIST = "total_list";
    public static final String KEY_POSTION = "key_postion";

    private ArrayList<String> mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winner_v3_picture_browse);
        mUrls = getIntent().getStringArrayListExtra(TOTAL_LIST);
        // A missing extra becomes an empty list, so getCount and the title still work; with
        // position 0 the title then reads "1/0".
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        ViewPager pager = findViewById(R.id.vp_pictures);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself, so an identity comparison is
                // enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // PagerAdapter requires instantiateItem to add its page view to the container
                // before returning it.
                container.addView(imageView);
                ImageLoader.getInstance().displayImage(mUrls.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the ImageView that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        int position = getIntent().getIntExtra(KEY_POSTION, 0);
        // false jumps to the page without a scroll animation; when the start is page 0 the pager
        // reports no change, so the title is also set directly below.
        pager.setCurrentItem(position, false);
        showPosition(position);
    }

    private void showPosition(int position) {
        // Positions are 0-based, so the third picture of ten reads "3/10".
        setTitle((position + 1) + "/" + mUrls.size());
    }
}
