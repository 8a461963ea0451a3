/*
 * Shows one tracked device, or the phone itself, on a Baidu map. init sets up the map and then
 * takes one of two paths: if setLocation already stored a device position, that point is converted
 * with GpsUtil.gps2baidu and centred at zoom 16; otherwise a LocationClient polls the phone's
 * location and its first fix becomes the centre. updateCenter is the one place that draws or moves
 * the centre marker and pans to it. It shares center, centerOverlay and baiduMap with init,
 * setLocation and the listener, and onDestroy stops the client so polling ends with the fragment.
 */
package com.garsavex.gps.fragment.map;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseFragment;
import com.garsavex.gps.bean.DevicePositionLastPageBean;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.databinding.FragmentBMapLocationBinding;
import com.garsavex.gps.util.GpsUtil;

/**
 * Use the {@link BMapLocationFragment#newInstance} factory method to create
 * an instance of this fragment.
 */
public class BMapLocationFragment extends BaseFragment<FragmentBMapLocationBinding> implements IMapLocation {

    private BaiduMap baiduMap;
    /**
     * Point the marker sits on, already in the map's coordinates; null until a device position or
     * the first phone fix arrives.
     */
    private LatLng center;
    /**
     * Created by the first updateCenter call that finds a map and a centre, then moved rather than
     * re-added on later calls.
     */
    private Marker centerOverlay;
    private BitmapDescriptor descriptor;
    private LocationClient mLocationClient;
    private UserDeviceBean device;
    private DevicePositionLastPageBean.DataResult position;

    public BMapLocationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment BMapLocationFragment.
     */
    public static BMapLocationFragment newInstance() {
        BMapLocationFragment fragment = new BMapLocationFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_b_map_location;
    }

    @Override
    protected void init() {
        super.init();

        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.gps_car_circle_small);
        SupportMapFragment mapFragment = (SupportMapFragment) (this.getChildFragmentManager().findFragmentById(R.id.map));
        baiduMap = mapFragment.getBaiduMap();
        // NORMAL mode with direction enabled draws the phone's dot without making the map follow
        // it, so centring stays with updateCenter.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfigeration(configuration);
        baiduMap.setMyLocationEnabled(true);
        // Zoom is held between 10 and 21; the maximum is the first argument of this call.
        baiduMap.setMaxAndMinZoomLevel(21.0f, 10.0f);
        // position is non-null here only when setLocation ran before init, and that alone decides
        // between showing the device and tracking the phone.
        if (position == null) {
            try {
                LocationClient.setAgreePrivacy(true);
                mLocationClient = new LocationClient(getContext());
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);
                // bd09ll fixes are already in the map's coordinate system, so the listener uses
                // them without the GpsUtil conversion that device positions get.
                option.setCoorType("bd09ll");
                // A fix is requested every 1000 ms until onDestroy stops the client.
                option.setScanSpan(1000);
                mLocationClient.setLocOption(option);
                MyLocationListener listener = new MyLocationListener();
                mLocationClient.registerLocationListener(listener);
                mLocationClient.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            center = GpsUtil.gps2baidu(new LatLng(position.latitude, position.longitude));
            updateCenter();
            // updateCenter only pans, so the zoom to 16 is applied here afterwards.
            MapStatusUpdate factory = MapStatusUpdateFactory.newLatLngZoom(center, 16);
            baiduMap.setMapStatus(factory);
        }
    }

    private void updateCenter() {
        // When setLocation runs before init the map is still null, so nothing is drawn here; init
        // draws the stored position instead.
        if (center == null || baiduMap == null) {
            return;
        }

        if (centerOverlay == null) {
            if (descriptor == null) {
                descriptor = BitmapDescriptorFactory.fromResource(R.drawable.gps_car_circle_small);
            }
            MarkerOptions options = new MarkerOptions()
                    .position(center)
                    .icon(descriptor);
            centerOverlay = (Marker) baiduMap.addOverlay(options);
            // Anchor 0.5, 0.5 puts the icon's middle, not its bottom edge, on the point.
            centerOverlay.setAnchor(0.5f, 0.5f);
        } else {
            centerOverlay.setAnchor(0.5f, 0.5f);
            centerOverlay.setPosition(center);
        }
        MapStatusUpdate factory = MapStatusUpdateFactory.newLatLng(center);
        baiduMap.setMapStatus(factory);
    }

    @Override
    public void setDevice(UserDeviceBean device) {
        this.device = device;
    }

    @Override
    public void setLocation(DevicePositionLastPageBean.DataResult result) {
        // A null result keeps whatever position was shown last.
        if (result == null) {
            return;
        }
        this.position = result;
        center = GpsUtil.gps2baidu(new LatLng(position.latitude, position.longitude));
        updateCenter();
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            baiduMap.setMyLocationData(data);

            // Every fix moves the phone dot, but only the first fix sets the centre and zoom. Once
            // a centre exists, from a fix or from setLocation, later fixes leave the view alone.
            if (center == null) {
                center = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                updateCenter();

                MapStatusUpdate factory = MapStatusUpdateFactory.newLatLngZoom(center, 16);
                baiduMap.setMapStatus(factory);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client keeps polling until stopped. It exists only when no device position was given.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

}
