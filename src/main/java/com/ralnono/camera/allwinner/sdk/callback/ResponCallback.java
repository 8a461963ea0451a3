/*
 * Callback with a single no-argument method for signalling that a response arrived.
 */
package com.ralnono.camera.allwinner.sdk.callback;

public interface ResponCallback {
    void onResponse();
}
