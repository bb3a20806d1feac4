package com.ixneren.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout an ad is drawn in; whether its whole area takes taps is switched with setClickEnabled.
 */
public class AdRelativeLayout extends RelativeLayout {

    public AdRelativeLayout(Context context) {
        super(context);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickEnabled(boolean enabled) {
        setClickable(enabled);
    }
}
