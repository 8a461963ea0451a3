/*
 * Creates a new geofence, or edits an existing one, on a map and saves it to the server. A
 * UserGeofenceBean in the "data" extra selects edit mode with its stored name; otherwise a
 * timestamp is used as the name. The map fragment from MapSelectFactory supplies the centre and
 * radius. saveData converts the centre to WGS-84 and sends an add or update request. On success,
 * addDevice binds the selected devices one at a time before showing a toast and closing.
 */
package com.garsavex.gps.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseActivity;
import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.bean.LocateInfo;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.bean.UserGeofenceBean;
import com.garsavex.gps.databinding.ActivityAddGeofenceBinding;
import com.garsavex.gps.dialog.EditNameDialog;
import com.garsavex.gps.fragment.map.AMapSeletFragment;
import com.garsavex.gps.fragment.map.IMapSelect;
import com.garsavex.gps.fragment.map.MapSelectFactory;
import com.garsavex.gps.httputils.HttpUtil;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.util.GCJ02_WGS84Utils;
import com.garsavex.gps.util.GpsUtil;
import com.garsavex.gps.util.RxPermissionClient;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddGeofenceActivity extends BaseActivity<ActivityAddGeofenceBinding> {
    /**
     * Location and storage permissions requested in init; the callback ignores the result.
     */
    String[] mPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private UserGeofenceBean data;
    private IMapSelect mapSelect;
    private String name;
    /**
     * Devices chosen in SelectDeviceActivity for a new fence; addDevice empties this list one
     * entry at a time after the fence is saved.
     */
    private ArrayList<UserDeviceBean> selected = new ArrayList<>();
    private boolean autoSave = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_geofence;
    }

    @Override
    protected void init() {
        super.init();
        new RxPermissionClient().requestPermission(this, mPermissions, new RxPermissionClient.PermissionCallback() {
            @Override
            public void callBack(List<String> permissions) {

            }
        });
        mBinding.layoutHead.rightImg.setBackgroundResource(R.drawable.gps_ok);
        mBinding.layoutHead.rightImg.setVisibility(View.VISIBLE);
        mBinding.layoutHead.rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });
        // The extra is null when a new fence is being created, which sets data to null and puts
        // the screen in add mode.
        Serializable obj = getIntent().getSerializableExtra("data");
        if (obj != null) {
            data = (UserGeofenceBean) obj;
            setTitle(R.string.edit_geofence);
            name = data.name;
        } else {
            setTitle(R.string.add_geofence);
            // A new fence is named with a 14-digit year-to-second timestamp, which the user can
            // change with the edit-name dialog.
            name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        }
        mBinding.geofenceName.setText(name);
        // The Baidu SDK requires the privacy agreement before initialize, and both have to run
        // before the map fragment is created.
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        SDKInitializer.initialize(getApplicationContext());
        //初始化地图
        mapSelect = MapSelectFactory.initMap(R.id.container, getSupportFragmentManager(), data);

        mBinding.addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new fence has no id yet, so devices are only picked here and bound after
                // saving; an existing fence manages its devices in AddGeofenceDeviceActivity right
                // away.
                if (data == null) {
                    Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                    intent.putExtra("devices", selected);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(mContext, AddGeofenceDeviceActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }
        });
        mBinding.editName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editName();
            }
        });
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            mPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,  Manifest.permission.READ_MEDIA_VIDEO};
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // Request code 1 matches the SelectDeviceActivity launch; the returned list
                // replaces the old selection instead of adding to it, and a null list leaves it
                // empty.
                if (requestCode == 1) {
                    selected.clear();
                    ArrayList<UserDeviceBean> list = (ArrayList<UserDeviceBean>) data.getSerializableExtra("devices");
                    if (list != null) {
                        selected.addAll(list);
                    }
                }
                break;
        }
    }

    private void editName() {
        EditNameDialog.newInstance().init(mContext, name);
        // When the dialog is confirmed, the new text goes into name, which saveData sends, and
        // into the on-screen label.
        EditNameDialog.newInstance().setEventListener(new EditNameDialog.EventListener() {
            @Override
            public void eventCallBack(String content) {
                name = content;
                mBinding.geofenceName.setText(content);
            }
        });
        EditNameDialog.newInstance().showInfoDialog();
    }

    private void saveData() {
        showpDialog();
        // The centre is converted once to the server's WGS-84: from GCJ-02 on AMap, from BD-09 on
        // Baidu. In wgs84, index 0 is latitude and index 1 is longitude, and the requests pass index 1
        // first.
        double[] wgs84;
        if (mapSelect instanceof AMapSeletFragment) {
            LocateInfo wgs = GCJ02_WGS84Utils.gcj02_To_Wgs84(mapSelect.getLat(), mapSelect.getLon());
            wgs84 = new double[]{wgs.getLatitude(), wgs.getLongitude()};
        } else {
            wgs84 = GpsUtil.bd09_To_gps84(mapSelect.getLat(), mapSelect.getLon());
        }
        if (data == null) {
            RequestMethods.userGeofenceAdd(name, String.valueOf(wgs84[1]), String.valueOf(wgs84[0]),
                    mapSelect.getRadius(), result -> {
                        if (result.ret == 0) {
                                    // A local bean is built from the returned geofenceId so
                                    // addDevice has an id to bind to; it keeps the map's own
                                    // coordinates, not the converted ones.
                                    data = new UserGeofenceBean();
                                    data.geofenceId = result.data.geofenceId;
                                    data.name = name;
                                    data.latitude = mapSelect.getLat();
                                    data.longitude = mapSelect.getLon();
                                    data.radius = mapSelect.getRadius();
                                    // The progress dialog stays up while the device bind chain
                                    // runs, and addDevice hides it when the chain ends.
                                    if (selected.size() > 0) {
                                        addDevice();
                                    } else {
                                        showToast(R.string.save_success);
                                        finish();
                                    }
                        } else {
                            hidepDialog();
                            showToast(result.message);
                        }
                    }
            );
        } else {
            RequestMethods.userGeofenceUpdate(data.geofenceId, name, String.valueOf(wgs84[1]), String.valueOf(wgs84[0]),
                    mapSelect.getRadius(), new HttpUtil.Callback<BasePageBean>() {
                        @Override
                        public void onCallback( BasePageBean bean) {
                            // An update follows the same path as an add after success: bind any
                            // selected devices, or report success and close.
                            if (bean.ret == 0) {
                                        if (selected.size() > 0) {
                                            addDevice();
                                        } else {
                                            showToast(R.string.save_success);
                                            finish();
                                        }
                            } else {
                                hidepDialog();
                                showToast(bean.message);
                            }
                        }
                    });
        }
    }

    /**
     * Binds the selected devices one after another: each call takes the first device off the list
     * and sends its bind, and the callback starts the next call. For example, with three devices
     * selected there are three requests in a row, then the success toast and finish. The empty
     * check stops the chain.
     */
    private void addDevice() {
        if (selected.size() <= 0) {
            return;
        }
        UserDeviceBean item = selected.remove(0);
        // The device's checked flag is cleared once the device is taken off the selection.
        item.isChecked = false;
        // The callback does not read the result's ret, so the next bind starts as soon as each
        // callback fires.
        RequestMethods.geofenceDeviceBind(item.deviceId, data.geofenceId, result -> {
            if (selected.size() > 0) {
                addDevice();
            } else {
                hidepDialog();
                showToast(R.string.save_success);
                finish();
            }
        });
    }


}
