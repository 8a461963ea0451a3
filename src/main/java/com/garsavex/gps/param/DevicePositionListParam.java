/*
 * Positions of a device between two long timestamps.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class DevicePositionListParam implements Serializable {
    public int deviceId;
    public long startTime;
    public long endTime;
}
