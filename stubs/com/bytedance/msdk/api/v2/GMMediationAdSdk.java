// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.util.Log;

public class GMMediationAdSdk {

    /** Starts the mediation SDK with its config (logged; nothing is loaded). */
    public static void initialize(Context context, GMAdConfig adConfig) {
        Log.i("GMMediationAdSdk", "initialize " + (adConfig == null ? null : adConfig.getAppId()));
    }
}
