/*
 * Turns a "yyyy-MM-dd HH:mm" string into a Chinese relative label: minutes or hours ago,
 * yesterday, the day before, N days ago, or a plain date past 30 days. parseDateTime parses with a
 * per-thread SimpleDateFormat, and formatRelativeTime compares the result with the current
 * Calendar time in the default time zone.
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtil {

    /**
     * SimpleDateFormat is not thread-safe, so each field gives every thread its own instance
     * through ThreadLocal.
     */
    private static final ThreadLocal<SimpleDateFormat> minuteHourFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    public static String formatRelativeTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        Date date = parseDateTime(dateTime);
        if (date == null) {
            // Unparseable text returns "Unknown", while null or empty input returns "".
            return "Unknown";
        }
        Calendar now = Calendar.getInstance();
        // Same calendar day: hours are the elapsed millis floored, e.g. 2h59m gives "2小时前"; under
        // one hour the minutes are raised to at least 1, so 10 seconds shows "1分钟前".
        if (dateTimeFormat.get().format(now.getTime()).equals(dateTimeFormat.get().format(date))) {
            int hour = (int) ((now.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
            if (hour == 0) {
                long minute = Math.max((now.getTimeInMillis() - date.getTime()) / (60 * 1000) , 1);
                return minute + "分钟前";
            } else {
                return hour + "小时前";
            }
        } else {
            // Adding the zone offset before dividing by a day's millis turns both instants into
            // local day numbers, so 23:50 yesterday and 00:10 today differ by one day although
            // only 20 minutes passed.
            long nowDate = (now.getTimeInMillis() + now.getTimeZone().getOffset(now.getTimeInMillis())) / (1000 * 60 * 60 * 24);
            long dateD = (date.getTime() + now.getTimeZone().getOffset(date.getTime())) / (1000 * 60 * 60 * 24);
            int day = (int)(nowDate - dateD);
            String displayTime = "";
            if (day == 0) {
                int hour = (int) ((now.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
                if (hour == 0) {
                    long minute = Math.max((now.getTimeInMillis() - date.getTime()) / (60 * 1000) , 1);
                    displayTime = minute + "分钟前";
                } else {
                    displayTime = hour + "小时前";
                }
            } else if (day == 1) {
                displayTime = "昨天";
            } else if (day == 2) {
                displayTime = "前天";
            } else if (day > 2 && day <= 30) {
                displayTime = day + "天前";
            } else if (day > 30) {
                displayTime = dateFormat.get().format(date);
            }
            return displayTime;
        }
    }

    /**
     * Returns null instead of throwing when the text does not start with the yyyy-MM-dd HH:mm
     * pattern.
     */
    public static Date parseDateTime(String dateTime) {
        try {
            return minuteHourFormat.get().parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }
}
