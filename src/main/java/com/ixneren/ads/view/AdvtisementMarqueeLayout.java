package com.ixneren.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * Strip of text ads on the shelf that shows its items in turn while started.
 */
public class AdvtisementMarqueeLayout extends ViewFlipper {

    public AdvtisementMarqueeLayout(Context context) {
        super(context);
    }

    public AdvtisementMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        startFlipping();
    }

    public void stop() {
        stopFlipping();
    }

    /** The flip of each interval: with no item there is nothing to flip. */
    @Override
    public void showNext() {
        if (getChildCount() > 0) {
            super.showNext();
        }
    }
}
