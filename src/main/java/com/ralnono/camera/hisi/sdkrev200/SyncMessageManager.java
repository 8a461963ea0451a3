/*
 * Parses events as the v200 manager does, but into the rev200 SyncStateMessage. Being static, it
 * is chosen by the class named in the call.
 */
package com.ralnono.camera.hisi.sdkrev200;

import android.os.Message;

/**
 * Reads a rev200 camera's event, in the v200 form.
 */
public class SyncMessageManager extends com.ralnono.camera.hisi.sdkv200.SyncMessageManager {

    public static Message parseSyncMessage(String data) {
        return parse(data, new SyncStateMessage());
    }
}
