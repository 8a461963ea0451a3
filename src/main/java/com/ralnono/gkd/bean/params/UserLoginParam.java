/*
 * Serializable login request carrying username, area code, password and package name.
 */
package com.ralnono.gkd.bean.params;

import java.io.Serializable;

public class UserLoginParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public String username;
    public String areaCode;
    public String password;
    public String packageName;
}
