/*
 * Shows one device's geofences in two lists, bound and unbound, and moves entries between them
 * through bind and unbind requests. The device comes from the "data" extra and supplies the
 * deviceId and mac used by every request. Each adapter wraps its own ArrayList. Tapping a bound
 * item unbinds it and tapping an unbound item binds it; when ret is 0 the item moves to the other
 * list and both adapters refresh. When the screen opens, both lists are replaced with the server's
 * geofence list. The same screen also sends a position request and an update request, and opens
 * mode settings.
 */
package com.garsavex.gps.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garsavex.gps.R;
import com.garsavex.gps.adapter.DeviceGeofenceListAdapter;
import com.garsavex.gps.base.BaseActivity;
import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.bean.DeviceGeofenceListPageBean;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.databinding.ActivityAddDeviceGeofenceBinding;
import com.garsavex.gps.httputils.HttpUtil;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.util.SignalFomatUtil;

import java.util.ArrayList;

public class AddDeviceGeofenceActivity extends BaseActivity<ActivityAddDeviceGeofenceBinding> {

    private DeviceGeofenceListAdapter hasBindAdapter;
    private DeviceGeofenceListAdapter unBindAdapter;
    /**
     * These lists are handed to the adapters and changed in place, so notifyDataSetChanged is
     * enough to show each move or reload.
     */
    private ArrayList<DeviceGeofenceListPageBean.DataResult.ListResult> hasBind = new ArrayList<>();
    private ArrayList<DeviceGeofenceListPageBean.DataResult.ListResult> unBind = new ArrayList<>();
    /**
     * The device this screen manages, read once in initData from the "data" extra.
     */
    private UserDeviceBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_geofence;
    }

    @Override
    protected void init() {
        super.init();
        setTitle(R.string.relation_geofence);
        // The right header image works as a done button and just closes the screen, because each
        // bind or unbind has already been saved on the server.
        mBinding.layoutHead.rightImg.setBackgroundResource(R.drawable.gps_ok);
        mBinding.layoutHead.rightImg.setVisibility(View.VISIBLE);
        mBinding.layoutHead.rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();
    }

    private void initData() {
        // The "data" extra must be present, because the next lines read its fields directly.
        data = (UserDeviceBean)getIntent().getSerializableExtra("data");
        // An offline device shows signal level 0; an online one gets a level that SignalFomatUtil
        // derives from its rssi.
        if (data.isOnline != 1) {
            mBinding.ivDeviceSign.setImageLevel(0);
        } else {
            mBinding.ivDeviceSign.setImageLevel(SignalFomatUtil.getSignalIndex(data.rssi));
        }
        hasBindAdapter = new DeviceGeofenceListAdapter(this,hasBind);
        unBindAdapter = new DeviceGeofenceListAdapter(this, unBind);
        mBinding.rvHasBind.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvHasBind.setAdapter(hasBindAdapter);
        hasBindAdapter.setEventListener(new DeviceGeofenceListAdapter.EventListener() {
            @Override
            public void eventCallBack(DeviceGeofenceListPageBean.DataResult.ListResult item) {
                showpDialog();
                //解绑设备
                RequestMethods.geofenceDeviceUnbind(data.deviceId,item.geofenceId, new HttpUtil.Callback<BasePageBean>() {
                    @Override
                    public void onCallback(BasePageBean bean) {
                        hidepDialog();
                        if (bean.ret == 0) {
                            // The item is removed from the bound list by object equality and added
                            // to the end of the unbound list.
                            hasBind.remove(item);
                            unBind.add(item);
                            unBindAdapter.notifyDataSetChanged();
                            hasBindAdapter.notifyDataSetChanged();
                        } else {
                            showToast(bean.message);
                        }
                    }
                });
            }
        });
        mBinding.rvUnBind.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvUnBind.setAdapter(unBindAdapter);
        unBindAdapter.setEventListener(new DeviceGeofenceListAdapter.EventListener() {
            @Override
            public void eventCallBack(DeviceGeofenceListPageBean.DataResult.ListResult item) {
                // Binding moves the item the other way on success; on failure both lists stay as
                // they are and the server message is shown.
                RequestMethods.geofenceDeviceBind(data.deviceId,item.geofenceId, new HttpUtil.Callback<BasePageBean>() {
                    @Override
                    public void onCallback(BasePageBean bean) {
                        hidepDialog();
                        if (bean.ret == 0) {
                            hasBind.add(item);
                            unBind.remove(item);
                            unBindAdapter.notifyDataSetChanged();
                            hasBindAdapter.notifyDataSetChanged();
                        } else {
                            showToast(bean.message);
                        }
                    }
                });
            }
        });
        mBinding.tvDeviceName.setText(data.deviceName);
        showpDialog();
        RequestMethods.userDeviceGeofenceList(data.deviceId,result->{
            hidepDialog();
            if (result.ret == 0 && result.data != null) {
                // Both lists are cleared before the add, so a reload never duplicates entries; a
                // null authList or unAuthList leaves that side empty.
                hasBind.clear();
                unBind.clear();
                if (result.data.authList != null) {
                    hasBind.addAll(result.data.authList);
                }
                if (result.data.unAuthList != null) {
                    unBind.addAll(result.data.unAuthList);
                }
                hasBindAdapter.notifyDataSetChanged();
                unBindAdapter.notifyDataSetChanged();
            }
        });

        mBinding.llLocationRequest.setOnClickListener(view -> {
            showpDialog();
            // The position request goes to the device's mac, and only ret 0 counts as success in
            // the toast.
            RequestMethods.positionRequest(data.mac, result -> {
                hidepDialog();
                showToast(result.ret == 0 ? R.string.request_success : R.string.request_fail);
            });
        });

        mBinding.llModeSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ModeSetActivity.class);
                // The same device bean is passed on to ModeSetActivity under the same "data" key.
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });

        mBinding.llOta.setOnClickListener(view -> {
            showpDialog();
            // The update request also goes by mac and reports success or failure the same way as
            // the position request.
            RequestMethods.deviceUpdate(data.mac, result -> {
                hidepDialog();
                showToast(result.ret == 0 ? R.string.request_success : R.string.request_fail);
            });
        });
    }
}
