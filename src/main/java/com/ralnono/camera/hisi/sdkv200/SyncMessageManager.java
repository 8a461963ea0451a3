/*
 * Turns one event line from the event service into an Android Message whose what is MSG_SYNC_STATE
 * and whose obj is a SyncStateMessage holding the parsed fields.
 */
package com.ralnono.camera.hisi.sdkv200;

import android.net.Uri;
import android.os.Message;

/**
 * Reads an event as the camera sends it, a query string such as
 * "eventid=STATEMNG_START&amp;arg2=NORM_REC".
 */
public class SyncMessageManager {
    /** A state message has what 0. */
    public static final int MSG_SYNC_STATE = 0;

    /** The event as a Message with a SyncStateMessage in obj, null when data holds no event. */
    public static Message parseSyncMessage(String data) {
        return parse(data, new SyncStateMessage());
    }

    protected static Message parse(String data, SyncStateMessage state) {
        if (data == null) {
            return null;
        }
        // The leading '?' makes the whole text the query part, so getQueryParameter reads and
        // decodes its pairs. With a repeated name, the first value is used.
        Uri uri = Uri.parse("?" + data);
        state.eventid = uri.getQueryParameter("eventid");
        if (state.eventid == null) {
            // Text without an eventid is not an event.
            return null;
        }
        // Absent parameters stay null: "eventid=STATEMNG_START&arg2=NORM_REC" leaves arg1, result
        // and payload null.
        state.arg1 = uri.getQueryParameter("arg1");
        state.arg2 = uri.getQueryParameter("arg2");
        state.result = uri.getQueryParameter("result");
        state.payload = uri.getQueryParameter("payload");
        Message message = Message.obtain();
        message.what = MSG_SYNC_STATE;
        message.obj = state;
        return message;
    }
}
