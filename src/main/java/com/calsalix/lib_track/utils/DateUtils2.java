/*
 * Date and time helpers built on SimpleDateFormat: they format millis and Dates, compare against a
 * fixed cutoff, rewrite Date values inside a JSONObject, report the zone offset and measure short
 * intervals. Every formatter comes from getThreadLocalFormat, which gives each thread its own
 * instance per pattern and locale. Failures are logged and returned as an empty string, false or
 * null.
 */
package com.calsalix.lib_track.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DateUtils2 {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * The cache is keyed by pattern and locale. Each thread gets its own SimpleDateFormat through the
     * ThreadLocal, because one SimpleDateFormat must not be shared between threads.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    /**
     * SimpleDateFormat formats the boxed long as epoch millis. A null or empty pattern falls back
     * to DATE_TIME_PATTERN.
     */
    public static String formatMillis(long timeInMillis, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DATE_TIME_PATTERN;
        }


        SimpleDateFormat simpleDateFormat = getThreadLocalFormat(pattern, Locale.getDefault());
        if (simpleDateFormat == null) {
            return "";
        }

        String formatTime = "";
        try {
            formatTime = simpleDateFormat.format(timeInMillis);
        } catch (IllegalArgumentException e) {
            LogUtils.logException(e);
        }
        return formatTime;
    }

    /**
     * Parses the cutoff string on every call, in the default time zone and locale. The result is
     * true only when date is strictly later than the cutoff.
     */
    public static boolean isAfterCutoff(Date date) {
        String cutoffDateString = "2015-05-15 10:24:00.000";

        try {
            SimpleDateFormat s = getThreadLocalFormat(DATE_TIME_PATTERN, Locale.getDefault());
            Date cutoffDate = s.parse(cutoffDateString);
            return date.after(cutoffDate);
        } catch (ParseException e) {
            LogUtils.logException(e);
        }

        return false;
    }

    public static String formatDate(Date date) {
        return formatDate(date, DATE_TIME_PATTERN);
    }

    public static String formatDate(Date date, String pattern) {
        return formatDate(date, pattern, Locale.getDefault());
    }

    public static String formatDate(Date date, Locale locale) {
        return formatDate(date, DATE_TIME_PATTERN, locale);
    }

    /**
     * Returns "" when no formatter can be built for the pattern.
     */
    public static String formatDate(Date date, String pattern, Locale locale) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DATE_TIME_PATTERN;
        }

        String formatTime = "";
        SimpleDateFormat sdf = getThreadLocalFormat(pattern, locale);
        if (sdf == null) {
            return "";
        }

        try {
            formatTime = sdf.format(date);
        } catch (IllegalArgumentException e) {
            LogUtils.logException(e);
        }

        return formatTime;
    }

    public static boolean isAfterCutoffMillis(long timeMillis) {
        String cutoffDateString = "2015-05-15 10:24:00.000";
        try {
            final SimpleDateFormat s = getThreadLocalFormat(DATE_TIME_PATTERN, Locale.getDefault());
            final Date cutoffDate = s.parse(cutoffDateString);
            if (cutoffDate == null) {
                return false;
            }
            // Strict comparison: a timeMillis equal to the cutoff returns false.
            return cutoffDate.getTime() < timeMillis;
        } catch (ParseException e) {
            LogUtils.logException(e);
        }

        return false;
    }

    /**
     * Replaces each Date value in place with its DATE_TIME_PATTERN text under Locale.CHINA and
     * returns the same object. Values of other types are left as they are, and a null input yields
     * a new empty object.
     */
    public static JSONObject formatDatesInJson(JSONObject rawJson) {
        if (rawJson == null) {
            return new JSONObject();
        }

        try {
            for (Iterator iterator = rawJson.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                Object value = rawJson.get(key);
                if (value instanceof Date) {
                    rawJson.put(key, formatDate((Date) value, Locale.CHINA));
                }
            }
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return rawJson;
    }

    public static Integer getTimezoneOffsetMinutes() {
        Integer offsetMinutes = null;
        try {
            final Calendar cal = Calendar.getInstance(Locale.getDefault());
            final int offsetMillis = cal.get(Calendar.ZONE_OFFSET)
                    + cal.get(Calendar.DST_OFFSET);
            // The sign is inverted and the unit is minutes: at UTC+8 with no daylight saving,
            // 28,800,000 ms becomes -480.
            offsetMinutes = -offsetMillis / (60 * 1000);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return offsetMinutes;
    }

    /**
     * Rounds to three decimals, e.g. base 1000 and now 3500 give 2500 ms, then 2.5f, then 2.5. A
     * negative gap, or one above 24 hours (86,400,000 ms), returns 0.
     */
    public static double elapsedSeconds(long base, long now) {
        final long elapsedMillis = now - base;
        if (elapsedMillis < 0 || elapsedMillis > 24 * 60 * 60 * 1000) {
            return 0;
        } else {
            final float elapsedSeconds = elapsedMillis / 1000f;
            double secondsLeft = 0;
            try {
                // Locale.CHINA gives a dot as the decimal separator, so parseDouble can read the
                // text back.
                secondsLeft = Double.parseDouble(String.format(Locale.CHINA, "%.3f", elapsedSeconds));
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            return secondsLeft;
        }
    }

    /**
     * synchronized guards the shared HashMap. The key joins pattern and locale, e.g.
     * "yyyy-MM-dd|en_US". A null locale gives a key ending in "|null" and a formatter for the
     * default locale.
     */
    private synchronized static SimpleDateFormat getThreadLocalFormat(final String pattern,
                                                                      final Locale locale) {
        final String cacheKey = pattern + "|" + locale;
        ThreadLocal<SimpleDateFormat> threadLocalFormat = formatCache.get(cacheKey);
        if (threadLocalFormat == null) {
            threadLocalFormat = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat sdf = null;
                    try {
                        sdf = locale == null
                                ? new SimpleDateFormat(pattern, Locale.getDefault())
                                : new SimpleDateFormat(pattern, locale);
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                    return sdf;
                }
            };
            // The ThreadLocal is cached only when this thread could build a formatter. An invalid
            // pattern is therefore retried on every call and returns null.
            if (threadLocalFormat.get() != null) {
                formatCache.put(cacheKey, threadLocalFormat);
            }
        }
        return threadLocalFormat.get();
    }
}
