// Stand-in for the Umeng push SDK (a push service, not rebuilt): registration reports a failure and
// no token; messages reach the app's service only when something starts it with a "body" extra.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
    }

    public void register(UPushRegisterCallback callback) {
        // Called inside register; the real agent answers later, after contacting its server.
        callback.onFailure("-1", "push service not available");
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }
}
