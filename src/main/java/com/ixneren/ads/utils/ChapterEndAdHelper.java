package com.ixneren.ads.utils;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;
import com.zalratec.utils.AdDisplayHelper;

/**
 * Shows the chapter-end slot's ad in the chapter-end ad view (the same drawing as the chapter
 * insert ad) and keeps what the view asks about it: the taps on the ad and the reader's progress
 * through the chapter.
 */
public class ChapterEndAdHelper {

    private final AdDisplayHelper displayHelper;
    private int clickNum;
    private int progress;

    public ChapterEndAdHelper(Activity activity, View adView, String adId, String pageId) {
        displayHelper = new AdDisplayHelper(activity, adView, adId, pageId);
    }

    /** Draws the slot's ad; each click or close on it is counted, then passed to callback. */
    public void showAd(AdvertData data, final AdActionCallback callback) {
        displayHelper.showAd(data, new AdActionCallback() {
            @Override
            public void onAdLoaded(AdvertData data) {
                if (callback != null) {
                    callback.onAdLoaded(data);
                }
            }

            @Override
            public void error() {
                if (callback != null) {
                    callback.error();
                }
            }

            @Override
            public void onAdAction() {
                clickNum++;
                if (callback != null) {
                    callback.onAdAction();
                }
            }
        });
    }

    /** The reader's progress through the chapter, in percent. */
    public void updateProgress(int seekPercent) {
        progress = seekPercent;
    }

    /** Taps on the ad so far; 0 when there were none. */
    public int getClickNum() {
        return clickNum;
    }

    /** Asks for a new chapter-end ad; it reaches the view on the EventBus. */
    public void refresh() {
        AdConfigHelper.requestChapterEndAd(true);
    }

    public void destroy() {
        displayHelper.destroy();
    }
}
