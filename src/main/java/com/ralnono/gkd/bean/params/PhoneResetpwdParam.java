/*
 * Parameter holder for a password reset by phone, area code and code.
 */
package com.ralnono.gkd.bean.params;

public class PhoneResetpwdParam {
    public String packageName;
    public String phone;
    public String areaCode;
    public String password;
    public String code;
}
