/*
 * Identifies a device by mac and the path of a file to delete on it.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class DeleteDeviceFilesParam implements Serializable {
    public String mac;
    public String localPath;
}
