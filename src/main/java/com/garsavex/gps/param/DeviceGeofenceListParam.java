/*
 * Geofence list for one user and one device, both given by id.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class DeviceGeofenceListParam implements Serializable {
    public int uid;
    public int deviceId;
}
