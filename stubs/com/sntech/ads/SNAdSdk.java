// Stands in for the SN ad/mediation SDK's entry point: calls are recorded in the log; no network.
package com.sntech.ads;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class SNAdSdk {

    private static final String TAG = "SNAdSdkStandIn";
    private static boolean privacyAgreed;
    private static final SNEventManager EVENT_MANAGER = new SNEventManager();

    /** The user's answer to the privacy terms, as the SDK is told it. */
    public static void updatePrivacyAgreed(Context context, boolean agreed) {
        privacyAgreed = agreed;
        Log.d(TAG, "privacy agreed " + agreed);
    }

    public static void onApplicationCreate(Application application) {
        Log.d(TAG, "application create, privacy agreed " + privacyAgreed);
    }

    public static SNEventManager getEventManager() {
        return EVENT_MANAGER;
    }

    /** Starts the SDK's report part with config (recorded only). */
    public static void initSDK(Context context, SNAdConfig config) {
        Log.d(TAG, "init " + config);
    }
}
