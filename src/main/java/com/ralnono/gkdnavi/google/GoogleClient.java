/*
 * Keeps one process-wide GoogleSignInClient that callers store with the setter and read back with
 * the getter from the shared instance.
 */
package com.ralnono.gkdnavi.google;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

public class GoogleClient {
    private GoogleSignInClient mGoogleSignInClient;

    public static GoogleClient getInstance() {
        return SingleGoogleClient.INSTANCE;
    }

    /**
     * The nested holder class is initialized on the first getInstance call, so the JVM creates the
     * single instance lazily and only once.
     */
    private static class SingleGoogleClient {
        private static final GoogleClient INSTANCE = new GoogleClient();
    }

    /**
     * Returns null until setGoogleSignInClient has been called.
     */
    public GoogleSignInClient getGoogleSignInClient() {
        return mGoogleSignInClient;
    }

    /**
     * Replaces any stored client, and null resets the getter to null.
     */
    public void setGoogleSignInClient(GoogleSignInClient mGoogleSignInClient) {
        this.mGoogleSignInClient = mGoogleSignInClient;
    }


}
