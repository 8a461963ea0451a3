/*
 * Login request carrying a token, the user id and the package name.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class LoginParam implements Serializable {
    public String access_token;
    public int uid;
    public String packageName;
}
