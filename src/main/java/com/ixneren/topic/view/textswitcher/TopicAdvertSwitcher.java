package com.ixneren.topic.view.textswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The rotating topic banner: shows the adapter's lines one after another, a few seconds each,
 * once start() is called.
 */
public class TopicAdvertSwitcher extends ViewFlipper {

    private static final int INTERVAL = 3000;

    public TopicAdvertSwitcher(Context context) {
        super(context);
    }

    public TopicAdvertSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TopicAdvertAdapter adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }

    /** Starts rotating when there is more than one line. */
    public void start() {
        if (getChildCount() > 1) {
            setFlipInterval(INTERVAL);
            startFlipping();
        }
    }
}
