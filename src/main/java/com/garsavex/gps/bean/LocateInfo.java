/*
 * An immutable latitude and longitude pair: both are fixed in the constructor, with no range
 * check, and only read afterwards.
 */
package com.garsavex.gps.bean;

/**
 * A point in degrees.
 */
public class LocateInfo {
    private final double latitude;
    private final double longitude;

    public LocateInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
