/*
 * Account parameters username, password and email as public fields; HttpUtil sends each non-null
 * one under that name.
 */
package com.ralnono.gkd.bean.params;

public class UserSingleupParam {
    public String username;
    public String password;
    public String email;
}
