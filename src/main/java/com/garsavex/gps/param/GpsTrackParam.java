/*
 * Track request by mac; boxed times may be null, and gson leaves null fields out.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class GpsTrackParam implements Serializable {
    public String mac;
    public Long startTime;
    public Long endTime;
}
