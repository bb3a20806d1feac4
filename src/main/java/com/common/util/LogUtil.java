package com.common.util;

import android.util.Log;

/**
 * Debug logging with a tag and a message.
 */
public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
