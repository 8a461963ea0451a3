/*
 * Carries a third-party login's uid, package name, nickname and language code as strings.
 */
package com.garsavex.gps.bean;

public class ThirdLoginParam {

    public String uid;
    public String packageName;
    public String nickName;
    public String languageCode;

}
