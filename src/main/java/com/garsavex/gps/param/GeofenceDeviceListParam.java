/*
 * Devices of one user attached to one geofence.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class GeofenceDeviceListParam implements Serializable {
    public int uid;
    public int geofenceId;
}
