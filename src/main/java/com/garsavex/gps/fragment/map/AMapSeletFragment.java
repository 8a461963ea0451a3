/*
 * Lets the user pick a circular geofence on an AMap map: a center set by tapping the map and a
 * radius of 100 to 10,000 set with a seek bar or the +/- buttons. setData must come before init to
 * start from a saved fence, whose GPS center is converted and drawn. Without saved data, init
 * starts continuous location updates and the first successful fix becomes the center. Each change
 * goes through updateCenter, which clears the map and redraws the circle and marker. The caller
 * reads the result through getRadius, getLat and getLon.
 */
package com.garsavex.gps.fragment.map;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseFragment;
import com.garsavex.gps.bean.UserGeofenceBean;
import com.garsavex.gps.databinding.FragmentAMapSelectBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AMapSeletFragment extends BaseFragment<FragmentAMapSelectBinding> implements IMapSelect, LocationSource,
        AMapLocationListener {

    public static AMapSeletFragment newInstance() {
        return new AMapSeletFragment();
    }

    private AMap aMap;
    private BitmapDescriptor descriptor;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_a_map_select;
    }

    /**
     * Current radius in metres; it is kept between min and max by the buttons and seek bar and
     * read by getRadius.
     */
    private int radius = 100;
    private LatLng center;
    private Marker marker;

    private int max = 10 * 1000;
    private int min = 100;
    private UserGeofenceBean data;//历史记录传入

    @Override
    protected void init() {
        super.init();
        // Initialize marker, map and UI.
        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_moto);
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        aMap = mapFragment.getMap();
        aMap.setMyLocationEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。

        // data is only set by setData, so it must be called before the fragment initializes for
        // the saved radius and center to be used.
        if (data != null) {
            radius = data.radius;
        }
        mBinding.tvMax.setText(max + getString(R.string.rice));
        mBinding.tvMin.setText(min + getString(R.string.rice));
        mBinding.sbRadius.setMax(max);
        // setMin exists only from API 26, so on earlier versions only the maximum is applied to
        // the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBinding.sbRadius.setMin(min);
        }
        // set after the range so a radius above the default maximum is not clamped
        mBinding.sbRadius.setProgress(radius);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap replaces the center and redraws right away; the radius stays the same.
                center = latLng;
                updateCenter();
            }
        });
        mBinding.sbRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are taken; setProgress calls from the buttons and init report
                // fromUser false and do not call updateCenter twice.
                if (fromUser) {
                    radius = progress;
                    updateCenter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mBinding.ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 100 step stops at min and max, so a dragged radius like 150 gives 100.
                if (radius > min) {
                    radius = Math.max(min, radius - 100);
                    mBinding.sbRadius.setProgress(radius);
                    updateCenter();
                }
            }
        });
        mBinding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a dragged radius of 9,950 plus 100 is capped to 10,000.
                if (radius < max) {
                    radius = Math.min(max, radius + 100);
                    mBinding.sbRadius.setProgress(radius);
                    updateCenter();
                }
            }
        });
        if (data == null) {
            try {
                location();
            } catch (Exception e) {
                // location() declares a checked exception because constructing the location client
                // can throw; here it is rethrown unchecked.
                throw new RuntimeException(e);
            }
        } else {
            center = gps2amap(new LatLng(data.latitude, data.longitude));
            updateCenter();
            marker = aMap.addMarker(new MarkerOptions().position(center).icon(descriptor));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
        }

    }

    private void location() throws Exception {
        //初始化定位
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置为连续定位
        mLocationOption.setOnceLocation(false);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Draws the circle and marker only once center is set; the radius label is updated either way.
     */
    public void updateCenter() {
        if (aMap == null) {
            return;
        }
        // Clearing the map also removes markers added elsewhere, such as the one from the first
        // fix, so only the redrawn center marker remains.
        aMap.clear();
        MarkerOptions options = new MarkerOptions().position(center).icon(descriptor);
        CircleOptions circleOptions = new CircleOptions()
                .center(center) // 设置圆心位置
                .radius(radius) // 设置半径
                .fillColor(0x66FC8A21) // 设置填充颜色
                .strokeColor(0x00FC8A21) // 设置边框颜色
                .strokeWidth(4); // 设置边框宽度
        if (center != null) {
            aMap.addCircle(circleOptions);
            aMap.addMarker(options);
        }
        // tvMin shows the current radius after each update, replacing the minimum text set in
        // init.
        mBinding.tvMin.setText(radius + getString(R.string.rice));
    }

    @Override
    public int getRadius() {
        return radius;
    }

    @Override
    public double getLat() {
        // Latitude and longitude are 0 until a center has been chosen, either by a tap, saved data
        // or the first fix.
        return center != null ? center.latitude : 0;
    }

    @Override
    public double getLon() {
        return center != null ? center.longitude : 0;
    }

    @Override
    public void setData(UserGeofenceBean data) {
        this.data = data;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (mLocationClient != null) {
            // The client exists only when no saved data was given, so the null check covers the
            // saved-fence case.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    private AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;
    private OnLocationChangedListener mListener = null;

    /**
     * Only the first successful fix moves the center and camera; later fixes, which keep arriving
     * every 2 seconds, are ignored.
     */
    private boolean isFirstLoc = true;

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                if (isFirstLoc) {
                    Log.e("TAG", "onLocationChanged: " + amapLocation.getLatitude() + " " + amapLocation.getLongitude());
                    if (marker == null) {
                        marker = aMap.addMarker(new MarkerOptions()
                                .position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())).icon(descriptor));
                    }
                    // The fix coordinates are used as the client returns them, without the
                    // gps2amap conversion used for saved data.
                    center = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    updateCenter();
                    //将地图移动到定位点并设置缩放级别
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
                    isFirstLoc = false;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Same WGS-84 to GCJ-02 conversion as in the playback fragment, used here only for the saved
     * fence center.
     */
    private LatLng gps2amap(LatLng lats) {
        CoordinateConverter converter = new CoordinateConverter(getContext());
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(lats);
        return converter.convert(); // 返回的是火星坐标
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // LocationSource callbacks only store or drop the listener; the displayed position comes
        // from onLocationChanged.
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }
}
