/*
 * Receives one result per permission check: true only if every requested permission was granted.
 */
package com.ralnono.gkdnavi.utils.permission;

public interface PermissionCallBack {
    void callBack(boolean success);
}
