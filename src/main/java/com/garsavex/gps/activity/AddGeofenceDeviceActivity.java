/*
 * Shows one geofence with two device lists, those bound to it and those not, and lets the user
 * move a device between them by tapping it. The geofence arrives as a serialized extra, and its id
 * drives the first list request and each bind or unbind call. Both adapters wrap this activity's
 * own two lists, so every change is made by editing those lists and then notifying the adapters. A
 * device moves only after the server answers with ret 0, so the header's confirm button just
 * closes the screen.
 */
package com.garsavex.gps.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garsavex.gps.R;
import com.garsavex.gps.adapter.GeofenceDeviceListAdapter;
import com.garsavex.gps.base.BaseActivity;
import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.bean.GeofenceDeviceListPageBean;
import com.garsavex.gps.bean.UserGeofenceBean;
import com.garsavex.gps.databinding.ActivityAddGeofenceDeviceBinding;
import com.garsavex.gps.httputils.HttpUtil;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.util.AddressParseUtil;

import java.util.ArrayList;

public class AddGeofenceDeviceActivity extends BaseActivity<ActivityAddGeofenceDeviceBinding> {
    /**
     * Each adapter holds a reference to one of the lists below, so the lists must be edited in
     * place and never replaced.
     */
    private GeofenceDeviceListAdapter hasBindAdapter, unBindAdapter;
    private ArrayList<GeofenceDeviceListPageBean.DataResult.ListResult> hasBind = new ArrayList<>();
    private ArrayList<GeofenceDeviceListPageBean.DataResult.ListResult> unBind = new ArrayList<>();
    private UserGeofenceBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_geofence_device;
    }

    @Override
    protected void init() {
        super.init();
        setTitle(R.string.bind_device);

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
        // The caller must put a UserGeofenceBean under the key "data"; its geofenceId is read by
        // every request in this method.
        data = (UserGeofenceBean) getIntent().getSerializableExtra("data");

        hasBindAdapter = new GeofenceDeviceListAdapter(this, hasBind);
        unBindAdapter = new GeofenceDeviceListAdapter(this, unBind);

        mBinding.rvHasBind.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvHasBind.setAdapter(hasBindAdapter);
        // Tapping a device in the bound list asks the server to unbind it from this geofence.
        hasBindAdapter.setEventListener(new GeofenceDeviceListAdapter.EventListener() {
            @Override
            public void eventCallBack(GeofenceDeviceListPageBean.DataResult.ListResult result) {
                showpDialog();
                RequestMethods.geofenceDeviceUnbind(result.deviceId, data.geofenceId, new HttpUtil.Callback<BasePageBean>() {
                    @Override
                    public void onCallback(BasePageBean basePageBean) {
                        hidepDialog();
                        if (basePageBean.ret == 0) {
                            // On success the item moves from the bound list to the unbound one,
                            // and both adapters are notified because both lists changed.
                            hasBind.remove(result);
                            unBind.add(result);
                            unBindAdapter.notifyDataSetChanged();
                            hasBindAdapter.notifyDataSetChanged();
                        } else {
                            // On failure both lists stay as they were and only the server message
                            // is shown.
                            showToast(basePageBean.message);
                        }
                    }
                });
            }
        });

        mBinding.rvUnBind.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvUnBind.setAdapter(unBindAdapter);
        // Tapping a device in the unbound list runs the reverse request, binding it to this
        // geofence.
        unBindAdapter.setEventListener(new GeofenceDeviceListAdapter.EventListener() {
            @Override
            public void eventCallBack(GeofenceDeviceListPageBean.DataResult.ListResult result) {
                showpDialog();
                RequestMethods.geofenceDeviceBind(result.deviceId, data.geofenceId, new HttpUtil.Callback<BasePageBean>() {
                    @Override
                    public void onCallback(BasePageBean basePageBean) {
                        hidepDialog();
                        if (basePageBean.ret == 0) {
                            hasBind.add(result);
                            unBind.remove(result);
                            unBindAdapter.notifyDataSetChanged();
                            hasBindAdapter.notifyDataSetChanged();
                        } else {
                            showToast(basePageBean.message);
                        }

                    }
                });
            }
        });

        mBinding.geofence.name.setText(data.name);
        mBinding.geofence.radius.setText(getString(R.string.radius_format, data.radius));
        // Editing and binding controls of the reused geofence row are hidden, since this screen is
        // where binding happens.
        mBinding.geofence.ivEdit.setVisibility(View.GONE);
        mBinding.geofence.tvBindDevice.setVisibility(View.GONE);

        AddressParseUtil addressParseUtil = new AddressParseUtil();
        // The address is looked up from the geofence centre and filled in whenever the answer
        // arrives, independent of the device list request.
        addressParseUtil.reverseAddress(data.latitude, data.longitude, data.radius, new AddressParseUtil.GeoCoderCallback() {
            @Override
            public void onReverseGeoCode(String address, double latitude, double longitude) {
                // The text is set only when the returned coordinates exactly equal the geofence
                // centre.
                if (data.latitude == latitude && data.longitude == longitude) {
                    // The callback is not assumed to run on the UI thread, so the view update is
                    // posted to it.
                    runOnUiThread(() -> mBinding.geofence.address.setText(address));
                }
            }
        });

        showpDialog();
        // The first load fills both lists: authList becomes the bound list and unAuthList the
        // unbound one.
        RequestMethods.userGeofenceDeviceList(data.geofenceId, new HttpUtil.Callback<GeofenceDeviceListPageBean>() {
            @Override
            public void onCallback(GeofenceDeviceListPageBean basePageBean) {
                hidepDialog();
                // A nonzero ret or missing data leaves both lists untouched with no message.
                if (basePageBean.ret == 0 && basePageBean.data != null) {
                    // Clearing first keeps a repeated answer from duplicating entries; a null
                    // sub-list leaves that side empty.
                    hasBind.clear();
                    unBind.clear();
                    if (basePageBean.data.authList != null)
                        hasBind.addAll(basePageBean.data.authList);
                    if (basePageBean.data.unAuthList != null)
                        unBind.addAll(basePageBean.data.unAuthList);
                    hasBindAdapter.notifyDataSetChanged();
                    unBindAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
