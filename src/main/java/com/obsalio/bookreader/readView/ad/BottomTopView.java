package com.obsalio.bookreader.readView.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Reader area above the bottom banner that also takes the banner ad's clicks; reset() lets go of
 * the ad's click.
 */
public class BottomTopView extends FrameLayout {

    public BottomTopView(Context context) {
        super(context);
    }

    public BottomTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        setOnClickListener(null);
    }
}
