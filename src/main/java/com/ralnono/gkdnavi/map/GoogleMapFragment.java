/*
 * Shows a recorded GPS track on a Google map as a single position marker and a line through all
 * points, using the coordinates unchanged. The map arrives asynchronously: onActivityCreated asks
 * for it and onMapReady stores it, and until then each drawing method returns without drawing.
 * addGpsInfos stores the point list and draws the track. updateMarker or updateLocationInfo then
 * move the marker, re-adding the marker and line from the stored list once clear() has reset them.
 */
package com.ralnono.gkdnavi.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.fragment.BaseFragment;
import com.ralnono.gkdnavi.gpsvideo.GpsInfoBean;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapFragment extends BaseFragment implements IMap,OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Null until onMapReady runs; each drawing method checks it first.
     */
    private GoogleMap mGoogleMap;
    private Marker mMarker;
    private Polyline mPolyline;
    private BitmapDescriptor mIcon;
    /**
     * Kept from addGpsInfos even when the map was not yet ready, so updateMarker can draw the line
     * once it is.
     */
    private List<GpsInfoBean> mGpsInfoBeans;


    public GoogleMapFragment() {

    }

    public static GoogleMapFragment newInstance() {
        return new GoogleMapFragment();
    }

    @Override
    public void animateCamera(double latitude,double longitude) {
        // Unlike updateMarker, this moves only the camera, setting zoom 16 as well as the centre.
        LatLng  latLng = new LatLng(latitude, longitude);
        if (mGoogleMap != null) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }
    }

    @Override
    public void updateLocationInfo(double latitude,double longitude) {
        if (mGoogleMap == null) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        // Reuses the one marker when present; on first use or after clear() a new marker is added
        // with a freshly loaded icon instead of the cached mIcon.
        if (mMarker != null) {
            mMarker.setPosition(latLng);
        } else {
            mMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_default)));
        }
    }

    @Override
    public void clear() {
        if (mGoogleMap != null){
            mGoogleMap.clear();
        }
        // The cleared marker and track are gone, so the next update adds them again.
        mMarker = null;
        // Resetting mPolyline is what makes updateMarker take its redraw branch on the next call.
        mPolyline = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_google_map, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called on this fragment once the map is ready; the nested map fragment
        // comes from the fragment_google_map layout.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LogUtils.e("googleMap");
        mGoogleMap = googleMap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void addGpsInfos(List<GpsInfoBean> gpsInfoBeans) {
        // Stored before the null check, so a list given before onMapReady is not lost;
        // updateMarker reads it later.
        mGpsInfoBeans = gpsInfoBeans;
        if (mGoogleMap == null) {
            return;
        }
        if (mIcon == null) {
            mIcon = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_mark_default);
        }
        // The first point is both the marker and the camera target, so the list must not be empty;
        // get(0) throws on an empty list.
        mMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(gpsInfoBeans.get(0).latitude, gpsInfoBeans.get(0).longitude))
                .icon(mIcon));
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gpsInfoBeans.get(0).latitude, gpsInfoBeans.get(0).longitude), 16));

        // Points go into the line in list order with no coordinate conversion, and earlier
        // overlays stay on the map.
        List<LatLng> latLngs = new ArrayList<>();
        for (GpsInfoBean bean : gpsInfoBeans) {
            latLngs.add(new LatLng(bean.latitude,bean.longitude));
        }
        PolylineOptions polylineOptions = new PolylineOptions().width(10)
                .color(getResources().getColor(R.color.main_color)).addAll(latLngs);
        mPolyline = mGoogleMap.addPolyline(polylineOptions);
    }

    @Override
    public void updateMarker(GpsInfoBean gpsInfoBean) {
        if (mGoogleMap == null) {
            return;
        }
        // Taken when no line is drawn yet, for example when the map became ready after addGpsInfos
        // or after clear() ran. The marker, camera and full line are then all added again, which
        // needs mGpsInfoBeans set by addGpsInfos.
        if (mPolyline == null) {
            if (mIcon == null) {
                mIcon = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_mark_default);
            }
            mMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(gpsInfoBean.latitude, gpsInfoBean.longitude))
                    .icon(mIcon));
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gpsInfoBean.latitude, gpsInfoBean.longitude), 16));

            List<LatLng> latLngs = new ArrayList<>();
            for (GpsInfoBean bean : mGpsInfoBeans) {
                latLngs.add(new LatLng(bean.latitude,bean.longitude));
            }
            PolylineOptions polylineOptions = new PolylineOptions().width(10)
                    .color(getResources().getColor(R.color.main_color)).addAll(latLngs);
            mPolyline = mGoogleMap.addPolyline(polylineOptions);
        } else {
            LatLng latLng = new LatLng(gpsInfoBean.latitude, gpsInfoBean.longitude);
            mMarker.setPosition(latLng);
            // Later points move the camera instantly rather than animating it, keeping zoom 16.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }

    }
}
