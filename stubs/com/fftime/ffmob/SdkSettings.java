// Stand-in for the ffmob ADX ad SDK settings (third-party SDK): keeps the values the app hands over; no network.
package com.fftime.ffmob;

import android.content.Context;

public class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();

    private String domain;
    private Context context;
    private String userId;
    private String deviceId;

    /** Answer of requestConfig. */
    public interface ConfigCallback {
        void onResult(boolean success);
    }

    public static SdkSettings f() {
        return INSTANCE;
    }

    /** The same instance as f(). */
    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    /** Asks for the config of the ADX slot posId; the stand-in has it at once (no network). */
    public void requestConfig(String posId, ConfigCallback callback) {
        if (callback != null) {
            callback.onResult(true);
        }
    }

    /** Sets the ADX domain and the app context. */
    public SdkSettings a(String domain, Context context) {
        this.domain = domain;
        this.context = context;
        return this;
    }

    /** Sets the user id. */
    public SdkSettings d(Object userId) {
        this.userId = String.valueOf(userId);
        return this;
    }

    /** Sets the device id. */
    public SdkSettings f(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}
