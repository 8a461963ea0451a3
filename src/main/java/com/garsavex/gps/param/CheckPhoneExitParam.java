/*
 * Request that asks whether a phone number exists for this package.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class CheckPhoneExitParam implements Serializable {
    public String phone;
    public String packageName;
}
