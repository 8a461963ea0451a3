/*
 * Hands out two shared OkHttp clients: a default one with 5-second connect and write timeouts, a
 * 10-second read timeout and an interceptor from HttpUtil.rewriteTo, and a second slot that starts
 * as the same object and can be swapped for a copy bound to an Android Network. Callers should
 * read the second client through getOkHttp4g on each use, because setOkHttp4G replaces the field
 * rather than changing a client.
 */
package com.ralnono.gkd.httputils;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class OkhttpProvider {
    private static final OkHttpClient OK_HTTP_CLIENT=new OkHttpClient.Builder()
            .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(),SSLSocketClient.getTrustManager())
            .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
            .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(5 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
            .addInterceptor(HttpUtil.rewriteTo("gkd.server"))
            .build();
    /**
     * Not final: setOkHttp4G reassigns it, so a reference fetched earlier keeps pointing at the
     * old client.
     */
    private static OkHttpClient OK_HTTP_4G=OK_HTTP_CLIENT;

    public static OkHttpClient getOkHttpClient(){
        return OK_HTTP_CLIENT;
    }

    public static OkHttpClient getOkHttp4g(){
        return OK_HTTP_4G;
    }

    /** A null network puts the default client back. */
    public static void setOkHttp4G(final Network network){
        // newBuilder keeps the default client's timeouts and interceptor, and sockets and name
        // lookup both go through the given network.
        OK_HTTP_4G = network == null ? OK_HTTP_CLIENT : OK_HTTP_CLIENT.newBuilder()
                .socketFactory(network.getSocketFactory())
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(),SSLSocketClient.getTrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String s) throws UnknownHostException {
                        // Resolves through the network instead of the system default, so the
                        // host's addresses come from the network the sockets use.
                        return Arrays.asList(network.getAllByName(s));
                    }
                }).build();
    }
}
