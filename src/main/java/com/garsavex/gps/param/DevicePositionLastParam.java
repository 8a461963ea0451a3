/*
 * Asks for a device's last position, with the device given by its mac.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class DevicePositionLastParam implements Serializable {
    public String mac;
}
