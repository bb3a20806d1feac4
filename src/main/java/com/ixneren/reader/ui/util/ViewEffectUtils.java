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
}
