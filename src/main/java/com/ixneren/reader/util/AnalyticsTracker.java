package com.ixneren.reader.util;

/**
 * Analytics of the comment screens (input opened, comment written, like): each event is
 * handed to the shared recorder, EventTracker.record.
 */
public class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String event, Object... args) {
        EventTracker.record(event, args);
    }
}
