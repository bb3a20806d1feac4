/*
 * Reports ad exposures and clicks for one page through AdReportUtil, and uses a set of keys to
 * hold back repeated exposures. Every public report method forwards advId, data, state and extra
 * to the private report method, and reportSelfRenderEvent passes an empty extra. Reporting depends
 * on the activity given to the constructor. After release drops that activity and empties the set,
 * every call returns at once.
 */
package com.zalratec.manager;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdReportUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Exposure and click reports of the insert ads of one page. Each platform's report (the methods
 * differ only in what the platform hands over) comes down to one rule: state 1 is the ad's
 * exposure, reported once per ad and slot while the page lives; state 2 is a click, reported each
 * time.
 */
public class AdExposureManager {

    /**
     * Becomes null after release. report checks it first, so nothing reaches
     * AdReportUtil.reportShow without a page.
     */
    private Activity activity;
    /**
     * Holds keys of the form advId_id_sdkId for exposures already sent. HashSet.add returning
     * false is what stops a repeat exposure.
     */
    private final Set<String> exposed = new HashSet<>();

    public AdExposureManager(Activity activity) {
        this.activity = activity;
    }

    /** The page is gone: nothing more is reported. */
    public void release() {
        // Dropping the activity is what stops reporting. Clearing the set only frees its keys,
        // because a released manager never reports again.
        activity = null;
        exposed.clear();
    }

    public void reportExpressEvent(String advId, String sdkName, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportNativeEvent(String advId, String sdkName, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportFeedEvent(String advId, String sdkName, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportSongshuEvent(String advId, boolean flag, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportHuaweiEvent(String advId, boolean flag, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportIqiyiEvent(String advId, boolean flag, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportAdvEvent(String advId, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportKeyedClickEvent(String advId, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportKeyedEvent(String advId, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportZhongGuanEvent(String advId, View view, boolean flag, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportViewFlagEvent(String advId, View view, boolean flag, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportViewEvent(String advId, View view, String sdkName, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportLayoutEvent(String advId, View view, String sdkName, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportUbixEvent(String advId, View view, String sdkName, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportTtEvent(String advId, View view, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportGdtEvent(boolean flag, View view, String advId, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportAdxEvent(View view, Object item, boolean flag, String advId, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportObjectEvent(Object item, View view, boolean flag, String advId, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportObjectViewEvent(Object item, View view, boolean flag, String advId, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    public void reportAdObjectEvent(Object item, View view, String advId, boolean flag, AdvertData data, int state, String extra) {
        report(advId, data, state, extra);
    }

    /** A self-rendered (direct) ad under the slot key. */
    public void reportSelfRenderEvent(String key, AdvertData data, int state) {
        // The slot key takes advId's place, so self-rendered ads and platform ads share one key
        // space in the exposure set.
        report(key, data, state, "");
    }

    private void report(String advId, AdvertData data, int state, String extra) {
        // Missing page or ad data ends the call silently, for clicks as well as exposures.
        if (activity == null || data == null) {
            return;
        }
        // Any state other than 1 or 2 falls through both branches and is dropped.
        if (state == 1) {
            // Example: if advId is "a1", getId gives 7 and getSdkId gives 3, the key is "a1_7_3".
            // The same ad in another slot makes a different key and is reported again, while the
            // same ad in the same slot finds the key present and is skipped. A null advId becomes
            // "null" in the key.
            if (exposed.add(advId + "_" + data.getId() + "_" + data.getSdkId())) {
                AdReportUtil.reportShow(activity, advId, data);
            }
        } else if (state == 2) {
            // Clicks bypass the set and carry extra along, and the activity is not passed to this
            // call.
            AdReportUtil.reportClick(data, extra);
        }
    }
}
