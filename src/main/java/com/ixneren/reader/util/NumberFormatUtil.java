package com.ixneren.reader.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Number and keyword formatting for lists.
 */
public class NumberFormatUtil {

    /**
     * A count for display: below 10000 as it is ("800"), else in units of ten thousand with one
     * decimal ("12345" gives "1.2"); callers add the "万" unit when the text has a decimal point.
     * Text that is no number is returned as it is.
     */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(count.trim());
            if (value.compareTo(BigDecimal.valueOf(10000)) < 0) {
                return value.stripTrailingZeros().toPlainString();
            }
            return value.divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN).toPlainString();
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /** The text with every occurrence of keyword (ignoring case) in color. */
    public static CharSequence highlightKeyword(int color, String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return span;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int from = 0;
        int index;
        while ((index = lowerText.indexOf(lowerKey, from)) >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + keyword.length();
        }
        return span;
    }
}
