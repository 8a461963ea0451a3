/*
 * Asks for the devices of one user, given by uid.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class DeviceListParam implements Serializable {
    public int uid;
}
