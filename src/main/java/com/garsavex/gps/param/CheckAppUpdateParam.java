/*
 * Update-check request: the app's package name and its integer version.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class CheckAppUpdateParam implements Serializable {
    public String packageName;
    public int softVersion;
}
