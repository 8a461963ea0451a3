/*
 * Shows a device marker on an AMap map, placed at a device's last reported position or, if none
 * was given before init, at the phone's first location fix. setLocation stores the device
 * position, converts its raw GPS coordinates into the map's system, and redraws the marker. init
 * uses a stored position to centre the camera; without one, it starts a repeating location client
 * whose first successful fix sets marker and camera, and later fixes change nothing. The camera
 * zooms to level 14 until it has once settled at that zoom or closer, and after that it only pans.
 * Tapping the device marker opens a geo URI in another app.
 */
package com.garsavex.gps.fragment.map;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseFragment;
import com.garsavex.gps.bean.DevicePositionLastPageBean;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.databinding.FragmentAmapBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AMapFragment extends BaseFragment<FragmentAmapBinding> implements IMapLocation, AMapLocationListener {

    private AMap aMap;
    /**
     * Camera target and marker position in map coordinates. Device positions are converted through
     * gps2amap, while the phone's own fix is used as given.
     */
    private LatLng center;


    private BitmapDescriptor descriptor;
    private Marker marker;
    /**
     * Last device position from setLocation, in raw GPS coordinates. While it is null, init
     * locates the phone instead.
     */
    private DevicePositionLastPageBean.DataResult position;
    private int radius = 100;
    private int max = 1000;
    private int min = 100;

    public static AMapFragment newInstance() {
        return new AMapFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_amap;
    }

    @Override
    protected void init() {
        super.init();
        // Reset on every init so a recreated view zooms in again on its first centering.
        hasZoom = false;
        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_moto);

        MapsInitializer.updatePrivacyShow(getContext(), true, true);
        MapsInitializer.updatePrivacyAgree(getContext(), true);

        // The map only exists once the layout's child map fragment is inflated. Until then
        // updateCenter and setLocation skip all map work.
        aMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        aMap.setMyLocationEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        if (position == null) {
            try {
                location();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            center = gps2amap(new LatLng(position.latitude, position.longitude));
            updateCenter();
            marker = aMap.addMarker(new MarkerOptions().position(center).icon(descriptor));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM));
        }

        aMap.addOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only the device marker opens a geo: URI in an external app, and it uses the raw,
                // unconverted latitude and longitude, written with dots in any locale. The phone's
                // own marker opens nothing. Returning false keeps AMap's default click handling.
                if (position != null && marker.equals(AMapFragment.this.marker)) {
                    Uri mUri = Uri.parse(String.format(Locale.US, "geo:%f,%f", position.latitude, position.longitude));
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(mIntent);
                }
                return false;
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Any settled camera counts, including the automatic zoom-to-14 animation itself.
                // For example, the first setLocation animates to zoom 14, and on finishing hasZoom
                // becomes true, so later updates only pan and keep whatever zoom the user picks.
                if (cameraPosition.zoom >= DEFAULT_ZOOM) hasZoom = true;
            }
        });
    }

    /**
     * Privacy consent must be set before the client is constructed. Fixes come every 2000 ms in
     * high-accuracy mode with address lookup and mock locations off, and each one arrives in
     * onLocationChanged on this fragment.
     */
    private void location() throws Exception {
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    public void updateCenter() {
        if (aMap == null) return;
        // clear removes every marker and overlay, so afterwards only one marker at center remains,
        // kept for the click listener.
        aMap.clear();
        MarkerOptions options = new MarkerOptions().position(center).icon(descriptor);
        marker = aMap.addMarker(options);
    }

    /**
     * Zoom used for automatic centering, and also the threshold at which hasZoom turns true.
     */
    private final int DEFAULT_ZOOM = 14;
    private boolean hasZoom = false;


    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private LocationSource.OnLocationChangedListener mListener = null;

    /**
     * Cleared only after a successful fix, so failed fixes keep the first-fix handling pending.
     */
    private boolean isFirstLoc = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only if init took the no-position path.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                if (isFirstLoc) {
                    // Each step runs only if nothing has set it yet. For example, if setLocation
                    // arrived before this fix, marker and center already exist, so the phone's fix
                    // adds nothing and only clears isFirstLoc.
                    if (marker == null) {
                        marker = aMap.addMarker(new MarkerOptions()
                                .position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())).icon(descriptor));
                    }
                    if (center == null) {
                        center = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                        updateCenter();
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM));
                    }
                    isFirstLoc = false;

                }

            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    /**
     * Converts GPS (WGS-84) coordinates into the coordinate system the AMap map draws in, so the
     * marker lines up with the map tiles.
     */
    private LatLng gps2amap(LatLng old) {
        CoordinateConverter converter = new CoordinateConverter(getContext());
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(old);
        return converter.convert();
    }

    @Override
    public void setLocation(DevicePositionLastPageBean.DataResult result) {
        // A null result is ignored, keeping the previous position and marker.
        if (result == null) return;
        this.position = result;
        center = gps2amap(new LatLng(result.latitude, result.longitude));
        // Before init, updateCenter returns at once because aMap is null, so only position and
        // center are stored.
        updateCenter();
        // Before init the map does not exist yet; init then centres on the stored position.
        if (center == null || aMap == null) return;
        // First update while hasZoom is false: the camera animates to the point at zoom 14. After
        // that: it pans to the point and keeps the current zoom.
        if (!hasZoom) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM));
        } else {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(center));
        }
    }


    @Override
    public void setDevice(UserDeviceBean deviceBean) {

    }
}
