/*
 * Builds two shared OkHttp clients once, when the class loads. The command client uses a 5 s
 * connect and 6 s read timeout, and the long-timeout client uses 15 s for both. Each getter hands
 * back the same instance on every call.
 */
package com.ralnono.camera.allwinner.sdk.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkhttpProvider {

    public static final OkHttpClient CMD_HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(6L, TimeUnit.SECONDS)
            .build();
    public static final OkHttpClient LONG_TIME_OKHTTP = new OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .build();


    public static OkHttpClient getCmdOkhttpClient(){
        return CMD_HTTP_CLIENT;
    }

    public static OkHttpClient getLongTimeoutOkhttpClient(){
        return LONG_TIME_OKHTTP;
    }

}
