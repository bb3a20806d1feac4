/*
 * Drives one ad slot. showAd checks the views and the item, then loadAd sends adType 4 items by
 * sdkId prefix to a per-SDK method; the other adTypes are drawn from an app layout. Each per-SDK
 * method resolves a code id, fills an SDK holder with the shared views and bid fields, and loads
 * it through AdStatsReporter with a listener built from this helper, the item and the callback.
 * Pre-fetched NatiAd objects are rendered by template id, and Glide fits their images to the
 * screen width. Load outcomes go through handleRequestFailure and handleRequestSuccess, which
 * share retryCount and errorCodes. Report helpers forward to one AdExposureManager only while the
 * activity is alive, and destroy nulls the activity and releases that manager.
 */
package com.zalratec.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adsdk.framework.core.AdStatsReporter;
import ad.baidu.BaiduAdHolder;
import ad.gdt.GdtAdHolder;
import ad.gerui.GeRuiAdHolder;
import ad.gromore.GroMoreAdHolder;
import ad.haopin.HaoPinAdHolder;
import ad.huawei.HuaweiAdHolder;
import ad.iqiyi.IqiyiAdHolder;
import ad.jd.JdAdHolder;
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
import ad.zhongguan.ZhongGuanAdHolder;
import adsdk.framework.core.request.AdRequestManager;
import adsdk.framework.core.request.AdRequestBean;
import adsdk.framework.core.request.AdRequestGroup;
import adsdk.framework.core.request.state.AdReState;
import lib.net.http.client.HttpClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;
import com.ixneren.ads.utils.AdBidChecker;
import com.ixneren.ads.utils.AdReportUtil;
import com.ixneren.ads.utils.AdViewManager;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.ads.view.AdRelativeLayout;
import com.ixneren.dbservice.common.StreamUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.TaskReportUtil;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EarnMoneyUtil;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DensityUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.welfare.entity.SubInfo;
import com.comm.advert.bridge.TTAdManagerBridge;
import com.common.libraries.log.LogUtils;
import com.common.util.image.ImageLoader;
import com.fftime.ffmob.adx.entity.AdxNativeItem;
import com.fftime.ffmob.model.NatiAd;
import com.fftime.ffmob.nativead.NativeAdLoader;
import com.fftime.ffmob.video.VideoAdView;
import com.fftime.ffmob.video.draw.DrawVideoAdView;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;

import com.cysanor.ad.util.AdSourceUtil;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.cysanor.library.dialog.XPopup;
import com.zalratec.manager.AdExposureManager;
import com.zalratec.view.ReaderFirstInsertView;
import com.zalratec.view.ReaderInsertView;
import com.zalratec.view.ReceiveGoldSuDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdDisplayHelper {
    /**
     * Log tag returned by getTag and used for the request log line written by showGdtMdAd.
     */
    private static final String logTag = "Sb";
    /**
     * Template ids compared with NatiAd.getTmid() in showAdxByStyle. The switch there uses the 17,
     * 30 and 32 constants as case labels, and a switch on a String accepts only compile-time
     * constant labels.
     */
    private static final String tmid15 = "15";
    private static final String tmid16 = "16";
    private static final String tmid17 = "17";
    private static final String tmid18 = "18";
    private static final String tmid20 = "20";
    private static final String tmid30 = "30";
    private static final String tmid32 = "32";
    /**
     * Callback for the current load. loadAd overwrites it on every call, and handleRequestSuccess
     * reads it to report either onAdLoaded or error.
     */
    private AdActionCallback adListener;
    /**
     * SDK object supplied by showNativeAd or showNativeAdInView. Every holder receives it through
     * setSdkData, and showAdxAd casts it to NatiAd when showType is 2, so in that case it must be
     * a NatiAd.
     */
    private Object adObject;
    /**
     * Set from the item in loadAd. reportAdRequest uses it as the AdRequestManager key for its
     * request log.
     */
    private String advRealId;
    /**
     * Request group built for JH_YUN items; it is held in a field so that it outlives the call to
     * showJhYunAd.
     */
    private AdRequestGroup insertLoader;
    /**
     * Item id saved by loadAd and passed back to AdConfigHelper.requestAdvert when a failed
     * showType 3 request is retried.
     */
    private int dataId;
    private List<? extends View> childViews;
    /**
     * Video player that is null-checked before stopComAdvert stops it and before isPlaying queries
     * it.
     */
    private TTAdManagerBridge videoPlayer;
    /**
     * Loader created anew for each ADX request in showAdxAd; destroy releases whichever loader was
     * created last.
     */
    private NativeAdLoader nativeAdLoader;
    private int adCode;
    String adName;
    boolean adStateFlag;
    /**
     * Result of AdBidChecker.shouldShowExtraView for the last rendered ADX or native ad. When it
     * is true, extraView is made visible and gets its own click listener.
     */
    private boolean adShown;
    /**
     * Number of re-requests issued by handleRequestFailure for showType 3. Both the failure path
     * and the success path compare it with 6. handleRequestSuccess and the self-render path reset
     * it to 0.
     */
    private int retryCount = 0;
    /**
     * Starting limit for each new AdCounter; the value is read when the counter is created.
     */
    private int maxCount = 3;
    /**
     * Reset to -1 at the start of every showAd call and exposed through getCurrentIndex.
     */
    int currentIndex = -1;
    /**
     * Last type passed to a showAdWith or showNative variant. Those variants also stamp the same
     * type on the item, and the load paths read the item's value.
     */
    private int showType = 3;
    /**
     * 是否已经领取金币
     */
    private boolean goldReceived = false;
    /**
     * Coin amount text captured by receiveGold. showNativeView puts it in the dialog it opens once
     * goldReceived has become true.
     */
    private String coinText = "";
    /**
     * Extra clickable view handed to most holders through setAdView. It may be null, which is why
     * the self-render path checks it before adding a listener; showNativeAdInView replaces it.
     */
    View clickView;
    Activity activity;
    /**
     * Slot key. showAd checks it for emptiness, then loadAd overwrites it with the item's advId,
     * so reports and retries made after that point use the item's value.
     */
    String placeId;
    /**
     * Screen width in pixels, taken from the first value of NetworkUtils.getScreenSize(). loadAd
     * recomputes it when it is 0. Holder widths and fitted image widths are derived from it.
     */
    private int screenWidth;
    /**
     * Failure codes collected across retries. handleRequestSuccess hands them to
     * AdReportUtil.reportFailTimes and then clears them. The copy-on-write list can be appended to
     * and read without outside locking.
     */
    private CopyOnWriteArrayList<String> errorCodes;
    /**
     * Root view that holds the ad. The constructors cast to RelativeLayout, so it must be one;
     * holders receive it as their root container.
     */
    RelativeLayout adRootLayout;
    /**
     * Container that ad content is added to. Each render method replaces its children, and
     * resetAdViews and destroy clear it.
     */
    AdRelativeLayout adLayout;
    /**
     * Close view handed to AdViewManager.setupCloseButton and to the GDT holders as their close
     * view; showKwAd hides it.
     */
    ImageView adImageView;
    /**
     * View that is shown only when AdBidChecker approves it for the current native ad; it then
     * gets its own click listener.
     */
    View extraView;
    /**
     * Single sink for every report helper. destroy releases it and sets it to null, after which
     * those helpers forward nothing.
     */
    private AdExposureManager exposureManager;

    /**
     * Wires the fields from the given root. The root must be a RelativeLayout whose looked-up ids
     * resolve to an AdRelativeLayout and an ImageView, or the casts throw. With a null root, fresh
     * detached views are created instead, so later calls can add children without null checks.
     */
    public AdDisplayHelper(Activity activity, View adRootViewGroup, View clickRootViewGroup, String placeId, String unUserString) {
        clickView = clickRootViewGroup;
        this.activity = activity;
        this.placeId = placeId;
        // Pixel width read once here; loadAd refreshes it only if it is still 0.
        screenWidth = NetworkUtils.getScreenSize().first;
        errorCodes = new CopyOnWriteArrayList<>();
        if (adRootViewGroup != null) {
            adRootLayout = (RelativeLayout) adRootViewGroup;
            adLayout = (AdRelativeLayout) adRootViewGroup.findViewById(2131296344);
            adImageView = (ImageView) adRootViewGroup.findViewById(2131296342);
            extraView = adRootViewGroup.findViewById(2131296881);
        } else {
            adRootLayout = new RelativeLayout(activity);
            adLayout = new AdRelativeLayout(activity);
            adImageView = new ImageView(activity);
            extraView = new RelativeLayout(activity);
        }
        // The retry count starts at zero for every new helper.
        retryCount = 0;
        // Every report helper checks this manager before forwarding, and destroy releases it.
        if (exposureManager == null) {
            exposureManager = new AdExposureManager(activity);
        }
    }

    /**
     * Same wiring as the other constructor but without a click view. With a null root the view
     * fields stay null, and showAd then answers with the callback's error() instead of drawing.
     */
    public AdDisplayHelper(Activity activity, View adRootViewGroup, String placeId, String unUserString) {
        this.activity = activity;
        this.placeId = placeId;
        screenWidth = NetworkUtils.getScreenSize().first;
        errorCodes = new CopyOnWriteArrayList<>();
        if (adRootViewGroup != null) {
            adRootLayout = (RelativeLayout) adRootViewGroup;
            adLayout = (AdRelativeLayout) adRootViewGroup.findViewById(2131296344);
            adImageView = (ImageView) adRootViewGroup.findViewById(2131296342);
            extraView = adRootViewGroup.findViewById(2131296881);
        }
        retryCount = 0;
        if (exposureManager == null) {
            exposureManager = new AdExposureManager(activity);
        }
    }

    /**
     * Package-level access to the log tag.
     */
    static String getTag() {
        return logTag;
    }

    private void showTopOnAd(final AdvertData adItem, final AdActionCallback adListener) {
        // Each SDK method starts the same way. AdConfigHelper.getCodeId looks up the code id
        // configured for this sdkId and advRealId, and an empty result falls back to a string
        // resource. The chosen id is stored as the item's postId, which later reports read.
        String id = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (id.isEmpty()) {
            id = activity.getString(2131689998);
        }
        adItem.setPostId(id);
        // reportAdRequest logs only when showType is 1 or 3. The price becomes text through
        // concatenation with an empty string.
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), id, "默认", adItem.getShowType(), adItem.getCycleCount());
        // The holder carries everything the SDK load needs: the activity, placement id, container
        // and root views, the pre-fetched adObject, the click view and the item's bid flag, id and
        // price.
        TopOnAdHolder adHolder = new TopOnAdHolder();
        adHolder.setActivity(activity);
        adHolder.setPlacementId(id);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdView(clickView);
        adHolder.setAdvData(adItem);
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPrice(adItem.getPrice());
        // Width leaves 30dp of margin and height keeps a 0.56 ratio. A 1080px screen at density 3
        // gives 1080 - 90 = 990 wide and (int)(990 * 0.56) = 554 high.
        adHolder.setWidth(screenWidth - DensityUtil.dp2px(activity, 30.0F));
        adHolder.setHeight((int) (adHolder.getWidth() * 0.56F));
        // The platform entry is looked up by platform name, sdkId and a numeric type. The listener
        // is given this helper, the item and the callback, the same three values every SDK
        // listener in this class receives.
        AdStatsReporter.getInstance().getPlatforms().getBySdk("TOPON", adItem.getSdkId(), 4097L).load(adHolder, new TopOnLoadListener(this, adItem, adListener));
    }

    private void showUbixAd(final AdvertData adItem, final AdActionCallback adListener) {
        // Same code-id resolution as showTopOnAd, with its own fallback resource.
        String id = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (id.isEmpty()) {
            id = activity.getString(2131690459);
        }
        adItem.setPostId(id);
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), id, "默认", adItem.getShowType(), adItem.getCycleCount());
        UbixAdHolder adHolder = new UbixAdHolder();
        adHolder.setActivity(activity);
        adHolder.setPlacementId(id);
        adHolder.setPlacementId(id);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setAdvData(adItem);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setAdContainer(adLayout);
        // Bid-related fields come from the item as they are; this holder also gets the child advId
        // and the click view.
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        // The holder is sized to the whole screen: width from screenWidth and height from the
        // second value of getScreenSize.
        adHolder.setWidth(screenWidth);
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        adHolder.setWidth(screenWidth);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setRootContainer(adRootLayout);
        adHolder.setAdView(clickView);
        // For showType 2, an exposure report with state 1 goes out before the load starts, through
        // the helper that also passes adLayout.
        if (adItem.getShowType() == 2) {
            reportUbixEvent(adItem, adItem.getSdkId(), 1, new String[0]);
        }
        // Platform entry "UBIX" chosen by the item's sdkId.
        AdStatsReporter.getInstance().getPlatforms().getBySdk("UBIX", adItem.getSdkId(), 5121L).load(adHolder, new UbixLoadListener(this, adItem, adListener));
    }

    /**
     * 友盟广告
     */
    private void showUmengAd(final AdvertData adItem, final AdActionCallback adListener) {
        String id = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (id.isEmpty()) {
            id = activity.getString(2131690562);
        }
        adItem.setPostId(id);
        // The request is logged with an empty code-id text, while the holder still receives the
        // resolved id.
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), "", "默认", adItem.getShowType(), adItem.getCycleCount());
        // This holder is given no size and no bid fields, unlike most holders in this class.
        UmengInsertAdHolder adHolder = new UmengInsertAdHolder();
        adHolder.setActivity(activity);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setAdvData(adItem);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPlacementId(id);
        adHolder.setPrice(adItem.getPrice());
        adHolder.setAdView(clickView);
        AdStatsReporter.getInstance().getPlatforms().getBySdk("UMENG", adItem.getSdkId(), 4865L).load(adHolder, new UmengLoadListener(this, adItem, adListener));
    }

    private void showVivoAd(final AdvertData adItem, final AdActionCallback adListener) {
        String id = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (TextUtils.isEmpty(id)) { // 列表中没有配置了，就使用默认的 ID。
            // Bid items (isBid 1) fall back to a different string resource than non-bid items.
            if (adItem.getIsBid() == 1) {
                id = activity.getString(2131690549);
            } else {
                id = activity.getString(2131690550);
            }
        }
        adItem.setPostId(id);

        // Filled with the same views, object and bid fields as the other holders; no size is set
        // here.
        VivoAdHolder adHolder = new VivoAdHolder();
        adHolder.setActivity(activity);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setAdView(clickView);
        adHolder.setAdvData(adItem);
        adHolder.setPrice(adItem.getPrice());
        adHolder.setPlacementId(id);
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        // Here the request is logged after the holder is filled, just before the load.
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), id, "默认", adItem.getShowType(), adItem.getCycleCount());
        AdStatsReporter.getInstance().getPlatforms().getBySdk("VIVO", adItem.getSdkId(), 1537L).load(adHolder, new VivoLoadListener(this, adItem, adListener));
    }

    private void showJhYunAd(final AdvertData adItem, final AdActionCallback adListener) {
        RelativeLayout rootLayout = this.adRootLayout;
        // Only the two reader insert views can build the child request list; any other root yields
        // a null list. The group key joins advRealId, "_child" and sdkId, so "A1" and "JH_YUN_X"
        // give "A1_childJH_YUN_X".
        ArrayList list = rootLayout instanceof ReaderInsertView
                ? ((ReaderInsertView) rootLayout).buildInsertList(adItem.getAdChildList(), adItem.getAdvRealId() + "_child" + adItem.getSdkId(), adItem.getSdkId())
                : rootLayout instanceof ReaderFirstInsertView
                ? ((ReaderFirstInsertView) rootLayout).buildInsertList(adItem.getAdChildList(), adItem.getAdvRealId() + "_child" + adItem.getSdkId(), adItem.getSdkId())
                : null;
        // The group reports back through JhYunLoadCallback, which receives this helper, the item
        // and the callback.
        insertLoader = new AdRequestGroup(new JhYunLoadCallback(this, adItem, adListener));
        // showAd checks whether advChildId contains "_child" to decide whether to keep the
        // container's click listener. The same suffix appears in this group key.
        insertLoader.setGroupId(adItem.getAdvRealId() + "_child" + adItem.getSdkId());
        // Before the group starts, the request manager for the group key is reset to a current
        // count of 0, and its max count is set to the value its getCount returns.
        AdRequestManager.get(adItem.getAdvRealId() + "_child" + adItem.getSdkId()).setCurrentCount(0);
        AdRequestManager.get(adItem.getAdvRealId() + "_child" + adItem.getSdkId())
                .setMaxCount(AdRequestManager.get(adItem.getAdvRealId() + "_child" + adItem.getSdkId()).getCount());
        // The list is handed to the group only after the manager has been reset above.
        insertLoader.setRequests(list);
        insertLoader.start();
    }

    private void showYiDianAd(final AdvertData adItem, final AdActionCallback adListener) {
        // Same code-id resolution and request log as the other SDK methods.
        String id = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (id.isEmpty()) {
            id = activity.getString(2131690560);
        }
        adItem.setPostId(id);
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), id, "默认", adItem.getShowType(), adItem.getCycleCount());
        YiDianAdHolder adHolder = new YiDianAdHolder();
        adHolder.setActivity(activity);
        adHolder.setPlacementId(id);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdvData(adItem);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setAdView(clickView);
        // Full-screen size, like the Ubix holder.
        adHolder.setWidth(screenWidth);
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        AdStatsReporter.getInstance().getPlatforms().getBySdk("YI_DIAN", adItem.getSdkId(), 4609L).load(adHolder, new YiDianLoadListener(this, adItem, adListener));
    }

    private void showZhongGuanAd(final AdvertData adItem, final AdActionCallback adListener) {
        String postId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        // TextUtils.isEmpty also treats a null lookup result as empty, so either case takes the
        // fallback resource.
        if (TextUtils.isEmpty(postId)) {
            postId = activity.getString(2131690567);
        }
        adItem.setPostId(postId);
        ZhongGuanAdHolder adHolder = new ZhongGuanAdHolder();
        adHolder.setActivity((Context) activity);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setWidth(screenWidth);
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setAdvData(adItem);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setPlacementId(postId);
        // Logo drawable passed as a resource id.
        adHolder.setLogoRes(2131230832);
        // showType 2 reports exposure state 1 with an empty extra before the request is logged.
        if (adItem.getShowType() == 2) {
            reportZhongGuanEvent(adItem, true, 1, "");
        }
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), postId, "默认", adItem.getShowType(), adItem.getCycleCount());
        AdStatsReporter.getInstance().getPlatforms().getBySdk("ZHONG_GUAN", adItem.getSdkId(), 2305L).load(adHolder, new ZhongGuanLoadListener(this, adItem, adListener));
    }

    /**
     * 自渲染广告
     */
    private void showSelfRenderAd(final AdvertData adItem, final AdActionCallback adListener) {
        // Both branches lay their children out to fill the container.
        RelativeLayout.LayoutParams adlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // sdkIds starting with "TT_VIDEO_SDK_JH" either draw a plain image (showType 2) or queue a
        // request bean. Every other sdkId fills the app's own native layout.
        if (adItem.getSdkId().startsWith("TT_VIDEO_SDK_JH")) {
            if (adItem.getShowType() == 2) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image is added and the show report is sent before Glide starts loading, so
                // the show is reported even if the image later fails to load.
                adLayout.addView(imageView, adlp);
                adLayout.postInvalidate();
                AdReportUtil.reportShow((Context) activity, placeId, adItem);
                Glide.with(activity.getApplicationContext()).asBitmap().load(adItem.getImageUrl()).into(imageView);
                ImageView closeImageV = new ImageView(activity);
                closeImageV.setImageResource(2131230825);
                // The close icon is a 20dp square pinned to the top-right corner, 10dp from the
                // top and 8dp from the right edge.
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(NetworkUtils.dpToPx(20), NetworkUtils.dpToPx(20));
                closeParams.topMargin = DensityUtil.dp2px(activity, 10);
                closeParams.rightMargin = DensityUtil.dp2px(activity, 8);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adLayout.addView(closeImageV, closeParams);
                // Three click listeners cover the container, the optional click view and the image
                // itself, each built with this helper and the item.
                adLayout.setOnClickListener(new JhVideoLayoutClickListener(this, adItem));
                if (clickView != null) {
                    clickView.setOnClickListener(new JhVideoClickViewListener(this, adItem));
                }
                imageView.setOnClickListener(new JhVideoImageClickListener(this, adItem));
                // Reads the field, which loadAd set to the same callback passed in here.
                if (this.adListener != null) {
                    this.adListener.onAdLoaded(adItem);
                }
                // The close button is wired to the close view and placeId with the callback passed
                // in.
                AdViewManager.getInstance().setupCloseButton(adListener, adImageView, placeId);
            } else {
                // For other showTypes nothing is drawn. When the placeId's request manager is not
                // valid, a bean carrying sdkId, price, bid flag and item is queued on the manager
                // keyed by the item's advChildId.
                if (!AdRequestManager.get(placeId).isValid()) {
                    AdRequestBean cdmaInfo = new AdRequestBean();
                    cdmaInfo.setSdkId(adItem.getSdkId());
                    cdmaInfo.setPrice((double) adItem.getPrice());
                    cdmaInfo.setIsBid(adItem.getIsBid());
                    cdmaInfo.setAdvData(adItem);
                    AdRequestManager.get(adItem.getAdvChildId()).addRequest(cdmaInfo);
                }
            }
        } else {
            // The native layout is inflated without a parent and added with match-parent params
            // after the container is cleared.
            RelativeLayout getLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(2131492997, null);
            adRootLayout.setVisibility(View.VISIBLE);
            adLayout.removeAllViews();
            adLayout.addView(getLayout, adlp);
            adLayout.postInvalidate();
            // This path never goes through handleRequestSuccess, so the retry counter is reset
            // here instead.
            retryCount = 0;
            ImageView rightIconImv = getLayout.findViewById(2131296336);
            // Only adType 1 fills title, text and icon; other types leave those views as the
            // layout defines them.
            if (adItem.getAdType() == 1) {
                TextView etAdTitle = getLayout.findViewById(2131296334);
                TextView etAdcontent = getLayout.findViewById(2131296695);
                etAdTitle.setTextColor(getTitleColor());
                etAdcontent.setTextColor(getDescColor());
                etAdTitle.setText(adItem.getAdName());
                etAdcontent.setText(adItem.getAdText());
                ImageView icon = getLayout.findViewById(2131296921);
                // The icon loads with a placeholder drawable resource.
                ImageLoader.with(icon).load(adItem.getIconUrl(), 2131231087);
            }
            if (!TextUtils.isEmpty(adItem.getImageUrl())) {
                // A GIF hides the click text and the static image view and shows the pager view. A
                // static image does the reverse. Both send the self-render exposure report.
                if (StreamUtils.isGif(adItem.getImageUrl())) {
                    getLayout.findViewById(2131296339).setVisibility(View.GONE);
                    getLayout.findViewById(2131296330).setVisibility(View.GONE);
                    ImageView pagerImageView = getLayout.findViewById(2131296311);
                    pagerImageView.setVisibility(View.VISIBLE);
                    Glide.with(activity.getApplicationContext()).asGif().load(adItem.getImageUrl()).into(pagerImageView);
                    reportSelfRenderEvent(placeId, adItem, 1);
                } else {
                    getLayout.findViewById(2131296311).setVisibility(View.GONE);
                    getLayout.findViewById(2131296348).setVisibility(View.GONE);
                    ImageView pagerImageView = getLayout.findViewById(2131296330);
                    pagerImageView.setVisibility(View.VISIBLE);
                    Glide.with(activity.getApplicationContext()).asBitmap().load(adItem.getImageUrl()).into(pagerImageView);
                    reportSelfRenderEvent(placeId, adItem, 1);
                }
            }
            // The loaded callback fires without waiting for Glide, and also when the item has no
            // image url.
            if (this.adListener != null) {
                this.adListener.onAdLoaded(adItem);
            }
            // The whole container is the click target; the top-right icon view gets its own
            // listener.
            adLayout.setOnClickListener(new SelfRenderClickListener(this, adItem, adListener));
            rightIconImv.setOnClickListener(new SelfRenderCloseClickListener(this, adItem));
            AdViewManager.getInstance().setupCloseButton(adListener, adImageView, placeId);
        }
    }

    private void showGeRuiAd(final AdvertData adItem, final AdActionCallback adListener) {
        String appIdTemp = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        // Besides the code id this SDK needs an app id, looked up by sdkId alone. Both ids fall
        // back when empty.
        String appId = AdConfigHelper.getAppId(adItem.getSdkId());
        if (TextUtils.isEmpty(appIdTemp)) {
            appIdTemp = activity.getString(2131689882);
        }
        if (TextUtils.isEmpty(appId)) {
            appId = activity.getString(2131689882);
        }
        adItem.setPostId(appIdTemp); // code 位
        GeRuiAdHolder adHolder = new GeRuiAdHolder();
        adHolder.setActivity(activity);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setAdvData(adItem);
        adHolder.setPlacementId(appIdTemp);
        adHolder.setAppId(appId);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setAdContainer(adLayout);
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        adHolder.setWidth(screenWidth);
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        // The request is logged with the resolved code id just before the load.
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appIdTemp, "默认", adItem.getShowType(), adItem.getCycleCount());
        AdStatsReporter.getInstance().getPlatforms().getBySdk("IGERUI", adItem.getSdkId(), 258L).load(adHolder, new GeRuiLoadListener(this, adItem, adListener));
    }

    private void showGroMoreAd(final AdvertData adItem, final AdActionCallback adListener) {
        // There is no config lookup here: the placement always comes from a string resource.
        String appId = activity.getString(2131689785);
        adItem.setPostId(appId); // code 位
        GroMoreAdHolder adHolder = new GroMoreAdHolder();
        adHolder.setActivity(activity);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setAdvData(adItem);
        adHolder.setPlacementId(appId);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setAdContainer(adLayout);
        // The root layout, not clickView, is the view handed over as the ad view.
        adHolder.setAdView(adRootLayout);
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        adHolder.setWidth(screenWidth);
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appId, "默认", adItem.getShowType(), adItem.getCycleCount());
        AdStatsReporter.getInstance().getPlatforms().getBySdk("GROMORE", adItem.getSdkId(), 66306L).load(adHolder, new GroMoreLoadListener(this, adItem, adListener));
    }

    private void showHpAd(final AdvertData adItem, final AdActionCallback adListener) {
        String appIdTemp = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (TextUtils.isEmpty(appIdTemp)) {
            appIdTemp = activity.getString(2131689790);
        }
        adItem.setPostId(appIdTemp); // code 位
        HaoPinAdHolder adHolder = new HaoPinAdHolder();
        adHolder.setActivity((Context) activity);
        adHolder.setPlacementId(appIdTemp);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setAdvData(adItem);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setIsBid(adItem.getIsBid());
        // Only a width is set; this holder receives no height.
        adHolder.setWidth(screenWidth);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        adHolder.setAdvChildId(adItem.getAdvChildId());
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appIdTemp, "默认", adItem.getShowType(), adItem.getCycleCount());
        AdStatsReporter.getInstance().getPlatforms().getBySdk("HAOPIN", adItem.getSdkId(), 65794L).load(adHolder, new HaoPinLoadListener(this, adItem, adListener));
    }

    /**
     * 华为广告填充
     */
    private void showHuaweiAd(final AdvertData adItem, final AdActionCallback adListener) {
        String appId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (TextUtils.isEmpty(appId)) {
            appId = activity.getString(2131689810);
        }
        adItem.setPostId(appId); // code 位
        HuaweiAdHolder huaweiAdHolder = new HuaweiAdHolder();
        // Height is an eighth of the screen height, so 2400 / 8 = 300 pixels; no width is set.
        huaweiAdHolder.setHeight(NetworkUtils.getScreenSize().second / 8);
        huaweiAdHolder.setActivity(activity);
        huaweiAdHolder.setAdContainer(adLayout);
        huaweiAdHolder.setRootContainer(adRootLayout);
        huaweiAdHolder.setAdvChildId(adItem.getAdvChildId());
        huaweiAdHolder.setSdkId(adItem.getSdkId());
        huaweiAdHolder.setShowType(adItem.getShowType());
        huaweiAdHolder.setIsBid(adItem.getIsBid());
        huaweiAdHolder.setSdkData(adObject);
        huaweiAdHolder.setAdView(clickView);
        huaweiAdHolder.setAdvId(adItem.getAdvId());
        huaweiAdHolder.setAdvData(adItem);
        huaweiAdHolder.setPrice(adItem.getPrice());
        huaweiAdHolder.setPlacementId(appId);
        // showType 2 reports exposure state 1 before the request is logged.
        if (adItem.getShowType() == 2) {
            reportHuaweiEvent(adItem, true, 1, "");
        }
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appId, "默认", adItem.getShowType(), adItem.getCycleCount());
        AdStatsReporter.getInstance().getPlatforms().getBySdk("HUAWEI", adItem.getSdkId(), 1793L).load(huaweiAdHolder, new HuaweiLoadListener(this, adItem, adListener));
    }

    private void showHuaweiBigAd(final AdvertData adItem, final AdActionCallback adListener) {
        // Same setup as showHuaweiAd, except for the fallback resource, the numeric platform type
        // and the listener class.
        String appId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (TextUtils.isEmpty(appId)) {
            appId = activity.getString(2131689811);
        }
        adItem.setPostId(appId); // code 位
        HuaweiAdHolder huaweiAdHolder = new HuaweiAdHolder();
        huaweiAdHolder.setHeight(NetworkUtils.getScreenSize().second / 8);
        huaweiAdHolder.setActivity(activity);
        huaweiAdHolder.setAdContainer(adLayout);
        huaweiAdHolder.setRootContainer(adRootLayout);
        huaweiAdHolder.setSdkId(adItem.getSdkId());
        huaweiAdHolder.setShowType(adItem.getShowType());
        huaweiAdHolder.setSdkData(adObject);
        huaweiAdHolder.setAdvChildId(adItem.getAdvChildId());
        huaweiAdHolder.setAdvId(adItem.getAdvId());
        huaweiAdHolder.setAdView(clickView);
        huaweiAdHolder.setAdvData(adItem);
        huaweiAdHolder.setIsBid(adItem.getIsBid());
        huaweiAdHolder.setPrice(adItem.getPrice());
        huaweiAdHolder.setPlacementId(appId);
        if (adItem.getShowType() == 2) {
            reportHuaweiEvent(adItem, true, 1, "");
        }
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appId, "默认", adItem.getShowType(), adItem.getCycleCount());
        // Same "HUAWEI" platform name, but a different numeric type from the small variant.
        AdStatsReporter.getInstance().getPlatforms().getBySdk("HUAWEI", adItem.getSdkId(), 1798L).load(huaweiAdHolder, new HuaweiBigLoadListener(this, adItem, adListener));
    }

    /**
     * 爱奇艺广告填充
     */
    private void showIqiyiAd(final AdvertData adItem, final AdActionCallback adListener) {
        // Fallback resource used when no code id is configured for this sdkId and advRealId.
        String appId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (TextUtils.isEmpty(appId)) {
            appId = activity.getString(2131689818);
        }
        adItem.setPostId(appId); // code 位
        IqiyiAdHolder adHolder = new IqiyiAdHolder();
        adHolder.setActivity(activity);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setAdvData(adItem);
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setPlacementId(appId);
        // showType 2 reports exposure state 1 before the load.
        if (adItem.getShowType() == 2) {
            reportIqiyiEvent(adItem, true, 1, "");
        }
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appId, "默认", adItem.getShowType(), adItem.getCycleCount());
        AdStatsReporter.getInstance().getPlatforms().getBySdk("IQIYI", adItem.getSdkId(), 2049L).load(adHolder, new IqiyiLoadListener(this, adItem, adListener));
    }

    /**
     * 京东广告填充
     */
    private void showJdAd(final AdvertData adItem, final AdActionCallback adListener) {
        String id = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (id.isEmpty()) {
            id = activity.getString(2131689824);
        }
        adItem.setPostId(id);
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), id, "默认", adItem.getShowType(), adItem.getCycleCount());
        JdAdHolder adHolder = new JdAdHolder();
        adHolder.setActivity((Context) activity);
        adHolder.setPlacementId(id);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setSdkData(adObject);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setAdvData(adItem);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPrice(adItem.getPrice());
        // Width keeps 30dp of margin and height is 0.8 of it, so 990 wide gives (int)(990 * 0.8) =
        // 792 high.
        adHolder.setWidth(screenWidth - DensityUtil.dp2px(activity, 30.0F));
        adHolder.setHeight((int) (adHolder.getWidth() * 0.8F));
        AdStatsReporter.getInstance().getPlatforms().getBySdk("JD", adItem.getSdkId(), 4354L).load(adHolder, new JdLoadListener(this, adItem, adListener));
    }

    private void showKwAd(final AdvertData adItem, final AdActionCallback adListener) {
        String id = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (TextUtils.isEmpty(id)) {
            // sdkIds containing "PLAQUE" fall back to a different resource than the others.
            if (adItem.getSdkId().contains("PLAQUE")) {
                id = activity.getString(2131689875);
            } else {
                id = activity.getString(2131689874);
            }
        }
        // The app id is always looked up under the fixed key "KW_SDK_DRAW", whatever this item's
        // sdkId, with a GlobalApp string resource as the fallback.
        String appId = AdConfigHelper.getAppId("KW_SDK_DRAW");
        if (appId.isEmpty()) {
            appId = GlobalApp.getInstance().getString(2131689869);
        }
        adItem.setPostId(id);
        // The shared close view is hidden for this SDK.
        adImageView.setVisibility(View.GONE);
        DensityUtil.px2dip(activity, screenWidth);
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), id, "默认", adItem.getShowType(), adItem.getCycleCount());
        KwAdHolder adHolder = new KwAdHolder();
        // The app info also carries the OAID and IMEI values that NetworkUtils returns.
        adHolder.setAppInfo(appId, NetworkUtils.getOaid(), NetworkUtils.getImei());
        adHolder.setActivity(activity);
        adHolder.setPlacementId(id);
        adHolder.setAdContainer(adLayout);
        adHolder.setAdView(clickView);
        adHolder.setSdkData(adObject);
        adHolder.setAdvData(adItem);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setWidth(screenWidth);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setBss(adItem.getBss());
        // An insert-view number of -100 selects view style 2 and any other value selects 3; the
        // same rule recurs in the other holders that take a view style.
        adHolder.setViewStyle(adItem.getNewInsertAdViewNumber() == -100 ? 2 : 3);
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        AdStatsReporter.getInstance().getPlatforms().getBySdk("KW", adItem.getSdkId(), 3L).load(adHolder, new KwLoadListener(this, adItem, adListener));
    }

    /**
     * 联想广告填充
     */
    private void showLenovoAd(final AdvertData adItem, final AdActionCallback adListener) {
        String id = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        // TextUtils.isEmpty covers both null and empty lookups.
        if (TextUtils.isEmpty(id)) {
            id = activity.getString(2131689882);
        }
        adItem.setPostId(id);
        LenovoAdHolder adHolder = new LenovoAdHolder();
        adHolder.setActivity((Context) activity);
        adHolder.setPlacementId(id);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setAdvData(adItem);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        adHolder.setWidth(screenWidth);
        adHolder.setAdView(clickView);
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), id, "默认", adItem.getShowType(), adItem.getCycleCount());
        // Platform entry "LENOVO" chosen by sdkId, like most SDKs here.
        AdStatsReporter.getInstance().getPlatforms().getBySdk("LENOVO", adItem.getSdkId(), 66050L).load(adHolder, new LenovoLoadListener(this, adItem, adListener));
    }

    /**
     * 美图广告填充
     */
    private void showMeituAd(final AdvertData adItem, final AdActionCallback adListener) {
        String codeIdTemp = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (TextUtils.isEmpty(codeIdTemp)) {
            codeIdTemp = activity.getString(2131689913);
        }
        adItem.setPostId(codeIdTemp); // code 位
        MeiTuAdHolder adHolder = new MeiTuAdHolder();
        adHolder.setAdvId("GG-31");
        adHolder.setActivity(activity);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setAdvData(adItem);
        adHolder.setPrice(adItem.getPrice());
        adHolder.setPlacementId(codeIdTemp);
        // Here the request is logged before the showType 2 exposure report.
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), codeIdTemp, "默认", adItem.getShowType(), adItem.getCycleCount());
        if (adItem.getShowType() == 2) {
            reportMeituEvent(adItem, adLayout, true, 1, "");
        }
        // Loaded through get by name and type rather than getBySdk, so the item's sdkId plays no
        // part in choosing the platform entry.
        AdStatsReporter.getInstance().getPlatforms().get("MEI_TU", 1281L).load(adHolder, new MeituLoadListener(this, adItem, adListener));
    }

    /**
     * Oppo广告填充
     */
    private void showOppoAd(final AdvertData adItem, final AdActionCallback adListener) {
        String appId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (TextUtils.isEmpty(appId)) {
            // Fallback resource used when the config has no code id for this slot.
            appId = activity.getString(2131689938);
        }
        adItem.setPostId(appId); // code 位
        OppoAdHolder adHolder = new OppoAdHolder();
        adHolder.setActivity(activity);
        adHolder.setPlacementId(appId);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setAdvData(adItem);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        adHolder.setAdvChildId(adItem.getAdvChildId());
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appId, "默认", adItem.getShowType(), adItem.getCycleCount());
        // Platform entry "OPPO" chosen by sdkId.
        AdStatsReporter.getInstance().getPlatforms().getBySdk("OPPO", adItem.getSdkId(), 4100L).load(adHolder, new OppoLoadListener(this, adItem, adListener));
    }

    /**
     * 松鼠广告填充
     */
    private void showSongshuAd(final AdvertData adItem, final AdActionCallback adListener) {
        String appId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (TextUtils.isEmpty(appId)) {
            appId = activity.getString(2131690459);
        }
        // 配置格式为 "应用ID-代码位"
        String[] strArr = appId.split("-");
        // The config must split on "-" into exactly two parts. "A-B" yields app id "A" and
        // placement "B", while "AB" or "A-B-C" skip the load entirely, so the callback hears
        // nothing.
        if (strArr.length == 2) {
            String codeId = strArr[0];
            String codeLocation = strArr[1];
            // postId records only the placement part of the config string.
            adItem.setPostId(codeLocation);

            SouGouAdHolder adHolder = new SouGouAdHolder();
            adHolder.setShowType(adItem.getShowType());
            adHolder.setActivity(activity);
            adHolder.setSdkData(adObject);
            adHolder.setAdvData(adItem);
            adHolder.setAppId(codeId);
            adHolder.setPlacementId(codeLocation);
            adHolder.setAdvChildId(adItem.getAdvChildId());
            adHolder.setRootContainer(adRootLayout);
            adHolder.setAdContainer(adLayout);
            adHolder.setAdvId(adItem.getAdvId());
            adHolder.setAdvId(placeId);
            adHolder.setSdkId(adItem.getSdkId());
            adHolder.setPrice(adItem.getPrice());
            // The request log shows the full, unsplit config string.
            reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appId, "默认", adItem.getShowType(), adItem.getCycleCount());
            if (adItem.getShowType() == 2) {
                reportSongshuEvent(adItem, true, 1, "");
            }

            AdStatsReporter.getInstance().getPlatforms().getBySdk("SONGSHU", adItem.getSdkId(), 1026L).load(adHolder, new SongshuLoadListener(this, adItem, adListener));
        }
    }

    /**
     * 头条信息流广告
     */
    private void showTtDrawAd(final AdvertData adItem, final AdActionCallback adListener) {
        String appId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (appId.isEmpty()) {
            appId = activity.getString(2131690131);
        }
        // Returns without any callback when both the config and the resource are empty.
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        adItem.setPostId(appId);
        TtExpressAdHolder adHolder = new TtExpressAdHolder();
        adHolder.setActivity(activity);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setPlacementId(appId);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setAdvData(adItem);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setPrice(adItem.getPrice());
        // Insert views supply a load sequence and the code id of the first sdk in that sequence;
        // any other root leaves both unset.
        if (adRootLayout instanceof ReaderInsertView) {
            adHolder.setLoadSequence(((ReaderInsertView) adRootLayout).getLoadSequence(adItem.getAdvRealId()));
            adHolder.setFirstCodeId(AdConfigHelper.getCodeId(((ReaderInsertView) adRootLayout).getLoadSeqFirstSdkID(), adItem.getAdvRealId()));
        } else if (adRootLayout instanceof ReaderFirstInsertView) {
            adHolder.setLoadSequence(((ReaderFirstInsertView) adRootLayout).getLoadSequence(adItem.getAdvRealId()));
            adHolder.setFirstCodeId(AdConfigHelper.getCodeId(((ReaderFirstInsertView) adRootLayout).getLoadSeqFirstSdkID(), adItem.getAdvRealId()));
        }
        adHolder.setAdvId(adItem.getAdvId());

        // Sizes are in dp. A 1080px screen at density 3 is 360dp, less 30 gives 330 wide and
        // (int)(330 * 1.7) = 561 high.
        int showWidth = DensityUtil.px2dip(activity, screenWidth) - 30;
        adHolder.setHeight((int) (showWidth * 1.7F));
        adHolder.setWidth(showWidth);
        // Replaces the advId set above with placeId, which loadAd took from this same item's
        // advId.
        adHolder.setAdvId(placeId);
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appId, "默认", adItem.getShowType(), adItem.getCycleCount());
        AdStatsReporter.getInstance().getPlatforms().getBySdk("TT", adItem.getSdkId(), 515L).load(adHolder, new TtDrawLoadListener(this, adItem, adListener));
    }

    /**
     * 头条信息流广告
     */
    private void showTtExpressAd(final AdvertData adItem, final AdActionCallback adListener) {
        String appId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());

        if (appId.isEmpty()) {
            appId = activity.getString(2131690132);
        }

        // Same early return as the draw variant when no id can be found.
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        adItem.setPostId(appId);
        TtExpressAdHolder adHolder = new TtExpressAdHolder();
        adHolder.setActivity(activity);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setAdvData(adItem);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setPlacementId(appId);
        // Same load-sequence handling as the draw variant.
        if (adRootLayout instanceof ReaderInsertView) {
            adHolder.setLoadSequence(((ReaderInsertView) adRootLayout).getLoadSequence(adItem.getAdvRealId()));
            adHolder.setFirstCodeId(AdConfigHelper.getCodeId(((ReaderInsertView) adRootLayout).getLoadSeqFirstSdkID(), adItem.getAdvRealId()));
        } else if (adRootLayout instanceof ReaderFirstInsertView) {
            adHolder.setLoadSequence(((ReaderFirstInsertView) adRootLayout).getLoadSequence(adItem.getAdvRealId()));
            adHolder.setFirstCodeId(AdConfigHelper.getCodeId(((ReaderFirstInsertView) adRootLayout).getLoadSeqFirstSdkID(), adItem.getAdvRealId()));
        }
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setAdvId(adItem.getAdvId());
        // Height uses the full dp width while width subtracts 30, so 360dp gives height 288 and
        // width 330.
        int showWidth = DensityUtil.px2dip(activity, screenWidth);
        adHolder.setHeight((int) (showWidth * 0.8F));
        adHolder.setWidth(showWidth - 30);
        adHolder.setAdvId(placeId);
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appId, "默认", adItem.getShowType(), adItem.getCycleCount());
        // Uses the name-and-type lookup, so sdkId does not select the platform entry.
        AdStatsReporter.getInstance().getPlatforms().get("TT", 514L).load(adHolder, new TtExpressLoadListener(this, adItem, adListener));
    }

    /**
     * 头条插页广告
     */
    private void showTtPlaqueAd(final AdvertData adItem, final AdActionCallback adListener) {
        String appId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());

        if (appId.isEmpty()) {
            appId = activity.getString(2131690082);
        }

        if (TextUtils.isEmpty(appId)) {
            return;
        }

        adItem.setPostId(appId);
        TtExpressAdHolder adHolder = new TtExpressAdHolder();
        // Text colours are read from the activity's resources, so the activity must be non-null at
        // this point.
        adHolder.setDescColor(getDescColor());
        adHolder.setTitleColor(getTitleColor());
        adHolder.setActivity(activity);
        adHolder.setSdkData(adObject);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setPrice(adItem.getPrice());
        if (adRootLayout instanceof ReaderInsertView) {
            adHolder.setLoadSequence(((ReaderInsertView) adRootLayout).getLoadSequence(adItem.getAdvRealId()));
            adHolder.setFirstCodeId(AdConfigHelper.getCodeId(((ReaderInsertView) adRootLayout).getLoadSeqFirstSdkID(), adItem.getAdvRealId()));
        } else if (adRootLayout instanceof ReaderFirstInsertView) {
            adHolder.setLoadSequence(((ReaderFirstInsertView) adRootLayout).getLoadSequence(adItem.getAdvRealId()));
            adHolder.setFirstCodeId(AdConfigHelper.getCodeId(((ReaderFirstInsertView) adRootLayout).getLoadSeqFirstSdkID(), adItem.getAdvRealId()));
        }
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setAdvData(adItem);
        // View style follows the insert-view number rule (-100 gives 2, anything else 3).
        adHolder.setViewStyle(adItem.getNewInsertAdViewNumber() == -100 ? 2 : 3);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPlacementId(appId);
        adHolder.setAdView(clickView);
        adHolder.setWidth(screenWidth);
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setAdvId(placeId);
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        // Slice mode is switched on when the sdkId contains "SLICE".
        adHolder.setSlice(adItem.getSdkId().contains("SLICE"));
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appId, "默认", adItem.getShowType(), adItem.getCycleCount());
        // showType 2 reports exposure state 1 through the helper that also passes adLayout.
        if (adItem.getShowType() == 2) {
            reportTtEvent(adItem, 1, "");
        }
        AdStatsReporter.getInstance().getPlatforms().getBySdk("TT", adItem.getSdkId(), 531L).load(adHolder, new TtPlaqueLoadListener(this, adItem, adListener));
    }

    /**
     * 穿山甲插页广告
     */
    private void showTtSdkAd(final AdvertData adItem, final AdActionCallback adListener) {
        String appId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (appId.isEmpty()) {
            // The fallback order matters. An sdkId containing both "BIG" and "SLICE" takes the BIG
            // resource, and the bid resource is chosen only when neither word appears.
            if (adItem.getSdkId().contains("BIG")) {
                appId = activity.getString(2131690137);
            } else if (adItem.getSdkId().contains("SLICE")) {
                appId = activity.getString(2131690115);
            } else if (adItem.getIsBid() == 1) {
                appId = activity.getString(2131690136);
            } else {
                appId = activity.getString(2131690138);
            }
        }
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        adItem.setPostId(appId); // code 位
        TtExpressAdHolder adHolder = new TtExpressAdHolder();
        adHolder.setDescColor(getDescColor());
        adHolder.setTitleColor(getTitleColor());
        adHolder.setActivity(activity);
        adHolder.setSdkData(adObject);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setPrice(adItem.getPrice());
        if (adRootLayout instanceof ReaderInsertView) {
            adHolder.setLoadSequence(((ReaderInsertView) adRootLayout).getLoadSequence(adItem.getAdvRealId()));
            adHolder.setFirstCodeId(AdConfigHelper.getCodeId(((ReaderInsertView) adRootLayout).getLoadSeqFirstSdkID(), adItem.getAdvRealId()));
        } else if (adRootLayout instanceof ReaderFirstInsertView) {
            adHolder.setLoadSequence(((ReaderFirstInsertView) adRootLayout).getLoadSequence(adItem.getAdvRealId()));
            adHolder.setFirstCodeId(AdConfigHelper.getCodeId(((ReaderFirstInsertView) adRootLayout).getLoadSeqFirstSdkID(), adItem.getAdvRealId()));
        }
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setAdvData(adItem);
        adHolder.setViewStyle(adItem.getNewInsertAdViewNumber() == -100 ? 2 : 3);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPlacementId(appId);
        // Shake switch from the item, also passed by the Baidu common path.
        adHolder.setShakeSwitch(adItem.getShakeSwitch());
        adHolder.setAdView(clickView);
        adHolder.setWidth(screenWidth);
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setAdvId(placeId);
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        // Slice mode again follows the "SLICE" text in the sdkId.
        adHolder.setSlice(adItem.getSdkId().contains("SLICE"));
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), appId, "默认", adItem.getShowType(), adItem.getCycleCount());
        if (adItem.getShowType() == 2) {
            reportTtEvent(adItem, 1, "");
        }
        // Platform entry "TT" chosen by sdkId, with its own numeric type.
        AdStatsReporter.getInstance().getPlatforms().getBySdk("TT", adItem.getSdkId(), 513L).load(adHolder, new TtSdkLoadListener(this, adItem, adListener));
    }

    /**
     * 优量汇广告填充
     */
    private void showGdtMdAd(final AdvertData adItem, final AdActionCallback adListener) {
        String gdtCodeId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        String sdkId = adItem.getSdkId();
        String gdtAppId = AdConfigHelper.getAppId(adItem.getSdkId());
        if (gdtAppId.isEmpty()) {
            gdtAppId = activity.getString(2131689721);
        }

        // Fallback by sdkId content, tested in the order "WT", "BIG", "VIDEO", then a default. The
        // first match wins, so "BIG_VIDEO" takes the BIG resource.
        if (gdtCodeId.isEmpty()) {
            if (adItem.getSdkId().contains("WT")) {
                gdtCodeId = activity.getString(2131689749);
            } else if (adItem.getSdkId().contains("BIG")) {
                gdtCodeId = activity.getString(2131689748);
            } else if (adItem.getSdkId().contains("VIDEO")) {
                gdtCodeId = activity.getString(2131689741);
            } else {
                gdtCodeId = activity.getString(2131689743);
            }
        }
        adItem.setPostId(gdtCodeId);
        // Logs the resolved app id, code id, sdkId and advId under logTag.
        LogUtils.info(logTag, "appid = " + gdtAppId + "; adId = " + gdtCodeId + "; sdkId = " + adItem.getSdkId() + "; advId = " + adItem.getAdvId());
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), gdtCodeId, "默认", adItem.getShowType(), adItem.getCycleCount());
        GdtAdHolder adHolder = new GdtAdHolder();
        adHolder.setActivity(activity);
        adHolder.setPlacementId(gdtCodeId);
        adHolder.setAppId(gdtAppId);
        // Ad count and cache time come from the item.
        adHolder.setAdCount(adItem.getAdCount());
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setCacheTime(adItem.getAdCacheTime());
        adHolder.setSdkId(sdkId);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdvData(adItem);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setCloseView(adImageView);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setDescColor(getDescColor());
        adHolder.setTitleColor(getTitleColor());
        adHolder.setAdSettings(GlobalApp.getInstance().getAdSettings());
        // Platform entry "GDT" with type 2, the same entry that isPlaying queries.
        AdStatsReporter.getInstance().getPlatforms().get("GDT", 2L).load(adHolder, new GdtMdLoadListener(this, adItem, adListener));
    }

    /**
     * 优量汇广告填充
     */
    private void showGdtZxrAd(final AdvertData adItem, final AdActionCallback adListener) {
        String gdtAppId = AdConfigHelper.getAppId(adItem.getSdkId());
        if (gdtAppId.isEmpty()) {
            gdtAppId = activity.getString(2131689721);
        }
        String gdtCodeId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        // Three fallbacks run in sequence, and each applies only while the code id is still empty:
        // sdkIds containing "GDT_ZXR_SLICE" first, then bid items, then a default resource. A bid
        // slice item therefore takes the slice resource.
        if (gdtCodeId.isEmpty() && adItem.getSdkId().contains("GDT_ZXR_SLICE")) {
            gdtCodeId = activity.getString(2131689773);
        }
        if (adItem.getIsBid() == 1 && gdtCodeId.isEmpty()) {
            gdtCodeId = activity.getString(2131689725);
        }
        if (gdtCodeId.isEmpty()) {
            gdtCodeId = activity.getString(2131689779);
        }
        adItem.setPostId(gdtCodeId);
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), gdtCodeId, "默认", adItem.getShowType(), adItem.getCycleCount());
        GdtAdHolder adHolder = new GdtAdHolder();
        adHolder.setActivity(activity);
        adHolder.setPlacementId(gdtCodeId);
        adHolder.setAppId(gdtAppId);
        adHolder.setAdCount(adItem.getAdCount());
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setAdvData(adItem);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setIsBid(adItem.getIsBid());
        // View style follows the insert-view number rule.
        adHolder.setViewStyle(adItem.getNewInsertAdViewNumber() == -100 ? 2 : 3);
        adHolder.setCacheTime(adItem.getAdCacheTime());
        adHolder.setCloseView(adImageView);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setDescColor(getDescColor());
        adHolder.setTitleColor(getTitleColor());
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        adHolder.setWidth(screenWidth);
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setAdView(clickView);
        adHolder.setAdSettings(GlobalApp.getInstance().getAdSettings());
        // showType 2 reports exposure state 1 with no extras before the load.
        if (adItem.getShowType() == 2) {
            reportGdtEvent(true, adItem, 1, new String[0]);
        }
        // Platform entry "GDT" chosen by sdkId, with type 3.
        AdStatsReporter.getInstance().getPlatforms().getBySdk("GDT", adItem.getSdkId(), 3L).load(adHolder, new GdtZxrLoadListener(this, adItem, adListener));
    }

    /**
     * 优量汇广告填充
     */
    private void showGdtAd(final AdvertData adItem, final AdActionCallback adListener) {
        String gdtAppId = AdConfigHelper.getAppId(adItem.getSdkId());
        if (gdtAppId.isEmpty()) {
            gdtAppId = activity.getString(2131689721);
        }
        String gdtCodeId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (gdtCodeId.isEmpty()) {
            gdtCodeId = activity.getString(2131689750);
        }
        adItem.setPostId(gdtCodeId);
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), gdtCodeId, "默认", adItem.getShowType(), adItem.getCycleCount());
        GdtAdHolder adHolder = new GdtAdHolder();
        adHolder.setActivity(activity);
        adHolder.setPlacementId(gdtCodeId);
        adHolder.setAppId(gdtAppId);
        // This holder gets no size, showType or bid data, and its advId is placeId rather than the
        // item's advId.
        adHolder.setCloseView(adImageView);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setAdvData(adItem);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setAdvId(placeId);
        adHolder.setDescColor(getDescColor());
        adHolder.setTitleColor(getTitleColor());
        adHolder.setAdSettings(GlobalApp.getInstance().getAdSettings());
        // Platform entry "GDT" with type 1, looked up by name and type only.
        AdStatsReporter.getInstance().getPlatforms().get("GDT", 1L).load(adHolder, new GdtLoadListener(this, adItem, adListener));
    }

    /**
     * 广告展示
     */
    public void showAd(AdvertData adItem, final AdActionCallback adListener) {
        this.adListener = adListener;
        // A null callback is replaced with DefaultAdCallback, so error() below always has a
        // target.
        if (this.adListener == null) {
            this.adListener = new DefaultAdCallback(this);
        }
        // The index is reset on every showAd call, before any checks.
        currentIndex = -1;
        // A missing view, a null or finishing activity, a null or hidden item, or an empty placeId
        // ends the call with error(). placeId here still holds the value from the constructor or
        // the previous loadAd, because loadAd has not run yet.
        if (adRootLayout == null || adLayout == null || activity == null || activity.isFinishing() || adItem == null
                || !adItem.isVisiable() || TextUtils.isEmpty(placeId)) {
            this.adListener.error();
            return;
        }
        // showType 2 and 3 start from an empty container with the root visible, and any video is
        // stopped first.
        if (adItem.getShowType() == 2 || adItem.getShowType() == 3) {
            resetAdViews();
            stopComAdvert();
        }

        if (adItem.isVisiable()) {
            // On reader pages, except for showType 5, 6 and 7, the theme's scene image may be
            // enabled, based on the cached "GG-87" item. A missing cache entry is replaced by a
            // fresh AdvertData.
            if (activity instanceof ReaderActivity && adItem.getShowType() != 5 && adItem.getShowType() != 6 && adItem.getShowType() != 7) {
                AdvertData readerData = AdConfigHelper.AdCache.get("GG-87");
                if (readerData == null) {
                    readerData = new AdvertData();
                }
                // The scene image may show when the insert value is 0 or not above the current
                // retryCount.
                if (readerData.getInset() == 0 || readerData.getInset() <= retryCount) {
                    ThemeManager.getInstance().setCanShowSceneImage(true);
                }
            }
            // 聚合子广告不清除点击事件
            if (!adItem.getAdvChildId().contains("_child")) {
                // Non-child items drop the previous click listener, so an old ad's handler cannot
                // fire on the new content.
                adLayout.setOnClickListener(null);
            }
            loadAd(adItem, adListener);
        }
    }

    public void showAdWithType(AdvertData adItem, AdActionCallback adListener, int type) {
        // Stamps the type on both the helper and the item before the full showAd path runs.
        this.showType = type;
        adItem.setShowType(type);
        showAd(adItem, adListener);
    }

    public void showNativeAd(AdvertData adItem, AdActionCallback adListener, int type, Object item) {
        // Stores the pre-fetched SDK object that holders receive as sdkData; for ADX items with
        // type 2 it must be a NatiAd.
        this.adObject = item;
        this.showType = type;
        adItem.setShowType(type);
        showAd(adItem, adListener);
    }

    public void showNativeAdInView(AdvertData adItem, AdActionCallback adListener, int type, Object item, View clickView) {
        this.adObject = item;
        this.showType = type;
        adItem.setShowType(type);
        // Also replaces clickView, so the holders built after this attach to the new view.
        this.clickView = clickView;
        showAd(adItem, adListener);
    }

    public void showAdWithState(AdvertData adItem, AdActionCallback adListener, int type, AdReState adStateCallback) {
        // The state callback is reported once with the outcome, then cleared by
        // handleRequestFailure or handleRequestSuccess.
        adItem.setmIAdReState(adStateCallback);
        this.showType = type;
        adItem.setShowType(type);
        showAd(adItem, adListener);
    }

    public void showAdWithStateTag(AdvertData adItem, AdActionCallback adListener, int type, AdReState adStateCallback, String tag) {
        // Goes straight to loadAd, skipping showAd's checks, view reset, video stop and default
        // callback.
        adItem.setmIAdReState(adStateCallback);
        this.showType = type;
        adItem.setShowType(type);
        loadAd(adItem, adListener);
    }

    public void showNativeView() {
        // Calls show() on the "GDT" type 3 platform entry first.
        AdStatsReporter.getInstance().getPlatforms().get("GDT", 3L).show();
        // After a successful coin receipt the dialog shows coinText once; clearing the flag keeps
        // it from opening again until the next success.
        if (goldReceived) {
            ReceiveGoldSuDialog dialog = new ReceiveGoldSuDialog(activity, coinText);
            new XPopup.Builder(activity).d(true).a(dialog).z();
            goldReceived = false;
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * 停止视频播放
     */
    private void stopComAdvert() {
        if (videoPlayer != null) {
            // Stops playback keyed by the current placeId.
            videoPlayer.stop(placeId);
        }
    }

    public void setPlaybackEnabled(boolean enabled) {
        // Forwards the flag to the platforms object held by AdStatsReporter.
        AdStatsReporter.getInstance().getPlatforms().setPlaybackEnabled(enabled);
    }

    public void loadAd(AdvertData adItem, AdActionCallback adListener) {
        // dataId is saved for the retry request made by handleRequestFailure.
        this.dataId = adItem.getId();
        // A 0 width is re-read from the screen size, since holder sizes and image fitting depend
        // on it.
        if (screenWidth == 0) {
            screenWidth = NetworkUtils.getScreenSize().first;
        }
        this.adListener = adListener;
        adCode = adItem.getAdId();
        adName = adItem.getAdName();
        // placeId now follows the item, so later reports, retries and close-button wiring key on
        // the item's advId.
        placeId = adItem.getAdvId();
        advRealId = adItem.getAdvRealId();
        // adType 4 items go to SDK dispatch, and every other adType to showSelfRenderAd.
        if (adItem.getAdType() == 4) {
            // The timing value is handed to the external reader manager before dispatch.
            ExternalReaderManager.getInstance().setIaTime((long) adItem.getIaTime());
            // Prefixes are tested in order and the first match wins. An sdkId matching none of
            // them loads nothing and calls no callback. GDT matches the exact id "GDT" or the
            // "GDT_SDK" prefix.
            if ("GDT".equals(adItem.getSdkId()) || adItem.getSdkId().startsWith("GDT_SDK")) {
                LogUtils.debug("插页广告请求", "showGDT==");
                showGdtAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("GDT_ZXR")) {
                LogUtils.debug("插页广告请求", "showGDTZXR==");
                showGdtZxrAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("TT_SDK")) {
                LogUtils.debug("插页广告请求", "showTTSdk==");
                showTtSdkAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("TT_PLAQUE_NATIVE")) {
                LogUtils.debug("插页广告请求", "showTTSdk==");
                showTtPlaqueAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("TT_EXPRESS")) {
                LogUtils.debug("插页广告请求", "showTTExpress==");
                showTtExpressAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("TT_FEED_DRAW_VIDEO")) {
                LogUtils.debug("插页广告请求", "showTTDrawVideo==");
                showTtDrawAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("GDT_MD")) {
                LogUtils.debug("插页广告请求", "showGDTMD==");
                showGdtMdAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("BAI_DU")) {
                LogUtils.debug("插页广告请求", "showBaidu==");
                showBaiduAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("ADX_SDK")) {
                LogUtils.debug("插页广告请求", "showADX==");
                showAdxAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("BD_FEEDS_VIDEO")) {
                LogUtils.debug("插页广告请求", "showBaiduFeedsVideo==");
                showBaiduAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("BD_FEEDS_ZNYX")) {
                LogUtils.debug("插页广告请求", "showBaiduZnyx==");
                showBaiduAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("BD_CONTENT")) {
                LogUtils.debug("插页广告请求", "showBaiduZnyx==");
                showBaiduContentAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("BD_EXPRESS_CONTENT")) {
                LogUtils.debug("插页广告请求", "showBaiduZnyx==");
                showBaiduExpressAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("MEI_TU")) {
                showMeituAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("VIVO_SDK")) {
                showVivoAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("HUAWEI_SDK_BIG")) {
                showHuaweiBigAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("HUAWEI_SDK")) {
                showHuaweiAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("IQIYI")) {
                showIqiyiAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("ZHONG_GUAN")) {
                showZhongGuanAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("BD_PORTRAIT_VIDEO")) {
                showBaiduPortraitAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("TOPON")) {
                showTopOnAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("JD_SDK")) {
                showJdAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("KW_SDK_ZXR")) {
                showKwAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("YI_DIAN")) {
                showYiDianAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("UMENG")) {
                showUmengAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("UBIX_SDK")) {
                showUbixAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("JH_YUN")) {
                showJhYunAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("OPPO_SDK")) {
                showOppoAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("HP_SDK")) {
                showHpAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("LENOVO_SDK")) {
                showLenovoAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("GERUI_SDK")) {
                showGeRuiAd(adItem, adListener);
            } else if (adItem.getSdkId().startsWith("GRO_MORE_SDK")) {
                showGroMoreAd(adItem, adListener);
            }
        } else {
            LogUtils.debug("插页广告请求", "showZT==");
            // Every adType other than 4 is drawn from the app's own layouts.
            showSelfRenderAd(adItem, adListener);
        }
    }

    /**
     * 百度广告填充
     */
    private void showBaiduAd(AdvertData adItem, AdActionCallback adListener) {
        String baiduCodeId = "";
        // "BIG" anywhere in the sdkId switches the holder to big style.
        boolean logoShow = adItem.getSdkId().contains("BIG");
        // For "BAI_DU" ids the order is config value, then the bid resource, then a BIG or plain
        // resource chosen by the sdkId text.
        if (adItem.getSdkId().startsWith("BAI_DU")) {
            baiduCodeId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
            if (adItem.getIsBid() == 1 && baiduCodeId.isEmpty()) {
                baiduCodeId = activity.getString(2131689615);
            }
            if (baiduCodeId.isEmpty()) {
                if (adItem.getSdkId().contains("BIG")) {
                    baiduCodeId = activity.getString(2131689605);
                } else {
                    baiduCodeId = activity.getString(2131689599);
                }
            }
        } else if (adItem.getSdkId().startsWith("BD_FEEDS_ZNYX")) {
            baiduCodeId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
            if (adItem.getIsBid() == 1 && baiduCodeId.isEmpty()) {
                baiduCodeId = activity.getString(2131689615);
            }
            if (adItem.getIsBid() == 1 && baiduCodeId.isEmpty()) {
                baiduCodeId = activity.getString(2131689615);
            }
            if (baiduCodeId.isEmpty()) {
                baiduCodeId = activity.getString(2131689595);
            }
        } else if (adItem.getSdkId().startsWith("BD_FEEDS_VIDEO")) {
            baiduCodeId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
            if (adItem.getIsBid() == 1 && baiduCodeId.isEmpty()) {
                baiduCodeId = activity.getString(2131689615);
            }
            if (adItem.getIsBid() == 1 && baiduCodeId.isEmpty()) {
                baiduCodeId = activity.getString(2131689615);
            }
            if (baiduCodeId.isEmpty()) {
                baiduCodeId = activity.getString(2131689594);
            }
        }
        // postId holds the resolved id before the shared setup runs.
        adItem.setPostId(baiduCodeId);
        showBaiduCommonAd(baiduCodeId, adListener, logoShow, adItem.getSdkId(), adItem);
    }

    /**
     * 百度广告展示
     */
    private void showBaiduCommonAd(String baiduCodeId, AdActionCallback adListener, boolean logoShow, String fusionName, AdvertData adItem) {
        // The request is logged with the resolved code id.
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), baiduCodeId, "默认", adItem.getShowType(), adItem.getCycleCount());
        BaiduAdHolder adHolder = new BaiduAdHolder();
        adHolder.setActivity(activity);
        adHolder.setPlacementId(baiduCodeId);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        // fusionName, the sdkId passed in, becomes the holder's sdkId and is also handed to the
        // listener.
        adHolder.setSdkId(fusionName);
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdvData(adItem);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setBigStyle(logoShow);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setDescColor(getDescColor());
        adHolder.setTitleColor(getTitleColor());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        adHolder.setShakeSwitch(adItem.getShakeSwitch());
        // View style follows the insert-view number rule.
        adHolder.setViewStyle(adItem.getNewInsertAdViewNumber() == -100 ? 2 : 3);
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        adHolder.setAdView(clickView);
        adHolder.setWidth(screenWidth);
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        // Request params are built from the activity by AdReportUtil.
        adHolder.setRequestParams(AdReportUtil.getRequestParams(activity));
        // Platform entry "BAI_DU" chosen by sdkId.
        AdStatsReporter.getInstance().getPlatforms().getBySdk("BAI_DU", adItem.getSdkId(), 769L).load(adHolder, new BaiduLoadListener(this, adItem, fusionName, adListener));
    }

    /**
     * 百度内容广告
     */
    private void showBaiduContentAd(AdvertData adItem, AdActionCallback adListener) {
        String baiduCodeId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (TextUtils.isEmpty(baiduCodeId)) {
            baiduCodeId = activity.getString(2131689616);
        }
        // "BIG" in the sdkId sets the big style, as in showBaiduAd.
        boolean logoShow = adItem.getSdkId().contains("BIG");
        adItem.setPostId(baiduCodeId);
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), baiduCodeId, "默认", adItem.getShowType(), adItem.getCycleCount());
        BaiduAdHolder adHolder = new BaiduAdHolder();
        adHolder.setActivity(activity);
        adHolder.setPlacementId(baiduCodeId);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdvData(adItem);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setBigStyle(logoShow);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setDescColor(getDescColor());
        adHolder.setTitleColor(getTitleColor());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        // View style is fixed at 3 here, whatever the insert-view number.
        adHolder.setViewStyle(3);
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        adHolder.setAdView(clickView);
        adHolder.setWidth(screenWidth);
        // The flh value is copied from the item.
        adHolder.setFlh(adItem.getFlh());
        // Below API level 29 the IMEI is sent as the device id, and from 29 on the OAID. Android
        // 10 (API 29) restricts IMEI access for ordinary apps.
        if (Build.VERSION.SDK_INT < 29) {
            adHolder.setDeviceId(NetworkUtils.getImei());
        } else {
            adHolder.setDeviceId(NetworkUtils.getOaid());
        }
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setRequestParams(AdReportUtil.getRequestParams(activity));
        AdStatsReporter.getInstance().getPlatforms().getBySdk("BAI_DU", adItem.getSdkId(), 777L).load(adHolder, new BaiduContentLoadListener(this, adItem, adListener));
    }

    /**
     * 百度模板内容广告
     */
    private void showBaiduExpressAd(AdvertData adItem, AdActionCallback adListener) {
        String baiduCodeId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        if (TextUtils.isEmpty(baiduCodeId)) {
            baiduCodeId = activity.getString(2131689616);
        }
        boolean logoShow = adItem.getSdkId().contains("BIG");
        adItem.setPostId(baiduCodeId);
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), baiduCodeId, "默认", adItem.getShowType(), adItem.getCycleCount());
        BaiduAdHolder adHolder = new BaiduAdHolder();
        adHolder.setActivity(activity);
        adHolder.setPlacementId(baiduCodeId);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdvData(adItem);
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setBigStyle(logoShow);
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setDescColor(getDescColor());
        adHolder.setTitleColor(getTitleColor());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setBss(adItem.getBss());
        adHolder.setBsMin(adItem.getBsmin());
        adHolder.setBsMax(adItem.getBsmax());
        adHolder.setBfs(adItem.getBfs());
        // Here -100 gives style 2 and anything else gives style 1, unlike the 2-or-3 rule
        // elsewhere.
        adHolder.setViewStyle(adItem.getNewInsertAdViewNumber() == -100 ? 2 : 1);
        adHolder.setBfMax(adItem.getBfmax());
        adHolder.setBfMin(adItem.getBfmin());
        adHolder.setAdView(clickView);
        adHolder.setWidth(screenWidth);
        adHolder.setFlh(adItem.getFlh());
        // Same device-id choice by API level as the content variant.
        if (Build.VERSION.SDK_INT < 29) {
            adHolder.setDeviceId(NetworkUtils.getImei());
        } else {
            adHolder.setDeviceId(NetworkUtils.getOaid());
        }
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setRequestParams(AdReportUtil.getRequestParams(activity));
        AdStatsReporter.getInstance().getPlatforms().getBySdk("BAI_DU", adItem.getSdkId(), 784L).load(adHolder, new BaiduExpressLoadListener(this, adItem, adListener));
    }

    /**
     * 百度竖版视频广告
     */
    private void showBaiduPortraitAd(AdvertData adItem, AdActionCallback adListener) {
        String baiduCodeId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
        // An empty config falls back to the portrait resource.
        if (baiduCodeId.isEmpty()) {
            baiduCodeId = activity.getString(2131689598);
        }
        adItem.setPostId(baiduCodeId);
        reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), baiduCodeId, "默认", adItem.getShowType(), adItem.getCycleCount());
        BaiduAdHolder adHolder = new BaiduAdHolder();
        adHolder.setActivity(activity);
        adHolder.setPlacementId(baiduCodeId);
        adHolder.setAdContainer(adLayout);
        adHolder.setRootContainer(adRootLayout);
        adHolder.setSdkId(adItem.getSdkId());
        adHolder.setShowType(adItem.getShowType());
        adHolder.setSdkData(adObject);
        adHolder.setAdvData(adItem);
        adHolder.setIsBid(adItem.getIsBid());
        adHolder.setAdvChildId(adItem.getAdvChildId());
        adHolder.setAdvId(adItem.getAdvId());
        adHolder.setDescColor(getDescColor());
        adHolder.setTitleColor(getTitleColor());
        adHolder.setPrice(adItem.getPrice());
        adHolder.setWidth(screenWidth);
        adHolder.setHeight(NetworkUtils.getScreenSize().second);
        adHolder.setRequestParams(AdReportUtil.getRequestParams(activity));
        // Name-and-type lookup, so sdkId does not choose the platform entry.
        AdStatsReporter.getInstance().getPlatforms().get("BAI_DU", 775L).load(adHolder, new BaiduPortraitLoadListener(this, adItem, adListener));
    }

    /**
     * ADX广告请求
     */
    private void showAdxAd(AdvertData adItem, AdActionCallback adListener) {
        // showType 5 and 6 do nothing here, and no callback is called.
        if (adItem.getShowType() != 5 && adItem.getShowType() != 6) {
            // A pre-fetched ad with showType 2 is rendered at once. adObject must then be a
            // NatiAd, or the cast throws ClassCastException.
            if (adItem.getShowType() == 2) {
                Object item = adObject;
                if (item != null) {
                    showAdxByStyle(adItem, (NatiAd) item, adListener);
                    return;
                }
            }
            // App id and code id each fall back to their own string resource when empty.
            String appId = AdConfigHelper.getAppId(adItem.getSdkId());
            String codeId = AdConfigHelper.getCodeId(adItem.getSdkId(), adItem.getAdvRealId());
            if (TextUtils.isEmpty(appId)) {
                appId = activity.getString(2131689547);
            }
            if (TextUtils.isEmpty(codeId)) {
                codeId = activity.getString(2131689564);
            }
            adItem.setPostId(codeId);
            HashMap<String, String> map = new HashMap<>();
            // The extra maps "<codeId>_tmids" to the list "15,16,17,18,20,30"; for code id "C9"
            // the key is "C9_tmids".
            map.put(codeId + "_tmids", "15,16,17,18,20,30");
            // Both extras are written onto the activity's own intent and stay there until they are
            // replaced.
            activity.getIntent().putExtra("CLICK_TYPE", "0");
            activity.getIntent().putExtra("sdk_req_ext", map);
            reportAdRequest(adItem.getPrice() + "", adItem.getSdkId(), codeId, "默认", adItem.getShowType(), adItem.getCycleCount());
            // A new loader is made for each request; only the latest one is kept for destroy.
            nativeAdLoader = new NativeAdLoader(activity, appId, codeId);
            // The listener receives this helper, the item and the callback.
            nativeAdLoader.load(new AdxLoadListener(this, adItem, adListener));
        }
    }

    /**
     * 按模板 ID 展示 ADX 广告
     */
    private void showAdxByStyle(AdvertData adItem, NatiAd ad, AdActionCallback adListener) {
        // Switching on a String throws NullPointerException when getTmid returns null.
        switch (ad.getTmid()) {
            case tmid17:
                // Template 17 marks the item and uses the full-screen image layout.
                adItem.setADXStyle17(true);
                showAdxImageAd(adItem, ad, adListener, "17");
                break;
            case tmid30:
                // A style report that throws is caught and printed, so it cannot stop the
                // rendering.
                try {
                    AdPointReporter.getInstance().reportAdxStyle(placeId, adItem.getPostId(), adName, adItem.getSdkId(), ad.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showAdxVideoAd(adItem, ad, adListener);
                break;
            case tmid32:
                try {
                    AdPointReporter.getInstance().reportAdxStyle(placeId, adItem.getPostId(), adName, adItem.getSdkId(), ad.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showAdxDrawVideoAd(adItem, ad, adListener);
                break;
            // Any other template id, including 15, 16, 18 and 20, takes the regular image layout
            // with timd "other".
            default:
                showAdxImageAd(adItem, ad, adListener, "other");
                break;
        }
        // Exposure state 1 is reported against adLayout after rendering, in addition to any report
        // the render method made against its own layout.
        reportAdxEvent(adLayout, ad, true, adItem, 1);
    }

    /**
     * ADX 视频广告
     */
    private void showAdxVideoAd(final AdvertData adItem, final NatiAd ad, final AdActionCallback adListener) {
        VideoAdView videoAdView = ad.getVideoAdView();
        // Returns without drawing anything and without calling back when the ad has no video view.
        if (videoAdView == null) {
            return;
        }
        // Inflated with adLayout as parent only for layout params, then added explicitly after the
        // container is cleared.
        ViewGroup getLayout = (ViewGroup) LayoutInflater.from(activity).inflate(2131492978, adLayout, false);
        adRootLayout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(getLayout);
        adLayout.postInvalidate();
        // The layout, the container and later the CTA text are each passed to ad.clk together with
        // the activity.
        ad.clk(activity, getLayout);
        ad.clk(activity, adLayout);
        ImageView iconImg = getLayout.findViewById(2131297128);
        View viewMask = getLayout.findViewById(2131299479);
        RelativeLayout rlAdImage = getLayout.findViewById(2131298328);
        ((ImageView) getLayout.findViewById(2131297127)).setVisibility(View.GONE);
        TextView tvTitle = getLayout.findViewById(2131298766);
        TextView clickText = getLayout.findViewById(2131296339);
        // The CTA falls back to a string resource when the ad has no text.
        clickText.setText(TextUtils.isEmpty(ad.getCtatext()) ? activity.getString(2131689530) : ad.getCtatext());
        ad.clk(activity, clickText);
        tvTitle.setTextColor(getTitleColor());
        // The title falls back to a fixed sponsor text.
        tvTitle.setText(TextUtils.isEmpty(ad.getTitle()) ? "赞助商广告" : ad.getTitle());
        // Icon url if present, else a placeholder drawable resource.
        if (!TextUtils.isEmpty(ad.getIcon())) {
            ImageLoader.with(iconImg).load(ad.getIcon());
        } else {
            iconImg.setImageResource(2131230828);
        }
        RelativeLayout rlVideo = getLayout.findViewById(2131296326);
        rlVideo.setVisibility(View.VISIBLE);
        ((TextView) getLayout.findViewById(2131299273)).setText("WADK" + ad.getSource());
        ImageView rightIconImv = getLayout.findViewById(2131296336);
        // Exposure state 1 is reported against the inflated layout before the video listener is
        // set.
        reportAdxEvent(getLayout, ad, true, adItem, 1);
        // The video listener receives the video frame, the video view, the layout, the ad and the
        // item.
        videoAdView.setVideoListener(new AdxVideoListener(this, rlVideo, videoAdView, getLayout, ad, adItem));
        // The cover bitmap goes through Palette with at most three colours and no filters.
        // Generation runs asynchronously, and AdxPaletteListener receives the result along with
        // the bitmap.
        Glide.with(activity.getApplicationContext()).asBitmap().load(ad.getImg())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Palette.from(bitmap).maximumColorCount(3).clearFilters().generate(new AdxPaletteListener(AdDisplayHelper.this, bitmap));
                    }
                });
        clickText.setOnClickListener(new AdxVideoCtaClickListener(this, adItem, ad, adListener));
        adLayout.setOnClickListener(new AdxVideoLayoutClickListener(this, adItem, ad, adListener));
        // fcr and fcn from the ad feed AdBidChecker's decision on the extra view.
        adShown = AdBidChecker.getInstance().shouldShowExtraView(placeId, ad.getFcr(), ad.getFcn(), ad, activity, extraView);
        if (adShown) {
            View moveView = extraView;
            if (moveView != null) {
                moveView.setVisibility(View.VISIBLE);
                extraView.setOnClickListener(new AdxVideoMoveClickListener(this, ad, adItem, adListener));
            }
        }
        // Separate listeners go on the layout, the container, the CTA and the close icon.
        getLayout.setOnClickListener(new AdxVideoGroupClickListener(this, adItem, ad, adListener));
        rightIconImv.setOnClickListener(new AdxVideoCloseClickListener(this, adItem));
    }

    /**
     * ADX 竖版视频广告
     */
    private void showAdxDrawVideoAd(final AdvertData adItem, final NatiAd ad, final AdActionCallback adListener) {
        DrawVideoAdView drawVideoAdView = ad.getDrawVideoAdView();
        // Returns silently when the ad has no draw video view.
        if (drawVideoAdView == null) {
            return;
        }
        // Inflated for params against adLayout, then swapped in as the only child.
        ViewGroup getLayout = (ViewGroup) LayoutInflater.from(activity).inflate(2131492995, adLayout, false);
        adRootLayout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(getLayout);
        adLayout.postInvalidate();
        ad.clk(activity, getLayout);
        RelativeLayout rlVideo = getLayout.findViewById(2131296349);
        ((TextView) getLayout.findViewById(2131296319)).setText("WADK" + ad.getSource());
        ImageView rightIconImv = getLayout.findViewById(2131296306);
        // Exposure state 1 is reported against the inflated layout.
        reportAdxEvent(getLayout, ad, true, adItem, 1);
        drawVideoAdView.setVideoListener(new AdxDrawVideoListener(this, rlVideo, drawVideoAdView, getLayout, ad, adItem));
        // The extra view follows the same AdBidChecker rule as the other ADX renderers.
        adShown = AdBidChecker.getInstance().shouldShowExtraView(placeId, ad.getFcr(), ad.getFcn(), ad, activity, extraView);
        if (adShown) {
            View moveView = extraView;
            if (moveView != null) {
                moveView.setVisibility(View.VISIBLE);
                extraView.setOnClickListener(new AdxDrawMoveClickListener(this, ad, adItem, adListener));
            }
        }
        // The layout and the close icon get their own listeners.
        getLayout.setOnClickListener(new AdxDrawGroupClickListener(this, adItem, ad, adListener));
        rightIconImv.setOnClickListener(new AdxDrawCloseClickListener(this, adItem));
    }

    /**
     * ADX 图片广告，timd 为 "17" 时使用全屏样式
     */
    private void showAdxImageAd(final AdvertData adItem, final Object adxADItem, final AdActionCallback adListener, final String timd) {
        ((RelativeLayout.LayoutParams) adLayout.getLayoutParams()).height =
                (int) ((NetworkUtils.getScreenSize().second).intValue() / AdSourceUtil.bidRatio);
        // The container height has just been set to the screen height divided by
        // AdSourceUtil.bidRatio. adx2bd tells whether the item is a NatiAd, which supplies source,
        // images, cover, fcr, fcn, title and description. An AdxNativeItem supplies only source
        // and images, and any other object leaves everything empty.
        boolean adx2bd = adxADItem instanceof NatiAd;
        String text;
        String cover;
        String title;
        String content;
        int shakeWidth;
        int shakeHeight;
        List<String> imgList;
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            text = bdAdx.getSource();
            imgList = bdAdx.getImgs();
            cover = bdAdx.getCover();
            shakeWidth = bdAdx.getFcr();
            shakeHeight = bdAdx.getFcn();
            title = bdAdx.getTitle();
            content = bdAdx.getDesc();
        } else {
            if (adxADItem instanceof AdxNativeItem) {
                AdxNativeItem adXAdx = (AdxNativeItem) adxADItem;
                text = adXAdx.getSource();
                imgList = adXAdx.getImgList();
                content = "";
                cover = "";
            } else {
                imgList = null;
                content = "";
                text = "";
                cover = "";
            }
            title = "";
            shakeWidth = 0;
            shakeHeight = 0;
        }
        // Empty title and description fall back to fixed sponsor texts, so both text views always
        // get text.
        if (TextUtils.isEmpty(title)) {
            title = "赞助商广告";
        }
        if (TextUtils.isEmpty(content)) {
            content = "赞助商广告详情";
        }
        final ViewGroup getLayout;
        // timd "17" picks the full-screen image layout, anything else the standard one.
        if (TextUtils.equals(timd, "17")) {
            getLayout = (ViewGroup) LayoutInflater.from(activity).inflate(2131492970, adLayout, false);
        } else {
            getLayout = (ViewGroup) LayoutInflater.from(activity).inflate(2131492974, adLayout, false);
        }
        adRootLayout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(getLayout);
        adLayout.postInvalidate();
        // Only a NatiAd registers the layout and the container through clk.
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            bdAdx.clk(activity, getLayout);
            bdAdx.clk(activity, adLayout);
        }
        ImageView rightIconImv = getLayout.findViewById(2131296336);
        // The close icon gets a drawable background resource.
        rightIconImv.setBackgroundResource(2131230824);
        ((RelativeLayout) getLayout.findViewById(2131298332)).setVisibility(View.VISIBLE);
        // Four parts of the layout are hidden for this style.
        getLayout.findViewById(2131296307).setVisibility(View.GONE);
        getLayout.findViewById(2131296315).setVisibility(View.GONE);
        getLayout.findViewById(2131296317).setVisibility(View.GONE);
        getLayout.findViewById(2131296308).setVisibility(View.GONE);
        ((TextView) getLayout.findViewById(2131296324)).setText("WADK" + text);
        TextView bt_read = getLayout.findViewById(2131296695);
        TextView tvTitle = getLayout.findViewById(2131296334);
        bt_read.setText("" + content);
        tvTitle.setText("" + title);
        final ImageView iv_originalbook = getLayout.findViewById(2131296330);
        final ImageView adimeCover = getLayout.findViewById(2131296921);
        // In the standard layout the image is sized up front: screen width wide and screen width
        // times AdSourceUtil.lowRatio high. Template 17 waits for the bitmap instead.
        if (!TextUtils.equals(timd, "17")) {
            ViewGroup.LayoutParams para = iv_originalbook.getLayoutParams();
            para.width = screenWidth;
            para.height = (int) (screenWidth * AdSourceUtil.lowRatio);
            iv_originalbook.setLayoutParams(para);
        }
        // Only the first image url is used, and StreamUtils.isGif on it decides between bitmap and
        // GIF loading.
        if (imgList != null && imgList.size() > 0) {
            if (TextUtils.isEmpty(cover)) {
                String firstImage = imgList.get(0);
            }
            if (!StreamUtils.isGif(imgList.get(0))) {
                Glide.with(activity.getApplication()).asBitmap().load(imgList.get(0)).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // When the fit succeeds, exposure state 1 is reported. A refused fit
                        // (activity gone, recycled bitmap and so on) sends state 0 with error
                        // extras.
                        if (fitBitmapToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        // Template 17 then overrides the fitted size with the full screen size, so
                        // its image fills the screen whatever its aspect ratio.
                        if (TextUtils.equals(timd, "17")) {
                            ViewGroup.LayoutParams para = iv_originalbook.getLayoutParams();
                            para.width = screenWidth;
                            para.height = NetworkUtils.getScreenSize().second;
                            iv_originalbook.setLayoutParams(para);
                        }
                        // The same bitmap also fills the cover view, which becomes visible only
                        // now.
                        adimeCover.setImageBitmap(resource);
                        adimeCover.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still deliver the resource to
                        // iv_originalbook.
                        return false;
                    }
                }).into(iv_originalbook);
            } else {
                Glide.with(activity.getApplication()).asGif().listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // GIF fitting only resizes the view; Glide sets the drawable itself
                        // because the listener returns false.
                        if (fitGifToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        return false;
                    }
                }).load(imgList.get(0)).into(iv_originalbook);
            }
        } else {
            // With no images, the failure state 0 is reported.
            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
        }
        // AdBidChecker decides on the extra view from the fcr and fcn values read above, which are
        // 0 for non-NatiAd items.
        adShown = AdBidChecker.getInstance().shouldShowExtraView(placeId, shakeWidth, shakeHeight, (NatiAd) adxADItem, activity, extraView);
        if (adShown) {
            View moveView = extraView;
            if (moveView != null) {
                moveView.setVisibility(View.VISIBLE);
                extraView.setOnClickListener(new AdxImageMoveClickListener(this, adxADItem, adItem, adListener));
            }
        }
        // The layout and the close icon get listeners built with this helper and the item.
        getLayout.setOnClickListener(new AdxImageGroupClickListener(this, adxADItem, adItem, adListener));
        rightIconImv.setOnClickListener(new AdxImageCloseClickListener(this, adItem));
    }

    private void showNatiAdImage(final AdvertData adItem, final Object adxADItem, final AdActionCallback adListener) {
        // Same flow as the other native renderers: read fields from a NatiAd or an AdxNativeItem,
        // swap the inflated layout into adLayout, fit the first image to screen width, report
        // exposure, and let AdBidChecker decide on the extra view. This style shows only the
        // source label and the image.
        boolean adx2bd = adxADItem instanceof NatiAd;
        String text;
        int shakeHeight;
        List<String> imgList;
        int shakeWidth;
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            text = bdAdx.getSource();
            imgList = bdAdx.getImgs();
            shakeWidth = bdAdx.getFcr();
            shakeHeight = bdAdx.getFcn();
        } else {
            if (adxADItem instanceof AdxNativeItem) {
                AdxNativeItem adXAdx = (AdxNativeItem) adxADItem;
                text = adXAdx.getSource();
                imgList = adXAdx.getImgList();
            } else {
                text = null;
                imgList = null;
            }
            shakeWidth = 0;
            shakeHeight = 0;
        }
        // Inflated against adLayout for params, then made its only child.
        final ViewGroup getLayout = (ViewGroup) LayoutInflater.from(activity).inflate(2131492992, adLayout, false);
        adRootLayout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(getLayout);
        adLayout.postInvalidate();
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            bdAdx.clk(activity, getLayout);
            bdAdx.clk(activity, adLayout);
        }
        ((TextView) getLayout.findViewById(2131296346)).setText("WADK" + text);
        ImageView rightIconImv = getLayout.findViewById(2131296306);
        final ImageView iv_originalbook = getLayout.findViewById(2131296330);
        // The first image is loaded as a bitmap or a GIF according to StreamUtils.isGif.
        if (imgList != null && imgList.size() > 0) {
            if (!StreamUtils.isGif(imgList.get(0))) {
                Glide.with(activity.getApplication()).asBitmap().load(imgList.get(0)).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (fitBitmapToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        return false;
                    }
                }).into(iv_originalbook);
            } else {
                Glide.with(activity.getApplication()).asGif().listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (fitGifToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        return false;
                    }
                }).load(imgList.get(0)).into(iv_originalbook);
            }
        } else {
            // With no images, state 0 is reported.
            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
        }
        adShown = AdBidChecker.getInstance().shouldShowExtraView(placeId, shakeWidth, shakeHeight, (NatiAd) adxADItem, activity, extraView);
        if (adShown) {
            View moveView = extraView;
            if (moveView != null) {
                moveView.setVisibility(View.VISIBLE);
                extraView.setOnClickListener(new NatiImageMoveClickListener(this, adxADItem, adItem, adListener));
            }
        }
        // The layout and the container both get listeners, so taps on either part are handled.
        getLayout.setOnClickListener(new NatiImageGroupClickListener(this, adxADItem, adItem, adListener));
        adLayout.setOnClickListener(new NatiImageLayoutClickListener(this, adxADItem, adItem, adListener));
        rightIconImv.setOnClickListener(new NatiImageCloseClickListener(this, adItem));
    }

    private void showNatiAdFitCenter(final AdvertData adItem, final Object adxADItem, final AdActionCallback adListener) {
        // Reads source, description, images, title, icon and CTA text from either ad type; only a
        // NatiAd supplies fcr and fcn.
        boolean adx2bd = adxADItem instanceof NatiAd;
        String text;
        String content;
        String title;
        String wxCode;
        String buttonTxt;
        int shakeHeight;
        int shakeWidth;
        List<String> imgList;
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            text = bdAdx.getSource();
            content = bdAdx.getDesc();
            imgList = bdAdx.getImgs();
            title = bdAdx.getTitle();
            wxCode = bdAdx.getIcon();
            buttonTxt = bdAdx.getCtatext();
            shakeWidth = bdAdx.getFcr();
            shakeHeight = bdAdx.getFcn();
        } else {
            if (adxADItem instanceof AdxNativeItem) {
                AdxNativeItem adXAdx = (AdxNativeItem) adxADItem;
                text = adXAdx.getSource();
                content = adXAdx.getDesc();
                imgList = adXAdx.getImgList();
                title = adXAdx.getTitle();
                wxCode = adXAdx.getIcon();
                buttonTxt = adXAdx.getCtaText();
            } else {
                buttonTxt = "";
                text = null;
                content = null;
                title = null;
                wxCode = null;
                imgList = null;
            }
            shakeWidth = 0;
            shakeHeight = 0;
        }
        final ViewGroup getLayout = (ViewGroup) LayoutInflater.from(activity).inflate(2131492993, adLayout, false);
        adRootLayout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(getLayout);
        adLayout.postInvalidate();
        // An empty title falls back to the source text.
        if (TextUtils.isEmpty(title)) {
            title = text;
        }
        TextView adxTv = getLayout.findViewById(2131296346);
        TextView bt_read = getLayout.findViewById(2131296695);
        TextView tvTitle = getLayout.findViewById(2131296334);
        ImageView rightIconImv = getLayout.findViewById(2131296306);
        TextView clickText = getLayout.findViewById(2131296339);
        // The CTA falls back to a string resource.
        clickText.setText(TextUtils.isEmpty(buttonTxt) ? activity.getString(2131689530) : buttonTxt);
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            bdAdx.clk(activity, getLayout);
            bdAdx.clk(activity, clickText);
            bdAdx.clk(activity, adLayout);
        }
        tvTitle.setTextColor(getTitleColor());
        bt_read.setTextColor(getDescColor());
        adxTv.setText("WADK" + text);
        bt_read.setText(content);
        // An empty description hides its view.
        if (TextUtils.isEmpty(content)) {
            bt_read.setVisibility(View.GONE);
        }
        tvTitle.setText(title);

        //icon标签
        ImageView iconImg = getLayout.findViewById(2131296921);
        // Icon url if present, else a placeholder drawable resource.
        if (!TextUtils.isEmpty(wxCode)) {
            ImageLoader.with(iconImg).load(wxCode);
        } else {
            iconImg.setImageResource(2131230828);
        }

        // The options cache the decoded resource on disk and fit-center it. They apply only to the
        // bitmap branch, not to the GIF one.
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.fitCenter();
        final ImageView iv_originalbook = getLayout.findViewById(2131296330);
        if (imgList != null && imgList.size() > 0) {
            if (!StreamUtils.isGif(imgList.get(0))) {
                Glide.with(activity.getApplication()).asBitmap().load(imgList.get(0)).apply(requestOptions).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (fitBitmapToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        return false;
                    }
                }).into(iv_originalbook);
            } else {
                Glide.with(activity.getApplication()).asGif().listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (fitGifToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        return false;
                    }
                }).load(imgList.get(0)).into(iv_originalbook);
            }
        } else {
            // With no images, state 0 is reported.
            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
        }
        adShown = AdBidChecker.getInstance().shouldShowExtraView(placeId, shakeWidth, shakeHeight, (NatiAd) adxADItem, activity, extraView);
        if (adShown) {
            View moveView = extraView;
            if (moveView != null) {
                moveView.setVisibility(View.VISIBLE);
                extraView.setOnClickListener(new NatiFitMoveClickListener(this, adxADItem, adItem, adListener));
            }
        }
        // The layout, container, CTA and close icon each get a listener.
        getLayout.setOnClickListener(new NatiFitGroupClickListener(this, adxADItem, adItem, adListener));
        adLayout.setOnClickListener(new NatiFitLayoutClickListener(this, adxADItem, adItem, adListener));
        clickText.setOnClickListener(new NatiFitCtaClickListener(this, adxADItem, adItem, adListener));
        rightIconImv.setOnClickListener(new NatiFitCloseClickListener(this, adItem));
    }

    private void showNatiAdCustom(final AdvertData adItem, final Object adxADItem, final AdActionCallback adListener) {
        // buttonTxt and title start initialised because the fallback branch for unknown objects
        // leaves them untouched.
        boolean adx2bd = adxADItem instanceof NatiAd;
        String buttonTxt = "";
        String title = null;
        String wxCode;
        int shakeHeight;
        List<String> imgList;
        String text;
        String content;
        int shakeWidth;
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            text = bdAdx.getSource();
            content = bdAdx.getDesc();
            title = bdAdx.getTitle();
            imgList = bdAdx.getImgs();
            buttonTxt = bdAdx.getCtatext();
            wxCode = bdAdx.getIcon();
            shakeWidth = bdAdx.getFcr();
            shakeHeight = bdAdx.getFcn();
        } else {
            if (adxADItem instanceof AdxNativeItem) {
                AdxNativeItem adXAdx = (AdxNativeItem) adxADItem;
                text = adXAdx.getSource();
                content = adXAdx.getDesc();
                title = adXAdx.getTitle();
                imgList = adXAdx.getImgList();
                buttonTxt = adXAdx.getCtaText();
                wxCode = "";
            } else {
                wxCode = "";
                text = null;
                content = null;
                imgList = null;
            }
            shakeWidth = 0;
            shakeHeight = 0;
        }
        final ViewGroup getLayout = (ViewGroup) LayoutInflater.from(activity).inflate(2131492989, adLayout, false);
        adRootLayout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(getLayout);
        adLayout.postInvalidate();
        TextView adxTv = getLayout.findViewById(2131296346);
        TextView bt_read = getLayout.findViewById(2131296695);
        TextView tvTitle = getLayout.findViewById(2131296334);
        TextView closeText = getLayout.findViewById(2131296306);
        ImageView iconImg = getLayout.findViewById(2131296921);
        // The icon is loaded through Glide only when an icon url exists.
        if (!TextUtils.isEmpty(wxCode)) {
            Glide.with(activity.getApplicationContext()).asBitmap().load(wxCode).into(iconImg);
        }
        TextView clickText = getLayout.findViewById(2131296339);
        // An empty CTA text is replaced by a string resource before it is shown.
        if (TextUtils.isEmpty(buttonTxt)) {
            buttonTxt = activity.getString(2131689530);
        }
        clickText.setText(buttonTxt);
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            bdAdx.clk(activity, getLayout);
            bdAdx.clk(activity, clickText);
            bdAdx.clk(activity, adLayout);
        }
        // An empty title falls back to the source text.
        if (TextUtils.isEmpty(title)) {
            title = text;
        }
        bt_read.setTextColor(getDescColor());
        adxTv.setText("WADK" + text);
        bt_read.setText(content);
        tvTitle.setText(title);
        // An empty description repeats the title instead of being hidden.
        if (TextUtils.isEmpty(content)) {
            bt_read.setText(title);
        }
        final ImageView iv_originalbook = getLayout.findViewById(2131296330);
        if (imgList != null && imgList.size() > 0) {
            if (!StreamUtils.isGif(imgList.get(0))) {
                Glide.with(activity.getApplication()).asBitmap().load(imgList.get(0)).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (fitBitmapToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        return false;
                    }
                }).into(iv_originalbook);
            } else {
                Glide.with(activity.getApplication()).asGif().listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (fitGifToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        return false;
                    }
                }).load(imgList.get(0)).into(iv_originalbook);
            }
            // Without an icon url, the first ad image doubles as the icon. An AdxNativeItem never
            // has one here, since wxCode is set to "" for it.
            if (TextUtils.isEmpty(wxCode)) {
                Glide.with(activity.getApplicationContext()).asBitmap().load(imgList.get(0)).into(iconImg);
            }
        } else {
            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
        }
        adShown = AdBidChecker.getInstance().shouldShowExtraView(placeId, shakeWidth, shakeHeight, (NatiAd) adxADItem, activity, extraView);
        if (adShown) {
            View moveView = extraView;
            if (moveView != null) {
                moveView.setVisibility(View.VISIBLE);
                extraView.setOnClickListener(new NatiCustomMoveClickListener(this, adxADItem, adItem, adListener));
            }
        }
        getLayout.setOnClickListener(new NatiCustomGroupClickListener(this, adxADItem, adItem, adListener));
        adLayout.setOnClickListener(new NatiCustomLayoutClickListener(this, adxADItem, adItem, adListener));
        clickText.setOnClickListener(new NatiCustomCtaClickListener(this, adxADItem, adItem, adListener));
        // The close control in this layout is a TextView.
        closeText.setOnClickListener(new NatiCustomCloseClickListener(this, adItem));
    }

    private void showNatiAdNoIcon(final AdvertData adItem, final Object adxADItem, final AdActionCallback adListener) {
        // Like the fit-center style but without an icon view.
        boolean adx2bd = adxADItem instanceof NatiAd;
        String text;
        String content;
        String title;
        String buttonTxt;
        int shakeHeight;
        int shakeWidth;
        List<String> imgList;
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            text = bdAdx.getSource();
            content = bdAdx.getDesc();
            imgList = bdAdx.getImgs();
            title = bdAdx.getTitle();
            buttonTxt = bdAdx.getCtatext();
            shakeWidth = bdAdx.getFcr();
            shakeHeight = bdAdx.getFcn();
        } else {
            if (adxADItem instanceof AdxNativeItem) {
                AdxNativeItem adXAdx = (AdxNativeItem) adxADItem;
                text = adXAdx.getSource();
                content = adXAdx.getDesc();
                imgList = adXAdx.getImgList();
                title = adXAdx.getTitle();
                buttonTxt = adXAdx.getCtaText();
            } else {
                buttonTxt = "";
                text = null;
                content = null;
                title = null;
                imgList = null;
            }
            shakeWidth = 0;
            shakeHeight = 0;
        }
        final ViewGroup getLayout = (ViewGroup) LayoutInflater.from(activity).inflate(2131492990, adLayout, false);
        adRootLayout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(getLayout);
        adLayout.postInvalidate();
        // An empty title falls back to the source text.
        if (TextUtils.isEmpty(title)) {
            title = text;
        }
        TextView adxTv = getLayout.findViewById(2131296346);
        TextView bt_read = getLayout.findViewById(2131296695);
        TextView tvTitle = getLayout.findViewById(2131296334);
        ImageView rightIconImv = getLayout.findViewById(2131296306);
        TextView clickText = getLayout.findViewById(2131296339);
        clickText.setText(TextUtils.isEmpty(buttonTxt) ? activity.getString(2131689530) : buttonTxt);
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            bdAdx.clk(activity, getLayout);
            bdAdx.clk(activity, clickText);
            bdAdx.clk(activity, adLayout);
        }
        tvTitle.setTextColor(getTitleColor());
        bt_read.setTextColor(getDescColor());
        adxTv.setText("WADK" + text);
        // The description view is hidden when empty, before its text is set.
        if (TextUtils.isEmpty(content)) {
            bt_read.setVisibility(View.GONE);
        }
        bt_read.setText(content);
        tvTitle.setText(title);
        final ImageView iv_originalbook = getLayout.findViewById(2131296330);
        if (imgList != null && imgList.size() > 0) {
            if (!StreamUtils.isGif(imgList.get(0))) {
                Glide.with(activity.getApplication()).asBitmap().load(imgList.get(0)).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (fitBitmapToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        return false;
                    }
                }).into(iv_originalbook);
            } else {
                Glide.with(activity.getApplication()).asGif().listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (fitGifToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        return false;
                    }
                }).load(imgList.get(0)).into(iv_originalbook);
            }
        } else {
            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
        }
        adShown = AdBidChecker.getInstance().shouldShowExtraView(placeId, shakeWidth, shakeHeight, (NatiAd) adxADItem, activity, extraView);
        if (adShown) {
            View moveView = extraView;
            if (moveView != null) {
                moveView.setVisibility(View.VISIBLE);
                extraView.setOnClickListener(new NatiNoIconMoveClickListener(this, adxADItem, adItem, adListener));
            }
        }
        // Listeners on the layout, container, CTA and close icon.
        getLayout.setOnClickListener(new NatiNoIconGroupClickListener(this, adxADItem, adItem, adListener));
        adLayout.setOnClickListener(new NatiNoIconLayoutClickListener(this, adxADItem, adItem, adListener));
        clickText.setOnClickListener(new NatiNoIconCtaClickListener(this, adxADItem, adItem, adListener));
        rightIconImv.setOnClickListener(new NatiNoIconCloseClickListener(this, adItem));
    }

    private void showNatiAdWithIcon(final AdvertData adItem, final Object adxADItem, final AdActionCallback adListener) {
        // Uses the same native layout as the self-render path, with the source label made visible.
        boolean adx2bd = adxADItem instanceof NatiAd;
        String text;
        String content;
        String title;
        String wxCode;
        String buttonTxt;
        int shakeHeight;
        int shakeWidth;
        List<String> imgList;
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            text = bdAdx.getSource();
            content = bdAdx.getDesc();
            imgList = bdAdx.getImgs();
            title = bdAdx.getTitle();
            wxCode = bdAdx.getIcon();
            buttonTxt = bdAdx.getCtatext();
            shakeWidth = bdAdx.getFcr();
            shakeHeight = bdAdx.getFcn();
        } else {
            if (adxADItem instanceof AdxNativeItem) {
                AdxNativeItem adXAdx = (AdxNativeItem) adxADItem;
                text = adXAdx.getSource();
                content = adXAdx.getDesc();
                imgList = adXAdx.getImgList();
                title = adXAdx.getTitle();
                wxCode = adXAdx.getIcon();
                buttonTxt = adXAdx.getCtaText();
            } else {
                buttonTxt = "";
                text = null;
                content = null;
                title = null;
                wxCode = null;
                imgList = null;
            }
            shakeWidth = 0;
            shakeHeight = 0;
        }
        // Inflated with no parent, so addView lays it out with the container's default params.
        final ViewGroup getLayout = (ViewGroup) LayoutInflater.from(activity).inflate(2131492997, null);
        adRootLayout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(getLayout);
        adLayout.postInvalidate();
        ImageView rightIconImv = getLayout.findViewById(2131296336);
        TextView bt_read = getLayout.findViewById(2131296695);
        TextView tvTitle = getLayout.findViewById(2131296334);
        // This style shows the source text without the "WADK" prefix, in a view made visible here.
        TextView adxTv = getLayout.findViewById(2131299273);
        adxTv.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(getTitleColor());
        bt_read.setTextColor(getDescColor());
        TextView clickText = getLayout.findViewById(2131296339);
        clickText.setText(TextUtils.isEmpty(buttonTxt) ? activity.getString(2131689530) : buttonTxt);
        bt_read.setText(content);
        // An empty title falls back to the source text.
        if (TextUtils.isEmpty(title)) {
            title = text;
        }
        if (TextUtils.isEmpty(content)) {
            bt_read.setVisibility(View.GONE);
        }
        if (adx2bd) {
            NatiAd bdAdx = (NatiAd) adxADItem;
            bdAdx.clk(activity, getLayout);
            bdAdx.clk(activity, clickText);
            bdAdx.clk(activity, adLayout);
        }
        tvTitle.setText(title);
        adxTv.setText(text);
        //icon标签
        ImageView iconImg = getLayout.findViewById(2131296921);
        // Icon url if present, else a placeholder drawable resource.
        if (!TextUtils.isEmpty(wxCode)) {
            ImageLoader.with(iconImg).load(wxCode);
        } else {
            iconImg.setImageResource(2131230828);
        }
        final ImageView iv_originalbook = getLayout.findViewById(2131296330);
        if (imgList != null && imgList.size() > 0) {
            if (!StreamUtils.isGif(imgList.get(0))) {
                Glide.with(activity.getApplication()).asBitmap().load(imgList.get(0)).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (fitBitmapToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        return false;
                    }
                }).into(iv_originalbook);
            } else {
                Glide.with(activity.getApplication()).asGif().listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (fitGifToWidth(iv_originalbook, resource)) {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 1);
                        } else {
                            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
                        }
                        return false;
                    }
                }).load(imgList.get(0)).into(iv_originalbook);
            }
        } else {
            reportAdxEvent(getLayout, adxADItem, true, adItem, 0, "errortype:1", "sdkre:0");
        }
        // The extra view decision uses the fcr and fcn values read above.
        adShown = AdBidChecker.getInstance().shouldShowExtraView(placeId, shakeWidth, shakeHeight, (NatiAd) adxADItem, activity, extraView);
        if (adShown) {
            View moveView = extraView;
            if (moveView != null) {
                moveView.setVisibility(View.VISIBLE);
                extraView.setOnClickListener(new NatiIconMoveClickListener(this, adxADItem, adItem, adListener));
            }
        }
        // Container, layout, CTA and close icon each get a listener.
        adLayout.setOnClickListener(new NatiIconLayoutClickListener(this, adxADItem, adItem, adListener));
        getLayout.setOnClickListener(new NatiIconGroupClickListener(this, adxADItem, adItem, adListener));
        clickText.setOnClickListener(new NatiIconCtaClickListener(this, adxADItem, adItem, adListener));
        rightIconImv.setOnClickListener(new NatiIconCloseClickListener(this, adItem));
    }

    public final void resetAdViews() {
        // Clears the container only when it has children and makes the root visible; showAd calls
        // this for showType 2 and 3.
        RelativeLayout layout = this.adLayout;
        if (layout != null && layout.getChildCount() > 0) {
            this.adLayout.removeAllViews();
        }
        RelativeLayout rootLayout = this.adRootLayout;
        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isPlaying() {
        // True if the "GDT" type 2 platform entry reports playback or the video player is playing.
        if (AdStatsReporter.getInstance().getPlatforms().get("GDT", 2L).isPlaying()) {
            return true;
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            return true;
        }
        return false;
    }

    public void destroy() {
        // The activity is nulled first, so the report helpers and fit methods refuse work and a
        // later showAd ends in error().
        activity = null;
        // Stops playback keyed by placeId.
        stopComAdvert();
        if (adLayout != null) {
            adLayout.removeAllViews();
        }
        // Releases the last ADX loader, if one was made.
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        // The manager is released and nulled, so later reports forward nothing.
        if (exposureManager != null) {
            exposureManager.release();
            exposureManager = null;
        }
        // destroy() is called on the platforms object held by AdStatsReporter.
        AdStatsReporter.getInstance().getPlatforms().destroy();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void receiveGold(int type, int coinNum) {
        // coinText is set before the request, ready for the dialog that showNativeView opens.
        coinText = "" + coinNum;
        Request request = HttpClient.get(UrlManager.ApiUrls.getCoinUrl().toString());
        request.params("appName", "jcyd", new boolean[0]);
        request.params("cnid", GlobalApp.getInstance().getCnid(), new boolean[0]);
        request.params("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
        request.params("platform", "android", new boolean[0]);
        request.params("coinNum", coinNum, new boolean[0]);
        request.params("type", String.valueOf(type), new boolean[0]);
        // A missing account sends uid -1.
        request.params("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()),
                new boolean[0]);
        request.params("vcode", String.valueOf(GlobalApp.getInstance().getVersionCode()), new boolean[0]);
        request.params("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
        // The request is tagged so that it can be told apart from other HTTP calls.
        request.tag("ReaderAdInsertPageUtil");
        request.execute(new JsonEncryptCallback<SubInfo>() {
            @Override
            public void onError(Response<SubInfo> response) {
                // A failed request shows a toast and leaves goldReceived unchanged.
                ToastUtil.showToast2("金币领取失败！");
            }

            @Override
            public void onSuccess(Response<SubInfo> response) {
                SubInfo info = response.body();
                // Only a body with code 0 sets goldReceived, and showNativeView then shows the
                // dialog once.
                if (info != null && info.getCode() == 0) {
                    goldReceived = true;
                }
            }
        });
    }

    /**
     * 广告请求失败：非插页类型直接回调失败，插页类型最多重试 6 次
     */
    private void handleRequestFailure(int code, AdvertData adItem) {
        // The code is stored before branching, so both paths record it for the failure summary.
        errorCodes.add("" + code);
        // Only showType 3 retries. Other types report the state and stop, and their callback hears
        // nothing here.
        if (adItem.getShowType() != 3) {
            LogUtils.debug("Avery" + placeId, adItem.getSdkId() + "---------------------请求失败");
            // The report is skipped when no state callback is set. It is cleared right after, so a
            // second failure for the same item has nothing left to report through.
            if (adItem.getmIAdReState() != null) adItem.getmIAdReState().report(1, adItem.getRequestCount(), 0, adItem.getCycleCount());
            adItem.setmIAdReState(null);
            return;
        }
        // Trace: with retryCount at 0 through 6, each failure re-requests and increments. The
        // failure seen at 7 goes to handleRequestSuccess, which then calls error() and resets the
        // counters.
        if (retryCount > 6) {
            handleRequestSuccess(adItem);
            return;
        }
        // The retry flag is set before the new request starts.
        AdConfigHelper.isRetrying = true;
        // The re-request uses the placeId and dataId that loadAd saved.
        AdConfigHelper.requestAdvert(placeId, dataId, 1);
        retryCount++;
    }

    private void handleRequestSuccess(AdvertData adItem) {
        // retryCount decides the outcome: 6 or below means onAdLoaded, above 6 means error.
        if (retryCount <= 6) {
            AdActionCallback callback = adListener;
            if (callback != null) {
                callback.onAdLoaded(adItem);
            }
        } else {
            AdActionCallback callback = adListener;
            if (callback != null) {
                callback.error();
            }
        }
        // The loaded point report is sent only for 6 or below; any exception is printed and
        // ignored.
        try {
            if (retryCount <= 6) {
                AdPointReporter.getInstance()
                        .reportAdLoaded(adItem.getAdvId(), adItem.getPostId(), adItem.getAdName(), adItem.getSdkId(), adItem.getAdRealName(),
                                "" + adItem.getAdId(), "" + adItem.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.debug("Avery" + placeId, adItem.getSdkId() + "广告返回成功。");
        // The request log is keyed by the item's own advRealId.
        AdRequestManager.get(adItem.getAdvRealId()).report(1, adItem.getSdkId() + "广告返回成功。");
        // The state callback hears result 1, then is cleared so it reports only once.
        if (adItem.getmIAdReState() != null) adItem.getmIAdReState().report(1, adItem.getRequestCount(), 1, adItem.getCycleCount());
        adItem.setmIAdReState(null);
        // Fail count and codes are reported before the reset below, so they describe this round.
        // Two failures followed by success report retryCount 2 and both codes.
        AdReportUtil.reportFailTimes(adItem.getSdkId(), adItem.getAdvId(), adItem.getAdId(), retryCount, errorCodes);
        retryCount = 0;
        errorCodes.clear();
    }

    private void reportEarnTask(String sdkId) {
        Activity activity = this.activity;
        // Only an activity that implements EarnTaskHost with task type 256 reports the task; a
        // null sdkId is sent as "".
        if (activity instanceof EarnMoneyUtil.EarnTaskHost
                && ((EarnMoneyUtil.EarnTaskHost) activity).getTaskType() == 256) {
            TaskReportUtil.reportTask(((EarnMoneyUtil.EarnTaskHost) this.activity).getTaskId(), 0, 9,
                    sdkId == null ? "" : sdkId);
        }
    }

    private void reportAdRequest(String price, String appId, String adId, String appKey, int adType, int cycleCount) {
        // Logs only for showType 1 or 3. With sdkId "X", code "C", price "5" and cycle 2 the
        // message reads "X代码位ID：C,appKey:默认，价格：5，当前层级：第2层。请求广告中...".
        if (adType == 1 || adType == 3) {
            AdRequestManager.get(advRealId).report(0,
                    appId + "代码位ID：" + adId + ",appKey:" + appKey + "，价格：" + price + "，当前层级：第" + cycleCount + "层。请求广告中...");
        }
    }

    private void reportExpressEvent(AdvertData data, String sdkName, int state, String... extras) {
        // Every report helper shares this guard. No item, no activity, a finishing activity or
        // state 0 returns before anything is sent, so only non-zero states reach the exposure
        // manager. AdReportUtil.buildParams merges the extras with the item's adId.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportExpressEvent(data.getAdvId(), sdkName, data, state, extra);
        }
    }

    private void reportNativeEvent(AdvertData data, String sdkName, int state, String... extras) {
        // Forwards native events with the sdk name and the item's advId.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportNativeEvent(data.getAdvId(), sdkName, data, state, extra);
        }
    }

    private void reportSongshuEvent(AdvertData data, boolean flag, int state, String... extras) {
        // Forwards with the flag and no view.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportSongshuEvent(data.getAdvId(), flag, data, state, extra);
        }
    }

    private void reportFeedEvent(AdvertData data, String sdkName, int state, String... extras) {
        // Forwards feed events with the sdk name.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportFeedEvent(data.getAdvId(), sdkName, data, state, extra);
        }
    }

    private void reportZhongGuanEvent(AdvertData data, boolean flag, int state, String... extras) {
        // Passes adLayout along with the flag.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportZhongGuanEvent(data.getAdvId(), adLayout, flag, data, state, extra);
        }
    }

    private void reportLayoutViewEvent(AdvertData data, String sdkName, int state, String... extras) {
        // Forwards to reportViewEvent on the manager with adLayout as the view.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportViewEvent(data.getAdvId(), adLayout, sdkName, data, state, extra);
        }
    }

    private void reportObjectViewEvent(Object item, View view, boolean flag, AdvertData data, int state, String... extras) {
        // Forwards an SDK object with the view passed in.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportObjectViewEvent(item, view, flag, data.getAdvId(), data, state, extra);
        }
    }

    private void reportViewFlagEvent(AdvertData data, boolean flag, int state, String... extras) {
        // Passes adLayout and the flag to reportViewFlagEvent on the manager.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportViewFlagEvent(data.getAdvId(), adLayout, flag, data, state, extra);
        }
    }

    private void reportKeyedClickEvent(String key, AdvertData data, int state, String... extras) {
        // Keyed by the given string rather than by the item's advId.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportKeyedClickEvent(key, data, state, extra);
        }
    }

    private void reportAdvEvent(AdvertData data, int state, String... extras) {
        // Forwards with only the advId, item, state and extras.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportAdvEvent(data.getAdvId(), data, state, extra);
        }
    }

    private void reportIqiyiEvent(AdvertData data, boolean flag, int state, String... extras) {
        // Forwards with the flag and no view.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportIqiyiEvent(data.getAdvId(), flag, data, state, extra);
        }
    }

    private void reportUbixEvent(AdvertData data, String sdkName, int state, String... extras) {
        // Passes adLayout with the sdk name.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportUbixEvent(data.getAdvId(), adLayout, sdkName, data, state, extra);
        }
    }

    private void reportLayoutEvent(AdvertData data, String sdkName, int state, String... extras) {
        // Passes adLayout with the sdk name to reportLayoutEvent on the manager.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportLayoutEvent(data.getAdvId(), adLayout, sdkName, data, state, extra);
        }
    }

    private void reportTtEvent(AdvertData data, int state, String... extras) {
        // Passes adLayout with the item's advId.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportTtEvent(data.getAdvId(), adLayout, data, state, extra);
        }
    }

    private void reportAdxEvent(View view, Object item, boolean flag, AdvertData data, int state, String... extras) {
        // Receives the state 0 failure calls from the image paths, which this guard returns on
        // without forwarding.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportAdxEvent(view, item, flag, data.getAdvId(), data, state, extra);
        }
    }

    private void reportGdtEvent(boolean flag, AdvertData data, int state, String... extras) {
        // Passes the flag and adLayout.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportGdtEvent(flag, adLayout, data.getAdvId(), data, state, extra);
        }
    }

    private void reportObjectEvent(Object item, View view, boolean flag, AdvertData data, int state, String... extras) {
        // Forwards an SDK object and a view.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportObjectEvent(item, view, flag, data.getAdvId(), data, state, extra);
        }
    }

    private void reportObjectLayoutEvent(Object item, RelativeLayout layout, boolean flag, AdvertData data, int state, String... extras) {
        // Uses the same manager method as reportObjectEvent, with a RelativeLayout as the view.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportObjectEvent(item, layout, flag, data.getAdvId(), data, state, extra);
        }
    }

    private void reportKeyedEvent(String key, AdvertData data, int state, String... extras) {
        // Keyed by the given string.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportKeyedEvent(key, data, state, extra);
        }
    }

    private void reportAdObjectEvent(AdvertData data, View view, boolean flag, int state, String... extras) {
        // Sends the adObject field, not a parameter, with the view passed in.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportAdObjectEvent(adObject, view, data.getAdvId(), flag, data, state, extra);
        }
    }

    private void handleClickOrReport(AdvertData adItem, int clickOrReport, String... arg) {
        // There is no activity guard here. 1 sends a show report through the activity; any other
        // value sends a click with params built from the adId and args.
        String clickType = AdReportUtil.buildParams(adItem.getAdId(), arg);
        if (1 == clickOrReport) {
            AdReportUtil.reportShow((Context) activity, adItem.getAdvId(), adItem);
        } else {
            AdReportUtil.reportClick(adItem, clickType);
        }
    }

    private void reportViewEvent(AdvertData data, String sdkName, int state, String... extras) {
        // Passes adLayout with the sdk name.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportViewEvent(data.getAdvId(), adLayout, sdkName, data, state, extra);
        }
    }

    private void reportHuaweiEvent(AdvertData data, boolean flag, int state, String... extras) {
        // Forwards with the flag and no view.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportHuaweiEvent(data.getAdvId(), flag, data, state, extra);
        }
    }

    private void reportMeituEvent(AdvertData data, RelativeLayout layout, boolean flag, int state, String... extras) {
        // Uses reportViewFlagEvent on the manager with the layout passed in rather than adLayout.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        String extra = AdReportUtil.buildParams(data.getAdId(), extras);
        if (exposureManager != null) {
            exposureManager.reportViewFlagEvent(data.getAdvId(), layout, flag, data, state, extra);
        }
    }

    private void reportSelfRenderEvent(String key, AdvertData data, int state) {
        // Takes no extras and is keyed by the given string.
        if (data == null || activity == null || activity.isFinishing() || state == 0) {
            return;
        }
        if (exposureManager != null) {
            exposureManager.reportSelfRenderEvent(key, data, state);
        }
    }

    /**
     * Package-private static bridges, each forwarding unchanged to the private helper of the given
     * instance.
     */
    static void callReportFeedEvent(AdDisplayHelper helper, AdvertData data, String sdkName, int state, String[] extras) {
        helper.reportFeedEvent(data, sdkName, state, extras);
    }

    static void callReportLayoutViewEvent(AdDisplayHelper helper, AdvertData data, String sdkName, int state, String[] extras) {
        helper.reportLayoutViewEvent(data, sdkName, state, extras);
    }

    static void callReportNativeEvent(AdDisplayHelper helper, AdvertData data, String sdkName, int state, String[] extras) {
        helper.reportNativeEvent(data, sdkName, state, extras);
    }

    static void callReportExpressEvent(AdDisplayHelper helper, AdvertData data, String sdkName, int state, String[] extras) {
        helper.reportExpressEvent(data, sdkName, state, extras);
    }

    static void callReportUbixEvent(AdDisplayHelper helper, AdvertData data, String sdkName, int state, String[] extras) {
        helper.reportUbixEvent(data, sdkName, state, extras);
    }

    static void callReportHuaweiEvent(AdDisplayHelper helper, AdvertData data, boolean flag, int state, String[] extras) {
        helper.reportHuaweiEvent(data, flag, state, extras);
    }

    static void callReportSongshuEvent(AdDisplayHelper helper, AdvertData data, boolean flag, int state, String[] extras) {
        helper.reportSongshuEvent(data, flag, state, extras);
    }

    static void callReportViewEvent(AdDisplayHelper helper, AdvertData data, String sdkName, int state, String[] extras) {
        helper.reportViewEvent(data, sdkName, state, extras);
    }

    static void callReportLayoutEvent(AdDisplayHelper helper, AdvertData data, String sdkName, int state, String[] extras) {
        helper.reportLayoutEvent(data, sdkName, state, extras);
    }

    static void callReportViewFlagEvent(AdDisplayHelper helper, AdvertData data, boolean flag, int state, String[] extras) {
        helper.reportViewFlagEvent(data, flag, state, extras);
    }

    static void callReportAdvEvent(AdDisplayHelper helper, AdvertData data, int state, String[] extras) {
        helper.reportAdvEvent(data, state, extras);
    }

    static void callReportIqiyiEvent(AdDisplayHelper helper, AdvertData data, boolean flag, int state, String[] extras) {
        helper.reportIqiyiEvent(data, flag, state, extras);
    }

    static void callHandleClickOrReport(AdDisplayHelper helper, AdvertData data, int clickOrReport, String[] extras) {
        helper.handleClickOrReport(data, clickOrReport, extras);
    }

    static void callReportZhongGuanEvent(AdDisplayHelper helper, AdvertData data, boolean flag, int state, String[] extras) {
        helper.reportZhongGuanEvent(data, flag, state, extras);
    }

    static void callReportTtEvent(AdDisplayHelper helper, AdvertData data, int state, String[] extras) {
        helper.reportTtEvent(data, state, extras);
    }

    /**
     * Bridge to the success handler, which also resets the retry counter and error codes.
     */
    static void callHandleRequestSuccess(AdDisplayHelper helper, AdvertData data) {
        helper.handleRequestSuccess(data);
    }

    static void callReportKeyedEvent(AdDisplayHelper helper, String key, AdvertData data, int state, String[] extras) {
        helper.reportKeyedEvent(key, data, state, extras);
    }

    static void callReportObjectViewEvent(AdDisplayHelper helper, Object item, View view, boolean flag, AdvertData data, int state, String[] extras) {
        helper.reportObjectViewEvent(item, view, flag, data, state, extras);
    }

    static void callReportAdObjectEvent(AdDisplayHelper helper, AdvertData data, View view, boolean flag, int state, String[] extras) {
        helper.reportAdObjectEvent(data, view, flag, state, extras);
    }

    static void callReportObjectEvent(AdDisplayHelper helper, Object item, View view, boolean flag, AdvertData data, int state, String[] extras) {
        helper.reportObjectEvent(item, view, flag, data, state, extras);
    }

    static void callReportMeituEvent(AdDisplayHelper helper, AdvertData data, RelativeLayout layout, boolean flag, int state, String[] extras) {
        helper.reportMeituEvent(data, layout, flag, state, extras);
    }

    static void callReportKeyedClickEvent(AdDisplayHelper helper, String key, AdvertData data, int state, String[] extras) {
        helper.reportKeyedClickEvent(key, data, state, extras);
    }

    /**
     * Bridge that renders a NatiAd by its template id.
     */
    static void callShowAdxByStyle(AdDisplayHelper helper, AdvertData data, NatiAd ad, AdActionCallback adListener) {
        helper.showAdxByStyle(data, ad, adListener);
    }

    static void callReportAdxEvent(AdDisplayHelper helper, View view, Object item, boolean flag, AdvertData data, int state, String[] extras) {
        helper.reportAdxEvent(view, item, flag, data, state, extras);
    }

    static void callReportGdtEvent(AdDisplayHelper helper, boolean flag, AdvertData data, int state, String[] extras) {
        helper.reportGdtEvent(flag, data, state, extras);
    }

    static void callReportObjectLayoutEvent(AdDisplayHelper helper, Object item, RelativeLayout layout, boolean flag, AdvertData data, int state, String[] extras) {
        helper.reportObjectLayoutEvent(item, layout, flag, data, state, extras);
    }

    /**
     * Bridge to the failure handler, which may re-request for showType 3.
     */
    static void callHandleRequestFailure(AdDisplayHelper helper, int code, AdvertData data) {
        helper.handleRequestFailure(code, data);
    }

    /**
     * Bridge to the earn-task report.
     */
    static void callReportEarnTask(AdDisplayHelper helper, String sdkId) {
        helper.reportEarnTask(sdkId);
    }

    public boolean fitBitmapToWidth(View view, Bitmap resource) {
        // Returns false without touching the view when the activity is gone, the root is missing,
        // or the bitmap is missing or recycled. Otherwise it scales to screen width, so a 600x400
        // bitmap on a 1080 screen gets 1080 / 600 * 400 = 720 high.
        if (activity == null || activity.isFinishing() || adRootLayout == null || resource == null || resource.isRecycled() || view == null || !(view instanceof ImageView)) {
            return false;
        } else {
            final ViewGroup.LayoutParams para = view.getLayoutParams();
            para.width = screenWidth;
            para.height = (int) (para.width * 1.0F / resource.getWidth() * resource.getHeight());
            view.setLayoutParams(para);
            ((ImageView) view).setImageBitmap(resource);
            return true;
        }
    }

    public boolean fitBitmapWithUrl(String url, View view, Bitmap resource) {
        // Same as fitBitmapToWidth, but also refuses an empty url; the url is not otherwise read.
        if (activity == null || activity.isFinishing() || adRootLayout == null || TextUtils.isEmpty(url) || resource == null || resource.isRecycled() || view == null || !(view instanceof ImageView)) {
            return false;
        } else {
            final ViewGroup.LayoutParams para = view.getLayoutParams();
            para.width = screenWidth;
            para.height = (int) (para.width * 1.0F / resource.getWidth() * resource.getHeight());
            view.setLayoutParams(para);
            ((ImageView) view).setImageBitmap(resource);
            return true;
        }
    }

    public boolean fitGifToWidth(View view, GifDrawable resource) {
        // Only resizes from the drawable's intrinsic size and sets no image, leaving that to
        // Glide.
        if (activity == null || activity.isFinishing() || adRootLayout == null || resource == null || view == null || !(view instanceof ImageView)) {
            return false;
        } else {
            final ViewGroup.LayoutParams para = view.getLayoutParams();
            para.width = screenWidth;
            para.height = (int) (para.width * 1.0F / resource.getIntrinsicWidth() * resource.getIntrinsicHeight());
            view.setLayoutParams(para);
            return true;
        }
    }

    public boolean fitBitmapWithCap(String url, View view, Bitmap resource) {
        // Caps the fitted height at the screen height less 145dp. At density 3 on a 2400 screen
        // the cap is 1965, so a 600x1200 bitmap fitted to 2160 is held at 1965.
        if (activity == null || activity.isFinishing() || adRootLayout == null || TextUtils.isEmpty(url) || resource == null || resource.isRecycled() || view == null || !(view instanceof ImageView)) {
            return false;
        } else {
            final ViewGroup.LayoutParams para = view.getLayoutParams();
            para.width = screenWidth;
            int fitHeight = (int) (para.width * 1.0F / resource.getWidth() * resource.getHeight());
            int maxHeight = NetworkUtils.getScreenSize().second - DensityUtil.dp2px(activity, 145.0F);
            if (fitHeight <= maxHeight) {
                para.height = fitHeight;
            } else {
                para.height = maxHeight;
            }
            view.setLayoutParams(para);
            ((ImageView) view).setImageBitmap(resource);
            return true;
        }
    }

    private int getTitleColor() {
        // Reads a colour resource from the activity, which must still be non-null.
        return activity.getResources().getColor(2131099957);
    }

    private int getDescColor() {
        // Reads a colour resource from the activity, which must still be non-null.
        return activity.getResources().getColor(2131099957);
    }

    /**
     * Counts up to a limit. limit is copied from the outer maxCount when the counter is created,
     * and setLimit changes only this counter.
     */
    private class AdCounter {
        int count = 0;
        int limit = maxCount;
        boolean flag = false;
        Map<Integer, Integer> itemMap = new HashMap<>();

        public boolean isFlag() {
            return flag;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public boolean isFull() {
            // Full once count reaches limit; lowering the limit below count makes it full at once.
            return count >= limit;
        }

        public int addItem(int item) {
            // Stores items under indexes 0, 1, 2 and ignores them once full. With limit 3, adding
            // 7, 8, 9, 10 returns 1, 2, 3, 3 and keeps {0:7, 1:8, 2:9}.
            if (count < limit) {
                itemMap.put(count, item);
                count++;
            }
            return count;
        }
    }

    /**
     * Holder of six public string fields with no behaviour of its own.
     */
    final class AdFields {
        public String primary;
        public String secondary;
        public String tertiary;
        public String quaternary;
        public String quinary;
        public String senary;
    }
}
