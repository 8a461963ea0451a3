/*
 * Shows the user's devices as a checkbox list for choosing several at once. Each device's
 * selection is stored in its own UserDeviceBean.isChecked, so it survives row recycling and the
 * caller can read the final choice from the list it passed in. Each checkbox tap updates that flag
 * first and then reports the device to the optional EventListener.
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
import com.garsavex.gps.bean.UserDeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SelectDeviceListAdapter extends RecyclerView.Adapter {

    private SimpleDateFormat format;
    private Activity mActivity;
    private EventListener mEventListener;
    private ContentViewHolder mContentViewHolder;
    /**
     * Shared with the caller by reference; the isChecked flags set here are visible to the caller.
     */
    ArrayList<UserDeviceBean> mUserDeviceBeanList;

    public SelectDeviceListAdapter(Activity mActivity, ArrayList<UserDeviceBean> userDeviceBeanList
    ) {
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.mUserDeviceBeanList = userDeviceBeanList;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the geofence device list, including the status icon, which
        // this adapter never sets.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.genfence_device_list_item, parent, false);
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
        // A null list reports zero rows.
        return mUserDeviceBeanList == null ? 0 : mUserDeviceBeanList.size();
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AlertDialog.Builder dialog;
        private TextView tv_name;
        private CheckBox is_bind;
        private ImageView iv_status;
        private int mPosition;
        private UserDeviceBean mUserDeviceBean;

        public ContentViewHolder(View view) {
            super(view);
            dialog = new AlertDialog.Builder(mActivity);
            this.tv_name = view.findViewById(R.id.name);
            this.iv_status = view.findViewById(R.id.iv_device_status);
            this.is_bind = view.findViewById(R.id.is_bind);
            initEvent();
        }

        private void initEvent(){

            // Registered once per holder, so it acts on whichever device was last bound to this
            // row.
            is_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is stored before the listener check, so the selection is kept in
                    // the bean even when no listener is set.
                    mUserDeviceBean.isChecked = is_bind.isChecked();
                    if (mEventListener != null) {
                        mEventListener.eventCallBack(mUserDeviceBean);
                    }
                }
            });
        }

        void updateView(int position) {
            this.mPosition = position;
            mUserDeviceBean = mUserDeviceBeanList.get(position);
            tv_name.setText(mUserDeviceBean.deviceName);
            // Restoring the checkbox from the bean on every bind keeps a recycled row from showing
            // the previous device's check state.
            is_bind.setChecked(mUserDeviceBean.isChecked);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }

    }

    public void setEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    /**
     * Receives the tapped device with isChecked already set to the checkbox's new state.
     */
    public interface EventListener{
        void eventCallBack(UserDeviceBean device);
    }
}
