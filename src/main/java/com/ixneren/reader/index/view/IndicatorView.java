/*
 * Lays its children out left to right. addItemView only forwards to addView, so the caller's
 * layout params decide each tab's width and weight.
 */
package com.ixneren.reader.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tab views.
 */
public class IndicatorView extends LinearLayout {

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItemView(View view, LinearLayout.LayoutParams params) {
        addView(view, params);
    }
}
