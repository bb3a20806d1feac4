// Stands in for the Umeng push SDK: enable() is only recorded; no push service exists here, so
// the callback is never called.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void enable(IUmengCallback callback) {
        Log.d("UmengStandIn", "push enable requested");
    }
}
