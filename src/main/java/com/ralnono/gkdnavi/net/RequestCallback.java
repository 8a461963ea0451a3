/*
 * Receives an async GET's outcome: the body, or the failure.
 */
package com.ralnono.gkdnavi.net;

public interface RequestCallback {

    void onSuccess(String response);

    void onFailed(Exception e);

}
