/*
 * Stores a language code in the default SharedPreferences and applies it both as the process-wide
 * default locale and to a context's resource configuration. wrap prefers any stored language over
 * the one passed in, then calls setLocale. setLocale saves the language again and chooses the
 * Android N path or the legacy path by SDK level.
 */
package com.pk.gov.pitb.cw.smart.track.locale;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the language stored in the default preferences to a context.
 */
public class LocaleHelper {

    /**
     * The passed language is only a fallback; if fr is stored and en is passed, fr is applied.
     */
    @SuppressWarnings("deprecation")
    public static Context wrap(Context context, String language) {

        return setLocale(
                context,
                getPersistedLanguage(context,
                        language));

    }


    /**
     * Persists the language and applies it to the given context.
     */
    public static Context setLocale(Context context, String language) {

        persistLanguage(context, language);

        // From Android N a new context built from the updated configuration is returned; older
        // versions update the existing resources and return the same context.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                updateResourcesApi24(context, language) :
                updateResourcesLegacy(context, language);
    }

    /**
     * Returns the persisted language, or the given one if none is stored.
     */
    private static String getPersistedLanguage(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the same key that persistLanguage writes, so the last applied language is what
        // wrap picks up next time.
        return preferences
                .getString("Locale.Helper.Selected.Language", language);
    }

    /**
     * Persists the applied language.
     */
    private static void persistLanguage(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("Locale.Helper.Selected.Language", language);
        // apply commits the edit asynchronously without blocking the caller.
        editor.apply();
    }


    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResourcesApi24(Context context, String language) {
        Locale locale = new Locale(language);
        // Locale.setDefault changes the default for the whole process, not just this context.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        // A single-entry LocaleList makes this the only locale for resource lookup, and the
        // configuration is also pushed into the existing resources before the new context is
        // created.
        configuration.setLocales(new LocaleList(locale));
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
