/*
 * Loads one bookshelf ad for an activity through one of several ad SDKs and publishes the result
 * via MessageCenter. showAd stores the AdvertData and posts non-SDK ads directly as message 1031.
 * For ad type 4 it dispatches on the sdkId prefix to a loader that resolves a placement id, mostly
 * from AdConfigHelper with a string-resource fallback, and starts the SDK call with a listener
 * from this package. Those listeners call onAdFailed or reportAndReset and read the
 * package-visible activity and expressAdView fields. failCount and failAdIds allow one retry per
 * round.
 */
package com.ixneren.ads.utils;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.insert.adInsertAction.AdxInsertAction;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.BookShelfAdView;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.comm.advert.bridge.TTFeedsAdManagerBridge;
import com.common.libraries.log.LogUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import lib.ads.core.AdStatsReporter;
import ad.gromore.GroMoreAdHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告拉取
 */
public class AdMzBookShelfUtils {
    private static final String LOG_TAG = "AdMzBookShelfUtils";
    /**
     * 调用activity
     */
    Activity activity;

    /**
     * Holds the GDT express ad request built by loadGdtMd; replaced on each call.
     */
    private NativeExpressAD expressAd;

    /**
     * Rebuilt on every Baidu load; destroy only drops the reference.
     */
    private com.baidu.mobads.sdk.api.BaiduNativeManager baiduManager;

    private com.bytedance.sdk.openadsdk.TTAdNative ttAdNative;
    private TTFeedsAdManagerBridge ttFeedsManager;

    private com.bytedance.sdk.openadsdk.TTFeedAd ttFeedAd;

    /**
     * Created on the first ADX load and reused afterwards; destroy leaves it set.
     */
    private AdxInsertAction insertAction;

    /**
     * Package-visible so GdtExpressAdListener can destroy the previous view and store the newly
     * loaded one; destroy here also destroys it.
     */
    NativeExpressADView expressAdView;

    private AdvertData advertData;

    /**
     * 1 before any failure in the current round, 2 after one failure or for an invisible ad; a
     * failure at 2 ends the round.
     */
    private int failCount = 1;
    private List<String> failAdIds;

    public AdMzBookShelfUtils(Activity activity) {
        this.activity = activity;
        failAdIds = new ArrayList<>();
    }


    private void loadGroMore(AdvertData advertData) {
        // GroMore always takes its placement from a string resource; AdConfigHelper is not
        // consulted for it.
        String postId = activity.getString(2131689784);
        advertData.setPostId(postId);
        GroMoreAdHolder groMoreAdHolder = new GroMoreAdHolder();
        groMoreAdHolder.setActivity(activity);// 上下文
        groMoreAdHolder.setShowType(advertData.getShowType());
        groMoreAdHolder.setSdkId(advertData.getSdkId());// 广告的sdkid
        groMoreAdHolder.setAdvertData(advertData);// 广告数据
        groMoreAdHolder.setPlacementId(postId);// 广告位id
        groMoreAdHolder.setAdvId(advertData.getAdvId());// 广告位标识
        groMoreAdHolder.setPrice(advertData.getPrice());// 广告价格
        groMoreAdHolder.setIsBid(advertData.getIsBid());
        groMoreAdHolder.setBss(advertData.getBss());
        groMoreAdHolder.setBsMin(advertData.getBsmin());
        groMoreAdHolder.setBsMax(advertData.getBsmax());
        groMoreAdHolder.setBfs(advertData.getBfs());
        groMoreAdHolder.setBfMax(advertData.getBfmax());
        groMoreAdHolder.setBfMin(advertData.getBfmin());
        // The height is the second value of the screen size pair, cast to int.
        int height = (int) NetworkUtils.getScreenSize().second;
        groMoreAdHolder.setHeight(height);// 设置广告高度
        groMoreAdHolder.setAdvChildId(advertData.getAdvChildId());
        // The SDK loader is obtained by the type "GROMORE", this ad's sdk id and a fixed key;
        // GroMoreAdListener reports back to this object.
        AdStatsReporter.getInstance().getLoaderManager().obtainSdkLoader("GROMORE", advertData.getSdkId(), 66308L).load(groMoreAdHolder, new GroMoreAdListener(this, advertData));
    }

    /**
     * adx 广告
     */
    private void loadAdx(AdvertData advertData) {
        String appId = AdConfigHelper.getAppId(advertData.getSdkId());
        // App name and slot id fall back to string resources when the config returns empty
        // strings.
        String appName = appId.isEmpty() ? activity.getString(2131689547) : appId;
        String postId = AdConfigHelper.getPostId(advertData.getSdkId(), advertData.getAdvId());
        String sadId11 = postId.isEmpty() ? activity.getString(2131689554) : postId;
        advertData.setPostId(sadId11);
        // Built on the first ADX load with new layouts and an image view, then reused.
        if (insertAction == null) {
            insertAction = new AdxInsertAction(
                    activity, advertData.getAdvId(), new RelativeLayout(activity),
                    new RelativeLayout(activity), new ImageView(activity));
        }
        // The request is reported before loading; the last argument to loadAd is "24" here.
        AdReportUtil.reportRequest(advertData.getAdvId(), advertData.getSdkId(), sadId11, "默认");
        insertAction.loadAd(appName, sadId11, advertData, null, new AdInsertListener(this, advertData), "24");
    }

    /**
     * 百度 信息流广告
     */
    private void loadBaidu(AdvertData advertData) {
        String baiduPlacement = AdConfigHelper.getPostId(advertData.getSdkId(), advertData.getAdvId());
        baiduPlacement = baiduPlacement.isEmpty() ? activity.getString(2131689592) : baiduPlacement;//默认广告id
        // Returns silently if even the default id is empty. No listener is registered, so
        // failCount does not advance.
        if (TextUtils.isEmpty(baiduPlacement)) {
            return;
        }
        advertData.setPostId(baiduPlacement);
        AdReportUtil.reportRequest(advertData.getAdvId(), advertData.getSdkId(), baiduPlacement, "默认");
        // The old manager is dropped and a new one bound to the current placement is created for
        // every request.
        if (baiduManager != null) {
            baiduManager = null;
        }
        baiduManager = new BaiduNativeManager(activity, baiduPlacement);
        // Only downloadAppConfirmPolicy is set on the request parameters.
        RequestParameters parameters = new RequestParameters.Builder().downloadAppConfirmPolicy(
                1).build();
        baiduManager.loadFeedAd(parameters, new BaiduFeedAdListener(this, advertData));
    }

    /**
     * GDT 自渲染广告
     */
    private void loadGdtZxr(AdvertData advertData) {
        String appId = AdConfigHelper.getAppId(advertData.getSdkId());
        appId = appId.isEmpty() ? activity.getString(2131689721) : appId;//腾讯appid
        String gdtPosId = AdConfigHelper.getPostId(advertData.getSdkId(), advertData.getAdvId());
        gdtPosId = gdtPosId.isEmpty() ? activity.getString(2131689778) : gdtPosId;//默认广告id
        advertData.setPostId(gdtPosId);
        AdReportUtil.reportRequest(advertData.getAdvId(), advertData.getSdkId(), gdtPosId, "默认");
        // The listener goes into the constructor. loadData(3) asks for three ads, and
        // GdtUnifiedAdListener uses only the first.
        NativeUnifiedAD gdtManager = new NativeUnifiedAD(activity, gdtPosId, new GdtUnifiedAdListener(this, advertData));
        gdtManager.loadData(3);
    }

    /**
     * 开始拉取广告
     *
     * @param advertData 广告数据
     */
    public void showAd(AdvertData advertData, BookShelfAdView.AdClickCallback callback) {
        if (activity == null || activity.isFinishing() || advertData == null) {
            return;
        }
        // Stored for reportAndReset and retryOrFail, which read ids from this field, not from a
        // listener's copy.
        this.advertData = advertData;
        if (!advertData.isVisiable()) {
            // An invisible ad skips loading. With the count forced to 2, onAdFailed only reports
            // and resets and requests no next ad.
            failCount = 2;
            onAdFailed();
            return;
        }
        // Only ad type 4 goes to an SDK; a type-4 sdkId with none of the listed prefixes is
        // dropped with no message or failure.
        if (advertData.getAdType() == 4) {
            LogUtils.debug(LOG_TAG, "sdkId = " + advertData.getSdkId());
            if (advertData.getSdkId().startsWith("GDT_MD")) {
                loadGdtMd(advertData, callback);
            } else if (advertData.getSdkId().startsWith("GDT_ZXR")) {
                loadGdtZxr(advertData);
            } else if (advertData.getSdkId().startsWith("BD_FEEDS")) {
                loadBaidu(advertData);
            } else if (advertData.getSdkId().startsWith("TT_FEED")) {
                loadTtFeed(advertData);
            } else if (advertData.getSdkId().startsWith("ADX_SDK")) {
                loadAdx(advertData);
            } else if (advertData.getSdkId().startsWith("GRO_MORE_SDK")) {
                loadGroMore(advertData);
            }

        } else {
            // Other ad types need no SDK, so the AdvertData is posted directly as message 1031 and
            // the failure count is left alone.
            Message msg = Message.obtain();
            msg.obj = advertData;
            msg.what = 1031;
            MessageCenter.sendMessage(msg);
        }
    }

    /**
     * 广话请求成功、失败之后，上报次数，并重置mFailCount、failAdids
     */
    final void reportAndReset() {
        // Example: the first load fails and the retry succeeds. This reports count 2 with the
        // first ad's id, then resets to 1 and an empty list.
        AdReportUtil.reportLoadCount(advertData.getSdkId(), advertData.getAdvId(), advertData.getAdId(), failCount, failAdIds);

        failCount = 1;
        failAdIds.clear();
    }

    /**
     * 广点通 原生模板广告
     */
    private void loadGdtMd(AdvertData advertData, BookShelfAdView.AdClickCallback callback) {
        String bookShelfAdId = "";
        String gdtId = "";
        bookShelfAdId = AdConfigHelper.getPostId(advertData.getSdkId(), advertData.getAdvId());
        // The raw sdk id, not the app id, goes to the listener, which uses it in its SDK event
        // reports.
        gdtId = advertData.getSdkId();
        String gdtMdAppId = AdConfigHelper.getAppId(advertData.getSdkId());
        gdtMdAppId = gdtMdAppId.isEmpty() ? activity.getString(2131689721) : gdtMdAppId;//腾讯APPID
        bookShelfAdId = bookShelfAdId.isEmpty() ? activity.getString(2131689732) : bookShelfAdId;//默认广告id

        advertData.setPostId(bookShelfAdId);
        LogUtils.debug(LOG_TAG, "appid = " + gdtMdAppId + "; adId = " + bookShelfAdId + "; sdkId = " + advertData.getSdkId() + "; advId = " + advertData
                .getAdvId());

        AdReportUtil.reportRequest(advertData.getAdvId(), advertData.getSdkId(), bookShelfAdId, "默认");
        // Full width with automatic height; the express listener also gets the click callback
        // passed into showAd.
        expressAd = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), bookShelfAdId, new GdtExpressAdListener(this,
                advertData, gdtId, callback));
        // Requests three ads; GdtExpressAdListener keeps only the first.
        expressAd.loadAD(3);
    }


    private void retryOrFail() {
        // A first failure (failCount 1) requests the next ad; a second one, or an invisible ad
        // (failCount 2), reports the count and resets it.
        if (failCount >= 2) {
            // 上报
            reportAndReset();
        } else {
            // Records the failed ad id as a string before asking for the next ad of the same adv
            // id.
            failAdIds.add("" + advertData.getAdId());
            AdConfigHelper.requestNextAd(advertData.getAdvId(), advertData.getId(), null, 1);
            // Raised after the request, so a failure of the next ad takes the report branch.
            failCount++;
        }
    }

    final void onAdFailed() {
        // Package-visible entry point used by the SDK listeners in this package; it forwards to
        // retryOrFail.
        retryOrFail();
    }

    private void loadTtFeed(AdvertData advertData) {

    }


    /**
     * 释放资源
     */
    public void destroy() {
        // A cleared activity makes later showAd calls return early. Listeners that check it then
        // either ignore a late load or treat it as a failure.
        activity = null;
        if (baiduManager != null) {
            baiduManager = null;
        }
        // The Baidu manager is only dropped, while the last express view stored by
        // GdtExpressAdListener is destroyed.
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }

    public void handleAd(AdvertData advertData) {
    }

}
