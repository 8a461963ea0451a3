/*
 * Body of an add-geofence request: owner, name, centre as text and radius.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class AddGeofenceParam implements Serializable {
    public int uid;
    public String name;
    public String latitude;
    public String longitude;
    public int radius;
}
