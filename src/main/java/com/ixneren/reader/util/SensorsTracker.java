package com.ixneren.reader.util;

import android.app.Activity;

/**
 * Page and event analytics for the Sensors side: records each call through EventTracker.record and
 * sends nothing.
 */
public class SensorsTracker {

    private static final SensorsTracker INSTANCE = new SensorsTracker();

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    public void trackActivity(Activity activity) {
        EventTracker.record("SensorsTracker.trackActivity", activity.getClass().getSimpleName());
    }

    public void trackEvent(Object... args) {
        EventTracker.record("SensorsTracker.trackEvent", args);
    }
}
