/*
 * Applies the language chosen in the settings and reports the locale the app is using, as a Locale
 * or as a language-country tag.
 */
package com.ralnono.gkdnavi.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LanguageUtil {
    /** The settings' language choices (SpUtils "language"): 0 zh-CN, 1 zh-TW, 2 English. */
    private static final Locale[] LANGUAGES = {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH};

    /**
     * Puts the language chosen in the settings on the app's resources and gives the context in it;
     * with no choice saved the system's language stays.
     */
    public static Context applyLanguage(Context context) {
        // -1 stands for "nothing saved"; it and any value outside 0–2 keep the system language.
        int choice = SpUtils.getInt(context, "language", -1);
        if (choice < 0 || choice >= LANGUAGES.length) {
            return context;
        }
        // Changes a copy, so the context's own configuration object is left untouched.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(LANGUAGES[choice]);
        Resources app = context.getApplicationContext().getResources();
        // Updating the application's resources too makes strings read through the application
        // context follow the choice.
        app.updateConfiguration(config, app.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }

    public static Locale getCurrentLocale() {
        Configuration configuration = UIUtils.getContext().getResources().getConfiguration();
        // From API 24 the first locale of the list is used, and below that the single
        // configuration locale.
        return Build.VERSION.SDK_INT >= 24 ? configuration.getLocales().get(0) : configuration.locale;
    }

    /** The language tag sent to the cloud, e.g. "en-US". */
    public static String getLanguage() {
        Locale locale = getCurrentLocale();
        // A locale without a country, such as Locale.ENGLISH, gives "en-" with nothing after the
        // dash.
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
