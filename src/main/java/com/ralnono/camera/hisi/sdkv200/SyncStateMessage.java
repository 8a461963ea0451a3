/*
 * Plain holder of one event's fields, each null when the event text lacks it; toString prints all
 * five.
 */
package com.ralnono.camera.hisi.sdkv200;

/**
 * One event of the camera: eventid (e.g. STATEMNG_START), arg1 the setting group, arg2 the work
 * mode, result the status and payload the new value.
 */
public class SyncStateMessage {
    public String eventid;
    public String arg1;
    public String arg2;
    public String result;
    public String payload;

    @Override
    public String toString() {
        return "SyncStateMessage{eventid=" + eventid + ", arg1=" + arg1 + ", arg2=" + arg2 + ", result=" + result
                + ", payload=" + payload + "}";
    }
}
