package com.ixneren.reader.ui.util;

import com.ixneren.reader.util.EventTracker;

/**
 * Action analytics: records each call through EventTracker.record and sends nothing.
 */
public class ActionLogger {

    private static final ActionLogger INSTANCE = new ActionLogger();

    public static ActionLogger getInstance() {
        return INSTANCE;
    }

    public void logItemEvent(String itemId, String eventType, String eventCode) {
        EventTracker.record("ActionLogger.logItemEvent", itemId, eventType, eventCode);
    }
}
