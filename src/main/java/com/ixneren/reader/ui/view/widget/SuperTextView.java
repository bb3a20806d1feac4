package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView used as a rounded button: setFillColor (or p) sets its solid background colour,
 * setTintColor its text colour; apply() redraws it.
 */
public class SuperTextView extends TextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView p(int color) {
        return setFillColor(color);
    }

    public SuperTextView setFillColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(getResources().getDisplayMetrics().density * 16);
        setBackground(background);
        return this;
    }

    public SuperTextView setTintColor(int color) {
        setTextColor(color);
        return this;
    }

    public SuperTextView apply() {
        invalidate();
        return this;
    }
}
