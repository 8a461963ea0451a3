/*
 * Converts between WGS-84 and the BD-09 system, using GCJ-02 as the middle step. The forward
 * direction applies GCJ02_WGS84Utils and then a small polar-coordinate shift; the reverse undoes
 * the shift and then inverts GCJ-02 by iteration. It also computes the compass bearing between two
 * points.
 */
package com.garsavex.gps.util;

import com.baidu.mapapi.model.LatLng;
import com.garsavex.gps.bean.LocateInfo;

/**
 * WGS-84 (GPS) to and from BD-09 (Baidu), through GCJ-02, in degrees as {lat, lon}; and the bearing between two
 * points.
 */
public class GpsUtil {
    /**
     * Scales degrees for the small sine and cosine corrections of the BD-09 shift.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static double[] gps84_To_bd09(double lat, double lon) {
        double[] gcj = GCJ02_WGS84Utils.wgs84_To_Gcj02(lat, lon);
        // x is the GCJ-02 longitude and y the latitude; the {lat, lon} order flips here.
        double x = gcj[1];
        double y = gcj[0];
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // Adds the fixed offsets 0.006 to latitude and 0.0065 to longitude, and returns {lat,
        // lon}.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static double[] bd09_To_gps84(double lat, double lon) {
        // Removes the fixed offsets first, then reverses the radius and angle corrections with
        // opposite signs.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // The result is still GCJ-02 at this point, so the iterative inverse finishes the trip to
        // WGS-84.
        LocateInfo wgs = GCJ02_WGS84Utils.gcj02_To_Wgs84(z * Math.sin(theta), z * Math.cos(theta));
        return new double[]{wgs.getLatitude(), wgs.getLongitude()};
    }

    /**
     * Takes a WGS-84 LatLng and returns a new LatLng in BD-09.
     */
    public static LatLng gps2baidu(LatLng wgs84) {
        double[] bd = gps84_To_bd09(wgs84.latitude, wgs84.longitude);
        return new LatLng(bd[0], bd[1]);
    }

    /** Bearing from point 1 to point 2 in degrees clockwise from north, 0..360. */
    public static double azimuthAngle(double lat1, double lon1, double lat2, double lon2) {
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(dLon);
        // atan2 gives -180 to 180; adding 360 and taking the remainder maps, say, -90 to 270. From
        // (0,0) to (0,1), y equals sin 1° and x equals 0, so the bearing is 90, which is due east.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
