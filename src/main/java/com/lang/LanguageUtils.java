/*
 * Switches a context's resources to a locale read from the default shared preferences.
 */
package com.lang;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the language chosen in the settings to a context's resources.
 */
public class LanguageUtils {

    /** The language stored under key in the default preferences; "" or none is the system's. */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context, String key) {
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
        // An empty or missing setting falls back to the system configuration's locale; any other
        // value, such as "de", becomes a Locale of that language.
        Locale locale = language.isEmpty()
                ? Resources.getSystem().getConfiguration().locale : new Locale(language);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        // The configuration is changed in place and then pushed back, so strings read from these
        // resources after this call come in the new language.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
