/*
 * Loads a single bookshelf ad for an activity and hands the outcome to the app's MessageCenter.
 * showAd stores the AdvertData and either posts it at once as message 1031 (non-SDK types) or, for
 * ad type 4, picks a loader by sdkId prefix. Each loader resolves a placement id, falling back to
 * a string resource when the config has none, writes it into the AdvertData and starts the request
 * with a listener given this object. doAdFail allows one request for the next ad before giving up
 * with message 1032. reportLoadandReset reads mAdvertData, so showAd must run before it.
 */
package com.ixneren.ads.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.insert.adInsertAction.AdxInsertAction;
import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.comm.advert.bridge.TTFeedsAdManagerBridge;
import lib.ads.core.AdStatsReporter;
import lib.ads.core.sdk.baidu.BaiduAdParameters;
import lib.ads.core.sdk.gdt.GdtAdParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个广告拉取
 */
@SuppressLint("DefaultLocale")
public class AdBookShelfUtil {
    private static final String TAG = "AdBookShelfUtil";
    /**
     * 调用activity
     */
    private Activity mActivity;
    /**
     * 广告数据
     */
    private AdvertData mAdvertData;
    private AdxInsertAction mADXInsertAction;

    /**
     * Attempt counter for the current round: 1 before any failure, 2 after one failure or when
     * showAd marks an invisible ad. A failure at 2 stops retrying.
     */
    private int mFailCount = 1;
    /**
     * Ad ids that failed in this round, kept as strings; sent with the count by reportLoadandReset
     * and then cleared.
     */
    private List<String> failAdids;

    /**
     * Looked up from GlobalApp's ad manager map in showTTSdk; stays null if that key was never
     * registered.
     */
    TTFeedsAdManagerBridge mTTFeedsAdManager;


    /**
     * Only the activity and an empty failure list are set here; mAdvertData stays null until
     * showAd is called.
     */
    public AdBookShelfUtil(Activity mActivity) {
        this.mActivity = mActivity;
        failAdids = new ArrayList<>();
    }

    /**
     * 广告请求结束
     *
     * @param advertData
     */
    final void doAdFail(AdvertData advertData) {
        // Delegates to reloadAdAndNotice, so mFailCount alone decides whether this retries or
        // gives up.
        reloadAdAndNotice(advertData);
    }

    /**
     * 处理广告失败
     *
     * @param advertData
     */
    private void reloadAdAndNotice(AdvertData advertData) {
        // A first failure (mFailCount 1) requests the next ad; a second one, or an invisible ad
        // (mFailCount 2), has the count reported and reset before 1032 is sent with the adv id.
        if (mFailCount >= 2) {
            // Reporting first resets mFailCount to 1, so the next showAd starts a fresh round even
            // though this one failed.
            reportLoadandReset();
            Message msg = Message.obtain();
            msg.what = 1032;
            msg.obj = advertData.getAdvId();
            MessageCenter.sendMessage(msg);
        } else {
            // Concatenating with an empty string stores whatever getAdId returns in its String
            // form.
            failAdids.add("" + advertData.getAdId());
            // Asks AdConfigHelper for the next ad of the same adv id, passing this ad's id. The
            // count is raised only after the request, so the next failure takes the give-up
            // branch.
            AdConfigHelper.requestNextAd(advertData.getAdvId(), advertData.getId(), null, 1);
            mFailCount++;
        }
    }

    /**
     * 广话请求成功、失败之后，上报次数，并重置mFailCount、failAdids
     */
    final void reportLoadandReset() {
        // Reads the AdvertData stored by showAd, not a parameter. A success on the first try
        // reports count 1 with an empty list; a success after one retry reports count 2 with the
        // first ad's id.
        AdReportUtil.reportLoadCount(mAdvertData.getSdkId(), mAdvertData.getAdvId(), mAdvertData.getAdId(), mFailCount, failAdids);

        mFailCount = 1;
        failAdids.clear();
    }

    /**
     * adx 广告
     */
    private void showADX(AdvertData advertData) {
        final String appId = AdConfigHelper.getAppId(advertData.getSdkId());
        // App name and slot id each fall back to a string resource when AdConfigHelper returns an
        // empty string; isEmpty is called on its results, so they must not be null.
        String appName1 = appId.isEmpty() ? mActivity.getString(2131689547) : appId;
        String postId = AdConfigHelper.getPostId(advertData.getSdkId(), advertData.getAdvId());
        String sadId11 = postId.isEmpty() ? mActivity.getString(2131689554) : postId;
        advertData.setPostId(sadId11);
        // Built once with new layouts and an image view, then reused by later ADX loads until
        // destroy sets it back to null.
        if (mADXInsertAction == null) {
            mADXInsertAction = new AdxInsertAction(
                    mActivity, advertData.getAdvId(), new RelativeLayout(mActivity),
                    new RelativeLayout(mActivity), new ImageView(mActivity));
        }
        // The AdxInsertListener gets this object and the AdvertData so it can report the outcome
        // here.
        mADXInsertAction.loadAd(appName1, sadId11, advertData, null, new AdxInsertListener(this, advertData), "6");
    }

    /**
     * 百度 信息流广告
     */
    private void showBaidu(AdvertData advertData) {
        String postId = AdConfigHelper.getPostId(advertData.getSdkId(), advertData.getAdvId());
        if (postId.isEmpty()) {
            // Falls back to a string resource when no placement is configured; the chosen id is
            // stored in the AdvertData before the request is reported.
            postId = mActivity.getString(2131689590);
        }
        advertData.setPostId(postId);
        AdReportUtil.reportSdkRequest(advertData, postId, "默认");
        BaiduAdParameters baiduParameters = new BaiduAdParameters();
        baiduParameters.setActivity(mActivity);
        baiduParameters.setPlacementId(postId);
        // Asks the Baidu loader for four ads per request.
        baiduParameters.setRequestCount(4);
        // The loader is fetched from AdStatsReporter's loader manager by the key "BAI_DU" and a
        // fixed number; BaiduAdListener gets this object and the AdvertData.
        AdStatsReporter.getInstance().getLoaderManager().obtainLoader("BAI_DU", 773L, false).load(baiduParameters, new BaiduAdListener(this, advertData));
    }

    /**
     * 第三方-广点通-自渲染
     */
    private void showGDTZXR(AdvertData advertData) {
        String gdtId = AdConfigHelper.getAppId(advertData.getSdkId());
        // App id and placement id each fall back to their own string resource when empty.
        gdtId = gdtId.isEmpty() ? mActivity.getString(2131689721) : gdtId;
        String gdtBookShelfAdId = AdConfigHelper.getPostId(advertData.getSdkId(), advertData.getAdvId());
        gdtBookShelfAdId = gdtBookShelfAdId.isEmpty() ? mActivity.getString(2131689781) : gdtBookShelfAdId;
        advertData.setPostId(gdtBookShelfAdId);
        AdReportUtil.reportRequest(advertData.getAdvId(), advertData.getSdkId(), gdtBookShelfAdId, "默认");
        GdtAdParameters gdtParameters = new GdtAdParameters();
        gdtParameters.setActivity(mActivity);
        gdtParameters.setPlacementId(gdtBookShelfAdId);
        gdtParameters.setAppId(gdtId);
        // Ad count, adv id and cache time come from the AdvertData, and the extra config comes
        // from GlobalApp.
        gdtParameters.setAdCount(advertData.getAdCount());
        gdtParameters.setAdvId(advertData.getAdvId());
        gdtParameters.setAdCacheTime(advertData.getAdCacheTime());
        gdtParameters.setExtraConfig(GlobalApp.getInstance().getAdExtraConfig());
        // Uses the same "GDT" and 6L loader key that destroy later looks up and releases.
        AdStatsReporter.getInstance().getLoaderManager().obtainLoader("GDT", 6L, false).load(gdtParameters, new GdtZxrAdListener(this, advertData));
    }


    private void showTTSdk(AdvertData advertData, AdActionCallback adActionCallback) {
        String testCodeId = AdConfigHelper.getPostId(advertData.getSdkId(), advertData.getAdvId());
        String mSlotBookShelfId = testCodeId.isEmpty() ? mActivity.getString(2131690123) : testCodeId;
        // If even the fallback resource is empty, this returns with no request. No listener fires
        // and the failure count is untouched.
        if (TextUtils.isEmpty(mSlotBookShelfId)) {
            return;
        }
        advertData.setPostId(mSlotBookShelfId);
        // The TT feed manager is optional: nothing is requested unless GlobalApp has one
        // registered under this class-name key.
        if (GlobalApp.getInstance().getAdManagers().containsKey("com.advert.ttadsdk.TTFeedsAdManager")) {
            mTTFeedsAdManager = (TTFeedsAdManagerBridge) GlobalApp.getInstance().getAdManagers().get("com.advert.ttadsdk.TTFeedsAdManager");
            AdReportUtil.reportSdkRequest(advertData, mSlotBookShelfId, "默认");
            // Requests a feed ad for the slot with the fixed sizes shown; TtFeedsAdListener
            // receives the outcome.
            mTTFeedsAdManager.loadFeedAd(mActivity, mSlotBookShelfId, 690, 338,
                    new TtFeedsAdListener(this, advertData));
        }
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // With mActivity cleared, any later showAd returns at its first check. The loader under
        // the "GDT" and 6L key is looked up and released.
        mActivity = null;
        mADXInsertAction = null;
        AdStatsReporter.getInstance().getLoaderManager().findLoader("GDT", 6L).release();
    }

    /**
     * 显示一个广告，SDK类型会拉取对应的广告，否则直接发送消息处理
     *
     * @param mAdvertData
     */
    public void showAd(AdvertData mAdvertData) {
        // Does nothing once destroy has cleared the activity, while the activity is finishing, or
        // for a null ad.
        if (mActivity == null || mActivity.isFinishing() || mAdvertData == null) {
            return;
        }
        // Stored for reportLoadandReset, which reads the sdk id, adv id and ad id from this field.
        this.mAdvertData = mAdvertData;
        if (!mAdvertData.isVisiable()) {
            // Forcing the count to 2 sends an invisible ad straight to the give-up branch: counts
            // are reported and message 1032 is posted, with no retry.
            mFailCount = 2;
            doAdFail(mAdvertData);
            return;
        }
        // Only ad type 4 goes to an SDK; an sdkId matching none of the four prefixes makes no
        // request and sends no message.
        if (mAdvertData.getAdType() == 4) {
            if (mAdvertData.getSdkId().startsWith("BAI_DU")) {
                showBaidu(mAdvertData);
            } else if (mAdvertData.getSdkId().startsWith("TT_SDK")) {
                showTTSdk(mAdvertData, null);
            } else if (mAdvertData.getSdkId().startsWith("ADX_SDK")) {
                showADX(mAdvertData);
            } else if (mAdvertData.getSdkId().startsWith("GDT_ZXR")) {
                showGDTZXR(mAdvertData);
            }
        } else {
            // Other ad types need no loading, so the AdvertData itself is posted as message 1031
            // and the failure count is left alone.
            Message msg = Message.obtain();
            msg.obj = mAdvertData;
            msg.what = 1031;
            MessageCenter.sendMessage(msg);
        }
    }

}
