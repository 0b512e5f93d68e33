/*
 * Wraps the app's single private preferences file named "app_pref" with boolean and string getters
 * and setters. Each getInstance call builds a new wrapper, but they all read and write the same
 * stored values.
 */
package com.sm.autocleaner.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file for the whole app; the platform keeps one copy of it per process.
 */
public class AppPref {
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        // Uses the application context, so the wrapper holds no reference to the activity or
        // service that asked for it.
        preferences = context.getApplicationContext().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    /**
     * A new object per call; this is cheap because the underlying SharedPreferences instance is
     * shared.
     */
    public static AppPref getInstance(Context context) {
        return new AppPref(context);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply writes to disk in the background; the new value is visible to reads in this
        // process at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
