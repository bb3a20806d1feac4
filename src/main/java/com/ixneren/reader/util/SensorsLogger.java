package com.ixneren.reader.util;

/**
 * Page-view and click analytics of the welfare tab; recorded with the other analytics
 * (EventTracker.record), nothing is sent.
 */
public class SensorsLogger {
    private static final SensorsLogger INSTANCE = new SensorsLogger();

    public static SensorsLogger getInstance() {
        return INSTANCE;
    }

    public void trackView(String page, String from) {
        EventTracker.record("view", page, from);
    }

    public void trackClick(String event, String name) {
        EventTracker.record("click", event, name);
    }
}
