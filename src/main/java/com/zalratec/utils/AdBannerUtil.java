/*
 * Drives one ad slot's banner inside a host layout. showBanner checks the incoming ad record, sets
 * the carousel interval and picks a per-network show method by SDK id prefix; each method resolves
 * a placement id, reports the request and hands a holder or entity to that network's loader with a
 * listener bound to this instance. Results come back through doShowSuccess and doShowFail, which
 * reset or grow the failure counters and call doLoadAd. doLoadAd keeps at most one pending reload
 * on a main-thread handler, or asks AdConfigHelper for the next ad at once. destroyBanner tears
 * down the current network objects and views, while the pause, close-click and reward flags tie
 * the slot to the host's onPause and onResume.
 */
package com.zalratec.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdDisplayListener;
import com.ixneren.ads.utils.AdReportUtil;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.ads.view.AdCloseGroup;
import com.ixneren.ads.view.AdRelativeLayout;
import com.ixneren.ads.view.FeedsBannerView;
import com.ixneren.dbservice.common.StreamUtils;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadingStats;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.util.EarnMoneyUtil;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DensityUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.welfare.entity.SubInfo;
import com.comm.advert.entity.TTExpressAdEntity;
import com.comm.advert.entity.tt.TTAdEntity;
import com.comm.advert.entity.tt.TTFeedsAdEntity;
import com.comm.advert.bridge.TTAdManagerBridge;
import com.comm.advert.bridge.TTExpressAdManagerBridge;
import com.common.libraries.log.LogUtils;
import com.fftime.ffmob.SdkSettings;
import com.fftime.ffmob.common.status.DisposeLogicUtils;
import com.fftime.ffmob.model.NatiAd;
import com.fftime.ffmob.nativead.NativeAdLoader;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.readView.ad.BottomTopView;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.cysanor.library.dialog.XPopup;
import com.zalratec.view.ReaderBannerView;
import com.zalratec.view.ReceiveGoldSuDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import adsdk.framework.core.AdStatsReporter;
import ad.baidu.BaiduAdHolder;
import ad.gdt.GdtAdHolder;
import ad.gerui.GeRuiAdHolder;
import ad.gromore.GroMoreAdHolder;
import ad.huawei.HuaweiAdHolder;
import ad.iqiyi.IqiyiAdHolder;
import ad.kw.KwAdHolder;
import ad.lenovo.LenovoAdHolder;
import ad.meitu.MeiTuAdHolder;
import ad.oppo.OppoAdHolder;
import ad.sougou.SouGouAdHolder;
import ad.topon.TopOnAdHolder;
import ad.tt.TtExpressAdHolder;
import ad.ubix.UbixAdHolder;
import ad.umeng.UmengInsertAdHolder;
import ad.vivo.VivoAdHolder;
import ad.yidian.YiDianAdHolder;
import ad.zhongguan.ZhongGuanSplashAdHolder;
import adsdk.framework.core.request.AdRequestBean;
import adsdk.framework.core.request.AdRequestGroup;
import adsdk.framework.core.request.AdRequestManager;
import adsdk.framework.core.request.state.AdReState;
import lib.net.http.client.HttpClient;

/**
 * 广告处理类
 */
@SuppressLint("DefaultLocale")
public class AdBannerUtil implements AdCloseGroup.OnCloseClickListener {
    static final String TAG = "AdBannerUtil";

    /**
     * Set to null by destroy; after that showBanner returns at its null check, so a destroyed
     * instance never shows again.
     */
    Activity mActivity;
    /**
     * 父布局
     */
    RelativeLayout mMainLayout;
    /**
     * Banner展示布局
     */
    private AdRelativeLayout mImageLayout;
    /**
     * 广告图片布局参数
     */
    private RelativeLayout.LayoutParams mAdLp;
    /**
     * Only looked up when the slot id is not "GG-30", so it stays null for that slot; every caller
     * checks it and falls back to mClosedLayout.
     */
    AdCloseGroup mAdCloseGroup;
    /**
     * 关闭
     */
    ImageView mClosedLayout;
    /**
     * 头条模版广告容器
     */
    private FrameLayout frameLayout;
    /**
     * 监听器
     */
    private AdDisplayListener mListener;

    private final long waitTime = 30000;

    /**
     * Carousel interval in milliseconds. showBanner recomputes it from the ad's carousel time,
     * raising it to at least 5000 and using one day when the configured value is not positive.
     */
    long mRecyleTime = 5000;
    /**
     * banner 图片宽高
     */
    private int mBannerHeight, mBannerWidth;
    /**
     * Count of consecutive failures. Any success resets it, and a showType 3 failure seen while it
     * is above 8 sends a fail-times report and pauses reloads for 30 seconds.
     */
    int mFailCount = 0;
    /**
     * Bound to the main looper so delayed reloads run on the UI thread. destroy sets it to null,
     * which turns doLoadAd and the handler cleanup in destroyBanner into no-ops.
     */
    private Handler mHandler;
    /**
     * Passed with the slot id to AdConfigHelper.loadAd; several outcomes reset it to -1 before the
     * next load.
     */
    int mCurrId;//当前显示的id
    /**
     * Ad id of the record being shown; each failure appends it to failAdids, and it goes into the
     * fail-times report.
     */
    private int currAdid;//当前显示的Adid
    String mAdvId;
    private String mPageId;
    /**
     * While true, showBanner returns at once and doLoadAd schedules nothing. onPause and destroy
     * set it; onResume and hideBanner clear it.
     */
    boolean isPaused = false;
    /**
     * Defaults to 3 and is replaced by the type given to the three-argument showBanner overloads.
     * destroyBanner(boolean) and the style-19 image-failure path read it instead of the ad
     * record's own type.
     */
    private int showType = 3;
    /**
     * Ad ids that failed since the last success, in order; cleared on success and after each
     * fail-times report.
     */
    List<String> failAdids;
    /**
     * Starts at 4, so the first success on the GG-30 slot already reaches the refresh threshold in
     * doShowSuccess.
     */
    private int successCount = 4;//成功的次数
    /**
     * Set when a reward request succeeds with code 0 and consumed by the next onResume, which
     * shows the gold dialog once and clears it.
     */
    private boolean receiveState = false;
    /**
     * 是否点击的是闭环的关闭按钮
     */
    private boolean isClickClosebt;
    /**
     * 领取的金币数
     */
    private String goldNumber = "";
    /**
     * Optional data object from showBanner(data, type, sdk). It is copied into every holder or
     * entity built afterwards until the next call replaces it, and showADX casts it to NatiAd for
     * showType 2.
     */
    private Object sdkData;
    /**
     * Kept so destroyBanner can destroy the loader created by showADX.
     */
    private NativeAdLoader mADXNativeAd;
    private AdReState mIAdReState;
    /**
     * Posted by doLoadAd for delayed reloads; a single instance is reused, so
     * removeCallbacksAndMessages cancels any pending one.
     */
    private Runnable loadAdRunnable;

    /**
     * A null view leaves mMainLayout and mImageLayout null, so showBanner returns early for this
     * instance.
     */
    public AdBannerUtil(Activity activity, View view, String advId, String pageId, AdDisplayListener listener) {
        loadAdRunnable = new LoadAdRunnable(this);
        mActivity = activity;
        mListener = listener;
        mAdvId = advId;
        mPageId = pageId;
        // The GG-30 slot uses the 40 dp banner height resource and every other slot uses the 60 dp
        // one; the width is the screen width.
        if (TextUtils.equals(mAdvId, "GG-30")) {
            mBannerHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.banner_height_40);
        } else {
            mBannerHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.banner_height_60);
        }
        mBannerWidth = NetworkUtils.getScreenSize().first;
        if (view != null) {
            mMainLayout = (RelativeLayout) view;
            // Hidden until an ad succeeds; the closing destroyBanner call may make it visible
            // again for GG-30 slots.
            mMainLayout.setVisibility(View.GONE);
            mImageLayout = view.findViewById(R.id.ad_image_layout);
            // Only non-GG-30 slots get the grey background and the close group, so GG-30 slots
            // rely on the plain mClosedLayout close button.
            if (!"GG-30".equals(mAdvId)) {
                mImageLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
                mAdCloseGroup = view.findViewById(R.id.ad_close_group);
                mAdCloseGroup.setOnCloseClickListener(this);
            }
            mClosedLayout = view.findViewById(R.id.ad_cancel);
            frameLayout = view.findViewById(R.id.ad_express_ad_container);
        }
        // One shared match-parent parameter object is used for every view added to mImageLayout.
        mAdLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHandler = new Handler(Looper.getMainLooper());
        failAdids = new ArrayList<>();
        // Puts the slot into its cleared state at once. Because showType is still 3, the early
        // return for type 1 in destroyBanner cannot skip this.
        destroyBanner(true, showType);
    }


    /**
     * Optional outer view set through setAdParentView. Several holders receive it, and the
     * aggregate showType 2 branch of showZT calls a method on it without a null check.
     */
    BottomTopView adParentView;

    /**
     * Synchronized so reports from concurrent SDK callbacks go out one at a time. ecpm and rank
     * are passed on as strings, and any reporter exception is printed and swallowed.
     */
    final synchronized void adReturnSuccess(String eventType, String advsource,
                                            String sdktype, String sdkid, String codeid, String ecpm, String rank) {
        try {
            AdPointReporter.getInstance().report(eventType, advsource, sdktype, sdkid, codeid, "" + ecpm, "" + rank);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建穿山甲广告的请求实例
     *
     * @param sdkId     代码位Id
     * @param advertData 广告数据实例
     * @return 穿山甲的广告实例
     */
    private TTAdEntity creatTTAdEntity(String sdkId, AdvertData advertData) {
        // Builds the request entity for the TT_SDK path. It takes the slot's own id (mAdvId) as
        // advert id, unlike the feeds entity, which uses the record's id.
        TTAdEntity entity = new TTAdEntity();
        entity.setActivity(mActivity);
        entity.setPlacementId(sdkId);
        entity.setAdContainer(mMainLayout);
        entity.setRootContainer(mImageLayout);
        entity.setHeight(mBannerHeight);
        entity.setWidth(mBannerWidth);
        entity.setAdvId(mAdvId);
        entity.setPrice(advertData.getPrice());
        entity.setShowType(advertData.getShowType());
        entity.setAdvData(advertData);
        entity.setSdkData(sdkData);
        entity.setSdkId(advertData.getSdkId());
        entity.setIsBid(advertData.getIsBid());
        return entity;
    }

    /**
     * 创建穿山甲信息流广告的请求实例
     *
     * @param sdkId     代码位Id
     * @param advertData 广告数据实例
     * @return 穿山甲信息流的广告实例
     */
    private TTFeedsAdEntity creatTTFeedsAdEntity(String sdkId, AdvertData advertData) {
        TTFeedsAdEntity entity = new TTFeedsAdEntity();
        entity.setActivity(mActivity);
        entity.setPlacementId(sdkId);
        entity.setAdContainer(mMainLayout);
        entity.setRootContainer(mImageLayout);
        entity.setHeight(mBannerHeight);
        entity.setWidth(mBannerWidth);
        // The record's own advert id and child id are used here, so child requests keep their
        // identity.
        entity.setAdvId(advertData.getAdvId());
        entity.setAdvChildId(advertData.getAdvChildId());
        entity.setPrice(advertData.getPrice());
        entity.setShowType(advertData.getShowType());
        entity.setAdvData(advertData);
        entity.setSdkData(sdkData);
        entity.setSdkId(advertData.getSdkId());
        entity.setAdView(adParentView);
        entity.setIsBid(advertData.getIsBid());
        // Only a ReaderBannerView host supplies the first-SDK placement id and the load sequence
        // number; other hosts leave them unset.
        if (mMainLayout instanceof ReaderBannerView) {
            entity.setFirstSdkPlacementId(AdConfigHelper.getPlacementId(((ReaderBannerView) mMainLayout).getLoadSeqFirstSdkID(), advertData.getAdvId()));
            entity.setLoadSeqNumber(((ReaderBannerView) mMainLayout).getLoadSeqNumber());
        }
        return entity;
    }

    /**
     * 广告奖励上报
     *
     * @param source 广告来源
     */
    private void doEarnIntegral(final String source) {
        // Runs only when the host activity implements EarnMoneyUtil.EarnMoneyCallback, which
        // supplies both the reward type and the amount.
        if (mActivity != null && mActivity instanceof EarnMoneyUtil.EarnMoneyCallback) {

            int rewardType = ((EarnMoneyUtil.EarnMoneyCallback) mActivity).getRewardType();

            final int rewardAmount = ((EarnMoneyUtil.EarnMoneyCallback) mActivity).getRewardAmount();
            //广告给与的奖励阅读币
            if (rewardType == 256) {
                // Recorded only when the reward type is 256; a null source is sent as an empty
                // string.
                ReadingStats.record(rewardAmount, 0, 9, source == null ? "" : source);
            }
        }
    }

    /**
     * 显示失败
     */
    final void doShowFail(AdvertData advertData) {
        //闭环时，记录失败次数，提高广告层级
        LogUtils.info("Kai" + advertData.getAdvId(), advertData.getSdkId() + "---------------------请求失败");
        // For showType 1, a failure is only counted while the slot's request manager is not valid.
        // The attached state, if showBanner(advData, type, reState) set one, is then reported
        // with result 0 and detached, so it is reported once.
        if ((advertData.getShowType() == 1) && !AdRequestManager.get(mAdvId).isValid()) {
            failAdids.add(currAdid + "");
            mFailCount += 1;
            if (advertData.getmIAdReState() != null) advertData.getmIAdReState().report(1, advertData.getRequestCount(), 0, advertData.getCycleCount());
            advertData.setmIAdReState(null);
        } else if (advertData.getShowType() == 3) {
            // For showType 3 the current ad is torn down first, which also cancels any pending
            // reload before a new one is scheduled below.
            destroyBanner(true);
            // With mFailCount at 9 (the value showBanner forces for invisible or error records)
            // this branch runs at once: it reports the list of failed ids, resets the counters and
            // current id, and waits 30000 ms before the next load.
            if (mFailCount > 8) {
                AdReportUtil.reportFailTimes(advertData.getSdkId(), mAdvId, currAdid, mFailCount, failAdids);
                mFailCount = 0;
                mCurrId = -1;
                failAdids.clear();
                doLoadAd(30000);
            } else {
                failAdids.add(currAdid + "");
                mFailCount += 1;
                LogUtils.debug(TAG, "fail times:" + mFailCount);
                // Below the threshold the failure is recorded and the next ad is requested
                // immediately through AdConfigHelper.loadAd.
                doLoadAd(0);
            }
        }
    }

    /**
     * 按模板样式展示ADX广告
     */
    final void drawADX(NatiAd ad, AdvertData advertData) {
        ad.clk(mActivity, mImageLayout);
        // Template ids "25" and "19" use the image style 19; "26", "21" and any other value fall
        // through to the feed style 21.
        switch (ad.getTmid()) {
            case "25":
            case "19": {
                showADXStyle19(ad, advertData);
                break;
            }
            case "26":
            case "21": {
                showADXStyle21(ad, advertData);
                break;
            }
            default: {
                showADXStyle21(ad, advertData);
            }
        }
    }

    /**
     * Returns a bidding offset in the range [min, max] after replacing zero bounds: min 0 becomes
     * 1 and max 0 becomes 2.
     */
    private int getBiddingRandom(int min, int max) {
        Random rand = new Random();
        int biddingMin = min == 0 ? 1 : min;//如当前值是0，则取值1
        int biddingMax = max == 0 ? 2 : max;//如当前值是0，则取值2
        // nextInt(max) gives 0..max-1, the modulo folds it into 0..max-min, and min is added. For
        // min 3, max 10: 0..9 % 8 gives 0..7, plus 3 gives 3..10. For 0 and 0 the bounds become 1
        // and 2, giving 1 or 2.
        int biddingRandom = rand.nextInt(biddingMax) % (biddingMax - biddingMin + 1) + biddingMin;
        return biddingRandom;
    }

    private void invalidate() {
        if (mActivity != null) {
            if (mActivity instanceof ReaderActivity) {
            }
        }
    }

    final void logRequestSDKError(AdvertData advertData, String reason) {
        // Failures for slots other than GG-30 go to AdReportUtil with result 2. GG-30 failures are
        // logged on that slot's request manager with status 2, matching status 0 for requests and
        // 1 for successes.
        if (!advertData.getAdvId().contains("GG-30")) {
            AdReportUtil.reportResult(advertData.getAdvId(), advertData.getSdkId(), 2, reason);
        } else {
            AdRequestManager.get("GG-30").report(2, advertData.getSdkId() + "广告返回失败，原因：" + reason + "。");
        }
    }

    /**
     * 上报第三方SDK的请求
     */
    private void outReqSDK(String advId, String sdkId, String codeId, String appId, int showType, int price, int curCirc) {
        // Only showType 1 and 3 requests are reported; types 2, 5 and 6 send nothing from here.
        if (showType == 1 || showType == 3) {
            if (!advId.contains("GG-30")) {
                AdReportUtil.reportRequest(advId, sdkId, codeId, appId);
            } else {
                AdRequestManager.get("GG-30").report(0, sdkId + "代码位ID：" + codeId + ",appKey:" + appId + "，价格：" + price + "，当前层级：第" + curCirc + "层。" + "请求广告中...");
            }
        }
    }

    private void resetView() {
        // Restores the host size to the width and height chosen in the constructor; this undoes
        // showBaidu, which shrinks the host to the 40 dp height.
        ViewGroup.LayoutParams lp = mMainLayout.getLayoutParams();
        lp.width = mBannerWidth;
        lp.height = mBannerHeight;
        mMainLayout.requestLayout();
    }

    /**
     * 发送SDK广告事件上报，eventType为1时是展示上报
     */
    final void sendReportEvent(AdvertData advertData, int eventType, String... errMsg) {
        // A null record is ignored. eventType 1 goes to the show report only; any other type goes
        // through the point reporter, whose exceptions are swallowed, and then to
        // AdReportUtil.reportEvent with the request id built from the ad id and messages.
        if (advertData != null) {
            String reqId = AdReportUtil.buildParams(advertData.getAdId(), errMsg);
            if (1 == eventType) {
                AdReportUtil.reportShow(mActivity, advertData.getAdvId(), advertData);
            } else {
                try {
                    AdPointReporter.getInstance().reportShow(reqId, mAdvId, advertData.getPostId(), advertData.getAdName(), advertData.getSdkId(), advertData.getAdName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                AdReportUtil.reportEvent(advertData, reqId);
            }
        }
    }

    /**
     * 展示ADX广告
     *
     * @param advertData
     */
    private void showADX(AdvertData advertData) {
        // Bidding types 5 and 6 request nothing here. Type 2 draws an ad already present in
        // sdkData; every other type starts a fresh native load.
        if (advertData.getShowType() == 5
                || advertData.getShowType() == 6) {
            return;
        } else if (advertData.getShowType() == 2) {
            // Requires sdkData to hold a NatiAd from an earlier showBanner(data, type, sdk) call.
            drawADX((NatiAd) sdkData, advertData);
        } else {
            String tmids = "19,21";
            // 如果配置对象信息为空的话，默认采用旧有的渠道ID
            String name = AdConfigHelper.getSdkName(advertData.getSdkId());
            String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
            // An empty configured name falls back to the app name string.
            if (TextUtils.isEmpty(name)) {
                name = mActivity.getString(R.string.app_name);
            }
            // An empty placement id falls back by slot id prefix: GG-30 slots, GG-14 and GG-3 each
            // get their own default, and other slots keep the empty id.
            if (TextUtils.isEmpty(postId)) {
                if (advertData.getAdvId().startsWith("GG-30")) {
                    postId = mActivity.getString(R.string.just_banner_ad_desc);
                } else if (advertData.getAdvId().equals("GG-14")) {
                    postId = mActivity.getString(R.string.just_cache_interval_ad_desc);
                } else if (advertData.getAdvId().equals("GG-3")) {
                    postId = mActivity.getString(R.string.just_interact_ad_desc);
                }
            }
            // GG-3 asks for templates "25,26"; all other slots ask for "19,21".
            if (advertData.getAdvId().equals("GG-3"))
                tmids = "25,26";
            advertData.setPostId(postId);
            outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                    "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(postId + "_tmids", tmids);
            // The template map is placed on the activity intent before the loader is created,
            // keyed by placement id plus "_tmids"; for a placement "P" the key is "P_tmids".
            mActivity.getIntent().putExtra("sdk_req_ext", hashMap);
            // Stored in the field so destroyBanner can destroy this loader when the banner is
            // cleared.
            mADXNativeAd = new NativeAdLoader(mActivity, name, postId);
            mADXNativeAd.loadAd(new AdxListener(this, advertData));
        }
    }

    /**
     * 样式19，拿到就展示出来
     */
    private void showADXStyle19(Object ad, AdvertData advertData) {
        // Image list and source stay empty unless the ad is a NatiAd.
        List<String> imgs = null;
        String src = "";
        if (ad instanceof NatiAd) {
            imgs = ((NatiAd) ad).getImgs();
            src = ((NatiAd) ad).getSource();
        }
        FrameLayout v = new FrameLayout(mActivity);
        // 广告展现上报
        sendReportEvent(advertData, 1);
        TextView textWV = new TextView(mActivity);
        // The ad label is 18 by 10 dp in the top-left corner, with a 6 dip text size and a black
        // background at alpha 150.
        FrameLayout.LayoutParams LP_AD_LABEL = new FrameLayout.LayoutParams(NetworkUtils.dpToPx(18), NetworkUtils.dpToPx(10));
        textWV.setLayoutParams(LP_AD_LABEL);
        LP_AD_LABEL.gravity = Gravity.LEFT | Gravity.TOP;
        // 广告标识label
        textWV.setText("WADK" + src);
        textWV.setTextColor(mActivity.getResources().getColor(R.color.transparent));
        textWV.setBackgroundColor(mActivity.getResources().getColor(R.color.color_000000));
        textWV.setGravity(Gravity.CENTER);
        textWV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
        textWV.getBackground().setAlpha(150);
        final ImageView imageView = new ImageView(mActivity);
        v.addView(imageView);
        v.addView(textWV);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = null;
        // Only the first image is used; an empty or missing list leaves the URL null and the load
        // goes to the failure callback.
        if (null != imgs && imgs.size() > 0) {
            url = imgs.get(0);
        }
        // Glide is bound to the application context, so the request is not tied to the activity's
        // lifecycle.
        Glide.with(mActivity.getApplication())
                .asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // 图片失败，尝试进行单独上报
                AdReportUtil.reportImageFail(mAdvId, advertData);
                // This branch reads the instance's showType, not the ad record's. Type 3 only
                // clears the banner, while other types go through doShowFail's counting.
                if (showType == 3) {
                    destroyBanner(true);
                } else {
                    doShowFail(advertData);
                }
                // Returning false lets Glide continue its own failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // display is called only after the bitmap is ready, not when the view is added.
                if (null != ad && ad instanceof NatiAd)
                    ((NatiAd) ad).display();
                return false;
            }
        }).into(imageView);
        // The container is added right away, so the slot shows the label while the image is still
        // loading.
        mImageLayout.addView(v, mAdLp);
        mImageLayout.postInvalidate();
        ((NatiAd) ad).clk(mActivity, mImageLayout);
        // Each tap goes through a listener that keeps this instance, the ad and the record; the
        // outer view gets its own listener only when one has been set.
        mImageLayout.setOnClickListener(new ImageClickListener(this, ad, advertData));
        if (null != adParentView) {
            adParentView.setOnClickListener(new ParentClickListener(this, ad, advertData));
        }
    }

    /**
     * 展示feed,21样式
     */
    private void showADXStyle21(Object ad, AdvertData advertData) {
        // Kept in a field so destroyBanner can release it. It is sized from the image layout's
        // height at the time of this call.
        mFeedsBannerView = new FeedsBannerView(ad, mImageLayout.getHeight());
        mImageLayout.addView(mFeedsBannerView, mAdLp);
        mImageLayout.postInvalidate();
        // 广告展现上报
        sendReportEvent(advertData, 1);
        ((NatiAd) ad).clk(mActivity, mImageLayout);
        ((NatiAd) ad).clk(mActivity, mFeedsBannerView.getAd_txt_click());
        // The whole layout and the text click view of the feed banner each get their own listener.
        mImageLayout.setOnClickListener(new FeedsImageClickListener(this, ad, advertData));
        mFeedsBannerView.getAd_txt_click().setOnClickListener(new FeedsTextClickListener(this, ad, advertData));
        if (null != adParentView) {
            adParentView.setOnClickListener(new FeedsParentClickListener(this, ad, advertData));
        }
    }

    /**
     * 百度信息流广告
     */
    private void showBaidu(AdvertData advertData) {
        // Placement id order: the configured id, then the bidding default when isBid is 1, then
        // the GG-14 default or the general banner default.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        // 调用竞价的代码位Id时，如果为空，则赋予默认的竞价代码位id
        if (advertData.getIsBid() == 1 && postId.isEmpty()) {
            postId = mActivity.getString(R.string.just_baidu_bidding_ad_desc);
        }
        if (postId.isEmpty()) {
            if ("GG-14".equals(mAdvId)) {
                postId = mActivity.getString(R.string.just_baidu_ad81_desc);
            } else {
                postId = mActivity.getString(R.string.just_baidu_ad_desc);    //默认百度横幅展示
            }
        }
        // Returns without a request if even the string resource is empty.
        if (TextUtils.isEmpty(postId)) return;
        advertData.setPostId(postId);

        //设置展示区域
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMainLayout.getLayoutParams();
        // The host is resized to the full screen width and the 40 dp banner height, and the image
        // layout to the same height; resetView restores the host size on the next showBanner.
        lp.width = (int) NetworkUtils.getScreenSize().first;
        lp.height = mActivity.getResources().getDimensionPixelSize(R.dimen.banner_height_40);
        mMainLayout.requestLayout();

        RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) mImageLayout.getLayoutParams();
        imageLp.height = mActivity.getResources().getDimensionPixelSize(R.dimen.banner_height_40);
        mImageLayout.requestLayout();

        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        // The holder carries the bidding settings (bss, bs and bf bounds) so the request layer can
        // adjust the bid.
        BaiduAdHolder baiduAdHolder = new BaiduAdHolder();
        baiduAdHolder.setActivity(mActivity);
        baiduAdHolder.setPlacementId(postId);
        baiduAdHolder.setRootContainer(mImageLayout);
        baiduAdHolder.setAdContainer(mMainLayout);
        baiduAdHolder.setSdkId(advertData.getSdkId());
        baiduAdHolder.setAdvId(advertData.getAdvId());
        baiduAdHolder.setAdvData(advertData);
        baiduAdHolder.setSdkData(sdkData);
        baiduAdHolder.setWidth((int) NetworkUtils.getScreenSize().first);
        baiduAdHolder.setHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.banner_height_40));
        baiduAdHolder.setIsBid(advertData.getIsBid());
        baiduAdHolder.setPrice(advertData.getPrice());
        baiduAdHolder.setBss(advertData.getBss());
        baiduAdHolder.setBsMin(advertData.getBsmin());
        baiduAdHolder.setBsMax(advertData.getBsmax());
        baiduAdHolder.setBfs(advertData.getBfs());
        baiduAdHolder.setBfMax(advertData.getBfmax());
        baiduAdHolder.setBfMin(advertData.getBfmin());
        baiduAdHolder.setAdView(adParentView);
        // The request is created for the "BAI_DU" type with the record's sdk id, and the result
        // goes to a BaiduListener bound to this record.
        AdStatsReporter.getInstance().getRequester().createRequest("BAI_DU", advertData.getSdkId(), 770L).load(baiduAdHolder, new BaiduListener(this, advertData));
    }

    /**
     * 百度的模版广告
     */
    private void showBaiduExpress(AdvertData advertData) {
        // Unlike showBaidu, there is no bidding fallback: only the configured id or the express
        // default is used.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (postId.isEmpty()) {
            postId = mActivity.getString(R.string.just_baidu_express_desc);
        }
        if (TextUtils.isEmpty(postId)) return;
        advertData.setPostId(postId);
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        BaiduAdHolder baiduAdHolder = new BaiduAdHolder();
        baiduAdHolder.setActivity(mActivity);
        baiduAdHolder.setPlacementId(postId);
        baiduAdHolder.setRootContainer(mImageLayout);
        baiduAdHolder.setAdContainer(mMainLayout);
        baiduAdHolder.setSdkId(advertData.getSdkId());
        baiduAdHolder.setAdvChildId(advertData.getAdvChildId());
        baiduAdHolder.setAdvId(advertData.getAdvId());
        baiduAdHolder.setAdvData(advertData);
        baiduAdHolder.setSdkData(sdkData);

        baiduAdHolder.setShowType(advertData.getShowType());
        baiduAdHolder.setPrice(advertData.getPrice());

        baiduAdHolder.setWidth((int) NetworkUtils.getScreenSize().first);
        baiduAdHolder.setParentAdvId(mAdvId);
        baiduAdHolder.setHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.banner_height_40));
        // The scene code is computed from the current activity when the request is built.
        baiduAdHolder.setSceneCode(AdReportUtil.getSceneCode(mActivity));
        baiduAdHolder.setIsBid(advertData.getIsBid());
        AdStatsReporter.getInstance().getRequester().createRequest("BAI_DU", advertData.getSdkId(), 786L).load(baiduAdHolder, new BaiduExpressListener(this, advertData));
    }

    private FeedsBannerView mFeedsBannerView;
    private TTAdManagerBridge iAdManager;
    private TTExpressAdManagerBridge iAdExpressAdManager;

    /**
     * 百度信息流广告
     */
    private void showBaiduFeeds(AdvertData advertData) {
        // Placement id order: the configured id, then the bidding default when isBid is 1, then
        // the feeds default.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        // 调用竞价的代码位Id时，如果为空，则赋予默认的竞价代码位id
        if (advertData.getIsBid() == 1 && postId.isEmpty()) {
            postId = mActivity.getString(R.string.just_baidu_bidding_ad_desc);
        }
        if (postId.isEmpty()) {
            postId = mActivity.getString(R.string.just_baidu_ad_feeds_desc);
        }
        if (TextUtils.isEmpty(postId)) return;
        advertData.setPostId(postId);
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        BaiduAdHolder baiduAdHolder = new BaiduAdHolder();
        baiduAdHolder.setActivity(mActivity);
        baiduAdHolder.setPlacementId(postId);
        baiduAdHolder.setRootContainer(mImageLayout);
        baiduAdHolder.setAdContainer(mMainLayout);
        baiduAdHolder.setSdkId(advertData.getSdkId());
        baiduAdHolder.setAdvChildId(advertData.getAdvChildId());
        baiduAdHolder.setAdvId(advertData.getAdvId());
        baiduAdHolder.setAdvData(advertData);
        baiduAdHolder.setSdkData(sdkData);

        baiduAdHolder.setShowType(advertData.getShowType());
        baiduAdHolder.setPrice(advertData.getPrice());

        baiduAdHolder.setWidth((int) NetworkUtils.getScreenSize().first);
        baiduAdHolder.setParentAdvId(mAdvId);
        baiduAdHolder.setHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.banner_height_40));
        baiduAdHolder.setSceneCode(AdReportUtil.getSceneCode(mActivity));
        baiduAdHolder.setIsBid(advertData.getIsBid());
        AdStatsReporter.getInstance().getRequester().createRequest("BAI_DU", advertData.getSdkId(), 771L).load(baiduAdHolder, new BaiduFeedsListener(this, advertData));
    }

    /**
     * 加载展示格瑞广告实例
     */
    private void showGeRui(AdvertData advertData) {
        // An empty configured id falls back to the same default string resource that showLenovo
        // uses.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(postId)) {
            postId = mActivity.getString(R.string.just_lenovo_ad_desc);
        }
        advertData.setPostId(postId);
        GeRuiAdHolder holder = new GeRuiAdHolder();
        holder.setActivity(mActivity);
        holder.setPlacementId(postId);
        holder.setShowType(advertData.getShowType());
        holder.setSdkData(sdkData);
        holder.setSdkId(advertData.getSdkId());
        holder.setAdvData(advertData);
        holder.setAdvId(advertData.getAdvId());
        holder.setPrice(advertData.getPrice());
        holder.setIsBid(advertData.getIsBid());
        holder.setRootContainer(mImageLayout);
        holder.setBss(advertData.getBss());
        holder.setWidth((int) NetworkUtils.getScreenSize().first);
        holder.setBsMin(advertData.getBsmin());
        holder.setBsMax(advertData.getBsmax());
        holder.setBsMax(advertData.getBsmax());
        holder.setBfs(advertData.getBfs());
        holder.setBfMax(advertData.getBfmax());
        holder.setBfMin(advertData.getBfmin());
        holder.setAdvChildId(advertData.getAdvChildId());

        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        // createTypeRequest takes no sdk id, unlike the createRequest calls of most other show
        // methods.
        AdStatsReporter.getInstance().getRequester().createTypeRequest("GROMORE", 66307L).load(holder, new GeRuiListener(this, advertData));
    }

    /**
     * GroMore广告展示
     */
    private void showGroMore(AdvertData advertData) {
        // The placement id always comes from the fixed resource, and this path never calls
        // outReqSDK, so no request report is sent for it.
        String postId = mActivity.getString(R.string.just_gromore_ad_desc);
        advertData.setPostId(postId);
        GroMoreAdHolder holder = new GroMoreAdHolder();
        holder.setActivity(mActivity);

        holder.setShowType(advertData.getShowType());
        holder.setSdkData(sdkData);
        holder.setSdkId(advertData.getSdkId());
        holder.setAdvData(advertData);
        holder.setPlacementId(postId);
        holder.setAdvId(advertData.getAdvId());
        holder.setPrice(advertData.getPrice());
        holder.setIsBid(advertData.getIsBid());
        holder.setAdContainer(mImageLayout);
        holder.setAdView(mMainLayout);
        holder.setBss(advertData.getBss());
        holder.setBsMin(advertData.getBsmin());
        holder.setBsMax(advertData.getBsmax());
        holder.setBfs(advertData.getBfs());
        holder.setBfMax(advertData.getBfmax());
        holder.setBfMin(advertData.getBfmin());

        holder.setTimeout(NetworkUtils.getScreenSize().first);
        holder.setHeight(NetworkUtils.getScreenSize().second);

        holder.setAdvChildId(advertData.getAdvChildId());
        AdStatsReporter.getInstance().getRequester().createRequest("GROMORE", advertData.getSdkId(), 66307L).load(holder, new GroMoreListener(this, advertData));
    }

    /**
     * 华为广告代码展示
     */
    private void showHuawei(AdvertData advertData) {
        // An empty configured id falls back to the default resource; the holder receives the outer
        // view as well as both containers.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(postId)) {
            postId = mActivity.getString(R.string.just_huawei_ad_desc);
        }
        advertData.setPostId(postId);
        HuaweiAdHolder holder = new HuaweiAdHolder();
        holder.setAdvId(advertData.getAdvId());
        holder.setActivity(mActivity);
        holder.setRootContainer(mImageLayout);
        holder.setAdContainer(mMainLayout);
        holder.setAdView(adParentView);
        holder.setAdvData(advertData);
        holder.setAdvChildId(advertData.getAdvChildId());
        holder.setSdkId(advertData.getSdkId());
        holder.setSdkData(sdkData);
        holder.setShowType(advertData.getShowType());
        holder.setPrice(advertData.getPrice());
        holder.setPlacementId(postId);

        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        AdStatsReporter.getInstance().getRequester().createRequest("HUAWEI", advertData.getSdkId(), 1794L).load(holder, new HuaweiListener(this, advertData));
    }

    private void showIQIYI(AdvertData advertData) {
        // An empty configured id falls back to the default resource before the holder is filled.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(postId)) {
            postId = mActivity.getString(R.string.just_iqiyi_ad_desc);
        }
        advertData.setPostId(postId);
        IqiyiAdHolder holder = new IqiyiAdHolder();
        holder.setActivity(mActivity);
        holder.setRootContainer(mImageLayout);
        holder.setAdContainer(mMainLayout);
        holder.setPlacementId(postId);
        holder.setAdvId(advertData.getAdvId());
        holder.setSdkData(sdkData);
        holder.setAdvData(advertData);
        holder.setAdvChildId(advertData.getAdvChildId());
        holder.setSdkId(advertData.getSdkId());
        holder.setPrice(advertData.getPrice());
        holder.setShowType(advertData.getShowType());

        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        AdStatsReporter.getInstance().getRequester().createRequest("IQIYI", advertData.getSdkId(), 2050L).load(holder, new IqiyiListener(this, advertData));
    }

    /**
     * KW广告展示
     */
    private void showKW(AdvertData advertData) {

        // An empty configured id falls back to the default resource.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(postId)) {
            postId = mActivity.getString(R.string.just_kw_ad_desc);
        }
        String KW_SDK_DRAW = AdConfigHelper.getSdkName("KW_SDK_DRAW");
        // The key comes from the configured name of "KW_SDK_DRAW" and falls back to a string
        // resource when that name is empty.
        String appKey = KW_SDK_DRAW.isEmpty() ? GlobalApp.getInstance().getString(R.string.just_kw_draw_key) : KW_SDK_DRAW;
        advertData.setPostId(postId);
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        KwAdHolder holder = new KwAdHolder();
        holder.setActivity(mActivity);
        holder.setPlacementId(postId);
        // The key is passed together with the full screen size, while the holder's own width and
        // height are the screen width and the 40 dp banner height.
        holder.setAdSize(appKey, NetworkUtils.getScreenWidth(), NetworkUtils.getScreenHeight());
        holder.setRootContainer(mImageLayout);
        holder.setSdkData(sdkData);
        holder.setAdvData(advertData);
        holder.setAdvId(advertData.getAdvId());
        holder.setPrice(advertData.getPrice());
        holder.setShowType(advertData.getShowType());
        holder.setWidth((int) NetworkUtils.getScreenSize().first);
        holder.setHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.banner_height_40));
        holder.setIsBid(advertData.getIsBid());
        holder.setSdkId(advertData.getSdkId());
        holder.setAdvChildId(advertData.getAdvChildId());
        holder.setBsMin(advertData.getBsmin());
        holder.setBsMax(advertData.getBsmax());
        holder.setBfs(advertData.getBfs());
        holder.setBfMax(advertData.getBfmax());
        holder.setBfMin(advertData.getBfmin());
        AdStatsReporter.getInstance().getRequester().createRequest("KW", advertData.getSdkId(), 5L).load(holder, new KwListener(this, advertData));
    }


    /**
     * 联想广告简单处理
     */
    private void showLenovo(AdvertData advertData) {
        // This holder is given a context rather than an activity, plus the outer view and the
        // bidding bounds.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(postId)) {
            postId = mActivity.getString(R.string.just_lenovo_ad_desc);
        }
        advertData.setPostId(postId);
        LenovoAdHolder holder = new LenovoAdHolder();
        holder.setContext(mActivity);
        holder.setPlacementId(postId);
        holder.setShowType(advertData.getShowType());
        holder.setSdkData(sdkData);
        holder.setSdkId(advertData.getSdkId());
        holder.setAdvData(advertData);
        holder.setAdvId(advertData.getAdvId());
        holder.setPrice(advertData.getPrice());
        holder.setIsBid(advertData.getIsBid());
        holder.setRootContainer(mImageLayout);
        holder.setBss(advertData.getBss());
        holder.setWidth((int) NetworkUtils.getScreenSize().first);
        holder.setBsMin(advertData.getBsmin());
        holder.setBsMax(advertData.getBsmax());
        holder.setBsMax(advertData.getBsmax());
        holder.setBfs(advertData.getBfs());
        holder.setBfMax(advertData.getBfmax());
        holder.setBfMin(advertData.getBfmin());
        holder.setAdView(adParentView);
        holder.setAdvChildId(advertData.getAdvChildId());
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        AdStatsReporter.getInstance().getRequester().createTypeRequest("LENOVO", 66049L).load(holder, new LenovoListener(this, advertData));
    }

    /**
     * 美图广告展示
     */
    private void showMeiTu(AdvertData advertData) {
        // The parent advert id is fixed to "GG-30" here, whatever the slot's id is.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(postId)) {
            postId = mActivity.getString(R.string.just_meitu_ad_desc);
        }
        advertData.setPostId(postId);
        MeiTuAdHolder holder = new MeiTuAdHolder();
        holder.setParentAdvId("GG-30");
        holder.setActivity(mActivity);
        holder.setRootContainer(mImageLayout);
        holder.setAdContainer(mMainLayout);
        holder.setAdvId(advertData.getAdvId());//广告主ID
        holder.setAdvData(advertData);
        holder.setSdkId(advertData.getSdkId());//广告SDK渠道值
        holder.setSdkData(sdkData);
        holder.setShowType(advertData.getShowType());
        holder.setPrice(advertData.getPrice());
        holder.setPlacementId(postId);
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        AdStatsReporter.getInstance().getRequester().createRequest("MEI_TU", advertData.getSdkId(), 1282L).load(holder, new MeiTuListener(this, advertData));
    }

    /**
     * OPPO广告展示处理
     */
    private void showOppo(AdvertData advertData) {
        // An empty configured id falls back to the default resource; the request is created by
        // type only.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(postId)) {
            postId = mActivity.getString(R.string.just_oppo_ad_banner_feeds_desc);
        }
        advertData.setPostId(postId);
        OppoAdHolder holder = new OppoAdHolder();
        holder.setActivity(mActivity);
        holder.setPlacementId(postId);
        holder.setShowType(advertData.getShowType());
        holder.setSdkData(sdkData);
        holder.setSdkId(advertData.getSdkId());
        holder.setAdvData(advertData);
        holder.setAdvId(advertData.getAdvId());
        holder.setPrice(advertData.getPrice());
        holder.setIsBid(advertData.getIsBid());
        holder.setRootContainer(mImageLayout);
        holder.setBss(advertData.getBss());
        holder.setBsMin(advertData.getBsmin());
        holder.setBsMax(advertData.getBsmax());
        holder.setBfs(advertData.getBfs());
        holder.setAdvChildId(advertData.getAdvChildId());
        holder.setBfMax(advertData.getBfmax());
        holder.setBfMin(advertData.getBfmin());
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        AdStatsReporter.getInstance().getRequester().createTypeRequest("OPPO", 4099L).load(holder, new OppoListener(this, advertData));
    }

    /**
     * 搜狗：广告位配置格式为 title-广告位id
     */
    private void showSouGou(AdvertData advertData) {
        // The placement string must have the form title-id. For "abc-123" the title is "abc" and
        // the id is "123"; "a-b-c" or a string with no dash gives a length other than two and
        // returns without a request.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(postId)) {
            postId = mActivity.getString(R.string.just_infoflow_sogou_desc);
        }
        String[] idarry = postId.split("-");
        if (idarry.length != 2) {
            return;
        }
        String tem_title = idarry[0];
        String realPostId = idarry[1]; //获取到广告位ID
        advertData.setPostId(realPostId);
        SouGouAdHolder holder = new SouGouAdHolder();
        holder.setActivity(mActivity);
        holder.setTitle(tem_title);
        holder.setPlacementId(realPostId);
        holder.setAdContainer(mMainLayout);
        holder.setRootContainer(mImageLayout);

        holder.setParentAdvId(mAdvId);
        holder.setAdvChildId(advertData.getAdvChildId());
        holder.setAdvId(advertData.getAdvId());
        holder.setAdvData(advertData);
        holder.setSdkData(sdkData);
        holder.setSdkId(advertData.getSdkId());
        holder.setPrice(advertData.getPrice());
        holder.setShowType(advertData.getShowType());

        // The request report carries the whole title-id string, while the record and holder get
        // only the id part.
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        AdStatsReporter.getInstance().getRequester().createRequest("SONGSHU", advertData.getSdkId(), 1027L).load(holder, new SouGouListener(this, advertData));
    }

    /**
     * 头条模版横幅广告
     */
    private void showTTBannerExpressAd(AdvertData advertData) {
        // Unlike the other show methods, this one does not store the placement id on the record,
        // and the holder uses the slot's id.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        String TT_EXPRESS = postId.isEmpty() ? mActivity.getString(R.string.tt_express_desc) : postId;
        if (TextUtils.isEmpty(TT_EXPRESS)) return;
        TtExpressAdHolder holder = new TtExpressAdHolder();
        holder.setActivity(mActivity);
        holder.setRootContainer(mImageLayout);
        holder.setAdContainer(mMainLayout);
        holder.setPlacementId(TT_EXPRESS);
        holder.setHeight(DensityUtil.dp2px(mActivity, mBannerHeight));
        holder.setWidth(mBannerWidth);
        holder.setAdvId(mAdvId);
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), TT_EXPRESS,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        AdStatsReporter.getInstance().getRequester().createTypeRequest("TT", 516L).load(holder, new TtExpressListener(this, advertData));
    }

    /**
     * 头条模版广告
     */
    private void showTTExpressAd(AdvertData advertData) {
        //广告底价竞价方式的，出价处理
        if (advertData.getShowType() == 5 && advertData.getBss() == 1) {
            // For type 5 with bss set, the price is lowered by a random offset but kept when the
            // result would not be positive: price 100 with offset 3 becomes 97, price 2 with
            // offset 3 stays 2.
            int biddingRandom = getBiddingRandom(advertData.getBsmin(), advertData.getBsmax());
            int newPrice = advertData.getPrice() - biddingRandom;
            advertData.setPrice(newPrice <= 0 ? advertData.getPrice() : newPrice);
        }
        if (advertData.getShowType() == 6 && advertData.getBfs() == 1) {
            // For type 6 with bfs set, the random offset is added to the price.
            int biddingRandom = getBiddingRandom(advertData.getBfmin(), advertData.getBfmax());
            advertData.setPrice(advertData.getPrice() + biddingRandom);
        }
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        String TT_EXPRESS = postId.isEmpty() ? mActivity.getString(R.string.tt_express_desc) : postId;
        if (TextUtils.isEmpty(TT_EXPRESS)) return;
        advertData.setPostId(TT_EXPRESS);
        // Nothing is requested unless GlobalApp has registered the TT express manager under this
        // class-name key; then no listener exists, so neither doShowSuccess nor doShowFail follows
        // from this call.
        if (GlobalApp.getInstance().getAdManagers().containsKey("com.advert.ttadsdk.TTExpressAdManager")) {
            iAdExpressAdManager = (TTExpressAdManagerBridge) GlobalApp.getInstance().getAdManagers().get("com.advert.ttadsdk.TTExpressAdManager");
            outReqSDK(advertData.getAdvId(), advertData.getSdkId(), TT_EXPRESS,
                    "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
            int height = mBannerHeight;
            // The host and the express container are made visible before the load starts, since
            // the manager renders into frameLayout.
            mMainLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
            TTExpressAdEntity entity = new TTExpressAdEntity();
            entity.setPrice(advertData.getPrice());
            entity.setShowType(advertData.getShowType());
            entity.setAdvData(advertData);
            entity.setAdvId(advertData.getAdvId());
            entity.setSdkData(sdkData);
            entity.setSdkId(advertData.getSdkId());
            entity.setIsBid(advertData.getIsBid());
            entity.setAdView(adParentView);
            // For a ReaderBannerView host, the entity's placement id is replaced by the one for
            // the first SDK in the load sequence.
            if (mMainLayout instanceof ReaderBannerView) {
                entity.setPlacementId(AdConfigHelper.getPlacementId(((ReaderBannerView) mMainLayout).getLoadSeqFirstSdkID(), advertData.getAdvId()));
                entity.setLoadSeqNumber(((ReaderBannerView) mMainLayout).getLoadSeqNumber());
            }
            // The carousel interval is passed to the manager as an int number of milliseconds.
            iAdExpressAdManager.loadAd(mActivity, TT_EXPRESS, mBannerWidth, height, frameLayout, (int) mRecyleTime, entity, new TtExpressBridgeListener(this, advertData));
        }
    }

    /**
     * Bidding types 5 and 6 return at once, so this path never applies the price adjustment used
     * by the feeds and express paths.
     */
    private void showTTSdk(AdvertData advertData) {
        if (advertData.getShowType() == 5
                || advertData.getShowType() == 6) {
            return;
        }
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        // 调用竞价的代码位Id时，如果为空，则赋予默认的竞价代码位id
        if (advertData.getIsBid() == 1 && postId.isEmpty()) {
            postId = mActivity.getString(R.string.just_tt_bidding_check_desc);
        }
        if (postId.isEmpty()) {
            // Without a configured or bidding id, only GG-30 slots and GG-3 get a default; any
            // other slot keeps the empty id and returns below.
            if (advertData.getAdvId().startsWith("GG-30")) {
                postId = mActivity.getString(R.string.just_tt_ad_desc);    //默认头条横幅展示
            } else {
                if ("GG-3".equals(advertData.getAdvId()))
                    postId = mActivity.getString(R.string.tt_video_kp);
            }
        }
        if (postId == null || TextUtils.isEmpty(postId)) return;
        advertData.setPostId(postId);
        // Nothing is requested unless the TT manager is registered in GlobalApp; the manager is
        // kept in the field so destroyBanner can call destroy on it.
        if (GlobalApp.getInstance().getAdManagers().containsKey("com.advert.ttadsdk.TTAdManager")) {
            iAdManager = (TTAdManagerBridge) GlobalApp.getInstance().getAdManagers().get("com.advert.ttadsdk.TTAdManager");
            TTAdEntity entity = creatTTAdEntity(postId, advertData);
            outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                    "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
            iAdManager.loadAd(entity, new TtSdkListener(this, advertData));
        }
    }

    /**
     * 穿山甲信息流广告
     */
    private void showTTSdkFeeds(AdvertData advertData) {

        // Same price adjustment as showTTExpressAd: lowered for type 5 with bss set, raised for
        // type 6 with bfs set.
        if (advertData.getShowType() == 5 && advertData.getBss() == 1) {
            int biddingRandom = getBiddingRandom(advertData.getBsmin(), advertData.getBsmax());
            int newPrice = advertData.getPrice() - biddingRandom;
            advertData.setPrice(newPrice <= 0 ? advertData.getPrice() : newPrice);
        }
        if (advertData.getShowType() == 6 && advertData.getBfs() == 1) {
            int biddingRandom = getBiddingRandom(advertData.getBfmin(), advertData.getBfmax());
            advertData.setPrice(advertData.getPrice() + biddingRandom);
        }
        LogUtils.debug(TAG, "请求头条信息流");
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        // 调用竞价的代码位Id时，如果为空，则赋予默认的竞价代码位id
        if (advertData.getIsBid() == 1 && postId.isEmpty()) {
            postId = mActivity.getString(R.string.just_tt_bidding_check_desc);
        }
        // After the configured and bidding ids, GG-14 gets its own default and every other slot
        // the general default.
        if (postId.isEmpty()) {
            if ("GG-14".equals(mAdvId)) {
                postId = mActivity.getString(R.string.just_tt_cache_interval_desc);
            } else {
                postId = mActivity.getString(R.string.just_interstitial_desc);
            }

        }
        if (TextUtils.isEmpty(postId)) return;
        advertData.setPostId(postId);
        if (GlobalApp.getInstance().getAdManagers().containsKey("com.advert.ttadsdk.TTAdManager")) {
            iAdManager = (TTAdManagerBridge) GlobalApp.getInstance().getAdManagers().get("com.advert.ttadsdk.TTAdManager");
            outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                    "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
            TTFeedsAdEntity entity = creatTTFeedsAdEntity(postId, advertData);
            iAdManager.loadFeedsAd(entity, new TtFeedsListener(this, advertData));
        }
    }

    /**
     * TopOn广告展示处理
     */
    private void showTopon(AdvertData advertData) {
        // An empty configured id falls back to the default resource; the request is reported
        // before the holder is built.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (postId.isEmpty()) {
            postId = mActivity.getString(R.string.just_topon_ad_desc);
        }
        advertData.setPostId(postId);
        //请求第三方数据
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        TopOnAdHolder holder = new TopOnAdHolder();
        holder.setActivity(mActivity);
        holder.setPlacementId(postId);
        holder.setRootContainer(mImageLayout);
        holder.setAdContainer(mMainLayout);
        holder.setSdkId(advertData.getSdkId());
        holder.setShowType(advertData.getShowType());
        holder.setSdkData(sdkData);
        holder.setAdvData(advertData);
        holder.setAdvId(advertData.getAdvId());
        holder.setPrice(advertData.getPrice());
        holder.setWidth(mBannerWidth);
        holder.setHeight(mBannerHeight);
        // The holder gets the plain close view as well as the outer view.
        holder.setCloseView(mClosedLayout);
        holder.setAdView(adParentView);
        AdStatsReporter.getInstance().getRequester().createRequest("TOPON", advertData.getSdkId(), 4098L).load(holder, new TopOnListener(this, advertData));
    }

    private void showUMeng(AdvertData advertData) {
        // The placement lookup here uses the record's real advert id instead of its advert id.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvRealId());
        if (postId.isEmpty()) {
            postId = mActivity.getString(R.string.just_umeng_ad_desc);
        }
        advertData.setPostId(postId);
        //请求第三方数据
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), "umengad",
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        // After the lookup, the record's post id is overwritten with "umengad", the same code that
        // is reported; the holder still gets the looked-up placement id.
        advertData.setPostId("umengad");
        UmengInsertAdHolder holder = new UmengInsertAdHolder();
        holder.setActivity(mActivity);
        holder.setRootContainer(mImageLayout);
        holder.setAdContainer(mMainLayout);
        holder.setSdkData(sdkData);
        holder.setAdvData(advertData);
        holder.setAdvId(advertData.getAdvId());
        holder.setPrice(advertData.getPrice());
        holder.setShowType(advertData.getShowType());
        holder.setIsBid(advertData.getIsBid());
        holder.setSdkId(advertData.getSdkId());
        holder.setBss(advertData.getBss());
        holder.setBsMin(advertData.getBsmin());
        holder.setAdvChildId(advertData.getAdvChildId());
        holder.setBsMax(advertData.getBsmax());
        holder.setBfs(advertData.getBfs());
        holder.setBfMax(advertData.getBfmax());
        holder.setPlacementId(postId);
        holder.setBfMin(advertData.getBfmin());
        holder.setAdView(adParentView);
        AdStatsReporter.getInstance().getRequester().createRequest("UMENG", advertData.getSdkId(), 4866L).load(holder, new UmengListener(this, advertData));
    }

    /**
     * Ubix广告展示处理
     */
    private void showUbix(AdvertData advertData) {
        // The request report is sent with an empty code id; the placement id also becomes the
        // holder's title.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (postId.isEmpty()) {
            postId = mActivity.getString(R.string.just_ubix_ad_desc);
        }
        advertData.setPostId(postId);
        //请求第三方数据
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), "",
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        UbixAdHolder holder = new UbixAdHolder();
        holder.setActivity(mActivity);
        holder.setTitle(postId);
        holder.setPlacementId(postId);
        holder.setParentAdvId(advertData.getAdvId());
        holder.setShowType(advertData.getShowType());
        holder.setSdkData(sdkData);
        holder.setSdkId(advertData.getSdkId());
        holder.setAdvData(advertData);
        holder.setAdvId(advertData.getAdvId());
        //预估的Cpm价格
        holder.setPrice(advertData.getPrice());
        holder.setIsBid(advertData.getIsBid());
        holder.setRootContainer(mImageLayout);
        holder.setBss(advertData.getBss());
        holder.setBsMin(advertData.getBsmin());
        holder.setWidth(NetworkUtils.getScreenSize().first);
        holder.setHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.banner_height_40));
        holder.setBsMax(advertData.getBsmax());
        holder.setBfs(advertData.getBfs());
        holder.setAdvChildId(advertData.getAdvChildId());
        holder.setBfMax(advertData.getBfmax());
        holder.setBfMin(advertData.getBfmin());
        holder.setAdContainer(mMainLayout);
        holder.setAdView(adParentView);
        AdStatsReporter.getInstance().getRequester().createRequest("UBIX", advertData.getSdkId(), 5122L).load(holder, new UbixListener(this, advertData));
    }

    /**
     * vivo广告展示处理
     */
    private void showVivo(AdvertData advertData) {
        // Placement id order: the configured id, then the bidding default when isBid is 1, then
        // the feeds default.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        // 调用竞价的代码位Id时，如果为空，则赋予默认的竞价代码位id
        if (advertData.getIsBid() == 1 && postId.isEmpty()) {
            postId = mActivity.getString(R.string.just_vivo_ad_bidding_feeds_desc);
        }
        if (TextUtils.isEmpty(postId)) {
            postId = mActivity.getString(R.string.just_vivo_ad_feeds_desc);
        }
        advertData.setPostId(postId);
        VivoAdHolder holder = new VivoAdHolder();
        holder.setActivity(mActivity);
        holder.setRootContainer(mImageLayout);
        holder.setAdContainer(mMainLayout);
        holder.setAdvId(advertData.getAdvId());
        holder.setAdvData(advertData);
        holder.setAdvChildId(advertData.getAdvChildId());
        holder.setSdkId(advertData.getSdkId());
        holder.setAdView(adParentView);
        holder.setSdkData(sdkData);
        holder.setShowType(advertData.getShowType());
        holder.setPrice(advertData.getPrice());
        holder.setPlacementId(postId);
        holder.setIsBid(advertData.getIsBid());
        holder.setBss(advertData.getBss());
        holder.setBsMin(advertData.getBsmin());
        holder.setBsMax(advertData.getBsmax());
        holder.setBfs(advertData.getBfs());
        holder.setBfMax(advertData.getBfmax());
        holder.setBfMin(advertData.getBfmin());
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        AdStatsReporter.getInstance().getRequester().createRequest("VIVO", advertData.getSdkId(), 1538L).load(holder, new VivoListener(this, advertData));
    }

    /**
     * 聚合子渠道的广告请求
     */
    private void showWV(AdvertData advertData) {
        //创建请求组
        ArrayList<AdRequestBean> adRequestBeans = ((ReaderBannerView)mMainLayout).buildAdRequestList(advertData.getAdChildList(),advertData.getAdvId()+"_child"+advertData.getSdkId(),advertData.getSdkId());
        // Builds a request group for the record's child list, keyed by advert id + "_child" + sdk
        // id; for advert "A" and sdk "JH_YUN1" that is "A_childJH_YUN1". The host must be a
        // ReaderBannerView, because the list is built by that view.
        AdRequestGroup requestGroup = new AdRequestGroup(new WvListener(this,advertData));
        requestGroup.setGroupId(advertData.getAdvId()+"_child"+advertData.getSdkId());
        // The group's manager gets a max count of 0 and a current count equal to its own count
        // before the requests are set and the group is started.
        AdRequestManager.get(advertData.getAdvId()+"_child"+advertData.getSdkId()).setMaxCount(0);
        AdRequestManager.get(advertData.getAdvId()+"_child"+advertData.getSdkId()).setCurrentCount(AdRequestManager.get(advertData.getAdvId()+"_child"+advertData.getSdkId()).getCount());
        requestGroup.setRequests(adRequestBeans);
        requestGroup.start();
    }

    /**
     * 一点广告展示处理
     */
    private void showYiDian(AdvertData advertData) {
        // An empty configured id falls back to the default resource before the holder is built.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(postId)) {
            postId = mActivity.getString(R.string.just_yi_dian_ad_desc);
        }
        advertData.setPostId(postId);
        YiDianAdHolder holder = new YiDianAdHolder();
        holder.setActivity(mActivity);
        holder.setRootContainer(mImageLayout);
        holder.setAdContainer(mMainLayout);
        holder.setPlacementId(postId);
        holder.setAdvId(advertData.getAdvId());
        holder.setSdkId(advertData.getSdkId());
        holder.setSdkData(sdkData);
        holder.setShowType(advertData.getShowType());
        holder.setAdView(adParentView);
        holder.setAdvData(advertData);
        holder.setWidth(mBannerHeight);
        holder.setAdvId(advertData.getAdvId());
        holder.setPrice(advertData.getPrice());
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        AdStatsReporter.getInstance().getRequester().createRequest("YI_DIAN", advertData.getSdkId(), 4610L).load(holder, new YiDianListener(this, advertData));
    }

    private void showZG(AdvertData advertData) {
        // An empty configured id falls back to the default resource before the holder is built.
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(postId)) {
            postId = mActivity.getString(R.string.just_zg_ad_desc);
        }
        advertData.setPostId(postId);
        ZhongGuanSplashAdHolder holder = new ZhongGuanSplashAdHolder();
        holder.setContext(mActivity);
        holder.setRootContainer(mImageLayout);
        holder.setAdContainer(mMainLayout);
        holder.setPlacementId(postId);
        holder.setAdvId(advertData.getAdvId());
        holder.setSdkId(advertData.getSdkId());
        holder.setAdvChildId(advertData.getAdvChildId());
        holder.setSdkData(sdkData);
        holder.setInterval(mBannerHeight);
        holder.setHeight(NetworkUtils.getScreenSize().first);
        holder.setPrice(advertData.getPrice());
        holder.setAdvData(advertData);
        holder.setShowType(advertData.getShowType());

        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                "默认", advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        AdStatsReporter.getInstance().getRequester().createRequest("ZHONG_GUAN", advertData.getSdkId(), 2306L).load(holder, new ZhongGuanListener(this, advertData));
    }

    /**
     * 展示直投图片广告，聚合渠道则加入请求队列
     */
    private void showZT(AdvertData advertData) {
        // Records whose sdk id starts with TT_VIDEO_SDK_JH either draw their image directly (type
        // 2) or are queued as a bid request; other records show their own image URL, and an empty
        // URL shows nothing.
        if (advertData.getSdkId().startsWith("TT_VIDEO_SDK_JH")) {//聚合
            // Success and show are reported before the image loads, and the outer view must have
            // been set through setAdParentView.
            if (advertData.getShowType() == 2) {
                final ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageLayout.addView(imageView, mAdLp);
                mImageLayout.postInvalidate();
                doShowSuccess(advertData);
                AdReportUtil.reportShow(mActivity, mAdvId, advertData);
                Glide.with(mActivity.getApplicationContext())
                        .asBitmap().load(advertData.getImageUrl()).into(imageView);
                adParentView.setOnClickListener(new BookClickListener(this, advertData));
                imageView.setOnClickListener(new JhClickListener(this, advertData));
            } else {
                // The record is queued only while the slot's request manager is not valid, on the
                // manager keyed by the record's child id.
                if (!AdRequestManager.get(mAdvId).isValid()) {
                    AdRequestBean adRequestBean = new AdRequestBean();
                    adRequestBean.setSdkId(advertData.getSdkId());
                    adRequestBean.setPrice((double) advertData.getPrice());
                    adRequestBean.setIsBid(advertData.getIsBid());
                    adRequestBean.setAdvData(advertData);
                    AdRequestManager.get(advertData.getAdvChildId()).addRequest(adRequestBean);
                }
            }
        } else if (!TextUtils.isEmpty(advertData.getImageUrl())) {//非聚合
            // GIF URLs are loaded as animated images; every other URL is loaded as a bitmap.
            if (StreamUtils.isGif(advertData.getImageUrl())) {
                //创建一个图片控件
                final ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageLayout.addView(imageView, mAdLp);
                mImageLayout.postInvalidate();
                doShowSuccess(advertData);
                AdReportUtil.reportShow(mActivity, mAdvId, advertData);
                //采用动态图片
                Glide.with(mActivity.getApplicationContext())
                        .asGif().load(advertData.getImageUrl()).into(imageView);
                imageView.setOnClickListener(new CountdownClickListener(this, advertData));
            } else {
                // Here the image view is added after success and show are reported, the reverse of
                // the GIF branch.
                final ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                //Glide 加载图片简单用法
                Glide.with(mActivity.getApplication())
                        .asBitmap().load(advertData.getImageUrl()).into(imageView);
                //尝试进行广告展现上报
                AdReportUtil.reportShow(mActivity, mAdvId, advertData);
                //显示成功
                doShowSuccess(advertData);
                mImageLayout.addView(imageView, mAdLp);
                mImageLayout.postInvalidate();
                imageView.setOnClickListener(new PictureClickListener(this, advertData));
            }
        }
    }

    /**
     * Called when every source has failed: clears the current id and retries after one carousel
     * interval.
     */
    public void adAllFail() {
        mCurrId = -1;
        doLoadAd(mRecyleTime);
    }

    /**
     * Final teardown: pausing first stops any further scheduling, and nulling the activity and
     * handler leaves the instance unable to show or reload.
     */
    public void destroy() {
        isPaused = true;
        destroyBanner(true);
        mActivity = null;
        mHandler = null;
        AdStatsReporter.getInstance().getRequester().release();
    }

    /**
     * Uses the instance's last showType, so a type 1 slot with a request manager that is not valid
     * is left untouched.
     */
    public void destroyBanner(boolean clearState) {
        destroyBanner(clearState, showType);
    }

    /**
     * The parent view is reset only for a refresh time of exactly 2000 ms; any exception there is
     * printed and the reload still proceeds.
     */
    public void doLoadAd(long refreshTime) {
        try {
            // 重置父布局
            if (refreshTime == 2000 && null != adParentView) {
                adParentView.reset();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (mHandler != null) {
            // Clearing the queue first keeps at most one pending reload, so a later call always
            // replaces an earlier schedule.
            mHandler.removeCallbacksAndMessages(null);
            if (!isPaused) {
                // A zero or negative time loads synchronously through AdConfigHelper; a positive
                // time posts the shared runnable. Nothing happens while paused.
                if (refreshTime <= 0) {
                    AdConfigHelper.loadAd(mAdvId, mCurrId);
                } else {
                    mHandler.postDelayed(loadAdRunnable, refreshTime);
                }
            }
        }
    }

    /**
     * Resets all failure state and shows the host on its normal background before scheduling the
     * next load in 10000 ms.
     */
    public void doShowSuccess(String advertType, int currId) {
        mCurrId = currId;
        mFailCount = 0;
        failAdids.clear();
        mMainLayout.setVisibility(View.VISIBLE);
        mMainLayout.setBackgroundResource(R.drawable.ic_moduler_bg);
        // TT_SDK and TOPON results get no close button from here; TOPON holders already receive
        // the close view.
        if (!advertType.equals("TT_SDK") && !advertType.equals("TOPON")) {
            if (mAdCloseGroup != null) {
                mAdCloseGroup.setCloseIsShow(true);
            } else {
                mClosedLayout.setVisibility(View.VISIBLE);
                mClosedLayout.setOnClickListener(new SubmitClickListener(this));
            }
        }
        int modulerShareCount = showType;
        if (mListener != null) mListener.onShow();
        // Because doLoadAd clears earlier callbacks, this 10-second reload replaces any reload
        // already pending.
        doLoadAd(10000);
    }

    /**
     * Clears the banner and releases requests but, unlike destroy, leaves the pause flag false and
     * keeps the activity and handler, so the slot can show again.
     */
    public void hideBanner() {
        isPaused = false;
        destroyBanner(true);
        AdStatsReporter.getInstance().getRequester().release();
    }

    @Override
    public void onCloseClick() {
        // A ReaderBannerView host stays visible with the night or grey placeholder background, its
        // content and close controls removed, and the listener told it was closed. Any other host
        // is only hidden.
        if (mMainLayout instanceof ReaderBannerView) {
            // Makes the next onResume skip its reload, so closing does not immediately bring an ad
            // back.
            isClickClosebt = true;
            if (((ReaderBannerView) mMainLayout).isNightMode()) {
                mMainLayout.setBackgroundResource(R.drawable.ic_moduler_bg_night);
            } else {
                mMainLayout.setBackgroundResource(R.drawable.ic_moduler_bg_grey);
            }
            mImageLayout.removeAllViews();
            mImageLayout.postInvalidate();
            if (null != mClosedLayout) {
                mClosedLayout.setVisibility(View.GONE);
            }
            if (null != mAdCloseGroup) {
                mAdCloseGroup.setCloseIsShow(false);
            }
            mImageLayout.setOnClickListener(null);
            if (mListener != null) {
                mListener.onClosed();
            }
        } else {
            if (null != mMainLayout) {
                mMainLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only sets the flag; a reload already posted is not removed here.
     */
    public void onPause() {
        isPaused = true;
    }

    public void onPauseInList() {
        isPaused = true;
    }

    /**
     * Reloads from a cleared state only when paused and not just closed; the close flag is always
     * cleared so later resumes reload again.
     */
    public void onResume() {
        if (isPaused && !isClickClosebt) {
            isPaused = false;
            mFailCount = 0;
            mCurrId = -1;
            doLoadAd(0);
        }
        isClickClosebt = false;
        // A reward granted while away is shown as the gold dialog on return, then the flag is
        // cleared so it appears once.
        if (receiveState) {
            ReceiveGoldSuDialog dialog = new ReceiveGoldSuDialog(mActivity, goldNumber);
            new XPopup.Builder(mActivity)
                    .d(true)
                    .a(dialog)
                    .z();
            receiveState = false;
        }
    }

    /**
     * Must be called before an aggregate type 2 record reaches showZT, which uses this view
     * without a null check.
     */
    public void setAdParentView(BottomTopView adParentView) {
        this.adParentView = adParentView;
    }

    public void setAdViewListener(AdDisplayListener listener) {
        mListener = listener;
    }

    /**
     * Attaches the request state to the record so doShowFail or doShowSuccess can report it once
     * and detach it.
     */
    public void showBanner(AdvertData advData, int type, AdReState reState) {
        this.showType = type;
        advData.setmIAdReState(reState);
        showBanner(advData, type);
    }

    /**
     * 广点通的展示
     */
    public void showGDTZXR(AdvertData advertData) {
        // Key order: the configured SDK name, then the bidding key when isBid is 1, then the
        // banner key. Placement order: the configured id, then the bidding default, then the GG-3
        // or general default.
        String KW_SDK_ZZR = AdConfigHelper.getSdkName(advertData.getSdkId());
        String postId = AdConfigHelper.getPlacementId(advertData.getSdkId(), advertData.getAdvId());
        // 调用竞价的代码位Id时，如果为空，则赋予默认的竞价代码位id
        if (advertData.getIsBid() == 1 && postId.isEmpty()) {
            postId = mActivity.getString(R.string.just_bidding_ad_zzr_desc);
        }
        // 调用竞价的代码位Id时，如果为空，则赋予默认的竞价代码位id(广点通)
        if (advertData.getIsBid() == 1 && KW_SDK_ZZR.isEmpty()) {
            KW_SDK_ZZR = mActivity.getString(R.string.just_bidding_ad_zzr_key);
        }
        if (KW_SDK_ZZR.isEmpty())
            KW_SDK_ZZR = mActivity.getString(R.string.just_banner_ad_zzr_key);
        if (TextUtils.equals(mAdvId, "GG-3")) {
            if (postId.isEmpty()) {
                postId = mActivity.getString(R.string.just_interact_gdt_ad_desc);
            }
        } else {
            if (postId.isEmpty()) {
                postId = mActivity.getString(R.string.just_gdt_banner_ad_desc);
            }
        }
        // Unlike most paths, the real key is reported as the app id instead of the fixed
        // placeholder.
        advertData.setPostId(postId);
        //请求第三方数据
        outReqSDK(advertData.getAdvId(), advertData.getSdkId(), postId,
                KW_SDK_ZZR, advertData.getShowType(), advertData.getPrice(), advertData.getCycleCount());
        GdtAdHolder holder = new GdtAdHolder();
        holder.setAdvChildId(advertData.getAdvChildId());
        holder.setActivity(mActivity);
        holder.setTitle(postId);
        holder.setDescription(KW_SDK_ZZR);
        holder.setAdCount(advertData.getAdCount());
        holder.setParentAdvId(advertData.getAdvId());
        holder.setAdvId(advertData.getAdvId());
        holder.setAdvData(advertData);
        holder.setSdkData(sdkData);
        holder.setSdkId(advertData.getSdkId());
        holder.setShowType(advertData.getShowType());
        holder.setPrice(advertData.getPrice());
        holder.setCacheTime(advertData.getAdCacheTime());
        holder.setCloseView(mClosedLayout);
        holder.setIsBid(advertData.getIsBid());
        holder.setRootContainer(mImageLayout);
        holder.setAdContainer(mMainLayout);

        holder.setBss(advertData.getBss());
        holder.setBsMin(advertData.getBsmin());
        holder.setBsMax(advertData.getBsmax());
        holder.setBfs(advertData.getBfs());
        holder.setBfMax(advertData.getBfmax());
        holder.setBfMin(advertData.getBfmin());
        // The holder also receives the activity GlobalApp considers current, which may differ from
        // mActivity.
        holder.setTopActivity(GlobalApp.getInstance().getCurrentActivity());
        AdStatsReporter.getInstance().getRequester().createRequest("GDT", advertData.getSdkId(), 7L).load(holder, new PageChangeListener(this, advertData));
    }

    /**
     * 领取看视频的金币奖励
     */
    public void watchVideoReward(int type, int number) {
        // Stored before the request so the dialog in onResume can show the amount once the server
        // accepts it.
        goldNumber = number + "";
        Request<SubInfo, ? extends Request> request = HttpClient.get(UrlManager.ApiUrls.getCoinUrl().toString());
        request.params("appName", "jcyd", new boolean[0]);
        //添加渠道号
        request.params("cnid", GlobalApp.getInstance().getCnid(), new boolean[0]);
        request.params("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
        request.params("platform", "android", new boolean[0]);
        request.params("coinNum", number, new boolean[0]);
        request.params("type", String.valueOf(type), new boolean[0]);
        // Without account data the uid parameter is sent as -1.
        request.params("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()), new boolean[0]);
        request.params("vcode", String.valueOf(GlobalApp.getInstance().getVersionCode()), new boolean[0]);
        request.params("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
        request.tag("AdBannerUtil");
        request.execute(new JsonEncryptCallback<SubInfo>() {
            @Override
            public void onError(Response<SubInfo> response) {
                receiveState = false;
            }

            @Override
            public void onSuccess(Response<SubInfo> response) {
                SubInfo subInfo = response.body();
                if (subInfo != null) {
                    // Only a body with code 0 sets the reward flag; any other code leaves it
                    // unchanged, and an error clears it.
                    if (subInfo.getCode() == 0) {
                        receiveState = true;
                    }
                }
            }
        });
    }

    /**
     * Tears down the shown ad and cancels pending reloads. For type 1, while the slot's request
     * manager is not valid, it returns without touching anything.
     */
    public void destroyBanner(boolean clearState, int type) {
        if (type == 1 && !AdRequestManager.get(mAdvId).isValid()) {
            return;
        }
        if (null != mFeedsBannerView) {
            mFeedsBannerView.release();
            mFeedsBannerView = null;
        }
        if (null != mADXNativeAd) {
            mADXNativeAd.destroy();
            mADXNativeAd = null;
        }
        if (null != iAdManager) {
            iAdManager.destroy(mAdvId);
        }
        if (null != iAdExpressAdManager) {
            iAdExpressAdManager.destroy();
        }
        // Removing handler callbacks here means every teardown also cancels the next scheduled
        // reload; callers that want a reload must call doLoadAd afterwards.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (mImageLayout != null) {
            mImageLayout.removeAllViews();
            mImageLayout.setOnClickListener(null);
            mImageLayout.setClickEnabled(false);
        }
        // The express manager is cleared only after the image layout has been emptied and made
        // unclickable.
        if (null != iAdExpressAdManager) {
            iAdExpressAdManager.clear();
        }
        // With clearState, GG-30 slots stay visible with a placeholder background and hidden close
        // controls, other slots are hidden, and the listener is told the ad closed.
        if (clearState && mMainLayout != null) {
            if (mAdvId.startsWith("GG-30")) {
                mMainLayout.setVisibility(View.VISIBLE);
                if (mMainLayout instanceof ReaderBannerView) {
                    if (((ReaderBannerView) mMainLayout).isNightMode()) {
                        mMainLayout.setBackgroundResource(R.drawable.ic_moduler_bg_night);
                    } else {
                        mMainLayout.setBackgroundResource(R.drawable.ic_moduler_bg_grey);
                    }
                }
                if (mAdCloseGroup != null) {
                    mAdCloseGroup.setCloseIsShow(false);
                } else {
                    mClosedLayout.setVisibility(View.GONE);
                    mClosedLayout.setOnClickListener(null);
                }
            } else {
                mMainLayout.setVisibility(View.GONE);
            }
            if (mListener != null) mListener.onClosed();
        }
    }

    public void handleNightStyleChanged() {
    }

    /**
     * Stores the SDK object and the type so every show method in this dispatch can use them.
     */
    public void showBanner(AdvertData data, int type, Object sdk) {
        this.showType = type;
        this.sdkData = sdk;
        showBanner(data, showType);
    }

    /**
     * Uses the last stored showType.
     */
    public void showBanner(AdvertData data) {
        showBanner(data, showType);
    }

    /**
     * Entry point for each ad record. Paused or torn-down instances and missing views or slot id
     * return without any side effect beyond setting the record's type.
     */
    public void showBanner(AdvertData advertData, int type) {
        if (isPaused) {
            return;
        }
        // The record takes the requested type before any check, so later reports see the type it
        // was shown with.
        advertData.setShowType(type);
        boolean isVisiable = advertData.isVisiable();
        boolean isError = advertData.isError();
        if (mMainLayout == null || mImageLayout == null || (mActivity == null || mActivity.isFinishing()) ||
                (null == advertData || TextUtils.isEmpty(mAdvId))
        ) {
            return;
        }
        // An invisible or error record clears the banner and sets the fail count to 9, so
        // doShowFail goes straight to the fail-times report and a 30-second pause for type 3.
        if (!isVisiable || isError) {
            destroyBanner(true, type);
            mFailCount = 9;
            doShowFail(advertData);
            return;
        }
        resetView();
        // The carousel time is in seconds: 3 becomes 3000 and is raised to 5000, 20 becomes 20000,
        // and 0 becomes 86400000, one day.
        mRecyleTime = advertData.getCarouselTime() * 1000;
        if (mRecyleTime <= 0) {
            mRecyleTime = 86400000L;
        } else if (mRecyleTime < 5000) {
            mRecyleTime = 5000;
        }
        mCurrId = advertData.getId();
        currAdid = advertData.getAdId();
        LogUtils.debug(TAG, "showBanner AdvertData : " + advertData.toString());
        // For the reader activity, the scene image is allowed when the cached GG-87 bottom value
        // is 0 or not above the fail count: with bottom 3, fail count 2 leaves it alone and fail
        // count 3 allows it.
        if (mActivity != null && mActivity instanceof ReaderActivity) {
            ReaderActivity activity = (ReaderActivity) mActivity;
            AdvertData cacheData = AdConfigHelper.AdCache.get("GG-87");
            if (cacheData == null) cacheData = new AdvertData();
            int cacheNumber = cacheData.getBottom();
            if (cacheNumber == 0 || cacheNumber <= mFailCount) {
                ThemeManager.getInstance().setCanShowSceneImage(true);
            }
        }
        // Type 2 shows the host and close button right away and schedules the next load after one
        // carousel interval, before the network draws anything.
        if (type == 2) {
            mCurrId = -1;
            mMainLayout.setVisibility(View.VISIBLE);
            mMainLayout.setBackgroundResource(R.drawable.ic_moduler_bg);
            if (mListener != null) mListener.onShow();
            mClosedLayout.setVisibility(View.VISIBLE);
            mClosedLayout.setOnClickListener(new CloseClickListener(this, advertData));
            doLoadAd(mRecyleTime);
        }
        // Child records keep any click listener already on the image layout; all others start with
        // none.
        if (!advertData.getAdvChildId().contains("_child")) {
            mImageLayout.setOnClickListener(null);
        }
        // Only adType 4 records go to an SDK path. The prefix checks run in order, so BAI_DU_FEEDS
        // must stay ahead of BAI_DU, whose prefix it also matches.
        if (advertData.getAdType() == 4) {
            String sdkId = advertData.getSdkId();
            if (sdkId.startsWith("GDT_ZXR")) {
                showGDTZXR(advertData);
            } else if (sdkId.startsWith("TT_SDK")) {
                showTTSdk(advertData);
            } else if (sdkId.startsWith("TT_FEED")) {
                showTTSdkFeeds(advertData);
            } else if (sdkId.startsWith("BAI_DU_FEEDS")) {
                showBaiduFeeds(advertData);
            } else if (sdkId.startsWith("BAI_DU")) {
                showBaidu(advertData);
            } else if (sdkId.startsWith("BD_EXPRESS")) {
                showBaiduExpress(advertData);
            } else if (sdkId.startsWith("ADX_SDK")) {
                showADX(advertData);
            } else if (sdkId.startsWith("TT_EXPRESS")) {
                showTTExpressAd(advertData);
            } else if (sdkId.startsWith("SONG_SHU")) {
                showSouGou(advertData);
            } else if (sdkId.startsWith("MEI_TU")) {
                showMeiTu(advertData);
            } else if (sdkId.startsWith("VIVO_SDK")) {
                showVivo(advertData);
            } else if (sdkId.startsWith("HUAWEI_SDK")) {
                showHuawei(advertData);
            } else if (sdkId.startsWith("IQIYI")) {
                showIQIYI(advertData);
            } else if (sdkId.startsWith("ZHONG_GUAN")) {
                showZG(advertData);
            } else if (sdkId.startsWith("TOPON")) {
                showTopon(advertData);
            } else if (sdkId.startsWith("YI_DIAN")) {
                showYiDian(advertData);
            } else if (sdkId.startsWith("KW_SDK_ZXR")) {
                showKW(advertData);
            } else if (sdkId.startsWith("UMENG")) {
                showUMeng(advertData);
            } else if (sdkId.startsWith("UBIX_SDK")) {
                showUbix(advertData);
            } else if (sdkId.startsWith("JH_YUN")) {
                showWV(advertData);
            } else if (sdkId.startsWith("OPPO_SDK")) {
                showOppo(advertData);
            } else if (sdkId.startsWith("LENOVO_SDK")) {
                showLenovo(advertData);
            } else if (sdkId.startsWith("GERUI_SDK")) {
                showGeRui(advertData);
            } else if (sdkId.startsWith("GRO_MORE_SDK")) {
                showGroMore(advertData);
            } else {
                // An unknown prefix clears the banner without counting a failure or scheduling a
                // reload.
                destroyBanner(true, type);
            }
        } else {
            // Every adType other than 4 is treated as a direct image record.
            showZT(advertData);
        }
    }

    /**
     * Reports the success only for a ReaderBannerView host: GG-30 slots log status 1 on their
     * request manager, other slots send result 6 to AdReportUtil.
     */
    final void doShowSuccess(AdvertData advertData) {
        if (mMainLayout instanceof ReaderBannerView) {
            if (!advertData.getAdvId().contains("GG-30")) {
                AdReportUtil.reportResult(advertData.getAdvId(), "", 6, advertData.getSdkId() + "请求成功！");
            } else {
                AdRequestManager.get("GG-30").report(1, advertData.getSdkId() + "请求成功！");
            }
        }
        // Counts successes for the GG-30 refresh: starting from 4, the first success makes 5 and
        // triggers it, then resets to 0, so the next refresh comes on the fourth following
        // success.
        successCount++;
        if (successCount >= 4 && mAdvId.equals("GG-30") && null != mActivity && !mActivity.isFinishing()) {
            DisposeLogicUtils.getInstance().refresh(mActivity);
            SdkSettings.getInstance().requestConfig(AdConfigHelper.getPlacementId("ADX_TT", "GG-79"), new ItemClickListener(this));
            successCount = 0;
        }
        LogUtils.info("Kai" + advertData.getAdvId(), advertData.getSdkId() + "---------------------请求成功");
        // A showType 1 success on GG-30 only reports to the state attached through
        // showBanner(advData, type, reState), if any, with result 1. Visibility and the next
        // reload are left to the request group.
        if ((advertData.getShowType() == 1) && TextUtils.equals("GG-30", mAdvId)) {
            mFailCount = 0;
            failAdids.clear();
            if (advertData.getmIAdReState() != null) advertData.getmIAdReState().report(1, advertData.getRequestCount(), 1, advertData.getCycleCount());
            advertData.setmIAdReState(null);
        } else {
            mFailCount = 0;
            failAdids.clear();
            mMainLayout.setVisibility(View.VISIBLE);
            // Type 3 clears the current id before the next load, which is scheduled after one
            // carousel interval and replaces any pending one.
            if (advertData.getShowType() == 3) {
                mCurrId = -1;
            }
            doLoadAd(mRecyleTime);
            if (mListener != null) mListener.onShow();
        }
    }
}
