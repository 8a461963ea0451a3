/*
 * Shows a list of geofences in a RecyclerView, one row each with its name, a bind checkbox and an
 * address looked up from its coordinates. The adapter holds the caller's list, and each
 * ContentViewHolder keeps the geofence it was last bound to. Ticking the checkbox writes the new
 * bind state into that geofence and passes it to the EventListener set on the adapter. Address
 * lookups report back through a callback that checks they still match the row's current geofence.
 */
package com.garsavex.gps.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavex.gps.R;
import com.garsavex.gps.bean.DeviceGeofenceListPageBean;
import com.garsavex.gps.util.AddressParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DeviceGeofenceListAdapter extends RecyclerView.Adapter {
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Holds the caller's list object itself, so later changes to it show up only after the adapter
     * is notified.
     */
    ArrayList<DeviceGeofenceListPageBean.DataResult.ListResult> mGeofenceList;
    private ContentViewHolder mContentViewHolder;
    private EventListener mEventListener;
    private Activity mActivity;

    /**
     * Called with the geofence whose isBind field has already been set from the checkbox.
     */
    public interface EventListener {
        void eventCallBack(DeviceGeofenceListPageBean.DataResult.ListResult geofence);
    }

    public DeviceGeofenceListAdapter(Activity activity,ArrayList<DeviceGeofenceListPageBean.DataResult.ListResult> geofenceList) {
        mGeofenceList = geofenceList;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_genfence_list_add_item,
                parent, false);
        // Only the most recently created holder is kept here; each row still uses its own holder.
        mContentViewHolder = new ContentViewHolder(view);
        return mContentViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        contentViewHolder.updateView(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view rather than an exception.
        return mGeofenceList == null ? 0 : mGeofenceList.size();
    }

    /**
     * Until a listener is set, checkbox taps change only the checkbox and leave isBind as it was.
     */
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_name;
        private ImageView iv_status;
        private DeviceGeofenceListPageBean.DataResult.ListResult mGeofence;
        private int mPosition;
        private AlertDialog.Builder dialog;
        private CheckBox is_bind;
        private TextView tv_address;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            dialog = new AlertDialog.Builder(mActivity);
            tv_name = itemView.findViewById(R.id.name);
            iv_status = itemView.findViewById(R.id.iv_device_status);
            is_bind = itemView.findViewById(R.id.is_bind);
            tv_address = itemView.findViewById(R.id.tv_address);
            initEvent();
        }

        private void initEvent() {
            is_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventListener != null) {
                        // The click arrives after the checkbox has toggled, so ticking it gives 1
                        // and unticking gives 0.
                        mGeofence.isBind = is_bind.isChecked() ? 1 : 0;
                        mEventListener.eventCallBack(mGeofence);
                    }
                }
            });
        }

        void updateView(int position) {
            mPosition = position;
            // The holder's geofence is replaced on every bind, so the click handler and the
            // address callback always act on the row it shows now.
            mGeofence = mGeofenceList.get(position);
            tv_name.setText(mGeofence.name);
            // setChecked does not fire the OnClickListener, so binding a row never reports a
            // change.
            is_bind.setChecked(mGeofence.isBind == 1);
            // If the result comes back after this holder has been rebound, the coordinate check
            // below drops it.
            new AddressParseUtil().reverseAddress(mGeofence.latitude, mGeofence.longitude, 0, new AddressParseUtil.GeoCoderCallback() {
                @Override
                public void onReverseGeoCode(String address, double lat, double lon) {
                    // 检查回调是否对应当前设备
                    if (mGeofence.latitude == lat &&
                            mGeofence.longitude == lon) {
                        // TextUtils.isEmpty is also true for null, so a failed lookup hides the
                        // address row.
                        if (TextUtils.isEmpty(address)) {
                            tv_address.setVisibility(View.GONE);
                        } else {
                            tv_address.setVisibility(View.VISIBLE);
                            tv_address.setText(address);
                        }
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }


}
