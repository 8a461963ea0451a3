/*
 * Callback that signals success with no data, or failure with an error text.
 */
package com.ralnono.camera.allwinner.sdk.callback;

public interface SimpleCallback {
    void success();

    void error(String error);
}
