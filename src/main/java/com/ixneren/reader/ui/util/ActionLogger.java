package com.ixneren.reader.ui.util;

import com.ixneren.reader.util.EventTracker;

/**
 * The app's action log (content such as a book or user id, an event type like "2534", an event
 * code like "1-2", and an optional extra): records each call through EventTracker.record and
 * sends nothing.
 */
public class ActionLogger {

    private static final ActionLogger INSTANCE = new ActionLogger();

    public static ActionLogger getInstance() {
        return INSTANCE;
    }

    public void log(String content, String eventType, String eventCode, String extra) {
        EventTracker.record("action", content, eventType, eventCode, extra);
    }

    public void log(String content, String eventType, String eventCode) {
        log(content, eventType, eventCode, "");
    }

    public void log(String eventType, String eventCode) {
        log("", eventType, eventCode, "");
    }
}
