/*
 * Checks that MapFragmentFactory.create chooses the map from the default locale, not from the
 * MAPTYPE it is given. A US locale asking for BMAP gets a GoogleMapFragment, and a
 * simplified-Chinese locale asking for GOOGLE gets a BMapFragment. Each test sets the JVM-wide
 * default locale, builds a FragmentActivity with Robolectric and creates the map into its content
 * view. It then reads the lines, markers and camera that the IMap calls leave on the underlying
 * map object.
 */
package com.ralnono.gkdnavi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.gpsvideo.GpsInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The route map: a caller's create(...) on a host screen draws the GPS points of a recording. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentFactoryTest {
    /**
     * Captured when the test instance is made, so restoreLocale can undo each test's
     * Locale.setDefault before it carries over to later tests in the same JVM.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Two points 0.01 degrees apart in latitude and longitude, about 1.1 km north and 1 km east of
     * each other at this latitude.
     */
    private static List<GpsInfoBean> route() {
        GpsInfoBean a = new GpsInfoBean(), b = new GpsInfoBean();
        a.latitude = 22.54;
        a.longitude = 114.05;
        b.latitude = 22.55;
        b.longitude = 114.06;
        return Arrays.asList(a, b);
    }

    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void outsideMainlandChinaTheRouteIsDrawnOnGoogleMapsAndTheMarkerFollows() {
        Locale.setDefault(Locale.US);
        FragmentActivity host = host();
        IMap map = MapFragmentFactory.create(android.R.id.content, host.getSupportFragmentManager(), MapFragmentFactory.MAPTYPE.BMAP);
        // Runs the queued fragment work so the child map fragment can be found under R.id.map.
        ShadowLooper.idleMainLooper();
        assertTrue(map instanceof GoogleMapFragment);
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) ((Fragment) map).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
        // Lets the getMapAsync callback run so googleMap[0] is set before it is used.
        ShadowLooper.idleMainLooper();

        List<GpsInfoBean> route = route();
        map.addGpsInfos(route);
        assertEquals(2, googleMap[0].polylines.get(0).points.size());
        assertEquals(10f, googleMap[0].polylines.get(0).width, 0f);
        assertEquals(host.getResources().getColor(R.color.main_color), googleMap[0].polylines.get(0).color);
        assertEquals(16f, googleMap[0].cameraZoom, 0f);
        // Marker and camera both go to the given point, and 22.55 is its raw latitude: the Google
        // map keeps GPS coordinates unconverted.
        map.updateMarker(route.get(1));
        assertEquals(22.55, googleMap[0].markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(22.55, googleMap[0].cameraTarget.latitude, 1e-9);
        map.clear();
        assertTrue(googleMap[0].polylines.isEmpty());
        map.updateLocationInfo(22.56, 114.07);
        assertEquals(1, googleMap[0].markers.size());
    }

    @Test
    public void inMainlandChinaTheRouteIsDrawnOnBaiduInItsOwnCoordinates() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        FragmentActivity host = host();
        IMap map = MapFragmentFactory.create(android.R.id.content, host.getSupportFragmentManager(), MapFragmentFactory.MAPTYPE.GOOGLE);
        ShadowLooper.idleMainLooper();
        assertTrue(map instanceof BMapFragment);
        BaiduMap baiduMap = ((com.baidu.mapapi.map.SupportMapFragment) ((Fragment) map).getChildFragmentManager()
                .findFragmentById(R.id.map)).getBaiduMap();

        map.addGpsInfos(route());
        Polyline line = null;
        Marker marker = null;
        // Keeps the last Polyline and the last Marker found among the overlays.
        for (Object overlay : baiduMap.overlays) {
            if (overlay instanceof Polyline) line = (Polyline) overlay;
            if (overlay instanceof Marker) marker = (Marker) overlay;
        }
        assertEquals(2, line.getPoints().size());
        // GPS (WGS-84) points are converted to BD-09 first: a shift of some hundred metres here.
        double shift = line.getPoints().get(0).latitude - 22.54;
        // The bounds span roughly 110 m to 1.1 km of latitude.
        assertTrue(shift > 0.001 && shift < 0.01);
        // With a delta of 0.001 this fails unless the marker lies more than 0.001 degrees of
        // longitude from 114.05, the first point's raw value.
        assertNotEquals(114.05, marker.getPosition().longitude, 0.001);
    }
}
