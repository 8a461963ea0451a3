/*
 * Shows the user's geofences in a data-bound, swipe-to-refresh list, with a search box and a
 * button to add a geofence. init initializes the Baidu map SDK, then sets up the adapter over the
 * local userGeofenceList, pull-to-refresh, the add button and the search watcher. getGeofenceList
 * waits 200 ms, then fetches the list. Its reply replaces both the shared
 * VoiceManager.userGeofenceList and the local list, then broadcasts the same "devicefresh" action
 * the device list uses. Search rebuilds the local list from the shared one.
 */
package com.garsavex.gps.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mapapi.SDKInitializer;
import com.garsavex.gps.GpsLib;
import com.garsavex.gps.R;
import com.garsavex.gps.activity.AddGeofenceActivity;
import com.garsavex.gps.adapter.GeofenceListAdapter;
import com.garsavex.gps.base.BaseFragment;
import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.bean.UserGeofenceBean;
import com.garsavex.gps.databinding.FragmentElectronicFenceBinding;
import com.garsavex.gps.dialog.CallBackStatus;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.util.VoiceManager;

import java.util.ArrayList;

public class ElectronicFenceFragment extends BaseFragment<FragmentElectronicFenceBinding> {


    public static ElectronicFenceFragment newInstance() {
        ElectronicFenceFragment fragment = new ElectronicFenceFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_electronic_fence;
    }

    /**
     * The filtered list the adapter draws; the full set lives in VoiceManager.userGeofenceList.
     */
    ArrayList<UserGeofenceBean> userGeofenceList = new ArrayList<>();
    private GeofenceListAdapter adapter;

    @Override
    protected void init() {
        super.init();
        // Privacy consent is set before initialize, the order the Baidu map SDK expects. Both
        // calls take the application context.
        SDKInitializer.setAgreePrivacy(GpsLib.app, true);
        SDKInitializer.initialize(GpsLib.app);
        adapter = new GeofenceListAdapter(mContext, userGeofenceList);
        mBinding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvList.setAdapter(adapter);
        mBinding.srl.setOnRefreshListener(() -> getGeofenceList());
        // Edit-mode changes are ignored here. Success codes refetch the list, and error codes only
        // show a toast.
        adapter.setEventListener(new GeofenceListAdapter.EventListener() {
            @Override
            public void modeChange(boolean isEditMode) {

            }

            @Override
            public void eventCallBack(BasePageBean basePageBean) {
                int ret = basePageBean.ret;
                switch (ret) {
                    case CallBackStatus.modify_success:
                        //更新电子围栏成功
                        getGeofenceList();
                        showToast(R.string.Modify_success);
                        break;
                    case CallBackStatus.modify_error:
                        //更新电子围栏失败
                        showToast(R.string.Modify_failure);
                        break;
                    case CallBackStatus.delete_success:
                        // 解绑电子围栏成功
                        showToast(R.string.deleted_success);
                        getGeofenceList();
                        break;
                    case CallBackStatus.delete_error:
                        // 解绑电子围栏失败
                        showToast(R.string.deleted_failure);
                        break;
                    case CallBackStatus.revoke_success:
                        showToast(R.string.revoke_success);
                        getGeofenceList();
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
        // Opens the add screen with no login check.
        mBinding.ivScanningDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddGeofenceActivity.class);
                startActivity(intent);
            }
        });

        mBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                searchGeofence(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mBinding.etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                imm.showSoftInput(mBinding.etSearch, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    /**
     * Matches by name only, and the match is case-sensitive. A query of "Home" keeps "Home A", but
     * "home" does not. An empty query keeps every geofence.
     */
    private synchronized void searchGeofence(String name) {
        userGeofenceList.clear();
        for (UserGeofenceBean geofenceBean : VoiceManager.userGeofenceList) {
            if (geofenceBean.name.contains(name)) {
                userGeofenceList.add(geofenceBean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
    }

    /**
     * Skips a visible hint while a refresh is already running, so repeated resumes don't stack
     * requests. When logged out, only the local list is cleared and redrawn.
     */
    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        if (isVisibleToUser && GpsLib.isLogin()) {
            if (mBinding.srl.isRefreshing()) {
                return;
            }
            mBinding.srl.setRefreshing(true);
            getGeofenceList();
        } else if (!GpsLib.isLogin()) {
            userGeofenceList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the work 200 ms later on a Handler bound to the calling thread's looper. Login is
     * therefore checked when the task runs, not when it is posted. The refresh broadcast goes out
     * in both branches: after new data arrives, and on logout.
     */
    private void getGeofenceList() {
        new Handler().postDelayed(() -> {
            if (GpsLib.isLogin()) {
                RequestMethods.userGeofenceList(userGeofenceListPageBean -> {
                    mBinding.srl.setRefreshing(false);
                    if (userGeofenceListPageBean != null) {
                        // Lists are replaced whenever data comes back, an empty list included.
                        // Null data keeps the previous entries, and ret is not checked.
                        if (userGeofenceListPageBean.data != null) {
                            VoiceManager.userGeofenceList.clear();
                            userGeofenceList.clear();
                            VoiceManager.userGeofenceList.addAll(userGeofenceListPageBean.data);
                            userGeofenceList.addAll(userGeofenceListPageBean.data);
                            VoiceManager.flashDeviceHashMap();
                            Intent intent = new Intent("com.ralnono.gkdnavi.devicefresh");
                            GpsLib.app.sendBroadcast(intent);
                        }
                        // Runs even when data was null, so the current query is reapplied to
                        // whatever the shared list still holds.
                        if (!TextUtils.isEmpty(mBinding.etSearch.getText().toString())) {
                            searchGeofence(mBinding.etSearch.getText().toString());
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // Logged-out path: the spinner stops and the shared list is emptied, and the
                // broadcast lets listeners redraw.
                mBinding.srl.setRefreshing(false);
                VoiceManager.userGeofenceList.clear();
                Intent intent = new Intent("com.ralnono.gkdnavi.devicefresh");
                GpsLib.app.sendBroadcast(intent);
                adapter.notifyDataSetChanged();
            }
        }, 200);
    }
}
