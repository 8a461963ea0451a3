/*
 * Converts coordinates between WGS-84 and GCJ-02. The forward direction computes a latitude and
 * longitude offset from polynomial and sine terms centred on 105°E, 35°N, then scales those
 * offsets to degrees at the point's latitude. The reverse direction has no closed form, so it
 * repeatedly applies the forward formula and corrects its guess. Points outside the bounding box
 * pass through unchanged in both directions.
 */
package com.garsavex.gps.util;

import com.garsavex.gps.bean.LocateInfo;

/**
 * Converts between WGS-84 (GPS) and GCJ-02 (the offset system of AMap) in degrees. Points outside China are not
 * offset.
 */
public class GCJ02_WGS84Utils {
    /**
     * Semi-major axis in metres and squared eccentricity of the ellipsoid used to turn the offsets
     * into degrees.
     */
    static final double A = 6378245.0;
    static final double EE = 0.00669342162296594323;

    public static boolean outOfChina(double lat, double lon) {
        // A rough rectangle rather than the actual border; any point inside it counts as China.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /** WGS-84 to GCJ-02 as {lat, lon}. */
    public static double[] wgs84_To_Gcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        // Both offset terms take the point relative to 105°E, 35°N.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // These convert the offsets to degrees. The latitude offset is divided by the meridian
        // radius a(1-e²)/(1-e²sin²φ)^1.5, and the longitude offset by the parallel radius
        // a·cosφ/√(1-e²sin²φ).
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    /** GCJ-02 to WGS-84, by refining the inverse of the forward offset. */
    public static LocateInfo gcj02_To_Wgs84(double lat, double lon) {
        double wLat = lat;
        double wLon = lon;
        // Five corrections, each adding the gap between the GCJ-02 target and the forward image of
        // the current guess. Outside the box the forward step returns its input, so the gap is 0
        // every time and the input comes back unchanged.
        for (int i = 0; i < 5; i++) {
            double[] g = wgs84_To_Gcj02(wLat, wLon);
            wLat += lat - g[0];
            wLon += lon - g[1];
        }
        return new LocateInfo(wLat, wLon);
    }

    /**
     * Latitude offset in the formula's own units before scaling. x is the longitude distance from
     * 105 and y the latitude distance from 35.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Longitude offset. Same shape as transformLat, with different coefficients and mostly
     * x-driven sine terms.
     */
    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
