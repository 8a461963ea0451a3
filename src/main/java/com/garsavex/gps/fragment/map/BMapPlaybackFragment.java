/*
 * Plays back a recorded device track on a Baidu map. setDatas keeps a copy of the positions, draws
 * the whole route in the main colour with a marker on the first record and zooms there. A driver
 * then calls one of the two updateMarker forms per step: the two-point form jumps the marker and
 * grows a dotted green trail of passed points, while the one-point form slides the marker with a
 * Transformation lasting animateDuration. Both forms write a record's speed, date, time and
 * altitude into the binding's text views. clear wipes every overlay and resets marker, route and
 * trail so either form starts fresh.
 */
package com.garsavex.gps.fragment.map;

import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseFragment;
import com.garsavex.gps.bean.DevicePositionListPageBean;
import com.garsavex.gps.databinding.FragmentBMapPlaybackBinding;
import com.garsavex.gps.util.GpsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Use the {@link BMapPlaybackFragment#newInstance} factory method to create
 * an instance of this fragment.
 */
public class BMapPlaybackFragment extends BaseFragment<FragmentBMapPlaybackBinding> implements IMapPlayback {

    private BaiduMap mBaiduMap;
    private Marker mMarker;
    Transformation transformation;
    private BitmapDescriptor mIcon;
    private Polyline mPolyline;

    /**
     * Copy of the last list given to setDatas, kept so the one-point updateMarker can redraw the
     * route after clear.
     */
    private List<DevicePositionListPageBean.DataResult> datas = new ArrayList<>();
    /**
     * Map points the two-point updateMarker has passed since the last clear, in order.
     */
    List<LatLng> tempGps = new ArrayList<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Length in ms of the one-point marker slide and its camera pan; setSpeed changes it.
     */
    private int animateDuration = 1000;

    public BMapPlaybackFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment BMapPlaybackFragment.
     */
    public static BMapPlaybackFragment newInstance() {
        BMapPlaybackFragment fragment = new BMapPlaybackFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_b_map_playback;
    }

    @Override
    protected void init() {
        super.init();

        SupportMapFragment mapFragment = (SupportMapFragment) (this.getChildFragmentManager().findFragmentById(R.id.map));
        mBaiduMap = mapFragment.getBaiduMap();
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfigeration(configuration);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMaxAndMinZoomLevel(21.0f, 10.0f);
    }

    private LatLng gps2bmap(LatLng latLng) {
        // The returned array is read as latitude first, longitude second.
        double[] xy = GpsUtil.gps84_To_bd09(latLng.latitude, latLng.longitude);
        return new LatLng(xy[0], xy[1]);
    }

    @Override
    public void setDatas(List<DevicePositionListPageBean.DataResult> datas) {
        // A null or empty list leaves both the stored data and the map as they were.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        this.datas.clear();
        this.datas.addAll(datas);
        // Before init the list is still stored, but nothing is drawn.
        if (mBaiduMap == null) {
            return;
        }
        if (mIcon == null) {
            mIcon = BitmapDescriptorFactory.fromResource(R.drawable.gps_car_circle);
        }
        // The marker starts on the first record as given, while the route below leaves out records
        // whose latitude or longitude is 0.
        LatLng position = gps2bmap(new LatLng(datas.get(0).latitude, datas.get(0).longitude));
        MarkerOptions option1 = new MarkerOptions()
                .position(position)
                .icon(mIcon);
        mMarker = (Marker) mBaiduMap.addOverlay(option1);
        List<LatLng> latLngs = new ArrayList<>();
        for (DevicePositionListPageBean.DataResult result : datas) {
            // A zero latitude or longitude is treated as no fix and left out of the line.
            if (result.latitude != 0 && result.longitude != 0) {
                latLngs.add(gps2bmap(new LatLng(result.latitude, result.longitude)));
            }
        }
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(10)
                .color(getResources().getColor(R.color.main_color))
                .points(latLngs);
        mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(position, 16);
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    @Override
    public void showTrack(List<DevicePositionListPageBean.DataResult> datas) {

    }

    @Override
    public void updateMarker(DevicePositionListPageBean.DataResult pre, DevicePositionListPageBean.DataResult now, float fraction) {
        if (mBaiduMap == null) {
            return;
        }
        if (now == null) {
            return;
        }
        // A step where either end has a zero coordinate draws nothing and leaves the labels
        // unchanged.
        if (now.latitude == 0 || now.longitude == 0 || pre.latitude == 0 || pre.longitude == 0) {
            return;
        }
        LatLng preLatLng = gps2bmap(new LatLng(pre.latitude, pre.longitude));

        if (mIcon == null) {
            mIcon = BitmapDescriptorFactory.fromResource(R.drawable.gps_car_circle);
        }
        // After clear, or without setDatas, there is no marker, so one is created at the step's
        // start point before it moves.
        if (mMarker == null) {
            MarkerOptions option1 = new MarkerOptions()
                    .position(preLatLng)
                    .icon(mIcon);
            mMarker = (Marker) mBaiduMap.addOverlay(option1);
        }
        LatLng nextLatlng = gps2bmap(new LatLng(now.latitude, now.longitude));
        // Identical converted points add nothing to the trail, so a stationary device does not
        // grow it.
        if (preLatLng.longitude != nextLatlng.longitude || preLatLng.latitude != nextLatlng.latitude) {
            // The first moving step seeds the trail with its start point so that a two-point line
            // can be drawn.
            if (tempGps.isEmpty()) {
                tempGps.add(preLatLng);
            }
            tempGps.add(nextLatlng);
            PolylineOptions polylineOptions = new PolylineOptions()
                    .width(10)
                    .color(getResources().getColor(R.color.track_speed_green))
                    .dottedLine(true)
                    .points(tempGps);
            // Each moving step adds a new polyline holding the whole trail so far; the earlier
            // ones stay on the map until clear.
            mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
        }
        mMarker.setAnchor(0.5f, 0.5f);
        mMarker.setPosition(nextLatlng);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(nextLatlng);
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        // The labels show the step's start record, not its end. Speed is multiplied by 1.852 and
        // printed with one decimal, so 10 gives 18.5.
        mBinding.speed.setText(String.format("%.1f", pre.speed * 1.852));
        mBinding.date.setText(dateFormat.format(new Date(pre.gpsTime)));
        mBinding.time.setText(timeFormat.format(new Date(pre.gpsTime)));
        mBinding.tvAltitude.setText(String.format("%s%.2fm", getString(R.string.altitude), pre.altitude));
    }

    @Override
    public void updateMarker(DevicePositionListPageBean.DataResult data) {
        if (mBaiduMap == null) {
            return;
        }
        if (data.latitude == 0 || data.longitude == 0) {
            return;
        }
        // No route means nothing has been drawn since clear, so this call places the marker at
        // data and draws the full stored route instead of animating.
        if (mPolyline == null) {
            if (mIcon == null) {
                mIcon = BitmapDescriptorFactory.fromResource(R.drawable.gps_car_circle);
            }
            LatLng position = gps2bmap(new LatLng(data.latitude, data.longitude));
            MarkerOptions option1 = new MarkerOptions()
                    .position(position)
                    .icon(mIcon);
            mMarker = (Marker) mBaiduMap.addOverlay(option1);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(position);
            mBaiduMap.animateMapStatus(mapStatusUpdate);

            List<LatLng> latLngs = new ArrayList<>();
            for (DevicePositionListPageBean.DataResult result : datas) {
                if (result.latitude != 0 && result.longitude != 0) {
                    latLngs.add(gps2bmap(new LatLng(result.latitude, result.longitude)));
                }
            }
            PolylineOptions polylineOptions = new PolylineOptions()
                    .width(10)
                    .color(getResources().getColor(R.color.main_color))
                    .points(latLngs);
            mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
        } else {
            LatLng position = gps2bmap(new LatLng(data.latitude, data.longitude));
            // The slide starts where the marker is now, so consecutive steps chain; the camera
            // pans over the same duration to stay with it.
            transformation = new Transformation(mMarker.getPosition(), position);
            transformation.setDuration(animateDuration);
            mMarker.setAnimation(transformation);
            mMarker.startAnimation();
            mMarker.setAnchor(0.5f, 0.5f);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(position);
            mBaiduMap.animateMapStatus(mapStatusUpdate, animateDuration);
        }

        mBinding.speed.setText(String.format("%.1f", data.speed * 1.852));
        mBinding.date.setText(dateFormat.format(new Date(data.gpsTime)));
        mBinding.time.setText(timeFormat.format(new Date(data.gpsTime)));
        mBinding.tvAltitude.setText(String.format("%s%.2fm", getString(R.string.altitude), data.altitude));
    }

    @Override
    public void clear() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        // the cleared marker, route and passed points are gone, so the next step starts anew
        mMarker = null;
        mPolyline = null;
        tempGps.clear();
    }

    @Override
    public void setZoom(float zoom) {

    }

    @Override
    public void setSpeed(int speed) {
        // Integer division: speed 1 gives 1020 ms, 2 gives 510 ms, 4 gives 255 ms.
        animateDuration = 1020 / speed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every overlay this fragment drew when the fragment is destroyed.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
    }

}
