package com.ixneren.reader.util;

import android.app.Activity;
import android.util.Log;

/**
 * Follows the window size of a screen that can run in split-screen mode; the screen itself
 * restarts full-size when split-screen starts, so a size change is only logged here.
 */
public class MultiWindowHelper {

    private final Activity activity;

    public MultiWindowHelper(Activity activity) {
        this.activity = activity;
    }

    public void onWindowSizeChanged(int heightPx, int widthPx, boolean multiWindow) {
        Log.d("MultiWindowHelper", activity.getClass().getSimpleName() + " " + widthPx + "x" + heightPx
                + (multiWindow ? " split" : ""));
    }
}
