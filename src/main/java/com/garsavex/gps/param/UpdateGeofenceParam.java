/*
 * Adds the id of the geofence being updated to the fields inherited from AddGeofenceParam.
 */
package com.garsavex.gps.param;

public class UpdateGeofenceParam extends AddGeofenceParam{

    public int geofenceId;// 围栏id
}
