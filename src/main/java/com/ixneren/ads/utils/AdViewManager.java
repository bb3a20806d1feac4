package com.ixneren.ads.utils;

import android.view.View;
import android.widget.ImageView;

import com.ixneren.ads.listener.AdActionCallback;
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

    /** Shows the slot's close button; a tap tells the slot's host (AdActionCallback.onAdAction). */
    public void setupCloseButton(AdActionCallback callback, ImageView closeView, String placeId) {
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new AdViewClickListener(this, callback));
        }
    }
}
