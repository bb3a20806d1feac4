package adsdk.framework.core.log;

import android.util.Log;

/**
 * Log of the in-house ad framework.
 */
public class AdLogger {
    private static final String TAG = "AdFramework";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
