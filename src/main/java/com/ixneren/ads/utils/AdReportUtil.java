package com.ixneren.ads.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.util.EventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports of ad events (requests, results, shows, clicks, failures of a slot's ads); recorded like
 * the app's analytics.
 */
public class AdReportUtil {

    /** A show or click of the slot's ad. */
    public static void report(Context context, String advId, AdvertData data) {
        EventTracker.record("ad_report", advId, sdkId(data), data == null ? null : data.getId());
    }

    public static void reportShow(Context context, String advId, AdvertData data) {
        EventTracker.record("ad_show", advId, sdkId(data), data == null ? null : data.getPostId(),
                context instanceof Activity ? getSceneCode((Activity) context) : "");
    }

    public static void reportClick(AdvertData data, String clickId) {
        EventTracker.record("ad_click", data == null ? null : data.getAdvId(), sdkId(data), clickId);
    }

    /** An SDK event of the ad other than its show (reqId from buildParams). */
    public static void reportEvent(AdvertData data, String reqId) {
        EventTracker.record("ad_event", data == null ? null : data.getAdvId(), sdkId(data), reqId);
    }

    /** A request to an SDK: slot, SDK, its code id and app id. */
    public static void reportRequest(String advId, String sdkId, String codeId, String appId) {
        EventTracker.record("ad_request", advId, sdkId, codeId, appId);
    }

    public static void reportResult(String advId, String sdkId, int result, String message) {
        EventTracker.record("ad_result", advId, sdkId, result, message);
    }

    /** The waterfall gave up after failures of the ad ids listed. */
    public static void reportFailTimes(String sdkId, String advId, int adId, int failCount, List<String> failAdIds) {
        EventTracker.record("ad_fail_times", advId, sdkId, adId, failCount, failAdIds);
    }

    /** Every retry of the slot failed. */
    public static void reportAllFailed(String sdkId, String advId, int adId, int failCount, List<String> failAdIds) {
        EventTracker.record("ad_all_failed", advId, sdkId, adId, failCount, failAdIds);
    }

    public static void reportBidStatus(String advId, String sdkId, int status, String message) {
        EventTracker.record("ad_bid_status", advId, sdkId, status, message);
    }

    /** The ad's image could not be loaded. */
    public static void reportImageFail(String advId, AdvertData data) {
        EventTracker.record("ad_image_fail", advId, sdkId(data), data == null ? null : data.getImageUrl());
    }

    /** Id of one report: the ad item's id followed by the messages. */
    public static String buildParams(int adId, String... messages) {
        return adId + (messages == null || messages.length == 0 ? "" : "_" + TextUtils.join("_", messages));
    }

    /** Id of a click report, built like buildParams. */
    public static String buildClickId(int adId, String... messages) {
        return buildParams(adId, messages);
    }

    /** The scene (page) an ad is requested for: the page id of the activity. */
    public static String getSceneCode(Activity activity) {
        if (activity instanceof AnalyticsSupportedActivity) {
            return ((AnalyticsSupportedActivity) activity).getPageId();
        }
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    /** Extra request parameters for the ad networks: the scene (page) asking. */
    public static Map<String, String> getRequestParams(Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", getSceneCode(activity));
        return params;
    }

    private static String sdkId(AdvertData data) {
        return data == null ? null : data.getSdkId();
    }
}
