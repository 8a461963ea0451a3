/*
 * Sets a device's integer mode, with the device given by its mac.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class DeviceModeParam implements Serializable {
    public String mac;
    public int mode;
}
