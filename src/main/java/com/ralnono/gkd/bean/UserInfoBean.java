/*
 * Serializable with a fixed serialVersionUID, so stored instances stay readable while the class
 * changes compatibly.
 */
package com.ralnono.gkd.bean;

import java.io.Serializable;

/**
 * The signed-in user as the account server sends it; the token field is access_token.
 */
public class UserInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String username;
    public String email;
    public String nickname;
    public String sex;
    public String signature;
    public String portrait;
    public String access_token;

    /**
     * toString prints id, username, email and nickname only; access_token and the other fields are
     * left out.
     */
    @Override
    public String toString() {
        return "UserInfoBean{id=" + id + ", username='" + username + "', email='" + email + "', nickname='" + nickname + "'}";
    }
}
