/*
 * Shows the device entries of a geofence as rows, each with a name, a bind checkbox and a
 * signal-status icon. Binding a row copies the entry's name and isBind flag into the views, then
 * scans VoiceManager.UserDeviceList for the device with the same deviceId to pick the icon level.
 * Tapping the checkbox writes its new state back into the entry as isBind and passes the entry to
 * the EventListener. The entry list is held by reference, so changes made here are seen by whoever
 * passed it in.
 */
package com.garsavex.gps.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavex.gps.R;
import com.garsavex.gps.bean.GeofenceDeviceListPageBean;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.util.SignalFomatUtil;
import com.garsavex.gps.util.VoiceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GeofenceDeviceListAdapter extends RecyclerView.Adapter {

    private SimpleDateFormat format;
    private Activity mActivity;
    private EventListener mEventListener;
    private ContentViewHolder mContentViewHolder;
    /**
     * Held by reference and indexed directly by updateView; getItemCount treats null as empty, so
     * a null list shows no rows and updateView is never called.
     */
    ArrayList<GeofenceDeviceListPageBean.DataResult.ListResult> mUserDeviceBeanList;

    public GeofenceDeviceListAdapter(Activity mActivity, ArrayList<GeofenceDeviceListPageBean.DataResult.ListResult> userDeviceBeanList
    ) {
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.mUserDeviceBeanList = userDeviceBeanList;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.genfence_device_list_item, parent, false);
        // Only the most recently created holder is kept here; RecyclerView keeps its own
        // references to every holder.
        mContentViewHolder = new ContentViewHolder(view);
        return mContentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        contentViewHolder.updateView(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than throwing.
        return mUserDeviceBeanList == null ? 0 : mUserDeviceBeanList.size();
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AlertDialog.Builder dialog;
        private TextView tv_name;
        private CheckBox is_bind;
        private ImageView iv_status;
        private int mPosition;
        private GeofenceDeviceListPageBean.DataResult.ListResult mUserDeviceBean;

        public ContentViewHolder(View view) {
            super(view);
            dialog = new AlertDialog.Builder(mActivity);
            this.tv_name = view.findViewById(R.id.name);
            this.iv_status = view.findViewById(R.id.iv_device_status);
            this.is_bind = view.findViewById(R.id.is_bind);
            initEvent();
        }

        private void initEvent(){

            // Registered once per holder, so mUserDeviceBean is read at click time and is whatever
            // entry was last bound to this recycled row.
            is_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isBind is written only when a listener is set; without one the checkbox
                    // toggles on screen but the entry keeps its old flag, and the next bind
                    // restores it.
                    if (mEventListener != null) {
                        // Checked becomes 1 and unchecked becomes 0, the same encoding updateView
                        // reads back.
                        mUserDeviceBean.isBind = is_bind.isChecked() ? 1 : 0;
                        mEventListener.eventCallBack(mUserDeviceBean);
                    }
                }
            });
        }

        void updateView(int position) {
            this.mPosition = position;
            mUserDeviceBean = mUserDeviceBeanList.get(position);
            tv_name.setText(mUserDeviceBean.deviceName);
            // Only isBind == 1 shows as checked; 0 or any other value shows unchecked.
            is_bind.setChecked(mUserDeviceBean.isBind == 1);

            // find the user's device matching this entry to show its signal status
            UserDeviceBean device = null;
            // Linear scan that stops at the first entry with an equal deviceId; with no match
            // device stays null.
            for (UserDeviceBean userDevice : VoiceManager.UserDeviceList) {
                if (userDevice.deviceId == mUserDeviceBean.deviceId) {
                    device = userDevice;
                    break;
                }
            }
            // When no matching device is found the icon level is not touched, so a recycled row
            // keeps the level set for its previous entry.
            if (device != null) {
                if (device.isOnline == 1) {
                    // Online devices get a level computed from rssi by SignalFomatUtil; offline
                    // devices always get level 0.
                    iv_status.setImageLevel(SignalFomatUtil.getSignalIndex(device.rssi));
                } else {
                    iv_status.setImageLevel(0);
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }

    }

    /**
     * Can be set at any time; checkbox taps made before this call do not update isBind.
     */
    public void setEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    public interface EventListener{
        void eventCallBack(GeofenceDeviceListPageBean.DataResult.ListResult device);
    }
}
