package com.ixneren.ads.utils;

import android.view.View;

/** Listeners of the feed ads that AdFeedsUtil places into a list. */
public final class AdUtils {

    private AdUtils() {
    }

    /** Told when a placed ad is tapped. */
    public interface AdClickListener {
        void onAdClick(View view, String advId);
    }

    /** Told when a placed ad is taken out of the list again. */
    public interface AdRemovalListener {
        void onAdRemoved(String advId);
    }
}
