// Stand-in for the ffmob ADX SDK's status refresher (third-party ad SDK): does nothing.
package com.fftime.ffmob.common.status;

import android.app.Activity;

public class DisposeLogicUtils {

    private static final DisposeLogicUtils INSTANCE = new DisposeLogicUtils();

    public static DisposeLogicUtils getInstance() {
        return INSTANCE;
    }

    public void refresh(Activity activity) {
    }
}
