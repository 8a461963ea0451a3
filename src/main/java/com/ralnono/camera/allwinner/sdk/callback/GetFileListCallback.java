/*
 * Callback that receives either a list of FileDomain entries or an error text.
 */
package com.ralnono.camera.allwinner.sdk.callback;

import com.example.ipcamera.domain.FileDomain;

import java.util.List;

public interface GetFileListCallback {
    void onSuccess(List<FileDomain> list);

    void onFailed(String error);
}
