package com.ixneren.reader.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates shown in the app.
 */
public class DateFormatter {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    /** time in ms (0 or less = now) in pattern (null = "yyyy-MM-dd HH:mm"). */
    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.CHINA)
                .format(new Date(time > 0 ? time : System.currentTimeMillis()));
    }

    /** Whether the day (ms since 1970, or "yyyy-MM-dd") is today. */
    public static boolean isToday(String day) {
        if (TextUtils.isEmpty(day)) {
            return false;
        }
        String today = formatTime(0, "yyyy-MM-dd");
        if (TextUtils.isDigitsOnly(day)) {
            return today.equals(formatTime(Long.parseLong(day), "yyyy-MM-dd"));
        }
        return today.equals(day);
    }
}
