/*
 * Serializable record of one user's account and profile fields, including an access token and
 * im_id/im_password. UserSingleupPagebean holds one, and UserSearchPagebean holds a list.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public String accessToken;
    public String sex;
    public String signature;
    public String portrait;
    public String username;
    public String email;
    public String nickName;
    public int id;
    public String uuid;
    public int channel;
    public String im_id;
    public String im_password;
    public int is_opened;
}
