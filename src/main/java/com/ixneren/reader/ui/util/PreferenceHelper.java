/*
 * Writes boolean flags to the application's "app_settings" preferences through one shared
 * instance, which fetches the preferences again on every call.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small flags of the app kept in the "app_settings" preferences.
 */
public class PreferenceHelper {

    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply() saves in the background, so the caller is not blocked.
        prefs().edit().putBoolean(key, value).apply();
    }
}
