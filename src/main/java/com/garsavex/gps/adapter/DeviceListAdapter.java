/*
 * Binds a list of UserDeviceBean entries into device rows for a RecyclerView. Each row shows the
 * device's name, online state, signal bars, SD card usage, battery, dates and SIM details, and
 * offers rename, copy, detail, location, delete and recharge actions. onCreateViewHolder inflates
 * a row and builds its holder, whose constructor adds the bar views and wires the listeners once.
 * onBindViewHolder calls updateView, which stores the bound bean so those listeners act on the
 * row's current device. The isEditMode flag switches rows between an operation bar and a selection
 * mark; selections are mirrored into the static VoiceManager.selectedDevice, and deletions also
 * touch VoiceManager.UserDeviceHashMap. Rename and delete results go to the EventListener, which
 * those paths call without a null check, so it must be set before any such action.
 */
package com.garsavex.gps.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.garsavex.gps.GpsLib;
import com.garsavex.gps.R;
import com.garsavex.gps.activity.DeviceDetailActivity;
import com.garsavex.gps.activity.DeviceLocationActivity;
import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.dialog.CallBackStatus;
import com.garsavex.gps.dialog.EditDeviceDialog;
import com.garsavex.gps.httputils.HttpUtil;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.util.ScreenUtils;
import com.garsavex.gps.util.SignalFomatUtil;
import com.garsavex.gps.util.Strings;
import com.garsavex.gps.util.ToastUtil;
import com.garsavex.gps.util.VoiceManager;
import com.garsavex.gps.view.FocusedtrueTextView;
import com.garsavex.gps.view.FoldView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The adapter holds the caller's list by reference and reads it at every bind and count, so a
 * delete here removes the entry from the caller's list as well.
 */
public class DeviceListAdapter extends Adapter {
    /**
     * Read by each holder at bind time and when the selection mark is clicked; it changes only
     * through setEditMode, which asks for no rebind, so the caller must refresh rows already on
     * screen.
     */
    private boolean isEditMode;
    private ContentViewHolder mContentViewHolder;
    /**
     * Formats the epoch-millisecond updateDate and bindDate in the default time zone; for example,
     * 0 becomes 1970-01-01 00:00:00 when the zone is UTC.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Serves as the Context for inflating bars, dp conversion, the clipboard, dialogs and starting
     * activities.
     */
    private Activity mActivity;
    private EventListener mEventListener;

    public DeviceListAdapter(Activity activity, ArrayList<UserDeviceBean> userDeviceBean) {
        mUserDeviceBeanList = userDeviceBean;
        mActivity = activity;
    }

    ArrayList<UserDeviceBean> mUserDeviceBeanList;

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards or rows keep showing
     * the old data.
     */
    public void setmUserDeviceBeanList(ArrayList<UserDeviceBean> userDeviceBeanList) {
        mUserDeviceBeanList = userDeviceBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_item, parent, false);
        mContentViewHolder = new ContentViewHolder(view);
        return mContentViewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ContentViewHolder)holder).updateView(position);
    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before any data arrives.
        return mUserDeviceBeanList == null ? 0 : mUserDeviceBeanList.size();
    }
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }


    /**************************************item对象*****************************************/
    private class ContentViewHolder extends ViewHolder implements OnClickListener{
        private TextView tv_mac;//有的地方需要显示名字，就在这里改
        private ImageView iv_battery;
        private ProgressBar pb_memory;
        private TextView tv_memory;
        private TextView tv_single;
        private TextView tv_update_time,tv_binding_time;
        private TextView tv_device_type,tv_device_version;
        private FocusedtrueTextView tv_soft_version;
        private TextView tv_battery;
        private ImageView iv_device_online;
        private ImageView iv_device_status;
        private TextView tv_device_status;
        private ImageView iv_edit_name,iv_copy_imei,iv_copy_iccid;
        private TextView tv_device_name;
        private TextView tv_is_real_time;
        private TextView tv_sim_status;
        private ImageView iv_select_mark;

        private LinearLayout ll_operation;
        private LinearLayout ll_delete;
        private FoldView fv_info;
        private ImageView iv_battery2;
        private ImageView iv_item_in;
        private ImageView iv_item_open,iv_item_device_set;
        private LinearLayout ll_sign,ll_info, ll_edit_device;

        private FocusedtrueTextView tv_imei;
        private TextView tv_iccid;
        private FocusedtrueTextView tv_sim;
        private TextView tv_active_time;
        private TextView tv_expire_time;
        private ImageView iv_item_location;
        private LinearLayout ll_iccid_recharge;
        ContentViewHolder(View itemView){
            super(itemView);
            tv_mac = itemView.findViewById(R.id.tv_mac);
            iv_battery = itemView.findViewById(R.id.iv_battery);
            iv_battery2 = itemView.findViewById(R.id.iv_battery2);
            pb_memory = itemView.findViewById(R.id.pb_memory);
            tv_memory = itemView.findViewById(R.id.tv_memory);
            tv_single = itemView.findViewById(R.id.tv_single);
            tv_update_time = itemView.findViewById(R.id.tv_update_time);
            tv_binding_time = itemView.findViewById(R.id.tv_binding_time);
            tv_device_type = itemView.findViewById(R.id.tv_device_type);
            tv_device_version = itemView.findViewById(R.id.tv_device_version);
            ll_sign = itemView.findViewById(R.id.ll_sign);
            tv_soft_version = itemView.findViewById(R.id.tv_soft_version);
            iv_item_device_set = itemView.findViewById(R.id.iv_item_device_set);
            tv_battery = itemView.findViewById(R.id.tv_battery);
            iv_device_online = itemView.findViewById(R.id.iv_device_online);
            tv_device_status = itemView.findViewById(R.id.tv_device_status);
            iv_edit_name = itemView.findViewById(R.id.iv_edit_name);
            iv_copy_imei = itemView.findViewById(R.id.iv_copy_imei);
            iv_copy_iccid = itemView.findViewById(R.id.iv_copy_iccid);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            tv_is_real_time = itemView.findViewById(R.id.tv_is_real_time);
            tv_sim_status = itemView.findViewById(R.id.tv_sim_status);

            // Adds VoiceManager.signal_size bar views of equal width (width 0, weight 1), each 8dp
            // tall with a 6dp start margin and all drawn off. For example, a size of 5 gives five
            // equal bars and the counter text 0/5 until the first bind.
            for (int i = 0; i < VoiceManager.signal_size; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ScreenUtils.dp2px(mActivity, 8));
                layoutParams.weight = 1F;
                layoutParams.setMarginStart(ScreenUtils.dp2px(mActivity, 6));
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                View view = new View(mActivity);
                view.setLayoutParams(layoutParams);
                view.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_device_signal_off));
                ll_sign.addView(view);
            }
            tv_single.setText("0"+ "/" + VoiceManager.signal_size);

            iv_select_mark = itemView.findViewById(R.id.iv_select_mark);
            ll_operation = itemView.findViewById(R.id.ll_operation);
            iv_item_in = itemView.findViewById(R.id.iv_item_in);
            iv_item_open = itemView.findViewById(R.id.iv_item_open);
            iv_device_status = itemView.findViewById(R.id.iv_device_status);
            ll_delete = itemView.findViewById(R.id.ll_delete);
            fv_info = itemView.findViewById(R.id.fv_info);
            ll_info = itemView.findViewById(R.id.ll_info);
            ll_edit_device = itemView.findViewById(R.id.ll_edit_device);
            tv_imei = itemView.findViewById(R.id.tv_imei);
            iv_item_location = itemView.findViewById(R.id.iv_item_location);
            ll_iccid_recharge = itemView.findViewById(R.id.ll_iccid_recharge);
            tv_iccid = itemView.findViewById(R.id.tv_iccid);
            tv_sim = itemView.findViewById(R.id.tv_sim);
            tv_active_time = itemView.findViewById(R.id.tv_active_time);
            tv_expire_time = itemView.findViewById(R.id.tv_expire_time);
            initEvent();
        }

        private void initEvent() {
            // Opens the rename dialog for the current bean; the dialog's result is passed straight
            // to mEventListener.eventCallBack.
            iv_edit_name.setOnClickListener((v)->{
                EditDeviceDialog.newInstance().setEventListener(bean -> mEventListener.eventCallBack(bean));
                EditDeviceDialog.newInstance().init(mActivity, mUserDeviceBean);
                EditDeviceDialog.newInstance().setTitle(R.string.modify_device_name).showInfoDialog();
            });
            // Copies the text shown in tv_imei, which updateView fills from the bean's mac.
            iv_copy_imei.setOnClickListener((v)->{
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, tv_imei.getText());
                cm.setPrimaryClip(mClipData);
                ToastUtil.showShortToast(R.string.has_copyed);
            });
            // Copies the text shown in tv_sim, the ICCID, which is an empty string for a device
            // that has none.
            iv_copy_iccid.setOnClickListener((v)->{
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, tv_sim.getText());
                cm.setPrimaryClip(mClipData);
                ToastUtil.showShortToast(R.string.has_copyed);
            });
            // A long press on the name opens the same rename dialog; returning true consumes the
            // press so no click follows it.
            tv_mac.setOnLongClickListener(v->{
                EditDeviceDialog.newInstance().setEventListener(bean -> mEventListener.eventCallBack(bean));
                EditDeviceDialog.newInstance().init(mActivity, mUserDeviceBean);
                EditDeviceDialog.newInstance().setTitle(R.string.modify_device_name).showInfoDialog();
                return true;
            });
            // Stores this device's mac and ptpUid in static VoiceManager fields, where other code
            // reads the currently chosen device.
            iv_item_in.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoiceManager.mac = mUserDeviceBean.mac;
                    VoiceManager.ptpUid = mUserDeviceBean.ptpUid;
                    Log.e("9527","VoiceManager.mac= "+VoiceManager.mac);
                }
            });
            // Passes the whole bean under the "data" extra, so UserDeviceBean must be Serializable
            // or Parcelable for this putExtra call to compile.
            iv_item_device_set.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, DeviceDetailActivity.class);
                    intent.putExtra("data",mUserDeviceBean);
                    mActivity.startActivity(intent);
                }
            });
            iv_item_open.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the panel is folded, the icon changes to item_close as it expands;
                    // otherwise it folds and the icon returns to item_open.
                    if(fv_info.isFolded()){
                        iv_item_open.setBackgroundResource(R.drawable.item_close);
                        fv_info.toggleStatus(true);
                    }else{
                        fv_info.toggleStatus(true);
                        iv_item_open.setBackgroundResource(R.drawable.item_open);
                    }
                }
            });
            iv_item_open.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fv_info.isFolded()){
                        iv_item_open.setBackgroundResource(R.drawable.item_close);
                        fv_info.toggleStatus(true);
                    }else{
                        fv_info.toggleStatus(true);
                        iv_item_open.setBackgroundResource(R.drawable.item_open);
                    }
                }
            });
            // Clicks count only in edit mode. Each click flips isChecked and adds the bean to, or
            // removes it from, VoiceManager.selectedDevice, which keeps the flag and the shared
            // collection in step until setEditMode(false) clears both.
            iv_select_mark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEditMode) return;
                    mUserDeviceBean.isChecked =! mUserDeviceBean.isChecked;
                    iv_select_mark.setBackgroundResource(mUserDeviceBean.isChecked ? R.drawable.ic_selected : R.drawable.ic_unselect);
                    if (mUserDeviceBean.isChecked) {
                        VoiceManager.selectedDevice.add(mUserDeviceBean);
                    } else {
                        VoiceManager.selectedDevice.remove(mUserDeviceBean);
                    }
                }
            });
            // The location and recharge clicks are routed to the holder's own onClick, which tells
            // them apart by view id.
            iv_item_location.setOnClickListener(this);
            ll_iccid_recharge.setOnClickListener(this);
        }

        private int mPosition;
        /**
         * Set at every bind; each listener above reads it, so none of them may fire before the
         * first updateView.
         */
        private UserDeviceBean mUserDeviceBean;
        /**
         * One builder per holder, reused for every delete prompt this row shows.
         */
        private AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        /**
         * Because holders are recycled, most fields are rewritten on every bind. tv_soft_version,
         * tv_memory, pb_memory, iv_battery2 and tv_sim_status are set only when the new device has
         * usable data, so otherwise they keep what the row showed before.
         */
        void updateView(int position){
            this.mPosition = position;
            mUserDeviceBean = mUserDeviceBeanList.get(position);
            // The SIM fields are cleared for a device without them, so a recycled row shows and
            // copies no other device's ICCID.
            if (!TextUtils.isEmpty(mUserDeviceBean.iccid)) {
                tv_sim.setText(mUserDeviceBean.iccid);
            } else {
                tv_sim.setText("");
            }
            // Gives the fold panel a fixed expanded height of 390dp converted to pixels.
            fv_info.setMeasuredHeight(ScreenUtils.dp2px(mActivity, 390));
            ll_iccid_recharge.setVisibility(View.VISIBLE);
            // Edit mode hides the per-row operation bar and shows the selection mark; normal mode
            // does the reverse.
            if (isEditMode) {
                ll_operation.setVisibility(View.GONE);
                iv_select_mark.setVisibility(View.VISIBLE);
            } else {
                ll_operation.setVisibility(View.VISIBLE);
                iv_select_mark.setVisibility(View.GONE);

            }
            iv_select_mark.setBackgroundResource(mUserDeviceBean.isChecked ? R.drawable.ic_selected : R.drawable.ic_unselect);
            // Falls back to the mac when the device has no name.
            if(TextUtils.isEmpty(mUserDeviceBean.deviceName)){
                tv_mac.setText(mUserDeviceBean.mac);
            }else{
                tv_mac.setText(mUserDeviceBean.deviceName);
            }
            // Any isOnline value other than 1 counts as offline and shows image level 0.
            if(mUserDeviceBean.isOnline != 1){
                iv_device_status.setImageLevel(0);
            }else{
                //RSSI: 如果不为空且不为0，则显示[强，中，弱]信号，并且信号指示按rssi的值为基准来显示。
                iv_device_status.setImageLevel(SignalFomatUtil.getSignalIndex(mUserDeviceBean.rssi));
            }
            try {
                if(mUserDeviceBean.sdCard != null){
                    // sdCard and sdPer are taken as megabytes and turned into bytes. The number
                    // part of Strings.readableFileSize (with commas removed) becomes totalGb, and
                    // the used/total ratio, rounded to two decimals, scales it. If sdCard is 8192,
                    // sdPer is 2048 and the text is "8 GB", then percent is 0.25, newUsed is 2.0,
                    // the label reads 2/8 GB and the progress is 25.
                    long total = mUserDeviceBean.sdCard*1024L*1024L;
                    long used = mUserDeviceBean.sdPer*1024L*1024L;
                    String text = Strings.readableFileSize(total).replaceAll(",","");
                    Double totalGb =Double.valueOf(text.split(" ")[0]);
                    // A dot separator whatever the locale, so Double.valueOf can read the ratio back.
                    DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
                    if(total > 0){
                        Double percent = Double.valueOf(df.format((double) used / (double) total));
                        double newUsed = totalGb*percent;
                        DecimalFormat df1 = new DecimalFormat("0.#");
                        String usedText = df1.format(newUsed);
                        tv_memory.setText(usedText+"/"+text);
                        pb_memory.setProgress((int)(percent*100));
                    }
                }
                // With no rssi or an offline device, the bars reset to zero. Otherwise rssi must
                // parse as an int; a non-numeric value throws, is caught below, and leaves the
                // bars as the previous bind drew them.
                if(TextUtils.isEmpty(mUserDeviceBean.rssi) || mUserDeviceBean.isOnline != 1){
                    flushSignal(0);
                }
                if(!TextUtils.isEmpty(mUserDeviceBean.rssi)&&mUserDeviceBean.isOnline==1){
                    flushSignal(Integer.valueOf(mUserDeviceBean.rssi));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // updateDate and bindDate are epoch milliseconds; a value of 0 shows the 1970 epoch,
            // not a blank.
            tv_update_time.setText(format.format(new Date(mUserDeviceBean.updateDate)));
            tv_binding_time.setText(format.format(new Date(mUserDeviceBean.bindDate)));
            // The time fields are cleared when empty so that a recycled row does not show another
            // device's dates.
            if (!TextUtils.isEmpty(mUserDeviceBean.activatedTime)) {
                tv_active_time.setText(mUserDeviceBean.activatedTime);
            } else {
                tv_active_time.setText("");
            }
            if (!TextUtils.isEmpty(mUserDeviceBean.stopTime)) {
                tv_expire_time.setText(mUserDeviceBean.stopTime);
            } else {
                tv_expire_time.setText("");
            }
            tv_device_type.setText(mUserDeviceBean.gpsModel);
            tv_device_version.setText(mUserDeviceBean.deviceVersion);
            if (!TextUtils.isEmpty(mUserDeviceBean.softwareVerson)) {
                tv_soft_version.setText(mUserDeviceBean.softwareVerson);
            }
            tv_imei.setText(mUserDeviceBean.mac);
            // Set again on every bind. The confirm action reads mUserDeviceBean when pressed, so
            // it deletes the device bound at that moment.
            ll_delete.setOnClickListener(v -> {
                dialog.setTitle(mActivity.getString(R.string.notice)).setMessage(mActivity.getString(R.string.navi_confDel)).setCancelable(true)
                        .setPositiveButton(mActivity.getString(R.string.confirm), (dialogInterface, i) -> {
                    // If the user is not logged in, no request is sent and the lost-login notice
                    // is raised instead.
                    if(GpsLib.isLogin()){
                        int device = mUserDeviceBean.deviceId;
                        Log.e("9527", "device = " + device);
                        RequestMethods.userDeleteDevice(device, new HttpUtil.Callback<BasePageBean>() {
                            @Override
                            public void onCallback(BasePageBean bean) {
                                // The dialog is dismissed whatever the response; a null bean then
                                // ends handling silently, with no event sent.
                                dialogInterface.dismiss();
                                if (bean != null) {
                                    // A non-zero ret is replaced with CallBackStatus.delete_error,
                                    // so the listener sees this adapter's status code and not the
                                    // server's.
                                    if (bean.ret != 0) {
                                        bean.ret = CallBackStatus.delete_error;
                                        mEventListener.eventCallBack(bean);
                                    } else {
                                        // the bound position may be stale after earlier removals
                                        int current = mUserDeviceBeanList.indexOf(mUserDeviceBean);
                                        if (current >= 0) {
                                            mUserDeviceBeanList.remove(current);//从本地集合中删除
                                            notifyItemRemoved(current);
                                        }
                                        // Drops the device from the shared map by its mac key,
                                        // alongside its removal from the list.
                                        VoiceManager.UserDeviceHashMap.remove(mUserDeviceBean.mac);
                                        bean.ret = CallBackStatus.delete_success;
                                        mEventListener.eventCallBack(bean);
                                    }
                                }
                            }
                        });
                    }else{
                        GpsLib.notifyLostLogin();
                    }
                }).setNegativeButton(mActivity.getString(R.string.cancel), (dialogInterface, i) -> {

                });
                dialog.show();

            });
            // A level of 10 or below shows the low-battery icon; a value that does not parse is
            // ignored, leaving the previous icon in place.
            if(mUserDeviceBean.battery != null){
                try {
                    int batNum = Integer.parseInt(mUserDeviceBean.battery);
                    if(batNum <= 10){
                        iv_battery2.setImageResource(R.drawable.ic_battery_not);
                    }else{
                        iv_battery2.setImageResource(R.drawable.ic_battery_engoluth);
                    }
                } catch (Exception e) {
                    
                }
            }

            // Uses the same rule as the status icon: only isOnline == 1 counts as online.
            tv_device_status.setText(mUserDeviceBean.isOnline == 1 ? R.string.online : R.string.offline);
            tv_device_name.setText(mUserDeviceBean.deviceName);
            // Codes 1 to 5 map to SIM states; any other value, or an empty one, leaves
            // tv_sim_status unchanged.
            if(!TextUtils.isEmpty(mUserDeviceBean.cardStatus)){
                switch (mUserDeviceBean.cardStatus) {
                    case "1": //可激活
                        tv_sim_status.setText(R.string.activatable);
                        break;
                    case "2": //已激活
                        tv_sim_status.setText(R.string.activated);
                        break;
                    case "3": //停机
                        tv_sim_status.setText(R.string.deactivated);
                        break;
                    case "4": //过期
                        tv_sim_status.setText(R.string.expired);
                        break;
                    case "5": //库存
                        tv_sim_status.setText(R.string.stock);
                        break;
                }
            }
            // Only isCertification == 1 counts as verified; every other value shows the unverified
            // text.
            tv_is_real_time.setText(mUserDeviceBean.isCertification == 1 ? R.string.already_real_name : R.string.unreal_name);
        }

        /**
         * Handles the two views wired to this holder in initEvent; a click on any other view does
         * nothing.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_item_location) {
                Intent intent = new Intent(mActivity, DeviceLocationActivity.class);
                intent.putExtra("data", mUserDeviceBean);
                mActivity.startActivity(intent);
            } else if (id == R.id.ll_iccid_recharge) {
                // Recharge needs an ICCID and an isLegal value other than 0; each failed check
                // shows its own toast and stops.
                if (TextUtils.isEmpty(mUserDeviceBean.iccid)) {
                    ToastUtil.showShortToast(R.string.no_iccid);
                    return;
                }
                if (mUserDeviceBean.isLegal == 0) {
                    ToastUtil.showShortToast(R.string.not_auth_iccid);
                    return;
                }
                // The device's ICCID is put into the page address, which is then handed to
                // whatever app handles ACTION_VIEW.
                Uri uri = Uri.parse(String.format("http://m2mwechat.recharge.example/m2m-wechat/wechatPay/wx/index?key=YOUR_API_KEY&iccid=%s", mUserDeviceBean.iccid));
                Intent intent1 = new Intent(Intent.ACTION_VIEW,uri);
                mActivity.startActivity(intent1);
            }
        }

        /**
         * The bars are reset to off first because a recycled holder may still show the previous
         * device's bars. The count from getSignalBars must not exceed VoiceManager.signal_size,
         * since only that many bars exist in ll_sign.
         */
        private void flushSignal(int rssi) {
            int childCount = ll_sign.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ll_sign.getChildAt(i).setBackground(mActivity.getResources().getDrawable(R.drawable.bg_device_signal_off));
            }
            // rssi goes back to a string because getSignalBars takes one. The online check is
            // repeated so that an offline device always shows zero. For example, if getSignalBars
            // returns 3 with a size of 5, the text reads 3/5 and bars 0 to 2 light up.
            int rssiCount = SignalFomatUtil.getSignalBars("" + rssi);
            if (mUserDeviceBean.isOnline != 1) {
                rssiCount = 0;
            }
            tv_single.setText(rssiCount + "/" + VoiceManager.signal_size);
            for (int i = 0; i < rssiCount; i++) {
                ll_sign.getChildAt(i).setBackground(mActivity.getResources().getDrawable(R.drawable.bg_device_signal));
            }
        }
    }


    /**
     * State changes only when the value differs. Leaving edit mode empties
     * VoiceManager.selectedDevice and unchecks every bean, so the next edit session starts with
     * nothing selected. modeChange is reported on every call, even when the mode is unchanged.
     */
    public void setEditMode(boolean isEditMode) {
        if (this.isEditMode != isEditMode) {
            this.isEditMode = isEditMode;
            if (!isEditMode) {
                VoiceManager.selectedDevice.clear();
                if (mUserDeviceBeanList != null && mUserDeviceBeanList.size() > 0) {
                    for (UserDeviceBean userDeviceBean : mUserDeviceBeanList) {
                        userDeviceBean.isChecked = false;
                    }
                }
            }
        }
        if (mEventListener != null) {
            mEventListener.modeChange(isEditMode);
        }
    }


    /**
     * eventCallBack receives the rename result and delete outcomes, tagged with CallBackStatus
     * values; modeChange receives each setEditMode call.
     */
    public interface EventListener {
        void eventCallBack(BasePageBean bean);

        void modeChange(boolean isEditMode);
    }
}
