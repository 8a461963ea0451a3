/*
 * Password-reset parameters as public fields; HttpUtil's query or body sends each non-null one
 * under its field name.
 */
package com.ralnono.gkd.bean.params;

public class UserResetPwdParam {
    public String code;
    public String email;
    public String password;
}
