package com.ralnono.gkd.contacts;

/**
 * The signed-in account: its session token is sent with every cloud request.
 */
public class CurrentUserInfo {
    public static String access_token;
}
