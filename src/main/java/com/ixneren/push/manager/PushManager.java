package com.ixneren.push.manager;

/**
 * The app's glue to the push service. Push is a stand-in here, so init only records that it
 * ran; nothing registers with a push server.
 */
public final class PushManager {

    private static boolean initialized;

    private PushManager() {
    }

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
