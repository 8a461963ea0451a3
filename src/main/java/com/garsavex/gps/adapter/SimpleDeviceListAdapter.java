/*
 * Shows device names as plain one-line rows and reports a tapped device to the EventListener. Each
 * row uses the platform's simple list item layout, whose single TextView holds the name and
 * receives the tap. The holder keeps the last bound device so the click handler, set once, always
 * reports the current row.
 */
package com.garsavex.gps.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavex.gps.bean.UserDeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SimpleDeviceListAdapter extends RecyclerView.Adapter {

    private SimpleDateFormat format;
    private Activity mActivity;
    private EventListener mEventListener;
    private ContentViewHolder mContentViewHolder;
    /**
     * Held by reference; a null list shows no rows.
     */
    ArrayList<UserDeviceBean> mUserDeviceBeanList;

    public SimpleDeviceListAdapter(Activity mActivity, ArrayList<UserDeviceBean> userDeviceBeanList
    ) {
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.mUserDeviceBeanList = userDeviceBeanList;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform layout is a single TextView with id text1, so that view is the entire row.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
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
        private int mPosition;
        private UserDeviceBean mUserDeviceBean;

        public ContentViewHolder(View view) {
            super(view);
            dialog = new AlertDialog.Builder(mActivity);
            this.tv_name = view.findViewById(android.R.id.text1);
            initEvent();
        }

        private void initEvent(){

            // The click is set on the name view; because that view is the whole row, a tap
            // anywhere on the row triggers it.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventListener != null) {
                        // Taps made before a listener is set are ignored; nothing else is changed
                        // on click.
                        mEventListener.eventCallBack(mUserDeviceBean);
                    }
                }
            });
        }

        void updateView(int position) {
            this.mPosition = position;
            // Assigned on every bind so the click handler reports the device now shown, not one
            // from an earlier binding of this recycled row.
            mUserDeviceBean = mUserDeviceBeanList.get(position);
            tv_name.setText(mUserDeviceBean.deviceName);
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

    public interface EventListener{
        /**
         * Receives the tapped device object from the list itself.
         */
        void eventCallBack(UserDeviceBean device);
    }
}
