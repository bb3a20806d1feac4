package com.ixneren.reader.ui.util;

/**
 * Day or night theme of the screens; the night-mode setting itself is kept by SettingsManager.
 */
public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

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
}
