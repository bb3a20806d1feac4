/*
 * Records ad statistics points through the one shared instance. Each method passes its arguments,
 * in the same order, to EventTracker.record under its own event name, so the order of arguments is
 * part of the recorded format.
 */
package com.ixneren.ads.utils.point;

import com.ixneren.reader.util.EventTracker;

/**
 * Ad points (event, source, SDK kind, SDK, code id, eCPM, rank) for the ad statistics; recorded
 * like the app's analytics.
 */
public class AdPointReporter {

    private static final AdPointReporter INSTANCE = new AdPointReporter();

    public static AdPointReporter getInstance() {
        return INSTANCE;
    }

    /**
     * This is the generic point, with eventType naming the stage and ecpm and rank passed as
     * strings, unparsed.
     */
    public void report(String eventType, String advSource, String sdkType, String sdkId, String codeId,
                       String ecpm, String rank) {
        EventTracker.record("ad_point", eventType, advSource, sdkType, sdkId, codeId, ecpm, rank);
    }

    public void reportShow(String reqId, String advId, String codeId, String adName, String sdkId, String title) {
        EventTracker.record("ad_point_show", reqId, advId, codeId, adName, sdkId, title);
    }

    public void reportClick(String reqId, String advId, String codeId, String adName, String sdkId, String title) {
        EventTracker.record("ad_point_click", reqId, advId, codeId, adName, sdkId, title);
    }

    /** Which ADX template an ad was drawn in. */
    public void reportAdxStyle(String advId, String codeId, String adName, String sdkId, String styleName) {
        EventTracker.record("ad_point_adx_style", advId, codeId, adName, sdkId, styleName);
    }

    /**
     * adId and id are strings here, unlike the int ids on AdvertData, so callers must convert
     * them.
     */
    public void reportAdLoaded(String advId, String codeId, String adName, String sdkId, String adRealName, String adId, String id) {
        EventTracker.record("ad_point_loaded", advId, codeId, adName, sdkId, adRealName, adId, id);
    }
}
