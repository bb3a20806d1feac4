// Stand-in for the GroMore (Pangle mediation) ad SDK's media view: an empty frame the app places in
// its own card; the placeholder ads never play media in it.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTMediaView extends FrameLayout {

    public TTMediaView(Context context) {
        super(context);
    }
}
