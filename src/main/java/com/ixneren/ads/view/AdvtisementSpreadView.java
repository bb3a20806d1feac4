package com.ixneren.ads.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Full-screen (splash) ad area of a tail splash page.
 */
public class AdvtisementSpreadView extends RelativeLayout {

    public AdvtisementSpreadView(Context context) {
        super(context);
    }
}
