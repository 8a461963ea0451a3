/*
 * Lists the user's geofences with name, radius and a reverse-geocoded address, and routes taps on
 * each row. The edit icon and the radius text open AddGeofenceActivity, and the info area and
 * bind-device text open AddGeofenceDeviceActivity; both receive the bound geofence as the "data"
 * extra. The delete area shows a confirmation dialog; on confirm, a logged-in user's geofence is
 * deleted on the server, the row is removed on success, and the reply is handed to the
 * EventListener with ret rewritten to a CallBackStatus value. Click handlers are set once per
 * holder and read the geofence bound at click time.
 */
package com.garsavex.gps.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavex.gps.GpsLib;
import com.garsavex.gps.R;
import com.garsavex.gps.activity.AddGeofenceActivity;
import com.garsavex.gps.activity.AddGeofenceDeviceActivity;
import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.bean.UserGeofenceBean;
import com.garsavex.gps.dialog.CallBackStatus;
import com.garsavex.gps.httputils.HttpUtil;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.util.AddressParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GeofenceListAdapter extends RecyclerView.Adapter {

    private SimpleDateFormat format;
    private Activity mActivity;
    private EventListener mEventListener;
    private ContentViewHolder mContentViewHolder;
    /**
     * Shared with the caller by reference; the delete flow removes entries from it directly, so
     * the caller's list shrinks too.
     */
    ArrayList<UserGeofenceBean> mGeofenceList;
    private boolean isEditMode;

    public GeofenceListAdapter(Activity mActivity, ArrayList<UserGeofenceBean> geofenceList) {
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.mGeofenceList = geofenceList;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_genfence_list_item, parent, false);
        // Only the most recently created holder is kept here; each holder still handles its own
        // row's clicks.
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
        return mGeofenceList == null ? 0 : mGeofenceList.size();
    }

    public void setEditMode(boolean editMode) {
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * One builder per holder, reused on every delete tap; each tap sets title, message and
         * both buttons again before show builds a new dialog.
         */
        private AlertDialog.Builder dialog;
        private TextView tv_name, tv_address, tv_radius, tv_bind_device;
        private View ll_delete, ll_info;
        private ImageView iv_edit;
        /**
         * Assigned in updateView and read inside the click handlers and the delete callback, so
         * they act on the geofence last bound to this row.
         */
        private UserGeofenceBean mGeofence;

        public ContentViewHolder(View view) {
            super(view);
            dialog = new AlertDialog.Builder(mActivity);
            tv_name = view.findViewById(R.id.name);
            tv_address = view.findViewById(R.id.address);
            tv_radius = view.findViewById(R.id.radius);
            ll_delete = view.findViewById(R.id.ll_delete);
            ll_info = view.findViewById(R.id.ll_info);
            tv_bind_device = view.findViewById(R.id.tv_bind_device);
            iv_edit = view.findViewById(R.id.iv_edit);
            initEvent();
        }

        private void initEvent() {
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // putExtra accepting the bean means UserGeofenceBean is Serializable or
                    // Parcelable; the activity receives a copy under "data", not this list entry.
                    Intent intent = new Intent(mActivity, AddGeofenceActivity.class);
                    intent.putExtra("data", mGeofence);
                    mActivity.startActivity(intent);
                }
            });
            // The radius text opens the same editor as the edit icon.
            tv_radius.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, AddGeofenceActivity.class);
                    intent.putExtra("data", mGeofence);
                    mActivity.startActivity(intent);
                }
            });

            // The info area and the bind-device text both open the device-binding screen for this
            // geofence.
            ll_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, AddGeofenceDeviceActivity.class);
                    intent.putExtra("data", mGeofence);
                    mActivity.startActivity(intent);
                }
            });

            tv_bind_device.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, AddGeofenceDeviceActivity.class);
                    intent.putExtra("data", mGeofence);
                    mActivity.startActivity(intent);
                }
            });
            // Deletion needs two steps: the tap only opens the confirmation dialog, and the server
            // request is sent from the positive button.
            ll_delete.setOnClickListener(v -> {

                dialog.setTitle(mActivity.getString(R.string.notice))
                        .setMessage(mActivity.getString(R.string.navi_confDel))
                        .setCancelable(true)
                        .setPositiveButton(mActivity.getString(R.string.confirm),
                                (dialogInterface, i) -> {
                                    // A user who is not logged in gets no request;
                                    // GpsLib.notifyLostLogin is called instead and the row stays.
                                    if (GpsLib.isLogin()) {
                                        // The id is read when the user confirms, so a row rebound
                                        // while the dialog is open deletes the newly bound
                                        // geofence.
                                        int geofenceId = mGeofence.geofenceId;
                                        Log.e("9527", "device = " + geofenceId);
                                        // The reply arrives in the callback; until then the row
                                        // remains in the list.
                                        RequestMethods.userGeofenceDelete(geofenceId, new HttpUtil.Callback<BasePageBean>() {
                                            @Override
                                            public void onCallback(BasePageBean backmsg) {
                                                // The dialog is dismissed on every reply; a null
                                                // reply stops here, with no row removal and no
                                                // listener call.
                                                dialogInterface.dismiss();
                                                if (backmsg != null) {
                                                    // Any nonzero ret counts as failure and is replaced
                                                    // by CallBackStatus.delete_error before reaching the
                                                    // listener. mEventListener is called without a null
                                                    // check, so it must be set before a delete can
                                                    // complete.
                                                    if (backmsg.ret != 0) {
                                                        backmsg.ret = CallBackStatus.delete_error;
                                                        mEventListener.eventCallBack(backmsg);
                                                    } else {
                                                        // The entry is looked up again, as the bound
                                                        // position may be stale after earlier removals. It is
                                                        // removed from the list before notifyItemRemoved, so
                                                        // getItemCount already matches when the RecyclerView
                                                        // animates.
                                                        int current = mGeofenceList.indexOf(mGeofence);
                                                        if (current >= 0) {
                                                            mGeofenceList.remove(current);
                                                            notifyItemRemoved(current);
                                                        }
                                                        // Success is reported even when the entry was no
                                                        // longer in the list and nothing was removed.
                                                        backmsg.ret = CallBackStatus.delete_success;
                                                        mEventListener.eventCallBack(backmsg);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        GpsLib.notifyLostLogin();
                                    }
                                }).setNegativeButton(mActivity.getString(R.string.cancel),
                                (dialogInterface, i) -> {

                                });

                dialog.show();

            });

        }

        void updateView(int position) {
            mGeofence = mGeofenceList.get(position);
            tv_name.setText(mGeofence.name);
            // The radius is formatted through the radius_format string resource, so its
            // placeholder must accept mGeofence.radius.
            tv_radius.setText(mActivity.getString(R.string.radius_format, mGeofence.radius));
            // The address is cleared before the asynchronous lookup, so a recycled row does not
            // show the previous geofence's address while waiting. Visibility is left as it was
            // until a matching result arrives, so a row hidden by an empty result stays hidden
            // until then.
            tv_address.setText("");
            // A new AddressParseUtil is created on each bind, and the geofence radius is passed
            // along with the coordinates.
            new AddressParseUtil().reverseAddress(mGeofence.latitude, mGeofence.longitude, mGeofence.radius,
                    (sAddress, latitude, longitude) -> {
                        // The callback returns the coordinates it resolved. A result for other
                        // coordinates (a late reply from an earlier binding) is ignored. A
                        // matching empty address hides the view.
                        if (mGeofence.latitude == latitude && mGeofence.longitude == longitude) {
                            if (!TextUtils.isEmpty(sAddress)) {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(sAddress);
                            } else {
                                tv_address.setVisibility(View.GONE);
                            }
                        }
                    });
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
