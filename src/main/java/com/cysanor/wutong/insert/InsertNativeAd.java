/*
 * Loads one native ad through the unified native ad SDK, renders it and places its view into the
 * container of a GroMoreAdHolder, forwarding load, show, click, error and close events to a
 * GroMoreCloseListener. On the load path, loadAD builds the slot and requests one ad; onAdLoaded
 * attaches a NativeExpressListener and calls render(), and a successful render may call
 * showExpressVideo. drawView is a second entry point that takes an ad that is already loaded and
 * draws it at once. Both paths share adParam, adBase and nativeAd, which the package's listeners
 * read directly, and onCleared destroys the ad objects.
 */
package com.cysanor.wutong.insert;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.cysanor.ad.adbase.imp.AdImpBase;
import com.cysanor.ad.util.AdSourceUtil;
import com.ixneren.readerapi.utils.DensityUtil;
import com.cysanor.ad.util.RoundOutlineProvider;
import com.cysanor.wutong.AdEventReporter;
import com.cysanor.wutong.R2;
import com.calsalix.lib_track.AdType;
import ad.gromore.GroMoreAdHolder;
import ad.gromore.GroMoreCloseListener;
import adsdk.framework.core.presenter.BaseAdPresenter;
import adsdk.framework.core.param.AdRenderParam;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class InsertNativeAd extends BaseAdPresenter implements GMNativeAdLoadCallback, GMNativeAdListener {

    /**
     * Holds the placement id, sizes, render type and target container; set by loadAD or drawView
     * and read by the draw methods and by NativeExpressListener.
     */
    GroMoreAdHolder adParam;
    /**
     * Receives the ad lifecycle callbacks; the close listeners and NativeExpressListener reach it
     * through this package-private field.
     */
    GroMoreCloseListener adBase;
    /**
     * The single ad being shown: set by onAdLoaded or drawView and cleared by onCleared, while the
     * draw methods and onAdShow need it non-null.
     */
    GMNativeAd nativeAd;

    private GMUnifiedNativeAd unifiedAd;
    /**
     * Set by onAdShow from the show eCPM data; both keep their earlier values, starting as empty
     * strings, when that data is null, and adnName is also sent with click reports.
     */
    private String preEcpm = "";
    String adnName = "";
    /**
     * Height passed to onRenderSuccess, stored here by NativeExpressListener.
     */
    float renderHeight;

    /**
     * Handles an ad that is already loaded: only a GMNativeAd is drawn, and nothing happens once
     * the host is finishing. The casts require the base arguments to be a GroMoreCloseListener and
     * a GroMoreAdHolder, and all three fields are set before showExpressVideo reads them.
     */
    @Override
    public void drawView(Object ad, AdImpBase adImp, AdRenderParam baseParam) {
        super.drawView(ad, adImp, baseParam);
        if (ad instanceof GMNativeAd) {
            if (isFinishing()) {
                return;
            }
            adBase = (GroMoreCloseListener) adImp;
            adParam = (GroMoreAdHolder) baseParam;
            nativeAd = (GMNativeAd) ad;
            showExpressVideo();
        }
    }

    /**
     * Builds the ad slot from the holder and starts an asynchronous request with this object as
     * the callback, so results arrive in onAdLoaded or onAdLoadedFail. mBaseParam and iAdBase are
     * read after super.loadAD() and must be a GroMoreAdHolder and a GroMoreCloseListener.
     */
    @Override
    protected void loadAD() {
        super.loadAD();
        adParam = (GroMoreAdHolder) mBaseParam;
        adBase = (GroMoreCloseListener) iAdBase;
        // Kept in a field so onCleared can destroy the loader; the weak reference must still hold
        // the host at this point.
        unifiedAd = new GMUnifiedNativeAd(weakReference.get(), adParam.getPlacementId());
        // The network logo is sized 40 by 13 dp and pinned to the top right of its frame.
        FrameLayout.LayoutParams nativeAdLogoParams =
                new FrameLayout.LayoutParams(UIUtils.dip2px(weakReference.get(), 40), UIUtils.dip2px(weakReference.get(), 13), Gravity.TOP | Gravity.RIGHT);
        // gdtOptions returns an unbuilt builder, so the logo params can be added before build().
        // The slot below asks for one ad whose image width is getTimeout() and whose height is
        // getHeight() divided by bidRatio and truncated, both converted from dp to px; for
        // example, 301 with a ratio of 1.5 gives 200 dp.
        GMAdSlotGDTOption.Builder gmAdSlotGDTBuilder = gdtOptions()
            .setNativeAdLogoParams(nativeAdLogoParams);

        // 参数设置
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
            .setGMAdSlotGDTOption(gmAdSlotGDTBuilder.build())
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setAdStyleType(1)
            .setGMAdSlotGDTOption(gmAdSlotGDTBuilder.build())
            .setGMAdSlotBaiduOption(baiduOptions().build())
            .setImageAdSize(DensityUtil.dp2px(weakReference.get(), adParam.getTimeout()),
                DensityUtil.dp2px(weakReference.get(), (int) (adParam.getHeight() / AdSourceUtil.bidRatio))).setAdCount(1).build();

        unifiedAd.loadAd(adSlot, this);
    }

    /**
     * Runs once a draw method has made this object the ad's listener; the report uses the adnName
     * captured by onAdShow, which stays empty until a show with eCPM data.
     */
    @Override
    public void onAdClick() {
        adBase.onAdClick("");
        AdEventReporter.reportAdClick(AdType.NATIVE, adnName, adParam.getPlacementId());
    }

    /**
     * Only the first ad is used, matching the count of one requested in loadAD; an empty list does
     * nothing, and adBase gets no callback. render() reports back through the
     * NativeExpressListener attached just before it.
     */
    @Override
    public void onAdLoaded(@NonNull @NotNull List<GMNativeAd> list) {
        if (list != null && list.size() > 0) {
            nativeAd = list.get(0);
            nativeAd.setNativeAdListener(new NativeExpressListener(this));
            nativeAd.render();
        }
    }

    @Override
    public void onAdLoadedFail(@NonNull AdError adError) {
        // String concatenation turns a null message into the text "null" instead of throwing.
        adBase.onAdError(adError.code + "", adError.message + "");
    }

    /**
     * Without eCPM data, the ad id is reported as empty and adnName and preEcpm keep their earlier
     * values. The owner callback runs before both analytics reports.
     */
    @Override
    public void onAdShow() {
        String adid = "";
        if (nativeAd.getShowEcpm() != null) {
            adnName = nativeAd.getShowEcpm().getAdnName();
            preEcpm = nativeAd.getShowEcpm().getPreEcpm();
            adid = nativeAd.getShowEcpm().getAdNetworkRitId();
        }
        adBase.onAdShow(adnName, preEcpm);
        AdEventReporter.reportAdShow(adnName, preEcpm, adid);
        AdEventReporter.reportAdShowView(null, AdType.NATIVE, adnName, preEcpm, adParam.getPlacementId());
    }

    /**
     * Destroys the shown ad and then the loader and nulls both fields, so a second call does
     * nothing; a new load or drawView is needed before nativeAd is usable again.
     */
    @Override
    public void onCleared() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (unifiedAd != null) {
            unifiedAd.destroy();
            unifiedAd = null;
        }
    }

    /**
     * Builds a card from the ad's own assets: render type 15 uses the video layout with a media
     * view, and any other type uses the image layout with the main image loaded by Glide. The
     * binder's layout and view ids must match the inflated layout so the SDK can find the title,
     * description, media, icon, source and logo views. nativeAd and adParam must already be set.
     */
    private void bindTemplate(int renderType) {
        ViewGroup root = null;
        if (renderType == 15) {
            // Inflated with no parent, so the root's XML layout params are not applied; the
            // addView to the container at the end supplies MATCH_PARENT params.
            root = (ViewGroup) LayoutInflater.from(weakReference.get())
                .inflate(R2.layout.ad_base_comp_general_layout_new_video_gromore, null);
        } else {
            root = (ViewGroup) LayoutInflater.from(weakReference.get())
                .inflate(R2.layout.ad_base_comp_general_layout_new_gromore, null);
        }

        ImageView adImage = root.findViewById(R2.id.adimg);
        ImageView adLogoImage = root.findViewById(R2.id.adlogo_image);
        FrameLayout adVideoPlayLayout = root.findViewById(R2.id.video_container);
        RelativeLayout adTitleLayout = root.findViewById(R2.id.adv_details_layout);
        View adClose = root.findViewById(R2.id.adv_close_view);
        // Close taps go to CloseListener, which calls adBase.onClose() without a null check.
        adClose.setOnClickListener(new CloseListener(this));
        TextView desc = root.findViewById(R2.id.desc);
        TextView adTitle = root.findViewById(R2.id.adtitle);
        desc.setText(nativeAd.getDescription());
        adTitle.setText(nativeAd.getTitle());

        TextView adDetailView = root.findViewById(R2.id.adv_video_details_view);
        adDetailView.setText("查看详情");
        ImageView icon = root.findViewById(R2.id.icon);
        // Images load with the application context, so the request follows the app's lifecycle
        // rather than the activity's; the cast requires the weak reference to hold an Activity.
        Glide.with(((Activity) weakReference.get()).getApplication()).load(nativeAd.getIconUrl()).into(icon);
        ((RelativeLayout) root.findViewById(R2.id.rl_compliance)).setVisibility(
            View.VISIBLE); // 显示compliance layout

        // Of the compliance row, only the ad-type label stays; the code, permission, privacy and
        // company entries are hidden.
        root.findViewById(R2.id.ad_code)
            .setVisibility(View.GONE);
        root.findViewById(R2.id.ad_perm).setVisibility(
            View.GONE);
        root.findViewById(R2.id.ad_privacy).setVisibility(
            View.GONE);
        root.findViewById(R2.id.ad_company).setVisibility(
            View.GONE);
        ((TextView) root.findViewById(R2.id.ad_type)).setText("广告");

        GMViewBinder binder = null;
        if (renderType == 15) {
            // The title block and the logo are aligned to the bottom edge of the video container
            // so they overlay its lower part.
            RelativeLayout.LayoutParams detailsLayoutParams = (RelativeLayout.LayoutParams) adTitleLayout.getLayoutParams();
            detailsLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R2.id.video_container);
            RelativeLayout.LayoutParams adlogoParams = (RelativeLayout.LayoutParams) adLogoImage.getLayoutParams();
            adlogoParams.addRule(RelativeLayout.ALIGN_BOTTOM, R2.id.video_container);

            TTMediaView ttMediaView = new TTMediaView(weakReference.get());
            // The media view gets gro_more_id so that mediaViewIdId in the binder below can find
            // it.
            ttMediaView.setId(R2.id.gro_more_id);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adVideoPlayLayout.addView(ttMediaView, params);

            binder = new GMViewBinder.Builder(R2.layout.ad_base_comp_general_layout_new_video_gromore)
                .titleId(R2.id.adtitle)
                .descriptionTextId(R2.id.desc)
                .mediaViewIdId(R2.id.gro_more_id)
                .iconImageId(R2.id.icon)
                .sourceId(R2.id.promotion_text)
                .logoLayoutId(R2.id.adlogo_image)
                .build();
        } else {
            // Returning false from both callbacks lets Glide carry on with its normal handling,
            // placing the bitmap or its error drawable into adImage.
            Glide.with(((Activity) weakReference.get()).getApplication()).asBitmap().load(nativeAd.getImageUrl())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(adImage);
            binder = new GMViewBinder.Builder(R2.layout.ad_base_comp_general_layout_new_gromore)
                .titleId(R2.id.adtitle).descriptionTextId(R2.id.desc).mainImageId(R2.id.adimg)
                .iconImageId(R2.id.icon).sourceId(R2.id.promotion_text).logoLayoutId(R2.id.adlogo_image).build();
        }

        // From here on, show and click events go to this object's onAdShow and onAdClick.
        nativeAd.setNativeAdListener(this);

        // Only the root is registered as clickable, so a tap anywhere on the card counts as an ad
        // click.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(root);
        nativeAd.registerView(root, clickViewList, null, binder);
        adParam.getAdContainer().addView(root, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Places the SDK-rendered express view centered in a frame inside the container and registers
     * it. The container's params must be RelativeLayout params; their height is changed in place
     * to getHeight() divided by bidRatio and truncated. Called from drawView and, for render type
     * 3, after a successful render.
     */
    final void showExpressVideo() {
        RelativeLayout.LayoutParams sss = (RelativeLayout.LayoutParams) adParam.getAdContainer().getLayoutParams();
        sss.height = (int) (adParam.getHeight() / AdSourceUtil.bidRatio);
        ViewGroup root = (ViewGroup) LayoutInflater.from(weakReference.get())
            .inflate(R2.layout.ad_base_comp_video_general_layout_new_gromore, null);
        FrameLayout adVideoLayout = root.findViewById(R2.id.ad_video_play_layout);
        // The frame child is sized with the width from getTimeout() and the same truncated height
        // as the container, both used as pixels without dp conversion.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adParam.getTimeout(),
            (int) (adParam.getHeight() / AdSourceUtil.bidRatio));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL | Gravity.CLIP_VERTICAL;
        adVideoLayout.addView(nativeAd.getExpressView(), params);
        adVideoLayout.setVisibility(View.VISIBLE);
        // The binder names no child views; the content is the express view added above.
        GMViewBinder binder = new GMViewBinder.Builder(R2.layout.ad_base_comp_video_general_layout_new_gromore).build();

        nativeAd.setNativeAdListener(this);

        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(root);
        // This registration passes the Activity, so the cast requires the weak reference to hold
        // one.
        nativeAd.registerView((Activity) weakReference.get(), root, clickViewList, null, binder);
        adParam.getAdContainer().addView(root, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Requests a redraw after the container's height and children have changed.
        adParam.getAdContainer().postInvalidate();
    }

    /**
     * Builds a card for render type 5 (video layout with a rounded media view) or for any other
     * type (image layout with the main image loaded by Glide). Returns early when the host is
     * finishing.
     */
    private void bindNativeView(int renderType) {
        if (isFinishing()) {
            return;
        }

        ViewGroup root = null;
        if (renderType == 5) {
            root = (ViewGroup) LayoutInflater.from(weakReference.get())
                .inflate(R2.layout.ad_base_comp_video_general_layout_new_gromore, null);
        } else {
            root = (ViewGroup) LayoutInflater.from(weakReference.get())
                .inflate(R2.layout.ad_base_comp_image_general_layout_new_gromore, null);
        }

        ImageView adClose = root.findViewById(R2.id.adv_close_view);
        ImageView adImage = root.findViewById(R2.id.adimg);
        ImageView icon = root.findViewById(R2.id.icon);
        TextView desc = root.findViewById(R2.id.desc);
        TextView adTitle = root.findViewById(R2.id.adtitle);
        FrameLayout adVideoPlayLayout = root.findViewById(R2.id.ad_video_play_layout);
        LinearLayout adTitleLayout = root.findViewById(R2.id.adv_title_layout);

        // Android keeps one click listener per view, so the AdClickListener set here is replaced
        // by the SafeCloseListener set near the end of this method.
        adClose = root.findViewById(R2.id.adv_close_view);
        adClose.setOnClickListener(new AdClickListener(this));
        ((RelativeLayout) root.findViewById(R2.id.rl_compliance)).setVisibility(
            View.VISIBLE); // 显示compliance layout

        root.findViewById(R2.id.ad_code)
            .setVisibility(View.GONE);
        root.findViewById(R2.id.ad_perm).setVisibility(
            View.GONE);
        root.findViewById(R2.id.ad_privacy).setVisibility(
            View.GONE);
        root.findViewById(R2.id.ad_company).setVisibility(
            View.GONE);
        ((TextView) root.findViewById(R2.id.ad_type)).setText("广告");

        Glide.with(((Activity) weakReference.get()).getApplication()).load(nativeAd.getIconUrl()).into(icon);
        desc.setText(nativeAd.getDescription());
        adTitle.setText(nativeAd.getTitle());

        GMViewBinder binder = null;
        if (renderType == 5) {
            TTMediaView ttMediaView = new TTMediaView(weakReference.get());
            ttMediaView.setId(R2.id.gro_more_id);
            // The width is the getTimeout() value and the height is that value times lowRatio,
            // truncated; for example, 600 with a ratio of 0.5 gives 300.
            ViewGroup.LayoutParams pp = adVideoPlayLayout.getLayoutParams();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pp.width = adParam.getTimeout();
            pp.height = (int) (adParam.getTimeout() * AdSourceUtil.lowRatio);
            try {
                // Clips the media view to an outline with 8 dp corners; if any call in this block
                // throws, the stack trace is printed and the remaining calls in the block are
                // skipped.
                ttMediaView.setOutlineProvider(new RoundOutlineProvider(DensityUtil.dp2px(weakReference.get(), 8), 1));
                ttMediaView.setClipToOutline(true);
                adVideoPlayLayout.addView(ttMediaView, params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            binder = new GMViewBinder.Builder(R2.layout.ad_base_comp_video_general_layout_new_gromore)
                .titleId(R2.id.adtitle)
                .descriptionTextId(R2.id.desc)
                .mediaViewIdId(R2.id.gro_more_id)
                .iconImageId(R2.id.icon)
                .sourceId(R2.id.promotion_text)
                .logoLayoutId(R2.id.adlogo_image)
                .build();
        } else {
            // Same sizing rule as the video branch, applied to the main image's params.
            ViewGroup.LayoutParams pp = adImage.getLayoutParams();
            pp.width = adParam.getTimeout();
            pp.height = (int) (adParam.getTimeout() * AdSourceUtil.lowRatio);
            Glide.with(((Activity) weakReference.get()).getApplication()).asBitmap().load(nativeAd.getImageUrl())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(adImage);
            binder = new GMViewBinder.Builder(R2.layout.ad_base_comp_image_general_layout_new_gromore)
                .titleId(R2.id.adtitle)
                .descriptionTextId(R2.id.desc)
                .mainImageId(R2.id.adimg)
                .iconImageId(R2.id.icon)
                .sourceId(R2.id.promotion_text)
                .logoLayoutId(R2.id.adlogo_image)
                .build();
        }

        // Close taps call adBase.onClose() only when adBase is set.
        adClose.setOnClickListener(new SafeCloseListener(this));
        nativeAd.setNativeAdListener(this);

        // The whole root is the clickable area, as in bindTemplate.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(root);
        nativeAd.registerView(root, clickViewList, null, binder);
        adParam.getAdContainer().addView(root, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns the builder unbuilt so loadAD can add the logo layout params before build().
     */
    public GMAdSlotGDTOption.Builder gdtOptions() {
        return new GMAdSlotGDTOption.Builder()
            .setGDTAutoPlayMuted(true) //广点通自动播放下是否静音
            .setGDTDetailPageMuted(false) //广点通详情页内播放视频是否静音
            .setGDTEnableDetailPage(true) //广点通是否点击进入详情页
            .setGDTEnableUserControl(false) //广点通内嵌视频是否可控制视频播放状态
            .setGDTMaxVideoDuration(0) //设置广点通内嵌视频最大时长
            .setGDTMinVideoDuration(0) //设置广点通内嵌视频最小时长
            .setAutoPlayPolicy(0) //设置wifi下广点通视频自动播放策略
            .setDownAPPConfirmPolicy(1); // 设置广点通视频下载是否二次确认
    }

    /**
     * Returns an unbuilt builder; loadAD builds it and sets it after the default option from
     * GMAdOptionUtil.
     */
    public GMAdSlotBaiduOption.Builder baiduOptions() {
        return new GMAdSlotBaiduOption.Builder()
            .setShowDialogOnSkip(true)  //设置百度“恭喜您已经获得奖励，是否继续观看”弹窗是否显示
            .setDownloadAppConfirmPolicy(2) //设置百度视频下载是否二次确认
            .setUseRewardCountdown(true) //百度是否使用奖励倒计时
            .setCacheVideoOnlyWifi(true); //百度仅在WiFi下缓存视频
    }
}
