package com.ixneren.reader.ui.util;

import com.ixneren.reader.util.EventTracker;

/**
 * Click statistics: records each report through EventTracker.record and sends nothing.
 */
public class ClickStats {

    private static final ClickStats INSTANCE = new ClickStats();

    public static ClickStats getInstance() {
        return INSTANCE;
    }

    public void report(String content, String eventType, String eventCode) {
        EventTracker.record("ClickStats.report", content, eventType, eventCode);
    }
}
