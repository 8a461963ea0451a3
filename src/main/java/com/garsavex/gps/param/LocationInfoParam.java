/*
 * Asks for location info of a device, given by its mac.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class LocationInfoParam implements Serializable {
    public String mac;
}
