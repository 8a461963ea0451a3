package com.ralnono.camera.hisi.sdkrev200;

/**
 * One event of a rev200 camera, read as the v200 ones are.
 */
public class SyncStateMessage extends com.ralnono.camera.hisi.sdkv200.SyncStateMessage {
}
