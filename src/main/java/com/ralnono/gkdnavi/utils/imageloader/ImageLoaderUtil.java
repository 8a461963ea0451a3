/*
 * Shows a path in an ImageView through Universal Image Loader, using one drawable while loading,
 * for an empty URI and on failure. Both public methods go through display and differ only in
 * whether memory and disk caching are on.
 */
package com.ralnono.gkdnavi.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows local pictures and video frames through the app's image loader, with a placeholder while
 * loading and on failure.
 */
public class ImageLoaderUtil {
    private static final ImageLoaderUtil INSTANCE = new ImageLoaderUtil();

    public static ImageLoaderUtil getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String path, int placeholder, ImageView imageView) {
        display(path, placeholder, imageView, true);
    }

    /** For files rewritten in place, whose cached image would be stale. */
    public void loadImageWithoutCache(Context context, String path, int placeholder, ImageView imageView) {
        display(path, placeholder, imageView, false);
    }

    private void display(String path, int placeholder, ImageView imageView, boolean cache) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(cache).cacheOnDisk(cache).build();
        ImageLoader.getInstance().displayImage(path.startsWith("/") ? "file://" + path : path, imageView, options);
    }
}
