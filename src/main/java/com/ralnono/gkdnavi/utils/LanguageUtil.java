package com.ralnono.gkdnavi.utils;

import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LanguageUtil {
    public static Locale getCurrentLocale() {
        Configuration configuration = UIUtils.getContext().getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= 24 ? configuration.getLocales().get(0) : configuration.locale;
    }

    /** The language tag sent to the cloud, e.g. "en-US". */
    public static String getLanguage() {
        Locale locale = getCurrentLocale();
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
