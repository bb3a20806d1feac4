/*
 * Adds nothing of its own: each of its three constructors passes its arguments straight to the
 * matching HorizontalScrollView constructor, so it behaves exactly like the platform scroller.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The app's horizontal scroller (rows of recent books, tag bars, recommendation cards).
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument form.
     */
    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
