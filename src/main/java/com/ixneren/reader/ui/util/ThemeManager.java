package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Day or night theme of the screens; the night-mode setting itself is kept by SettingsManager.
 */
public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();
    private boolean canShowSceneImage;
    private boolean sceneImageEnabled;
    private boolean sceneImageAvailable;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return SettingsManager.getInstance().isNightMode();
    }

    public boolean isDayMode() {
        return !isNightMode();
    }

    public void setNightMode(boolean nightMode) {
        SettingsManager.getInstance().setNightMode(nightMode);
    }

    /** Whether the pay hint of the gift pay dialog is switched off (the "pay_hint_hidden" setting). */
    public boolean isPayHintHidden() {
        return prefs().getBoolean("pay_hint_hidden", false);
    }

    /** How often the reader's scene image ad was shown on the given day (yyyy-MM-dd). */
    public int getShowCount(String date) {
        return prefs().getInt("scene_show_count_" + date, 0);
    }

    public void setShowCount(String date, int count) {
        prefs().edit().putInt("scene_show_count_" + date, count).apply();
    }

    // The three conditions of the scene image ad; the reader's ad code sets them (canShowSceneImage
    // once its slots have failed often enough), a shown ad clears them.
    public boolean canShowSceneImage() {
        return canShowSceneImage;
    }

    public void setCanShowSceneImage(boolean value) {
        canShowSceneImage = value;
    }

    public boolean isSceneImageEnabled() {
        return sceneImageEnabled;
    }

    public void setSceneImageEnabled(boolean value) {
        sceneImageEnabled = value;
    }

    public boolean isSceneImageAvailable() {
        return sceneImageAvailable;
    }

    public void setSceneImageAvailable(boolean value) {
        sceneImageAvailable = value;
    }

    /**
     * A key pressed on a full-screen reading dialog (ReadInsertDialog). The day or night theme has
     * nothing to redo for it; the key goes on to the dialog as usual.
     */
    public static void handleDialogKey() {
    }

    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
