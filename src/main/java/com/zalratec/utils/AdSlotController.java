/*
 * Shows one ad slot inside an activity. showAd takes an AdvertData, stores its ids and display
 * time, and releases what the previous ad held. It then picks one SDK loader by sdk id prefix (ad
 * type 4) or draws a plain image ad. Each SDK loader looks up a placement id in AdConfigHelper,
 * falls back to a string resource, reports the request, and hands the two layouts from the
 * constructor to a platform object along with a callback that wraps this controller and the ad.
 * Image ads get a skip countdown overlay run by SkipCountDownTimer. The activity, both layouts,
 * the listener, the current timer and the last SDK handles are shared state, and destroy must be
 * the last call because it nulls them.
 */
package com.zalratec.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdBidChecker;
import com.ixneren.ads.utils.AdReportUtil;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.dbservice.common.StreamUtils;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AdUrlHelper;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.comm.advert.bridge.TTAdManagerBridge;
import com.comm.advert.model.request.AdRequestEntity;
import com.fftime.ffmob.model.NatiAd;
import com.qq.e.ads.splash.SplashAD;
import adsdk.framework.core.AdStatsReporter;
import ad.baidu.BaiduSplashAd;
import ad.gdt.GdtBannerAdSdk;
import ad.gromore.GroMoreAdHolder;
import ad.huawei.HuaweiSplashAd;
import ad.iqiyi.IqiyiSplashAd;
import ad.kw.KwSplashAd;
import ad.meitu.MeiTuSplashAd;
import ad.tt.TtFeedAdSdk;
import ad.vivo.VivoAdHolder;
import ad.zhongguan.ZhongGuanSplashAdHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告管理类
 */
public class AdSlotController {

    private static final String TAG = "ga";

    /**
     * Callbacks to the hosting screen. dispatchAdEvent calls onTimeout at the end of showAd,
     * passing the static adMode (0 or 2) as the timeout argument. handleRetry calls onAdEvent with
     * no arguments once its retries are used up.
     */
    public interface AdEventListener {

        void onAdEvent(Object... objects);

        void onTimeout(long timeout, Object... objects);

        void onAdDismissed();
    }

    Activity activity;
    /**
     * Static, so every controller instance shares it. showAd sets it to 0 when AppPrefs reports
     * ads off and to 2 otherwise, before any other check, so even a call that returns early
     * changes it. The initial 5 is only seen before the first showAd.
     */
    private static int adMode = 5;

    /**
     * Slot id from the caller. If it is empty, showAd replaces it with the ad's advId. It is then
     * used for show reports, next-ad requests and ttManager.release.
     */
    String posId;
    /**
     * Counts fallback attempts in handleRetry together with adIds. showAd resets neither, so both
     * keep growing across ads shown by the same instance.
     */
    int retryCount;


    AdEventListener eventListener;


    private SplashAD splashAd;
    NatiAd nativeAd;

    AdvertData advertData;


    private TTAdManagerBridge ttManager;
    List<String> adIds;

    /**
     * Set on each showAd from AdBidChecker. When true, the skip box of the countdown overlay is
     * made non-clickable.
     */
    boolean isBidAd;
    /**
     * adContainer (R.id.ad_content) is the layout ads render into, and wrapperLayout
     * (R.id.ad_wrapper) is the outer view most loaders make visible. destroy nulls both, and the
     * guards in showAd and dispatchAdEvent check for that.
     */
    RelativeLayout adContainer;
    RelativeLayout wrapperLayout;
    /**
     * Kept so that clearPreviousAd can call its a() and drop it before the next ad loads.
     */
    private com.fftime.ffmob.e.h_2 ffmobAd;

    /**
     * Snapshot of the current ad's record id, ad id and sdk id, taken in showAd. handleRetry uses
     * them for the next-ad request and the all-failed report.
     */
    private int adRecordId;
    private int adItemId;

    /**
     * Display time in seconds. showAd uses 5 when the ad gives zero or less, and loadImageAd
     * multiplies it by 1000 for the countdown.
     */
    long showTime;
    boolean isDestroyed = false;
    boolean isReported = false;
    private String sdkId;


    /**
     * A null advertData reports nothing. Type 1 is reported as a show using the ad's advId. Any
     * other type builds a click id from the ad id plus the extra args and sends it to both
     * AdPointReporter and AdReportUtil. The AdPointReporter call is wrapped in try/catch, so an
     * exception there still lets AdReportUtil.reportClick run.
     */
    private void reportAdClick(AdvertData advertData, int type, String... args) {
        if (advertData != null) {
            String adId = AdReportUtil.buildClickId(advertData.getAdId(), args);
            if (1 == type) {
                AdReportUtil.reportShow(activity, advertData.getAdvId(), advertData);
            } else {
                try {
                    AdPointReporter.getInstance().reportClick(adId, posId, advertData.getPostId(), advertData.getAdName(), advertData.getSdkId(), advertData.getAdName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdReportUtil.reportClick(advertData, adId);
            }
        }
    }


    /**
     * contentView must contain both R.id.ad_wrapper and R.id.ad_content, and ad_content must carry
     * RelativeLayout.LayoutParams. Otherwise the cast or the height change throws.
     */
    public AdSlotController(Activity activity, AdEventListener eventListener, View contentView, String posId) {
        this.activity = activity;
        this.eventListener = eventListener;
        this.posId = posId;
        adIds = new ArrayList<>();
        wrapperLayout = contentView.findViewById(R.id.ad_wrapper);
        adContainer = contentView.findViewById(R.id.ad_content);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        // -1 is MATCH_PARENT. requestLayout is needed for the changed height to take effect.
        param.height = -1;
        adContainer.requestLayout();
    }

    /**
     * Order matters here. The ad's ids and showTime are stored, and clearPreviousAd runs, before
     * any loader starts. That way loaders and their callbacks see the new ad and the previous ad's
     * SDK objects are already released.
     */
    public void showAd(final AdvertData ad) {


        if (!AppPrefs.getInstance().isAdStatus()) {
            adMode = 0;
        } else {
            adMode = 2;
        }
        // Loads nothing if the ad is missing or hidden, if the activity or either layout is null
        // (as after destroy), or if the activity is finishing. adMode has already been set above
        // by this point.
        if (ad == null || !ad.isVisiable() || AdSlotController.this.activity == null || wrapperLayout == null || adContainer == null || activity.isFinishing()) {
            return;
        }
        //广告位为空时使用广告数据的位置
        if (TextUtils.isEmpty(posId)) {
            posId = ad.getAdvId();
        }

        // Example: getShowTime() of 0 or -3 gives showTime 5, so an image ad counts down from 5000
        // ms; a value of 8 stays 8.
        if (ad.getShowTime() <= 0) {
            showTime = 5;
        } else {
            showTime = ad.getShowTime();
        }

        adRecordId = ad.getId();
        adItemId = ad.getAdId();
        sdkId = ad.getSdkId();
        isReported = false;
        // Must be assigned before dispatch. loadMeiTuAd and loadTtFeedAd read this field rather
        // than their parameter.
        advertData = ad;

        // posId may already hold the new ad's advId at this point, and clearPreviousAd releases
        // ttManager with that value.
        clearPreviousAd();

        isBidAd = AdBidChecker.isBid(ad);
        if (isBidAd) {
            AdReportUtil.reportBidStatus(ad.getAdvId(), ad.getSdkId(), 5, "");
        }

        adContainer.setBackgroundResource(R.drawable.bg_common);

        // Prefixes are tested in order and the first match wins. For example, an id starting with
        // GDT_SDK goes to loadSplashAd and never reaches the GDT_ZXR test. SONG_SHU, or an id that
        // matches no prefix, loads nothing, and showAd still goes on to dispatchAdEvent.
        if (ad.getAdType() == 4) {
            if ("GDT".equals(ad.getSdkId()) || ad.getSdkId().startsWith("GDT_SDK")) {
                loadSplashAd(ad);
            } else if (ad.getSdkId().startsWith("GDT_ZXR")) {
                loadGdtAd(ad);
            } else if (ad.getSdkId().startsWith("TT_FEED")) {
                loadTtFeedAd(ad);
            } else if (ad.getSdkId().startsWith("TT_SDK")) {
                loadTtSdkAd(ad);
            } else if (ad.getSdkId().startsWith("BAI_DU")) {
                loadBaiDuAd(ad);
            } else if (ad.getSdkId().startsWith("ADX_AGGR")) {
                loadAdxAggrAd(ad);
            } else if (ad.getSdkId().startsWith("ADX_SDK")) {
                loadAdxSdkAd(ad);
            } else if (ad.getSdkId().startsWith("SONG_SHU")) {
                // 该平台不加载广告
            } else if (ad.getSdkId().startsWith("MEI_TU")) {
                loadMeiTuAd(ad);
            } else if (ad.getSdkId().startsWith("VIVO_SDK")) {
                loadVivoAd(ad);
            } else if (ad.getSdkId().startsWith("HUAWEI_SDK")) {
                loadHuaweiAd(ad);
            } else if (ad.getSdkId().startsWith("IQIYI")) {
                loadIqiyiAd(ad);
            } else if (ad.getSdkId().startsWith("ZHONG_GUAN")) {
                loadZhongGuanAd(ad);
            } else if (ad.getSdkId().startsWith("KW_SDK_ZXR")) {
                loadKwAd(ad);
            } else if (ad.getSdkId().startsWith("GRO_MORE_SDK")) {
                loadGroMoreAd(ad);
            }
        } else {// 图片广告
            loadImageAd(ad);
        }

        // Runs as soon as the chosen loader returns, so the listener is called once it has started
        // its request, not once a result is in.
        dispatchAdEvent(adMode);
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Same pattern as the other SDK loaders. The placement id from AdConfigHelper is replaced by a
     * string resource when null or empty, written into the ad, reported, and given to the holder.
     * The holder's load receives a callback that wraps this controller and the ad.
     */
    private void loadZhongGuanAd(final AdvertData ad) {
        final ZhongGuanSplashAdHolder zhongGuanSplashAdHolder = new ZhongGuanSplashAdHolder();//创建平台SDK请求所指定所需要的实体

        //此处查找平台ID，没有时使用默认值
        String bd_zhongGuanPlatTicket = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());
        if (TextUtils.isEmpty(bd_zhongGuanPlatTicket)) {
            bd_zhongGuanPlatTicket = this.activity.getString(R.string.zhong_guan_ad_id_splash);
        }
        ad.setPostId(bd_zhongGuanPlatTicket);
        zhongGuanSplashAdHolder.setAdContainer(wrapperLayout);
        zhongGuanSplashAdHolder.setRootContainer(adContainer);
        zhongGuanSplashAdHolder.setActivity(activity);
        zhongGuanSplashAdHolder.setPlacementId(bd_zhongGuanPlatTicket);
        // isVisible is set here and at its declaration. No other shown code changes it.
        this.isVisible = true;

        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), bd_zhongGuanPlatTicket, "默认");
        // The platform entry is looked up by a name plus a fixed numeric key, and every call for
        // this platform uses the same pair.
        AdStatsReporter.getInstance().getPlatforms().get("ZHONG_GUAN", 2307L).load(zhongGuanSplashAdHolder, new ZhongGuanAdCallback(AdSlotController.this, ad));
    }

    /*
     * 百度广告
     */
    private void loadBaiDuAd(final AdvertData ad) {
        final BaiduSplashAd baiduAd = new BaiduSplashAd();

        // This local shadows the posId field, so the controller's slot id is left unchanged.
        String posId = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());

        // Uses String.isEmpty rather than TextUtils, so it expects getPostId to return non-null.
        // loadSplashAd, loadGdtAd, loadTtFeedAd and loadTtSdkAd have the same expectation.
        if (posId.isEmpty()) {
            posId = activity.getString(R.string.bd_ad_id_splash);
        }

        ad.setPostId(posId);
        // The wrapper is made visible and gets fresh full-size params (-1, -1) before the SDK
        // load, replacing whatever params it had.
        wrapperLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        wrapperLayout.setLayoutParams(layoutParams);

        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), posId, "默认");
        baiduAd.setPlacementId(posId);
        baiduAd.setActivity(activity);
        baiduAd.setAdContainer(wrapperLayout);
        baiduAd.setRootContainer(adContainer);


        // This BAI_DU entry is the same one clearPreviousAd releases at the start of every showAd.
        AdStatsReporter.getInstance().getPlatforms().get("BAI_DU", 772L).load(baiduAd, new HistoryManager(AdSlotController.this, ad));
    }

    /*
     * 广点通启屏广告
     */
    private void loadSplashAd(final AdvertData ad) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        wrapperLayout.setVisibility(View.VISIBLE);
        wrapperLayout.setLayoutParams(layoutParams);
        String appId = AdConfigHelper.getAppId(ad.getSdkId());
        String splashPosId = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());

        // The app id falls back to the tt_ad_app_id resource and is used here only in the request
        // report. The SplashAD receives only the placement id.
        if (appId.isEmpty()) {
            appId = AdSlotController.this.activity.getString(R.string.tt_ad_app_id);
        }

        if (splashPosId.isEmpty()) {
            splashPosId = AdSlotController.this.activity.getString(R.string.gdt_splash_posid);
        }

        ad.setPostId(splashPosId);
        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), splashPosId, appId);

        splashAd = new SplashAD(AdSlotController.this.activity, splashPosId, new GdtSplashListener(AdSlotController.this, ad), 3000);
        // Renders into adContainer, not wrapperLayout. The instance stays in splashAd until
        // clearPreviousAd drops the reference.
        splashAd.fetchAndShowIn(adContainer);

    }


    /**
     * 广点通横幅广告
     *
     * @param ad
     */
    private void loadGdtAd(final AdvertData ad) {
        wrapperLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        wrapperLayout.setLayoutParams(layoutParams);

        String appid = AdConfigHelper.getAppId(ad.getSdkId());
        String posID = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());

        if (appid.isEmpty()) {
            appid = AdSlotController.this.activity.getString(R.string.tt_ad_app_id);
        }

        if (posID.isEmpty()) {
            posID = activity.getString(R.string.gdt_banner_posid);
        }

        ad.setPostId(posID);
        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), posID, appid);

        // Besides placement and app ids, this forwards the ad's count, bid flag, cache time and
        // the ad itself. Request type 3 is the same value loadTtFeedAd sets.
        final GdtBannerAdSdk gdtBannerAdSDK = new GdtBannerAdSdk();
        gdtBannerAdSDK.setActivity(activity);
        gdtBannerAdSDK.setPostId(posID);

        gdtBannerAdSDK.setAppId(appid);
        gdtBannerAdSDK.setAdCount(ad.getAdCount());
        gdtBannerAdSDK.setAdvId(ad.getAdvId());
        gdtBannerAdSDK.setRequestType(3);
        gdtBannerAdSDK.setSdkId(ad.getSdkId());
        gdtBannerAdSDK.setAdvertData(ad);
        gdtBannerAdSDK.setBid(ad.getIsBid());
        gdtBannerAdSDK.setCacheTime(ad.getAdCacheTime());
        gdtBannerAdSDK.setRootContainer(adContainer);
        gdtBannerAdSDK.setAdContainer(wrapperLayout);

        // getBySdk takes the full sdk id as well as the platform name when picking the entry.
        AdStatsReporter.getInstance().getPlatforms().getBySdk("GDT", ad.getSdkId(), 9L).load(gdtBannerAdSDK, new GdtBannerCallback(AdSlotController.this,ad));


    }

    private void loadGroMoreAd(AdvertData ad) {
        // No AdConfigHelper lookup here; the placement id always comes from the resource. The
        // height is five sixths of screenSize.second with integer division, so 2400 gives 2000 and
        // 1000 gives 833.
        Pair<Integer, Integer> screenSize = NetworkUtils.getScreenSize();
        int ttScreenHeight = screenSize.second * 5 / 6;
        String gmPlatTicket = activity.getString(R.string.gro_more_ad_id_splash);
        ad.setPostId(gmPlatTicket);

        GroMoreAdHolder groMoreSplashAdHolder = new GroMoreAdHolder();//创建平台SDK请求所指定所需要的实体
        groMoreSplashAdHolder.setAdContainer(adContainer);
        groMoreSplashAdHolder.setAdView(wrapperLayout);
        groMoreSplashAdHolder.setActivity(activity);
        groMoreSplashAdHolder.setTimeout(screenSize.first);
        groMoreSplashAdHolder.setHeight(ttScreenHeight);
        groMoreSplashAdHolder.setPlacementId(gmPlatTicket);

        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), gmPlatTicket, "默认");

        AdStatsReporter.getInstance().getPlatforms().get("GROMORE", 66305L).load(groMoreSplashAdHolder, new GroMoreAdCallback(AdSlotController.this, ad));
    }

    private void loadHuaweiAd(AdvertData ad) {
        String bd_splash_ticket = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());

        if (TextUtils.isEmpty(bd_splash_ticket)) {
            bd_splash_ticket = AdSlotController.this.activity.getString(R.string.huawei_splash_ad_id_splash);
        }

        ad.setPostId(bd_splash_ticket);
        HuaweiSplashAd huaweiSDK = new HuaweiSplashAd();

        huaweiSDK.setAdContainer(wrapperLayout);
        huaweiSDK.setRootContainer(adContainer);
        // showTime is passed in seconds, as showAd set it.
        huaweiSDK.setShowTime(showTime);
        huaweiSDK.setActivity(activity);
        huaweiSDK.setPlacementId(bd_splash_ticket);
        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), bd_splash_ticket, "默认");
        AdStatsReporter.getInstance().getPlatforms().get("HUAWEI", 1795L).load(huaweiSDK, new HuaweiAdCallback(AdSlotController.this, ad));

    }

    private void loadIqiyiAd(final AdvertData ad) {
        String ticket_id = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());

        if (TextUtils.isEmpty(ticket_id)) {
            ticket_id = AdSlotController.this.activity.getString(R.string.iqiyi_ad_id_splash);
        }
        ad.setPostId(ticket_id);
        final IqiyiSplashAd iqiyiSDK = new IqiyiSplashAd();
        iqiyiSDK.setAdContainer(wrapperLayout);
        iqiyiSDK.setRootContainer(adContainer);
        // The only loader shown here that gives its SDK object a logo resource.
        iqiyiSDK.setLogoRes(R.drawable.activity_iqiyi_ad_splash);
        iqiyiSDK.setActivity(activity);
        iqiyiSDK.setPlacementId(ticket_id);

        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), ticket_id, "默认");
        AdStatsReporter.getInstance().getPlatforms().get("IQIYI", 2051L).load(iqiyiSDK, new IqiyiAdCallback(AdSlotController.this, ad));
    }

    private void loadKwAd(final AdvertData ad) {
        String kw_image_ticket = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());
        if (TextUtils.isEmpty(kw_image_ticket)) {
            kw_image_ticket = AdSlotController.this.activity.getString(R.string.kw_ad_id_splash);
        }
        ad.setPostId(kw_image_ticket);
        KwSplashAd kwSDK = new KwSplashAd();
        kwSDK.setRootContainer(adContainer);
        kwSDK.setAdContainer(wrapperLayout);
        kwSDK.setActivity(activity);
        kwSDK.setPlacementId(kw_image_ticket);

        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), kw_image_ticket, "默认");
        AdStatsReporter.getInstance().getPlatforms().get("KW", 4L).load(kwSDK, new KwAdCallback(AdSlotController.this, ad));
    }

    /**
     * Releases the SDK handles first, while posId and the handles are still set. It then stops the
     * countdown, empties and drops both layouts, and clears the activity and listener. After this,
     * showAd returns at its guard because the activity and layouts are null.
     */
    public void destroy() {
        clearPreviousAd();
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        if (wrapperLayout != null) {
            wrapperLayout.removeAllViews();
            wrapperLayout = null;
        }

        activity = null;
        this.eventListener = null;
    }

    private void loadMeiTuAd(final AdvertData ad) {
        String gamePlatTicket = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());
        if (TextUtils.isEmpty(gamePlatTicket)) {
            gamePlatTicket = activity.getString(R.string.meitu_ad_id_splash);
        }

        // advertData is the same object as ad here, because showAd assigns it before dispatching.
        advertData.setPostId(gamePlatTicket);
        MeiTuSplashAd mTuSDK = new MeiTuSplashAd();
        // The advId is the fixed string GG-1, not the ad's own advId; loadVivoAd does the same.
        mTuSDK.setAdvId("GG-1");
        mTuSDK.setRootContainer(adContainer);
        mTuSDK.setAdContainer(wrapperLayout);
        mTuSDK.setActivity(activity);
        mTuSDK.setPlacementId(gamePlatTicket);

        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), gamePlatTicket, "默认");
        AdStatsReporter.getInstance().getPlatforms().get("MEI_TU", 1283L).load(mTuSDK, new MeiTuAdCallback(AdSlotController.this, ad));

    }

    private void loadVivoAd(final AdvertData ad) {
        String posID = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());

        if (TextUtils.isEmpty(posID)) {
            posID = AdSlotController.this.activity.getString(R.string.vivo_bid_splash);
        }

        ad.setPostId(posID);
        VivoAdHolder vivoAdHolder = new VivoAdHolder();
        vivoAdHolder.setAdvId("GG-1");
        vivoAdHolder.setRootContainer(adContainer);
        vivoAdHolder.setAdContainer(wrapperLayout);
        vivoAdHolder.setActivity(AdSlotController.this.activity);
        vivoAdHolder.setPlacementId(posID);
        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), posID, "默认");
        AdStatsReporter.getInstance().getPlatforms().get("VIVO", 1539L).load(vivoAdHolder, new VivoAdCallback(AdSlotController.this, ad));
    }

    /**
     * TT信息流广告位
     */
    private void loadTtFeedAd(final AdvertData ad) {

        String ticket_id = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());

        // Falls back to a banner slot resource. The check below skips the request entirely if that
        // resource is empty as well.
        if (ticket_id.isEmpty()) {
            ticket_id = AdSlotController.this.activity.getString(R.string.ad_slot_id_banner);
        }

        if (!TextUtils.isEmpty(ticket_id)) {
            TtFeedAdSdk sdkMgr = new TtFeedAdSdk();
            sdkMgr.setActivity(activity);
            sdkMgr.setRequestType(3);
            // Sdk id, price and the ad object come from the advertData field, which showAd set to
            // this same ad.
            sdkMgr.setSdkId(advertData.getSdkId());
            sdkMgr.setPrice(advertData.getPrice());
            sdkMgr.setRootContainer(adContainer);
            sdkMgr.setAdContainer(wrapperLayout);
            sdkMgr.setAdvertData(advertData);
            sdkMgr.setAdvId(ad.getAdvId());
            sdkMgr.setPostId(ticket_id);
            sdkMgr.setBid(ad.getIsBid());
            Pair<Integer, Integer> screenSize = NetworkUtils.getScreenSize();
            sdkMgr.setWidth(screenSize.first);

            // The controller's slot id goes in as slot id, while the resolved placement id goes in
            // as postId.
            sdkMgr.setSlotId(posId);
            sdkMgr.setBid(ad.getIsBid());

            AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), ticket_id, "默认");

            // Keyed by TT plus the full sdk id, like the GDT lookup in loadGdtAd.
            AdStatsReporter.getInstance().getPlatforms().getBySdk("TT", advertData.getSdkId(), 528L).load(sdkMgr, new TtFeedCallback(AdSlotController.this, ad));
        }
    }

    private void loadTtSdkAd(final AdvertData ad) {
        String ticket_id = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());

        if (ticket_id.isEmpty()) {
            ticket_id = AdSlotController.this.activity.getString(R.string.tt_ad_slot_id_splash);
        }

        // Stops before any report or load if no placement id resolves.
        if (TextUtils.isEmpty(ticket_id)) {
            return;
        }
        ad.setPostId(ticket_id);
        Pair<Integer, Integer> screenSize = NetworkUtils.getScreenSize();
        int ttScreenHeight = screenSize.second * 5 / 6;

        // The request is made only when GlobalApp has a manager registered under this class name.
        // Otherwise nothing is reported or loaded, and ttManager keeps any earlier value.
        if (GlobalApp.getInstance().getAdManagers().containsKey("com.advert.ttadsdk.TTAdManager")) {
            // Kept in a field so that clearPreviousAd can release it with posId before the next
            // ad.
            ttManager = (TTAdManagerBridge) GlobalApp.getInstance().getAdManagers().get("com.advert.ttadsdk.TTAdManager");
            AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), ticket_id, "默认");
            AdRequestEntity ttAdRequestEntity = buildAdRequest(ticket_id, screenSize.first, ttScreenHeight);
            ttManager.loadSplashAd(ttAdRequestEntity, new TtSplashCallback(AdSlotController.this, ad));
        }
    }

    /**
     * 构建开屏广告请求参数
     */
    private AdRequestEntity buildAdRequest(String ticketId, Integer width, int height) {
        AdRequestEntity requestEntity = new AdRequestEntity();
        requestEntity.setActivity(activity);
        requestEntity.setAdContainer(wrapperLayout);
        requestEntity.setRootContainer(adContainer);
        requestEntity.setPostId(ticketId);
        requestEntity.setWidth(width);
        requestEntity.setHeight(height);
        requestEntity.setShowTime(showTime);
        return requestEntity;
    }


    private void loadAdxAggrAd(final AdvertData ad) {
        String appid = AdConfigHelper.getAppId(ad.getSdkId());
        String splashPosId = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());

        // Both ids fall back to the ADX resources when null or empty. This path does not write the
        // placement into the ad.
        if (TextUtils.isEmpty(appid)) {
            appid = activity.getString(R.string.adx_sdk_ad_app_id);
        }
        if (TextUtils.isEmpty(splashPosId)) {
            splashPosId = activity.getString(R.string.adx_sdk_ad_id_splash);
        }

        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), splashPosId, appid);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // adContainer gets full-size params and loses its children before the third-party object
        // receives it, so an earlier image or overlay does not remain. The object is not kept in a
        // field, so clearPreviousAd has nothing to release for this path.
        adContainer.setLayoutParams(layoutParams);
        adContainer.removeAllViews();
        wrapperLayout.setVisibility(View.VISIBLE);

        com.fftime.ffmob.a.a.s_2 groMoreInterstitialFullAdManager = new com.fftime.ffmob.a.a.s_2(activity, adContainer, appid, splashPosId, new AdxAggrCallback(AdSlotController.this,ad));
        groMoreInterstitialFullAdManager.a();
    }

    private void loadAdxSdkAd(final AdvertData ad) {
        String appid = AdConfigHelper.getAppId(ad.getSdkId());
        String splashPosId = AdConfigHelper.getPostId(ad.getSdkId(), ad.getAdvId());

        if (TextUtils.isEmpty(appid)) {
            appid = AdSlotController.this.activity.getString(R.string.adx_sdk_ad_app_id);
        }
        if (TextUtils.isEmpty(splashPosId)) {
            splashPosId = AdSlotController.this.activity.getString(R.string.adx_sdk_ad_id_splash);
        }

        // Same preparation as loadAdxAggrAd, but this path records the placement in the ad.
        ad.setPostId(splashPosId);
        AdReportUtil.reportRequest(ad.getAdvId(), ad.getSdkId(), splashPosId, appid);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        adContainer.setLayoutParams(layoutParams);
        adContainer.removeAllViews();
        wrapperLayout.setVisibility(View.VISIBLE);

        // Stored in ffmobAd. clearPreviousAd has already run in showAd and handled any earlier
        // instance before this one replaces it.
        ffmobAd = new com.fftime.ffmob.e.h_2(activity, appid, splashPosId, adContainer, new AdxSdkCallback(AdSlotController.this, ad));
        ffmobAd.b();
    }


    /**
     * 加载图片广告
     */
    private void loadImageAd(final AdvertData advertData) {


        // Without an image URL nothing is drawn and no show is reported, though showAd still
        // dispatches afterwards.
        if (TextUtils.isEmpty(advertData.getImageUrl())) {
            return;
        }
        // The same full-size params object serves both the container and the image view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        adContainer.setLayoutParams(layoutParams);

        adContainer.removeAllViews();

        ImageView imageView;
        // GIF path: the view is added and the wrapper shown at once, but the countdown and the
        // show report wait for onResourceReady. A failed load adds neither.
        if (StreamUtils.isGif(advertData.getImageUrl())) {
            imageView = new ImageView(AdSlotController.this.activity);
            imageView.setLayoutParams(layoutParams);
            adContainer.addView(imageView);
            wrapperLayout.setVisibility(View.VISIBLE);
            Glide.with(AdSlotController.this.activity.getApplicationContext())
                    .asGif()
                    .load(advertData.getImageUrl())
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            showCountdownOverlay(showTime * 1000, adContainer);

                            AdReportUtil.reportShow(activity, posId, advertData);
                            // Returning false lets Glide go on to set the GIF into the ImageView
                            // itself.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide's usual flow. No
                            // overlay is shown and no show is reported.
                            return false;
                        }
                    })
                    .into(imageView);

        } else {
            // Static path: the image is stretched with FIT_XY. The countdown and the report start
            // at once, without waiting for Glide to finish loading.
            wrapperLayout.setVisibility(View.VISIBLE);
            imageView = new ImageView(AdSlotController.this.activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);

            Glide.with(AdSlotController.this.activity.getApplicationContext())
                    .load(advertData.getImageUrl()).into(imageView);
            adContainer.addView(imageView);
            showCountdownOverlay(showTime * 1000, adContainer);
            adContainer.invalidate();
            // For advId GG-1 with a quote URL that UrlManager resolves to a book id, an event is
            // logged with that book id instead of a show report. Every other static ad gets
            // reportShow.
            if (advertData.getAdvId().equals("GG-1")
                    && !TextUtils.isEmpty(UrlManager.isBookDetailUrl(advertData.getQuoteUrl()))) {
                String bookId = UrlManager.isBookDetailUrl(advertData.getQuoteUrl());
                EventTracker.getInstance().logEvent(bookId, "2042", "2-1");
            } else {
                AdReportUtil.reportShow(activity, posId, advertData);
            }
        }


        // Quote URLs ending in &md= are completed by AdUrlHelper before the click listener is
        // built. The listener receives this same object, so it gets the filled URL.
        if (!TextUtils.isEmpty(advertData.getQuoteUrl()) && advertData.getQuoteUrl().endsWith("&md=")) {
            advertData.setQuoteUrl(AdUrlHelper.fillUrlParams(AdSlotController.this.activity, advertData.getQuoteUrl()));
        }


        // imageView is set in both branches above, so every ad that gets past the URL check gets
        // the listener.
        imageView.setOnClickListener(new ImageAdClickListener(AdSlotController.this, advertData));
    }


    /**
     * Runs at the start of every showAd and in destroy. The BAI_DU and IGERUI entries are released
     * on every call whether or not they were used. ttManager is released but kept, while splashAd
     * and ffmobAd are set to null.
     */
    private void clearPreviousAd() {

        if (splashAd != null) {
            splashAd = null;
        }

        AdStatsReporter.getInstance().getPlatforms().get("BAI_DU", 772L).release();

        if (ttManager != null) {
            ttManager.release(posId);
        }

        if (ffmobAd != null) {
            ffmobAd.a();
            ffmobAd = null;
        }

        AdStatsReporter.getInstance().getPlatforms().get("IGERUI", 257L).release();
    }


    /**
     * At most one countdown runs at a time. showCountdownOverlay cancels the old timer before
     * starting a new one, and destroy cancels and clears it.
     */
    SkipCountDownTimer skipTimer;

    /**
     * 显示跳过倒计时
     */
    private void showCountdownOverlay(long remaining, final RelativeLayout layout, final Object... param) {

        // remaining is in milliseconds. The overlay is skipped when there is no layout, or the
        // activity is gone or finishing.
        if (layout == null || activity == null || activity.isFinishing()) {
            return;
        }

        // Inflated with no parent, so the overlay's own params (full width, wrap height) are set
        // explicitly below.
        final View parentView = LayoutInflater.from(GlobalApp.getInstance()).inflate(R.layout.ad_countdown_overlay, null);
        final TextView tvSkipView = parentView.findViewById(R.id.tvSkipView);
        View safeSpace = parentView.findViewById(R.id.bt_top);
        TextView adSkipTip = parentView.findViewById(R.id.ad_skip_bottom_tip);
        LinearLayout llAdParent = parentView.findViewById(R.id.llAdParent);

        parentView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams parentLp = new LinearLayout.LayoutParams(-1, -2);
        parentView.setLayoutParams(parentLp);

        LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) llAdParent.getLayoutParams();
        if (lparams == null) {
            lparams = new LinearLayout.LayoutParams(-2, -2);
        }
        lparams.gravity = Gravity.RIGHT;

        // For the two listed package names, the skip box sits low with bottom margins and the top
        // spacer showing. Any other package puts it high with top margins and hides the spacer.
        // Widths under 900 get the smaller margins: for example, width 720 on another package
        // gives top 72 and right 24, in pixels.
        if (GlobalApp.getInstance().getPackageName().equals("com.mfyueduqi.book") || GlobalApp.getInstance().getPackageName().equals("com.mianfeia.book")) {
            safeSpace.setVisibility(View.VISIBLE);
            if (GlobalApp.getInstance().getScreenWidth() < 900) {
                lparams.setMargins(0, 0, 24, 22);
            } else {
                lparams.setMargins(0, 0, 40, 70);
            }
        } else {
            safeSpace.setVisibility(View.GONE);
            if (GlobalApp.getInstance().getScreenWidth() < 900) {
                lparams.setMargins(0, 72, 24, 0);
            } else {
                lparams.setMargins(0, 120, 40, 0);
            }
        }
        llAdParent.setLayoutParams(lparams);

        // Cancelled before the field is reassigned, so the old timer stops updating the text.
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        skipTimer = new SkipCountDownTimer(tvSkipView, remaining, 1000);
        skipTimer.start();

        // Bid ads cannot be skipped from this box. Other ads get a SkipClickListener holding this
        // controller and the extra params.
        if (isBidAd) {
            llAdParent.setClickable(false);
            llAdParent.setFocusable(false);
        } else {
            llAdParent.setOnClickListener(new SkipClickListener(this, param));
        }
        // Added on top of whatever the layout already shows, so it sits over the ad image.
        layout.addView(parentView);

        layout.invalidate();
    }

    /**
     * Only updates the text. onFinish is empty, so when time runs out the last tick's text stays
     * and nothing in this class closes the ad.
     */
    class SkipCountDownTimer extends CountDownTimer {
        private TextView tvSkipView;

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public SkipCountDownTimer(TextView tv, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.tvSkipView = tv;

        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每隔countDownInterval毫秒回调一次onTick()方法
            tvSkipView.setText(millisUntilFinished / 1000 + " |");

        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * 前台页面事件分发器
     */
    private void dispatchAdEvent(long expired, Object... param) {
        if (eventListener != null && adContainer != null && wrapperLayout != null && !activity.isFinishing()) {
            eventListener.onTimeout(expired, param);
        }
    }


    boolean isVisible = true;


    /**
     * Two retries, then a report. Trace: at count 0 the current ad id is added, the count becomes
     * 1, and the next ad is requested; at 1 the same happens and it becomes 2. At 2, provided the
     * activity is alive, all failures are reported with count 2 and both ids, and onAdEvent fires.
     */
    private void handleRetry(int expired, String adId) {
        if (retryCount <= 1) {
            adIds.add(adItemId + "");
            retryCount++;
            AdConfigHelper.requestNextAd(posId, adRecordId);
        } else {
            if (activity != null && !activity.isFinishing()) {
                AdReportUtil.reportAllFailed(sdkId, posId, adItemId, retryCount, adIds);
                if (eventListener != null) {
                    eventListener.onAdEvent();
                }

            }

        }
    }


    /**
     * Adds a small 8sp white label on a translucent black background at the bottom right of
     * adContainer, over the ad. Concatenating with an empty string turns a null text into the word
     * null.
     */
    private void showDebugLabel(String text) {
        if (adContainer != null && activity != null && !activity.isFinishing()) {
            TextView textView = new TextView(activity);
            textView.setText("" + text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            textView.setBackgroundColor(Color.parseColor("#4c000000"));
            textView.setTextColor(Color.WHITE);
            textView.setPadding(2, 2, 2, 2);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            adContainer.addView(textView, params);

            adContainer.invalidate();
        }
    }

}
