/*
 * Callback for a setting change: it receives the id and item together with either a SetResponse or
 * an error text.
 */
package com.ralnono.camera.allwinner.sdk.callback;

import com.ralnono.camera.allwinner.sdk.entity.SetResponse;

public interface SetCallBack {
    void success(int id, String item, SetResponse response);

    void failed(int id, String item, String error);
}
