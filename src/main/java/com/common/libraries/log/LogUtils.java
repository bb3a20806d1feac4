package com.common.libraries.log;

import android.util.Log;

/**
 * Debug logging. The first argument is the tag (a string, or the calling object whose class
 * name is used); the rest make up the message.
 */
public class LogUtils {

    public static void debug(Object... args) {
        Log.d(tag(args), message(args));
    }

    public static void error(Object... args) {
        Log.e(tag(args), message(args));
    }

    public static void info(Object... args) {
        Log.i(tag(args), message(args));
    }

    private static String tag(Object[] args) {
        if (args.length < 2) {
            return "LogUtils";
        }
        Object first = args[0];
        return first instanceof String ? (String) first : String.valueOf(first == null ? null : first.getClass().getSimpleName());
    }

    private static String message(Object[] args) {
        StringBuilder sb = new StringBuilder();
        for (int i = args.length < 2 ? 0 : 1; i < args.length; i++) {
            sb.append(args[i]);
        }
        return sb.toString();
    }
}
