/*
 * Keeps process-wide static state for the library. init stores the application, app id, version
 * string and a main-looper Handler, then registers for push. The token, uid, listener and message
 * activity class are set separately through their setters. setToken stores the token and then
 * starts a login request whose result callback is empty.
 */
package com.garsavex.gps;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.garsavex.gps.listener.EventListener;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.service.UmengPushService;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

public class GpsLib {

    public static Application app;
    public static String mAppId;
    public static String mAppVersion;
    public static Handler mHandler;
    private static EventListener listener;
    private static String token;
    private static int uid;
    private static Class messageActivity;
    public static void init(Application application, String appId, String gpsVersion) {
        app = application;
        mAppId = appId;
        mAppVersion = gpsVersion;
        // getMainLooper() 得到的是UI线程消息队列，在UI线程上运行。
        mHandler = new Handler(application.getMainLooper());
        // Must follow the mAppId assignment, because registerPush passes mAppId to
        // setResourcePackageName and would otherwise pass null on a first init.
        registerPush(application);
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        // isLogin reports true as soon as this field is set, before the login request below
        // completes.
        GpsLib.token = token;
        RequestMethods.userLogin(basePageBean -> {

        });
    }

    public static void setListener(EventListener listener) {
        GpsLib.listener = listener;
    }

    public static EventListener getListener() {
        return listener;
    }

    /**
     * Without a registered listener, the lost-login signal is dropped.
     */
    public static void notifyLostLogin() {
        if (listener != null) {
            listener.onLostLogin();
        }
    }

    public static boolean isLogin(){
        // Both a null and an empty token count as logged out.
        return !TextUtils.isEmpty(token);
    }

    public static int getUid() {
        return uid;
    }

    public static void setUid(int uid) {
        GpsLib.uid = uid;
    }

    private static void registerPush(Application application){
        PushAgent mPushAgent = PushAgent.getInstance(application);
        mPushAgent.setResourcePackageName(mAppId);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.e("GpsLib", "deviceToken=" + deviceToken);
            }
            @Override
            public void onFailure(String s, String s1) {
                Log.e("GpsLib", "s=" + s + "s1=" + s1);
            }
        });
        // Set after register is called; push intents are then handled by UmengPushService.
        mPushAgent.setPushIntentServiceClass(UmengPushService.class);
    }


    public static Class getMessageActivity() {
        return messageActivity;
    }

    public static void setMessageActivity(Class messageActivity) {
        GpsLib.messageActivity = messageActivity;
    }
}
