/*
 * Shows the user's devices in a swipe-to-refresh list, or a login panel when no user is logged in.
 * getDeviceList fetches the devices and writes them into both the shared
 * VoiceManager.UserDeviceList and this fragment's own UserDeviceList, the one the adapter draws.
 * It then broadcasts the "devicefresh" action, which this fragment's own receiver catches to
 * update the count and the adapter. Typing in the search box rebuilds the local list from the
 * shared one. The "more" button calls a DeviceListCallBack. The default callback opens a dialog of
 * devices; picking one and confirming sends the phone's current position for that device through
 * userPutDevice.
 */
package com.garsavex.gps.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garsavex.gps.GpsLib;
import com.garsavex.gps.R;
import com.garsavex.gps.activity.AddDeviceActivity;
import com.garsavex.gps.adapter.DeviceListAdapter;
import com.garsavex.gps.base.BaseFragment;
import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.bean.UserDeviceListPageBean;
import com.garsavex.gps.dialog.CallBackStatus;
import com.garsavex.gps.fragment.callback.DeviceListCallBack;
import com.garsavex.gps.httputils.HttpUtil;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.util.LocationUtil;
import com.garsavex.gps.util.VoiceManager;
import com.garsavex.gps.view.WrapContentGridLayoutManager;

import java.util.ArrayList;

public class DeviceListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shown one at a time by changePage: the list panel when logged in, the login panel otherwise.
     */
    RelativeLayout rl_device_list, rl_login;
    private DeviceListAdapter mDeviceListAdapter;
    /**
     * Must be set through setDeviceListCallBack before onCreateView runs to replace the default
     * dialog.
     */
    private DeviceListCallBack mDeviceListCallBack;

    public static DeviceListFragment newInstance() {
        DeviceListFragment fragment = new DeviceListFragment();
        return fragment;
    }

    public void setDeviceListCallBack(DeviceListCallBack callBack) {
        mDeviceListCallBack = callBack;
    }

    TextView tv_device_count;
    private TextView mTvEmpty;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private EditText et_search;
    ImageView iv_scanning_delete, iv_more_set;
    /**
     * Mirrors the adapter's edit mode as reported through modeChange.
     */
    boolean isEditMode = false;

    public static final int DEVICELIST = 0;
    public static final int MAP = 1;

    /**
     * Static, so it is shared by every instance. changePage shows the list panel only while this
     * is MAP. With any other value a logged-in user leaves both panels as they were.
     */
    public static int curType = MAP;

    /**
     * Binds the views and starts the count at 0 until a fetch reports real numbers. It wires
     * pull-to-refresh to getDeviceList and points the adapter at the fragment's filtered
     * UserDeviceList. It also registers the refresh receiver and hooks the search box. Because the
     * field initializer has already built UserDeviceList, the adapter gets a non-null list. Later
     * fetches and searches mutate that same instance and then call notify, so the adapter never
     * needs a new list.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_list, container, false);
        btn_to_login = view.findViewById(R.id.btn_to_login);
        rl_device_list = view.findViewById(R.id.rl_device_list);
        rl_login = view.findViewById(R.id.rl_login);
        iv_scanning_delete = view.findViewById(R.id.iv_scanning_delete);
        tv_device_count = view.findViewById(R.id.tv_device_count);
        iv_more_set = view.findViewById(R.id.iv_more_set);
        tv_device_count.setText(getResources().getString(R.string.device_number, 0));

        mSwipeRefreshLayout = view.findViewById(R.id.srl);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mTvEmpty.setText(R.string.no_device);
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.white);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDeviceList();
            }
        });
        mRecyclerView = view.findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(mContext, 1));
        mDeviceListAdapter = new DeviceListAdapter(mContext, UserDeviceList);
        mRecyclerView.setAdapter(mDeviceListAdapter);
        mDeviceListAdapter.setEventListener(new DeviceListAdapter.EventListener() {
            @Override
            public void modeChange(boolean isEditMode) {
                DeviceListFragment.this.isEditMode = isEditMode;
                mDeviceListAdapter.notifyDataSetChanged();
            }

            // Every success code refetches the list so the rows match the server, while the error
            // codes only show a toast. Any other ret falls to default and shows the server's own
            // message text.
            @Override
            public void eventCallBack(BasePageBean basePageBean) {
                int ret = basePageBean.ret;
                switch (ret) {
                    case CallBackStatus.modify_success:
                        //更新设备成功
                        getDeviceList();
                        showToast(R.string.Modify_success);
                        break;
                    case CallBackStatus.modify_error:
                        //更新设备失败
                        showToast(R.string.Modify_failure);
                        break;
                    case CallBackStatus.delete_success:
                        // 解绑设备成功
                        showToast(R.string.deleted_success);
                        getDeviceList();
                        break;
                    case CallBackStatus.delete_error:
                        // 解绑设备失败
                        showToast(R.string.deleted_failure);
                        break;
                    case CallBackStatus.revoke_success:
                        showToast(R.string.revoke_success);
                        getDeviceList();
                        break;
                    case CallBackStatus.revoke_error:
                        showToast(R.string.revoke_fail);
                        break;
                    default:
                        showToast(basePageBean.message);
                        break;
                }
            }
        });
        btn_to_login.setOnClickListener(this);
        // Without a host callback, "more" offers the deploy-at-the-phone's-position dialog.
        if (mDeviceListCallBack == null) mDeviceListCallBack = this::showPutDeviceDialog;
        iv_scanning_delete.setOnClickListener(this);
        iv_more_set.setOnClickListener(this);
        // Listens for the same action string that getDeviceList and the logged-out branch
        // broadcast, so each fetch also runs mFreshReceiver here. onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("com.ralnono.gkdnavi.devicefresh");
        mContext.registerReceiver(mFreshReceiver, intentFilter);

        et_search = view.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Refilters on every keystroke, so deleting text back to empty restores the full
                // list.
                searchDevice(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field toggles the soft keyboard and then forces it open for the
                // search box.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
            }
        });
        return view;
    }

    /**
     * The filtered subset the adapter shows; VoiceManager.UserDeviceList holds the full fetched
     * set it is rebuilt from.
     */
    ArrayList<UserDeviceBean> UserDeviceList = new ArrayList<>();
    private Button btn_to_login;

    /**
     * Rebuilds the visible list with a case-insensitive substring match on either the device name
     * or the mac. For example, the query "ab" keeps a device whose mac is "00:AB:12" even if its
     * name has no "ab". An empty query keeps every device, since any string contains "". Focus is
     * cleared before the rebuild and requested again after it, and the method is synchronized on
     * the fragment.
     */
    private synchronized void searchDevice(String name) {
        et_search.clearFocus();
        UserDeviceList.clear();
        for (UserDeviceBean userDeviceBean : VoiceManager.UserDeviceList) {
            if (userDeviceBean.deviceName.toLowerCase().contains(name.toLowerCase())
                    || userDeviceBean.mac.toLowerCase().contains(name.toLowerCase())) {
                UserDeviceList.add(userDeviceBean);
            }
        }
        mDeviceListAdapter.notifyDataSetChanged();
        et_search.requestFocus();
    }

    /**
     * The count comes from the size of the full shared list, not from the filtered one. The
     * receiver also turns off edit mode before redrawing, then logs each device in the shared
     * list.
     */
    private BroadcastReceiver mFreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("9999", "HuntAlbumFragment mFreshReceiver");
            tv_device_count.setText(getResources().getString(R.string.device_number, VoiceManager.UserDeviceList.size()));
            mDeviceListAdapter.setEditMode(false);
            mDeviceListAdapter.notifyDataSetChanged();
            if (VoiceManager.UserDeviceList != null && VoiceManager.UserDeviceList.size() > 0) {
                for (UserDeviceBean mUserDeviceBean : VoiceManager.UserDeviceList) {
                    Log.e("9999", "mFreshReceiver mUserDeviceBean = " + mUserDeviceBean.toString());
                }
            }
        }
    };

    /**
     * Runs init after the host activity exists; init here only defers to the base class.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Re-applies the login-or-list panel choice each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        changePage();
    }

    /**
     * Forces the visible hint to true on each resume, which through the override below also reruns
     * changePage.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
    }

    /**
     * When the fragment becomes visible to a logged-in user, the spinner is shown before the
     * request starts. Its reply then turns the spinner off.
     */
    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        if (isVisibleToUser && GpsLib.isLogin()) {
            mSwipeRefreshLayout.setRefreshing(true);
            getDeviceList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reruns changePage on every hint change; changePage's null check covers hints that arrive
        // before the views are bound.
        super.setUserVisibleHint(isVisibleToUser);
        changePage();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; mContext is the same object used there.
        mContext.unregisterReceiver(mFreshReceiver);
    }

    /**
     * The login button only notifies when no user is logged in. The add button opens
     * AddDeviceActivity only when a user is logged in. The "more" button always goes to
     * mDeviceListCallBack, which onCreateView has made non-null.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_to_login) {
            if (!GpsLib.isLogin()) {
                GpsLib.notifyLostLogin();
            }
        } else if (id == R.id.iv_scanning_delete) {
            if (GpsLib.isLogin()) {
                Intent intent = new Intent(mContext, AddDeviceActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.iv_more_set) {
            mDeviceListCallBack.goSetMore();
        }
    }

    /**
     * Returns early until onCreateView has bound both panels. A logged-out user always sees the
     * login panel.
     */
    private void changePage() {
        if (rl_device_list == null || rl_login == null) {
            return;
        }
        if (!GpsLib.isLogin()) {
            rl_device_list.setVisibility(View.GONE);
            rl_login.setVisibility(View.VISIBLE);
        } else {
            if (curType == MAP) {
                rl_device_list.setVisibility(View.VISIBLE);
                rl_login.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Kept in a field so a row click inside the dialog's adapter can dismiss it.
     */
    AlertDialog PutDeviceDialog;

    /**
     * Lists every device from the shared full list by mac, ignoring any search filter. Both the
     * host window and the dialog window get transparent backgrounds. mContext is used as an
     * Activity here, both for getWindow and for the adapter's constructor.
     */
    private void showPutDeviceDialog() {
        mContext.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.location_list_dialog, null);
        RecyclerView rv_location_list = view.findViewById(R.id.rv_location_list);
        rv_location_list.setLayoutManager(new WrapContentGridLayoutManager(mContext, 1));
        LocationListAdapter mLocationListAdapter = new LocationListAdapter(mContext, VoiceManager.UserDeviceList);
        rv_location_list.setAdapter(mLocationListAdapter);


        builder.setView(view);
        PutDeviceDialog = builder.create();
        PutDeviceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        PutDeviceDialog.show();
    }

    /**
     * Inner, not static, so its rows can reach PutDeviceDialog and setDeviceInfoDialog on the
     * fragment. mContentViewHolder only keeps the holder most recently created.
     */
    public class LocationListAdapter extends RecyclerView.Adapter {
        private ContentViewHolder mContentViewHolder;

        private Activity mActivity;
        ArrayList<UserDeviceBean> mUserDeviceBeanList;

        public LocationListAdapter(Activity activity, ArrayList<UserDeviceBean> mUserDeviceBeanList) {
            this.mUserDeviceBeanList = mUserDeviceBeanList;
            this.mActivity = activity;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_list_item, parent, false);
            mContentViewHolder = new ContentViewHolder(v);
            return mContentViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ContentViewHolder mViewHolder = (ContentViewHolder) holder;
            mViewHolder.updateView(position);
        }

        @Override
        public int getItemCount() {
            return mUserDeviceBeanList == null ? 0 : mUserDeviceBeanList.size();
        }

        /**
         * mUserDeviceBean is reassigned on every bind. A click therefore acts on the device the
         * holder currently shows, even after recycling.
         */
        private class ContentViewHolder extends RecyclerView.ViewHolder {
            private UserDeviceBean mUserDeviceBean;
            RelativeLayout ll_location;
            TextView tv_mac;

            public ContentViewHolder(@NonNull View itemView) {
                super(itemView);
                ll_location = itemView.findViewById(R.id.ll_location);
                tv_mac = itemView.findViewById(R.id.tv_mac);
                // Closes the device picker first, then opens the confirm dialog for this row's
                // device.
                ll_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PutDeviceDialog.dismiss();
                        setDeviceInfoDialog(mUserDeviceBean);
                    }
                });
            }

            void updateView(int position) {
                mUserDeviceBean = mUserDeviceBeanList.get(position);
                tv_mac.setText(mUserDeviceBean.mac);
            }
        }

    }

    /**
     * When logged in, the reply is handled in three ways. A null reply or a non-zero ret only
     * stops the spinner. A ret of 0 clears both lists. Non-empty data then refills both lists,
     * rebuilds the VoiceManager device map and broadcasts the refresh action. Empty data leaves
     * both lists empty and sends no broadcast, and the count is set to 0 here. When logged out,
     * the count is zeroed and the shared list is cleared, and the broadcast still goes out.
     */
    public void getDeviceList() {
        if (GpsLib.isLogin()) {
            RequestMethods.userGetDeviceList(new HttpUtil.Callback<UserDeviceListPageBean>() {
                @Override
                public void onCallback(UserDeviceListPageBean userDeviceListPageBean) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (userDeviceListPageBean != null) {
                        // Only a ret of 0 counts as success; any other value leaves both lists
                        // untouched.
                        if (userDeviceListPageBean.ret == 0) {
                            UserDeviceList.clear();
                            VoiceManager.UserDeviceList.clear();
                            if (userDeviceListPageBean.data != null) {
                                if (userDeviceListPageBean.data.size() > 0) {
                                    VoiceManager.UserDeviceList.addAll(userDeviceListPageBean.data);
                                    UserDeviceList.addAll(userDeviceListPageBean.data);
                                    // Called only after the shared list is refilled, so the
                                    // rebuilt map reflects the new data.
                                    VoiceManager.flashDeviceHashMap();
                                    Intent intent = new Intent("com.ralnono.gkdnavi.devicefresh");
                                    GpsLib.app.sendBroadcast(intent);
                                }
                                for (UserDeviceBean mUserDeviceBean : userDeviceListPageBean.data) {
                                    Log.e("9999", "mUserDeviceBean = " + mUserDeviceBean.toString());
                                }
                                // The view's own resources, as the reply may come after the fragment
                                // was detached.
                                tv_device_count.setText(tv_device_count.getResources().getString(R.string.device_number, userDeviceListPageBean.data.size()));
                                mDeviceListAdapter.setEditMode(false);
                                // Reapplies a non-empty query so new data keeps the user's current
                                // filter instead of showing every device.
                                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                                    searchDevice(et_search.getText().toString());
                                } else {
                                    mDeviceListAdapter.notifyDataSetChanged();
                                }
                            }
                            // Runs for every ret of 0, so edit mode is reset even when data is
                            // null.
                            mDeviceListAdapter.setEditMode(false);
                            mDeviceListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            // Logged-out path: no request is made. The shared list is cleared, and the broadcast
            // lets mFreshReceiver redraw with a count of 0.
            tv_device_count.setText(getResources().getString(R.string.device_number, 0));
            mSwipeRefreshLayout.setRefreshing(false);
            VoiceManager.UserDeviceList.clear();
            Intent intent = new Intent("com.ralnono.gkdnavi.devicefresh");
            GpsLib.app.sendBroadcast(intent);
            mDeviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the mac with the "lat,lon" string. The reply is only logged on ret 0, and no toast or
     * refresh follows either way.
     */
    public void userPutDevice(String mac, String geo) {
        RequestMethods.userPutDevice(mac, geo, new HttpUtil.Callback<BasePageBean>() {
            @Override
            public void onCallback(BasePageBean basePageBean) {
                if (basePageBean != null) {
                    if (basePageBean.ret == 0) {
                        Log.e("9999", "投放成功");
                    }
                }

            }
        });
    }

    /**
     * Holds the last location read when a deploy was confirmed.
     */
    private Location curLocation;

    /**
     * Asks the user to confirm deploying the chosen device at the current position. On confirm it
     * reads the location once. A null location sends nothing and shows nothing.
     */
    private void setDeviceInfoDialog(UserDeviceBean userDeviceBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.deploy_current));
        builder.setMessage(getString(R.string.deploy_current_prompt, userDeviceBean.mac));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                curLocation = LocationUtil.getInstance().getLocation(mContext);
                Log.e("9527", "curLocation = " + curLocation);
                if (curLocation != null) {
                    // The geo string is latitude, a comma, then longitude: a fix at 31.2 and 121.5
                    // becomes "31.2,121.5".
                    String geo = curLocation.getLatitude() + "," + curLocation.getLongitude();
                    userPutDevice(userDeviceBean.mac, geo);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
