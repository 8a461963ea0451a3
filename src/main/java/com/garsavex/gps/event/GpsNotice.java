/*
 * Serializable holder of five public string fields, with no constructor, checks or behavior of its
 * own.
 */
package com.garsavex.gps.event;

import java.io.Serializable;

public class GpsNotice implements Serializable {
    public String type;
    public String deviceName;
    public String geofenceName;
    public String eventTime;
    public String eventType;
}
