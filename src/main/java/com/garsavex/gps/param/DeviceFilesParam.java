/*
 * Asks for a device's file list, identified by its mac.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class DeviceFilesParam implements Serializable {
    public String mac;
}
