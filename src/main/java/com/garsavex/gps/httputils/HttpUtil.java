/*
 * Single HTTP client for the GPS cloud, built on the shared HttpUtil from com.ralnono.gkd. The
 * parent supplies enqueue, gson and rewriteTo, and uses the client() and token() overrides from
 * this class. The request helpers only build a request with the right verb and a JSON body, then
 * hand it to enqueue together with the result class and callback.
 */
package com.garsavex.gps.httputils;

import com.garsavex.gps.GpsLib;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests of the GPS cloud: GET params in the query, POST/PUT/DELETE params as a JSON body; the
 * session token goes in the "access_token" header. The host setting is the system property
 * "gps.server".
 */
public class HttpUtil extends com.ralnono.gkd.httputils.HttpUtil {
    /**
     * Created eagerly, so every caller of getInstance shares one OkHttpClient and its connection
     * pool.
     */
    private static final HttpUtil instance = new HttpUtil();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The connection must open within 5 seconds and each read must arrive within 10. The rewrite
     * interceptor runs on every request before it is sent.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(rewriteTo("gps.server"))
            .build();
    public long lastHeartTime;

    public static HttpUtil getInstance() {
        return instance;
    }

    @Override
    protected OkHttpClient client() {
        return client;
    }

    @Override
    protected String token() {
        // Read on every request, so a fresh login takes effect without rebuilding the client.
        return GpsLib.getToken();
    }

    @Override
    public <T> void requestPost(String url, Object param, Class<T> clazz, Callback<T> callback) {
        // Overrides the parent's POST so that the body is this class's JSON encoding.
        enqueue(client, new Request.Builder().url(url).post(json(param)), clazz, callback);
    }

    public <T> void requestPut(String url, Object param, Class<T> clazz, Callback<T> callback) {
        enqueue(client, new Request.Builder().url(url).put(json(param)), clazz, callback);
    }

    public <T> void requestDelete(String url, Object param, Class<T> clazz, Callback<T> callback) {
        // A null param sends DELETE with no body, unlike POST and PUT, which send "{}" in that
        // case.
        enqueue(client, new Request.Builder().url(url).delete(param == null ? null : json(param)), clazz, callback);
    }

    private static RequestBody json(Object param) {
        // A null param becomes an empty JSON object; anything else goes through the parent's gson.
        return RequestBody.create(JSON, param == null ? "{}" : gson.toJson(param));
    }
}
