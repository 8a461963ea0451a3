/*
 * Result codes put in a reported bean's ret; EditDeviceDialog uses the modify pair.
 */
package com.garsavex.gps.dialog;

public interface CallBackStatus {
    int modify_success = 1;
    int modify_error = 2;
    int delete_success = 3;
    int delete_error = 4;
    int revoke_success = 5;
    int revoke_error = 6;
}
