/*
 * Feeds the banner gallery from three fixed advertisement slots. addAdv fills a slot and refreshes
 * the gallery. The list positions count only the filled slots, in slot order. getView looks for
 * the cover on disk under the last part of its URL and shows it if the file exists, and otherwise
 * shows the placeholder.
 */
package com.ralnono.gkdnavi.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralnono.gkd.bean.AdvertisementInfoBean;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The banner's pictures, one per advertisement slot in slot order. A cover shows once its
 * download has finished; until then the slot shows the placeholder.
 */
public class ImageAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Fixed at three slots, so addAdv takes only an index from 0 to 2.
     */
    private final AdvertisementInfoBean[] mSlots = new AdvertisementInfoBean[3];

    public ImageAdapter(Context context) {
        mContext = context;
    }

    /**
     * Overwrites whatever the slot held, then has the gallery rebuild its views.
     */
    public void addAdv(AdvertisementInfoBean bean, int index) {
        mSlots[index] = bean;
        notifyDataSetChanged();
    }

    /**
     * A new list on each call. With slots [A, null, C], position 0 is A and position 1 is C, so a
     * position is not a slot index.
     */
    private List<AdvertisementInfoBean> shown() {
        List<AdvertisementInfoBean> list = new ArrayList<>();
        for (AdvertisementInfoBean bean : mSlots) {
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return shown().size();
    }

    @Override
    public AdvertisementInfoBean getItem(int position) {
        return shown().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the advertisement, not from its position.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the old view only when it is an ImageView.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String cover = getItem(position).cover;
        // The file name is the text after the last "/" of the cover URL, so ".../img/a.jpg" is
        // looked up as "a.jpg" where FileUtils.getFile points. A file that arrives later appears
        // the next time this view is built.
        File file = cover == null ? null : FileUtils.getFile(cover.substring(cover.lastIndexOf('/') + 1));
        if (file != null && file.exists()) {
            // Decodes the whole file each time the view is built.
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else {
            imageView.setImageResource(R.drawable.default_image_holder);
        }
        imageView.setContentDescription(getItem(position).title);
        return imageView;
    }
}
