/*
 * Shows geofence event messages, one row per event, with the geofence name, the reverse-geocoded
 * address of the reported position, an enter or exit label and icon, and the event time. Rows are
 * only displayed: no click handling is wired. The address arrives asynchronously and is written
 * only if the row is still bound to the same coordinates.
 */
package com.garsavex.gps.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavex.gps.R;
import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.bean.MessageListPageBean;
import com.garsavex.gps.util.AddressParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * Fixed pattern in the device's default locale and time zone, shared by every row of this
     * adapter.
     */
    private SimpleDateFormat format;
    private Activity mActivity;
    private EventListener mEventListener;
    private ContentViewHolder mContentViewHolder;
    /**
     * Held by reference; a null list shows no rows.
     */
    ArrayList<MessageListPageBean.DataResult> mMessageList;
    private boolean isEditMode;

    public MessageListAdapter(Activity mActivity, ArrayList<MessageListPageBean.DataResult> messageList) {
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.mMessageList = messageList;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false);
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
        return mMessageList == null ? 0 : mMessageList.size();
    }

    public void setEditMode(boolean editMode) {
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AlertDialog.Builder dialog;
        private TextView tv_name, tv_address, tv_operation, tv_time;
        private View ll_info;
        private ImageView iv_icon;
        private int mPosition;
        private MessageListPageBean.DataResult mMessage;

        public ContentViewHolder(View view) {
            super(view);
            dialog = new AlertDialog.Builder(mActivity);
            tv_name = view.findViewById(R.id.name);
            tv_address = view.findViewById(R.id.address);
            tv_operation = view.findViewById(R.id.tv_operation);
            ll_info = view.findViewById(R.id.ll_info);
            tv_time = view.findViewById(R.id.tv_time);
            iv_icon = view.findViewById(R.id.iv_icon);

            initEvent();
        }

        private void initEvent() {
        }

        void updateView(int position) {
            this.mPosition = position;
            // Each message is expected to carry non-null geofence and position objects; both are
            // dereferenced below without checks.
            mMessage = mMessageList.get(position);
            tv_name.setText(mMessage.geofence.geofenceName);
            // Cleared before the lookup so a recycled row does not show the old address.
            tv_address.setText("");
            // Radius 0 is passed because a message refers to a single position, not an area.
            new AddressParseUtil().reverseAddress(mMessage.position.latitude, mMessage.position.longitude, 0,
                    (sAddress, latitude, longitude) -> {
                        // Results for coordinates other than this row's current message are
                        // dropped. Unlike the geofence list, an empty address is written as-is and
                        // visibility is never changed.
                        if (mMessage.position.latitude == latitude && mMessage.position.longitude == longitude) {
                            tv_address.setText(sAddress);
                        }
                    });
            // Only the exact string "geofenceEnter" shows the enter label and icon; any other
            // eventType, including null, shows exit.
            if ("geofenceEnter".equals(mMessage.eventType)) {
                tv_operation.setText(R.string.enter);
                iv_icon.setBackgroundResource(R.drawable.gps_enter);
            } else {
                tv_operation.setText(R.string.exit);
                iv_icon.setBackgroundResource(R.drawable.gps_exit);
            }
            // eventTime is taken as milliseconds since the epoch and printed with the shared
            // pattern, for example as "yyyy-MM-dd HH:mm:ss" digits in local time.
            tv_time.setText(format.format(new Date(mMessage.eventTime)));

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

    public interface EventListener {
        void eventCallBack(BasePageBean msg);

        void modeChange(boolean isEditMode);
    }
}
