/*
 * Callback for one asynchronous request: it receives either a result of type T or an error text,
 * each paired with an int id.
 */
package com.ralnono.camera.allwinner.sdk.callback;

public interface GetCallback<T> {
    void onSuccess(int id, T data);

    void onFailed(int id, String error);
}
