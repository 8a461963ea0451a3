/*
 * Links a device id with a geofence id.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class GeofenceDeviceParam implements Serializable {
    public int deviceId;
    public int geofenceId;
}
