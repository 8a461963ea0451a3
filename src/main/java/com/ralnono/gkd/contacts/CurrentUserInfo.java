/*
 * The session lives in static fields that any code can read. saveUserinfo fills them and writes
 * the bean as Gson JSON. At start-up, restore reads that JSON back and also passes the uid and
 * token to GpsLib.
 */
package com.ralnono.gkd.contacts;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralnono.gkd.bean.UserInfoBean;
import com.garsavex.gps.GpsLib;

/**
 * The signed-in user of the account server. It is kept in memory and in the private preferences
 * "currentuserinfo", so the session survives a restart (see restore).
 */
public class CurrentUserInfo {
    private static final String PREFS = "currentuserinfo";
    private static final String KEY_USER = "userinfo";
    public static String access_token;
    public static UserInfoBean userInfo;
    private static String loginPlatform;

    /**
     * Call this with a non-null bean. The token is always taken from the bean itself, and apply
     * writes the preferences asynchronously. Unlike restore, this method does not pass the session
     * to GpsLib.
     */
    public static void saveUserinfo(Context context, UserInfoBean bean) {
        userInfo = bean;
        access_token = bean.access_token;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER, new Gson().toJson(bean)).apply();
    }

    public static void saveLoginPlatform(String platform) {
        // This value is kept only in memory and is never written to the preferences, so a restart
        // clears it.
        loginPlatform = platform;
    }

    /**
     * Reloads the user saved by saveUserinfo and hands the session on to GpsLib. Does nothing when
     * nobody is saved.
     */
    public static void restore(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_USER, null);
        if (json == null) {
            return;
        }
        userInfo = new Gson().fromJson(json, UserInfoBean.class);
        access_token = userInfo.access_token;
        GpsLib.setUid(userInfo.id);
        GpsLib.setToken(access_token);
    }
}
