/*
 * Lets the user pick a circular area on a Baidu map: a centre point and a radius in metres between
 * 100 and 10000. When setData has supplied an existing geofence, its radius and converted position
 * are loaded; otherwise a LocationClient supplies the first usable fix as the centre. Map taps
 * move the centre, and the seek bar and the minus and plus buttons change the radius; each change
 * goes through updateCenter, which replaces the circle and centre marker. A caller reads the
 * result back through getRadius, getLat and getLon, with the coordinates in the map's own system.
 */
package com.garsavex.gps.fragment.map;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseFragment;
import com.garsavex.gps.bean.UserGeofenceBean;
import com.garsavex.gps.databinding.FragmentBMapSelectBinding;
import com.garsavex.gps.util.GpsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Use the {@link BMapSelectFragment#newInstance} factory method to create
 * an instance of this fragment.
 */
public class BMapSelectFragment extends BaseFragment<FragmentBMapSelectBinding> implements IMapSelect {

    private BaiduMap baiduMap;
    private UserGeofenceBean data;
    /**
     * Chosen centre in map coordinates; null until a fix, a tap or loaded geofence data provides
     * one.
     */
    private LatLng center;
    /**
     * Circle radius in metres, kept in step with the seek bar; 100 until geofence data replaces
     * it.
     */
    private int radius = 100;
    private int max = 10000;
    private int min = 100;
    private BitmapDescriptor descriptor;
    private Overlay mCircle;
    private Overlay centerOverlay;
    private LocationClient mLocationClient;

    /**
     * Circle and marker currently on the map, removed together on each redraw so only one pair is
     * ever shown.
     */
    private List<Overlay> overlays = new ArrayList<>();

    public BMapSelectFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment BMapSelectFragment.
     */
    public static BMapSelectFragment newInstance() {
        BMapSelectFragment fragment = new BMapSelectFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_b_map_select;
    }

    @Override
    protected void init() {
        super.init();

        descriptor = BitmapDescriptorFactory.fromResource(R.drawable.gps_car_icon);

        SupportMapFragment mapFragment = (SupportMapFragment) (this.getChildFragmentManager().findFragmentById(R.id.map));
        baiduMap = mapFragment.getBaiduMap();
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfigeration(configuration);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMaxAndMinZoomLevel(21.0f, 10.0f);

        // data is non-null here only if setData ran before init.
        if (data != null) {
            radius = data.radius;
        }

        mBinding.tvMax.setText(max + getString(R.string.rice));
        mBinding.tvMin.setText(min + getString(R.string.rice));
        mBinding.sbRadius.setMax(max);
        // SeekBar.setMin exists only from API 26, so older devices keep the bar's default minimum
        // of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBinding.sbRadius.setMin(min);
        }
        // set after the range so a radius above the default maximum is not clamped
        mBinding.sbRadius.setProgress(radius);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                center = latLng;
                updateCenter();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
        mBinding.sbRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code through setProgress is ignored here, because the buttons
                // already redraw after setting it.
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
                // Mirrors the minus button and stops at max, so 9950 becomes 10000.
                if (radius < max) {
                    radius = Math.min(max, radius + 100);
                    mBinding.sbRadius.setProgress(radius);
                    updateCenter();
                }
            }
        });
        // Without geofence data, the phone's location picks the starting centre.
        if (data == null) {
            try {
                LocationClient.setAgreePrivacy(true);
                mLocationClient = new LocationClient(getContext());
                LocationClientOption option = new LocationClientOption();
                option.setCoorType("bd09ll");
                // Fixes repeat every 3000 ms; requestLocation below also asks for one at once.
                option.setScanSpan(3000);
                option.setIsNeedAddress(true);
                option.setIsNeedLocationDescribe(true);
                option.setNeedDeviceDirect(false);
                option.setLocationNotify(false);
                option.setIgnoreKillProcess(true);
                option.setIsNeedLocationDescribe(true);
                option.setIsNeedLocationPoiList(true);
                option.SetIgnoreCacheException(false);
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setIsNeedAltitude(false);
                option.setFirstLocType(LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC);

                mLocationClient.setLocOption(option);
                MyLocationListener listener = new MyLocationListener();
                mLocationClient.registerLocationListener(listener);
                mLocationClient.start();
                mLocationClient.requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Stored geofence coordinates are converted with GpsUtil.gps84_To_bd09, read as
            // latitude then longitude, before they are shown on the map.
            double[] xy = GpsUtil.gps84_To_bd09(data.latitude, data.longitude);
            center = new LatLng(xy[0], xy[1]);
            updateCenter();
            MapStatusUpdate factory = MapStatusUpdateFactory.newLatLngZoom(center, 16);
            baiduMap.setMapStatus(factory);
        }
    }

    private void updateCenter() {
        // With no centre yet there is nothing to draw; a radius change is only kept in the field
        // until a centre exists.
        if (center == null) {
            return;
        }
        // Old overlays are removed first so repeated taps or radius changes do not stack circles.
        baiduMap.removeOverLays(overlays);
        overlays.clear();
        CircleOptions ooCircle = new CircleOptions().center(center)
                .radius(radius)
                .fillColor(0x66fc8a21)
                .stroke(new Stroke(4, 0xfc8a21));
        mCircle = baiduMap.addOverlay(ooCircle);
        overlays.add(mCircle);
        MarkerOptions options = new MarkerOptions()
                .position(center)
                .icon(descriptor);
        centerOverlay = baiduMap.addOverlay(options);
        overlays.add(centerOverlay);
        mBinding.tvMin.setText(radius + getString(R.string.rice));
    }

    @Override
    public int getRadius() {
        return radius;
    }

    @Override
    public double getLat() {
        // 0 stands for no centre chosen, for both getLat and getLon.
        return center != null ? center.latitude : 0;
    }

    @Override
    public double getLon() {
        return center != null ? center.longitude : 0;
    }

    @Override
    public void setData(UserGeofenceBean data) {
        // Only read by init, so it takes effect only when set before the fragment initialises.
        this.data = data;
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
            String str = bdLocation.getAddrStr() + String.format("lat=%f,long=%f", bdLocation.getLatitude(), bdLocation.getLongitude());
            Log.e("TAG", "onReceiveLocation: "+str );
            // Only the first fix sets the centre. A fix whose latitude or longitude formats as
            // "0.00" (with a dot in any locale) is taken as no fix and skipped.
            if (center == null && !String.format(Locale.US, "%.2f", bdLocation.getLatitude()).equals("0.00") && !String.format(Locale.US, "%.2f", bdLocation.getLongitude()).equals("0.00")) {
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
        // The client polls every 3000 ms until stopped, and it exists only when no geofence data
        // was given.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

}
