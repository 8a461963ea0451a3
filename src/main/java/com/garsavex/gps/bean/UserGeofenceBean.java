/*
 * A mutable, serializable geofence record: id, name, coordinates and an integer radius.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class UserGeofenceBean implements Serializable {
    public int geofenceId;
    public String name;
    public double latitude;
    public double longitude;
    public int radius;
}
