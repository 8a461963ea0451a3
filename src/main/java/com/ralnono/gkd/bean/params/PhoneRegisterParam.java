/*
 * Serializable request body for registration by phone or email, with password, code and language.
 */
package com.ralnono.gkd.bean.params;

import java.io.Serializable;

public class PhoneRegisterParam implements Serializable {
    private static final long serialVersionUID = -8033591296255913524L;
    /**
     * packageName starts as an empty string, while the other fields start as null.
     */
    public String packageName = "";
    public String phone;
    public String areaCode;
    public String email;
    public String password;
    public String code;
    public String languageCode;
}
