/*
 * Static holder set by init; ReportTypeActivity copies mAppId and mAppVersion into every report,
 * and until init runs both read as null.
 */
package com.garsavex.questionlibrary;

import android.app.Application;

/**
 * The feedback module: holds the host app and the identity its reports are filed under.
 */
public class QuestionLib {
    public static Application app;
    public static String mAppId;
    public static String mAppVersion;

    public static void init(Application application, String appId, String version) {
        app = application;
        mAppId = appId;
        mAppVersion = version;
    }
}
