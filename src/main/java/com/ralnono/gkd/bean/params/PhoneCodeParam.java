/*
 * Parameter holder for requesting a phone code, by phone number.
 */
package com.ralnono.gkd.bean.params;

public class PhoneCodeParam {
    public String phone;
}
