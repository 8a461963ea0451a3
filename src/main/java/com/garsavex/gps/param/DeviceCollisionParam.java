/*
 * Page number and page size for the collision list request.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class DeviceCollisionParam implements Serializable {
    public int page;
    public int size;
}
