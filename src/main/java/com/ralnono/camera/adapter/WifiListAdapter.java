/*
 * Shows a list of WifiBean networks by SSID in a plain adapter-backed list. Each row view is
 * inflated once and then reused, with its TextView cached in a holder kept in the view's tag.
 */
package com.ralnono.camera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.bean.WifiBean;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    private Context mContext;
    private List<WifiBean> mWifiList;

    /**
     * The list is stored as given, not copied, so a caller that changes it must notify the adapter
     * itself.
     */
    public WifiListAdapter(Context mContext, List<WifiBean> list) {
        this.mContext = mContext;
        this.mWifiList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mWifiList == null ? 0 : mWifiList.size();
    }

    @Override
    public Object getItem(int i) {
        return mWifiList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // A null view means there is no recycled row, so a new one is inflated and gets its
        // holder; otherwise the cached holder is read back from the tag.
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_wifi_list, null);
            vh.wifiName = view.findViewById(R.id.wifi_name);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        String SSID = mWifiList.get(i).SSID;
        // Quoted SSIDs are shown bare: "\"Cam\"" has length 5, and substring(1, 4) gives Cam.
        if (SSID.startsWith("\"") && SSID.endsWith("\""))
            SSID = SSID.substring(1, SSID.length() - 1);
        vh.wifiName.setText(SSID);
        return view;
    }

    private static class ViewHolder {
        TextView wifiName;
    }

}
