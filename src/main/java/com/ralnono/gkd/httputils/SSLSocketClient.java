/*
 * getTrustManager builds the platform's default X509 trust manager once and caches it.
 * getSSLSocketFactory wraps that manager in a fresh TLS SSLContext on every call. Both methods
 * turn any setup error into IllegalStateException rather than returning null.
 */
package com.ralnono.gkd.httputils;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings of the cloud clients: the platform's trusted certificates and host name check.
 */
public class SSLSocketClient {
    private static X509TrustManager trustManager;

    public static synchronized X509TrustManager getTrustManager() {
        // The method is synchronized, so concurrent first calls build the manager only once.
        // Initialising with a null KeyStore loads the platform's default trusted certificates. If
        // several X509 managers come back the last one is kept; if none does, null is returned and
        // the next call tries again.
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{getTrustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
