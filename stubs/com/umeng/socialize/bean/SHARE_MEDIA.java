// Stand-in for Umeng share: the sign-in platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("qq"), WEIXIN("wxsession"), FACEBOOK("facebook");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
