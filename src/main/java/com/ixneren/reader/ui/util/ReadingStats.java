package com.ixneren.reader.ui.util;

import com.common.libraries.log.LogUtils;

/**
 * Reading and earning statistics: notes one event (type 5 = a finished share) with its amount,
 * state and source in the log.
 */
public class ReadingStats {

    public static void record(int amount, int state, int type, String source) {
        LogUtils.debug("ReadingStats", "type=" + type, "amount=" + amount, "state=" + state, source);
    }
}
