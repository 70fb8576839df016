/*
 * Switches the app's language by setting both the JVM default locale and the locale of the
 * application's resources.
 */
package com.obnovan.alanya.travel.guide.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * App-wide settings.
 */
public class ControllerApp {

    /** Applies the language's locale to the app's resources. */
    public static void cambiarIdiomaDeLaApp(String lang, Context context) {
        // Built from a bare language code, so no country part is set.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Changes the application context's resources, so strings loaded later through them use
        // the new language, while text already shown stays as it is.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
