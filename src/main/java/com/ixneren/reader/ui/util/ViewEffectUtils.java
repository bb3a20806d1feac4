package com.ixneren.reader.ui.util;

import android.graphics.Typeface;
import android.widget.TextView;

/** Text effects shared by several screens. */
public class ViewEffectUtils {

    /** The emphasised style of numbers such as a book's score: bold. */
    public static void applyTextStyle(TextView view) {
        if (view != null) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /** Back to the normal face (recycled views that were emphasised before). */
    public static void resetEffect(TextView view) {
        if (view != null) {
            view.setTypeface(Typeface.DEFAULT);
        }
    }

    /** A book's score as "8.5分", emphasised. */
    public static void showGrade(Float score, TextView view) {
        if (view == null) {
            return;
        }
        view.setText(String.format(java.util.Locale.ROOT, "%.1f分", score == null ? 0f : score));
        applyTextStyle(view);
    }

    /** Like {@link #showGrade(Float, TextView)}, in the colour resource colorRes. */
    public static void showGrade(Float score, TextView view, int colorRes) {
        showGrade(score, view);
        if (view != null) {
            view.setTextColor(view.getResources().getColor(colorRes));
        }
    }
}
