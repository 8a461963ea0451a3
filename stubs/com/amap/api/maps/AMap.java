// Stand-in for the AMap 3D map SDK's map object (a renderer and its tile servers, not rebuilt): keeps the markers,
// lines, circles and camera the app sets, so a screen's result can be read; a tap is given to the click listener.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public OnMapClickListener mapClickListener;
    public OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private CameraPosition camera = new CameraPosition(new LatLng(39.909, 116.397), 10);

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    /**
     * Does nothing in this stub, so no my-location dot is drawn as the SDK would draw it.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationRotateAngle(float angle) {
    }

    public void setRenderFps(int fps) {
    }

    public UiSettings getUiSettings() {
        return new UiSettings();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
    }

    /** Moves the camera at once; the change listener hears the end of the move. */
    public void animateCamera(CameraUpdate update) {
        // onCameraChange, which the SDK calls while the camera moves, is never called by this
        // stub.
        camera = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
