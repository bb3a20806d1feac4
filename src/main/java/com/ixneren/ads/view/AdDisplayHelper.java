package com.ixneren.ads.view;

import android.app.Activity;

import com.ixneren.reader.ui.util.AppPrefs;

/**
 * Ads among the shelf's books: the shelf hands a tapped ad, which its OnAdvertListener delivers,
 * to onAdClicked, which marks it (under its id, as the shelf's ad dialog marks a closed one) so it
 * is not offered again. Works only while resumed and not destroyed.
 */
public class AdDisplayHelper {

    private Activity activity;
    private AdvertView.OnAdvertListener listener;
    private boolean paused;

    public AdDisplayHelper(Activity activity, AdvertView.OnAdvertListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        paused = true;
        activity = null;
        listener = null;
    }

    public void onAdClicked(int adId) {
        if (paused) {
            return;
        }
        AppPrefs.getInstance().setBooleanPref("" + adId, true);
    }
}
