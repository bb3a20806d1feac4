package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixneren.reader.R;

/**
 * The code button of a form: start() counts down from 60 seconds, one a second, showing the
 * seconds left and refusing taps, then shows its label again and takes taps.
 */
public class CountdownView extends TextView implements Runnable {

    static final int SECONDS = 60;
    private CharSequence label;
    private int left;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the countdown; a tap while it runs is refused (the view is disabled). */
    public void start() {
        if (left > 0) {
            return;
        }
        label = getText();
        left = SECONDS;
        setEnabled(false);
        run();
    }

    @Override
    public void run() {
        if (left <= 0) {
            setText(label);
            setEnabled(true);
            return;
        }
        setText(getContext().getString(R.string.countdown_seconds, left));
        left--;
        postDelayed(this, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
