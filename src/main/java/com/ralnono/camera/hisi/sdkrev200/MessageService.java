/*
 * Reuses the v200 event loop unchanged and only points it at the rev200 camera, by overriding
 * camera(), which the loop calls on each pass.
 */
package com.ralnono.camera.hisi.sdkrev200;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.sdkv200.Hisiv200Camera;

/**
 * Hands on the events of the rev200 camera, as the v200 service does.
 */
public class MessageService extends com.ralnono.camera.hisi.sdkv200.MessageService {

    @Override
    protected Hisiv200Camera camera() {
        return CameraFactory.getInstance().getHisiRev200Camera();
    }
}
