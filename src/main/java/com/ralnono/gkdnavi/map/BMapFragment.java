/*
 * Shows a recorded GPS track on a Baidu map as a line through every point, plus one marker for the
 * current position that the camera follows. The map handle is taken in onActivityCreated, and each
 * drawing method returns early while it is still null. addGpsInfos keeps the point list and draws
 * the first marker and the line. updateMarker then moves that marker, or redraws both from the
 * kept list once clear() has reset mPolyline. Each point is converted from raw GPS coordinates to
 * Baidu's before it is placed.
 */
package com.ralnono.gkdnavi.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.fragment.BaseFragment;
import com.ralnono.gkdnavi.gpsvideo.GpsInfoBean;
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
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class BMapFragment extends BaseFragment implements IMap {
    private BaiduMap mBaiduMap;
    /**
     * Null until a track is drawn, and again after clear(); updateMarker uses it to choose between
     * redrawing everything and only moving the marker.
     */
    private Polyline mPolyline;
    private Marker mMarker;
    /**
     * Marker icon, created on first use and shared by each marker added afterwards.
     */
    private BitmapDescriptor mIcon;

    /**
     * Last list passed to addGpsInfos, kept so updateMarker can redraw the line after clear().
     */
    private List<GpsInfoBean> mGpsInfoBeans;

    public BMapFragment() {
        // Required empty public constructor
    }


    public static BMapFragment newInstance() {
        return new BMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bmap, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The nested SupportMapFragment comes from the inflated fragment_bmap layout, so this
        // lookup must run after onCreateView.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mBaiduMap = supportMapFragment.getBaiduMap();

        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        mBaiduMap.setMyLocationEnabled(true);
        // Zoom is held between level 10 (min) and 21 (max); the 16 used in addGpsInfos lies inside
        // that range.
        mBaiduMap.setMaxAndMinZoomLevel(21,10);

    }

    @Override
    public void updateLocationInfo(double latitude, double longitude) {

    }

    @Override
    public void animateCamera(double latitude, double longitude) {
        if (mBaiduMap != null) {
            LatLng latLng = gps2bmap(new LatLng(latitude, longitude));
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        }
    }

    @Override
    public void clear() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        // The cleared track is gone, so the next updateMarker draws it again.
        mPolyline = null;
    }

    /**
     * Converts a raw GPS (WGS-84) point into Baidu's map coordinates with the SDK converter,
     * building a new converter on each call.
     */
    private LatLng gps2bmap(LatLng sourceLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    @Override
    public void addGpsInfos(List<GpsInfoBean> gpsInfoBeans) {
        // The list is stored before the null check, so it is kept even when no map handle is
        // available yet.
        mGpsInfoBeans = gpsInfoBeans;
        if (mBaiduMap == null) {
            return;
        }
        if (mIcon == null) {
            mIcon = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_mark_default);
        }
        // The first point becomes the marker position, so the list needs at least one element;
        // get(0) throws on an empty list.
        LatLng currentLatLng = gps2bmap(new LatLng(gpsInfoBeans.get(0).latitude, gpsInfoBeans.get(0).longitude));
        MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng)
                .icon(mIcon);
        mMarker = (Marker) (mBaiduMap.addOverlay(markerOptions));


        // Every point is converted in order, so the line follows the recording order; overlays
        // already on the map are not removed first.
        List<LatLng> latLngs = new ArrayList<>();
        for (GpsInfoBean bean : gpsInfoBeans) {
            LatLng latLng = gps2bmap(new LatLng(bean.latitude, bean.longitude));
            latLngs.add(latLng);
        }
        PolylineOptions polylineOptions = new PolylineOptions().width(10)
                .color(getResources().getColor(R.color.main_color)).points(latLngs);
        mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLngZoom(currentLatLng, 16);
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    @Override
    public void updateMarker(GpsInfoBean gpsInfoBean) {
        if (mBaiduMap == null) {
            return;
        }
        // True before any track is drawn and after clear(). For example, clear() then
        // updateMarker(p) adds a marker at p, pans there and redraws the whole line from
        // mGpsInfoBeans, while the next call with q only moves the marker to q.
        if (mPolyline == null) {
            if (mIcon == null) {
                mIcon = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_mark_default);
            }
            LatLng currentLatLng = gps2bmap(new LatLng(gpsInfoBean.latitude, gpsInfoBean.longitude));
            MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng)
                    .icon(mIcon);
            mMarker = (Marker) (mBaiduMap.addOverlay(markerOptions));
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                    .newLatLng(currentLatLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);

            List<LatLng> latLngs = new ArrayList<>();
            // Reads the list stored by addGpsInfos, so addGpsInfos has to run before this branch.
            for (GpsInfoBean bean : mGpsInfoBeans) {
                LatLng latLng = gps2bmap(new LatLng(bean.latitude, bean.longitude));
                latLngs.add(latLng);
            }
            PolylineOptions polylineOptions = new PolylineOptions().width(10)
                    .color(getResources().getColor(R.color.main_color)).points(latLngs);
            mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
        } else {
            LatLng currentLatLng = gps2bmap(new LatLng(gpsInfoBean.latitude, gpsInfoBean.longitude));
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                    .newLatLng(currentLatLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            // The marker from an earlier call is moved rather than re-added, so the map keeps a
            // single marker.
            mMarker.setPosition(currentLatLng);
        }


    }
}
