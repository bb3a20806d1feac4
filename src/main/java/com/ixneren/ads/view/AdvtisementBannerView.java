/*
 * Fills a reader banner slot with either a one-off scene image or an SDK banner run by
 * AdBannerUtil, decided per incoming ad event. initViews runs inside the base constructor: it
 * inflates the layout, hides the container, records today's date and builds bannerUtil for this
 * slot. Attaching subscribes to ad events and schedules the request. onEventMainThread tries
 * showImageAd first and falls back to bannerUtil.showBanner only when that returns false.
 * Detaching runs the base destroy, whose release call tears down bannerUtil and nulls context, so
 * later events are ignored.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.listener.AdDisplayListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdViewManager;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.common.libraries.log.LogUtils;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.mianfeia.book.R;
import com.zalratec.utils.AdBannerUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdvtisementBannerView extends AdvtisementBaseView implements
        View.OnClickListener {

    private static final String logTag = AdvtisementBannerView.class
            .getSimpleName();

    private View rootView;

    private RelativeLayout containerLayout;

    private RelativeLayout imageLayout;

    private FrameLayout frameLayout;

    /**
     * Becomes true when a view with id ad_close is clicked; nothing in this class sets it back.
     */
    boolean closed = false;//关闭广告
    private AdvertData advertData;
    /**
     * The day key is computed once in initViews, so a view that lives past midnight keeps counting
     * shows against the day it was created.
     */
    private String date;

    /**
     * Having no initializer matters: initViews assigns it during the base constructor, and a field
     * initializer would run after that and reset it to null.
     */
    AdBannerUtil bannerUtil;

    /**
     * When false, onPause and onResume are not passed on to bannerUtil.
     */
    private boolean loadFlag = true; // 阅读器的banner广告 用到

    private AdCloseGroup closeGroup; // 是否显示关闭

    public AdvtisementBannerView(Context context) {
        super(context);
    }

    public AdvtisementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvtisementBannerView(Context context, String adId) {
        super(context, adId);
    }

    /**
     * 显示图片广告
     *
     * @return 是否显示了图片广告
     */
    private boolean showImageAd() {
        // The image comes from the cached "GG-87" entry but is used only in the "GG-30" slot;
        // every other slot just gets the default background and a false result.
        AdvertData  data = AdConfigHelper.AdCache.get("GG-87");
        boolean rv = false;
        //设置默认背景
        imageLayout.setBackgroundResource(R.drawable.ad_reader_scene_default);
        if (TextUtils.equals(adId, "GG-30") && data != null && !TextUtils.isEmpty(data.getImageUrl())) {
            ThemeManager themeManager = ThemeManager.getInstance();
            // Worked example: with getJlvideoAdRate() = 2, counts 0, 1 and 2 all pass the <= test
            // and each show raises the count, so three images fit in a day and the fourth check
            // sees 3 and fails. All three ThemeManager flags must also be true.
            int rate = themeManager.getShowCount(date);
            if (rate <= data.getJlvideoAdRate() && themeManager.canShowSceneImage() && themeManager.isSceneImageEnabled()&& themeManager.isSceneImageAvailable()) {
                rv = true;

                imageLayout.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.VISIBLE);
                imageLayout.removeAllViews();
                // 加载图片
                Glide.with(GlobalApp.getInstance()).asDrawable().load(data.getImageUrl()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        closeGroup.setCloseIsShow(true);
                        ((RelativeLayout.LayoutParams) imageLayout.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
                        imageLayout.setBackground(drawable);
                        containerLayout.setVisibility(View.VISIBLE);
                        imageLayout.setVisibility(View.VISIBLE);
                        EventTracker.getInstance().trackEvent("GG-87", "2538", "1-1");
                    }
                });
                imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                // The flags are cleared and the count raised when the load starts, not when the
                // image arrives, so they must be set true again elsewhere before another image can
                // show.
                themeManager.setCanShowSceneImage(false);
                themeManager.setSceneImageEnabled(false);
                themeManager.setSceneImageAvailable(false);
                ThemeManager.getInstance().setShowCount(date, ThemeManager.getInstance().getShowCount(date) + 1);
                if (getContext() != null) {
                    boolean inReader = getContext() instanceof ReaderActivity;
                }
            } else {
                // Not eligible: the close control is hidden, the layout wraps its content and a
                // tap hides it; rv stays false, so the caller shows the SDK banner.
                closeGroup.setCloseIsShow(false);
                ((RelativeLayout.LayoutParams) imageLayout.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageLayout.setVisibility(GONE);
                    }
                });
            }
        }
        return rv;
    }

    @Override
    protected void release() {
        // Drops the refresh callback so AdViewManager no longer refers to this view.
        AdViewManager.getInstance().setRefreshCallback(null);
        containerLayout.setVisibility(GONE);
        if (bannerUtil != null) {
            bannerUtil.destroy();
            bannerUtil = null;
        }
        // With context null, onEventMainThread returns early for any later event.
        this.context = null;
    }

    @Override
    protected void onPause() {
        if (bannerUtil != null && loadFlag)
            bannerUtil.onPause();
    }

    @Override
    protected void onResume() {
        if (bannerUtil != null && loadFlag)
            bannerUtil.onResume();
    }

    /**
     * 刷新夜间模式
     */
    public void refreshNightStyle() {
        if (bannerUtil != null) {
            bannerUtil.handleNightStyleChanged();
        }
    }

    public void hideBanner() {
        if (bannerUtil != null) {
            bannerUtil.hideBanner();
        }
    }

    public AdCloseGroup getAd_close_group() {
        // When closeGroup is null this returns a new AdCloseGroup that is not added to this view.
        return closeGroup == null ? new AdCloseGroup(getContext()) : closeGroup;
    }

    @Override
    public void setAdViewListener(AdDisplayListener adViewListener) {
        // bannerUtil was built in initViews during construction, while adViewListener was still
        // null, so the listener is passed on here too.
        super.setAdViewListener(adViewListener);
        if (bannerUtil != null)
            bannerUtil.setAdViewListener(adViewListener);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration and loadAd scheduling happen only when autoLoad is true, which needs the
        // AttributeSet constructors; a view built with Context or Context plus adId gets neither.
        super.registerEventBus(this);
        loadAd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_close) {
            closed = true;
            containerLayout.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The base onDetachedFromWindow has already run destroy, so the view is paused and
        // released before it leaves the event bus.
        super.unregisterEventBus(this);
    }

    @Override
    public void onEventMainThread(AdvertData data) {
        if (context == null) {
            return;
        }
        if (bannerUtil == null) {
            return;
        }
        // Drops events for other slots, events with an empty id and any event that arrives while
        // paused, including after destroy.
        if (data != null && !isPaused() && !TextUtils.isEmpty(data.getAdvId()) && data.getAdvId().equals(adId)) {
            LogUtils.debug("阅读器底通广告", "onEventMainThread==" + data.toString());
            LogUtils.info(logTag, "AdvertData : " + data.toString());
            advertData = data;
            // A shown scene image replaces the banner for this event; the close group only gets
            // data on the banner path.
            if (!showImageAd()) {
                bannerUtil.showBanner(data);
                closeGroup.setData(data);
            }
        }
    }

    public AdvertData getData() {
        return advertData;
    }

    public FrameLayout getmFrameLayout() {
        return frameLayout;
    }

    public RelativeLayout getmImageLayout() {
        return imageLayout;
    }

    public void setLoadFlag(boolean loadFlag) {
        this.loadFlag = loadFlag;
    }

    @Override
    protected void initViews() {
        rootView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.ad_chapter_view, this, true);
        containerLayout = rootView.findViewById(R.id.ad_chapter_layout);
        imageLayout = rootView.findViewById(R.id.ad_chapter_image_layout);
        closeGroup = rootView.findViewById(R.id.ad_close_group);
        frameLayout = rootView.findViewById(R.id.ad_chapter_containe);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Only the height is fixed here; showImageAd switches the width between match-parent and
        // wrap-content.
        params.height = getResources().getDimensionPixelSize(R.dimen.adview_ad_reader_scene_img_width);

        containerLayout.setVisibility(GONE);

        // 收到刷新消息时隐藏广告
        AdViewManager.getInstance().setRefreshCallback(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // One-shot: it unregisters itself on the first message, so later refresh messages
                // leave the view alone.
                AdViewManager.getInstance().setRefreshCallback(null);
                containerLayout.setVisibility(GONE);
                return true;
            }
        });

        // 如果没有传pageId,且context提供pageId,即读取其pageId
        if(TextUtils.isEmpty(pageId)){
            if(context instanceof AnalyticsSupportedActivity){
                pageId = ((AnalyticsSupportedActivity)context).getPageId();
            }
        }
        // Needs context to be an Activity, otherwise the cast throws during construction;
        // adViewListener is still null at this point.
        bannerUtil = new AdBannerUtil((Activity) context, containerLayout, adId,
                pageId, adViewListener);

    }
}
