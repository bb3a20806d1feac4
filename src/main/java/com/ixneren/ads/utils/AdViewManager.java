package com.ixneren.ads.utils;

import android.os.Handler;

/**
 * Shared state of the ad views: the callback of the banner that hides itself when the ads are
 * refreshed.
 */
public class AdViewManager {

    private static final AdViewManager INSTANCE = new AdViewManager();

    private Handler.Callback refreshCallback;

    public static AdViewManager getInstance() {
        return INSTANCE;
    }

    public void setRefreshCallback(Handler.Callback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }
}
