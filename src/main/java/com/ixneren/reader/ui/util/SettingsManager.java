package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Observable;

/**
 * Display settings kept in the "settings" preferences: night mode (observers hear of each change)
 * and the store-review mode flag.
 */
public class SettingsManager extends Observable {

    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_STORE_REVIEW = "store_review";
    private static SettingsManager instance;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isNightMode() {
        return prefs().getBoolean(KEY_NIGHT_MODE, false);
    }

    /** Stores the setting and tells the observers, only when it changes. */
    public void setNightMode(boolean nightMode) {
        if (nightMode == isNightMode()) {
            return;
        }
        prefs().edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
        setChanged();
        notifyObservers(nightMode);
    }

    /** True while the app runs in store-review mode (the "store_review" setting; off unless set). */
    public boolean isChecking() {
        return prefs().getBoolean(KEY_STORE_REVIEW, false);
    }
}
