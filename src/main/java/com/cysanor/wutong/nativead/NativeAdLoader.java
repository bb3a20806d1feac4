/*
 * Loads one GroMore native ad, renders template ("express") ads and later binds a delivered ad
 * into the caller's views. loadAD requests a single ad, and onAdLoaded takes it and attaches a
 * NativeExpressAdListener. For express ads it calls render, and render success hands the ad to the
 * callback through onAdRendered. The caller then passes the ad to drawView, which swaps in a
 * NativeAdEventListener and registers the views. nativeAd, param, callback, adnName and preEcpm
 * are package-private so that both listener classes can share them.
 */
package com.cysanor.wutong.nativead;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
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

import ad.gromore.GroMoreAdHolder;
import ad.gromore.GroMoreCloseListener;
import adsdk.framework.core.presenter.BaseAdPresenter;
import adsdk.framework.core.param.AdRenderParam;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 信 息 流 广 告
 */
public class NativeAdLoader extends BaseAdPresenter implements GMNativeAdLoadCallback, GMNativeAdListener{
    private GMUnifiedNativeAd unifiedAd;
    private boolean loading =false;

    @Override
    public void drawView(Context context, Object ad, AdImpBase impBase, AdRenderParam renderParam, int[] s, View... views) {
        // A call with exactly one view only loads the ad's image URL into that ImageView with
        // Glide. The ad must then be a GMNativeAd, or the cast throws.
        if (views.length==1&&ad!=null){
            com.bumptech.glide.Glide.with(context.getApplicationContext())
                    .load(((GMNativeAd) ad).getImageUrl())
                    .into(((ImageView)views[0]));
            return;
        }
        if (instanceofAd(ad)) {
            nativeAd = (GMNativeAd)ad;
            callback=(GroMoreCloseListener) impBase;
            param=(GroMoreAdHolder)renderParam;
            // This replaces the express listener set in onAdLoaded, so later show and click events
            // go to NativeAdEventListener and are reported.
            nativeAd.setNativeAdListener(new NativeAdEventListener(this));
            //处理原生模版渲染
            if (nativeAd.isExpressAd()) {
                ((FrameLayout)views[0]).removeAllViews();
                ((FrameLayout)views[0]).addView(nativeAd.getExpressView(), FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context,162));
            }
            // The full path expects views[0] to be a FrameLayout, views[1] a ViewGroup and
            // views[7] to exist, so views needs at least eight entries and s needs at least three.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(views[1]);
            // The view binder is built from the layout id in s[2] alone.
            GMViewBinder viewBinder = new GMViewBinder
                    .Builder(s[2])
                    .build();

            List<View> dislikeViewList = new ArrayList<>();
            dislikeViewList.add(views[7]);
            // 注册点击的view
            nativeAd.registerView((Activity) context, (ViewGroup) views[1], clickViewList,
                    dislikeViewList, viewBinder);
        }
    }

    @Override
    public boolean instanceofAd(Object o) {
        // null is rejected explicitly; instanceof would also return false for it.
        if (o==null){
            return false;
        }
        return (o instanceof GMNativeAd);
    }
    @Override
    protected void loadAD() {
        super.loadAD();
        param=(GroMoreAdHolder)mBaseParam;
        callback=(GroMoreCloseListener) iAdBase;
        unifiedAd=new GMUnifiedNativeAd(weakReference.get(), param.getPlacementId());
        // The GDT ad logo is placed in a 40 by 13 dp box at the top right.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtils.dip2px(weakReference.get(), 40), UIUtils.dip2px(weakReference.get(), 13), Gravity.RIGHT | Gravity.TOP);
        GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams);
        // Both GDT option calls carry the same logo params. The height is divided by
        // AdSourceUtil.bidRatio and truncated: a height of 300 with a ratio of 2 gives 150.
        // setAdCount(1) is why onAdLoaded only reads index 0.
        GMAdSlotNative adSlotNative=new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(gdtOptionBuilder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setGMAdSlotGDTOption(createGdtOption().setNativeAdLogoParams(layoutParams).build())
                .setGMAdSlotBaiduOption(createBaiduOption().build())
                .setImageAdSize(param.getTimeout(),(int)(param.getHeight()/AdSourceUtil.bidRatio))
                .setAdCount(1).build();
        loading =false;
        unifiedAd.loadAd(adSlotNative, this);
    }
    @Override
    public void onAdClick() {
        callback.onAdClick("");

    }

    @Override
    public void onAdLoaded(@NonNull @NotNull List<GMNativeAd> list) {
        // list.get(0) relies on at least one ad; an empty list would throw
        // IndexOutOfBoundsException. If the activity is finishing, the ad is dropped and an error
        // with empty code and message is reported.
        if (!isFinishing()){
            nativeAd = list.get(0);
            nativeAd.setNativeAdListener(new NativeExpressAdListener(this,list));
            //处理原生模版渲染
            if (nativeAd.isExpressAd()) {
                // The result of render arrives at NativeExpressAdListener as onRenderSuccess or
                // onRenderFail.
                nativeAd.render();
            }
        }else{
            callback.onAdError("","");
        }
    }

    @Override
    public void onAdLoadedFail(@NonNull @NotNull AdError adError) {
        // message+"" turns a null message into "null".
        callback.onAdError(adError.code+"",adError.message+"");
    }

    @Override
    public void onAdShow() {
        callback.onAdShow("");
    }
    @Override
    public void onCleared() {
        // Both the single ad and the loader object are destroyed and nulled, so a repeated
        // onCleared does nothing.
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
     * These fields are package-private because NativeAdEventListener and NativeExpressAdListener
     * read them, and NativeAdEventListener also writes adnName and preEcpm.
     */
    GMNativeAd nativeAd;
    GroMoreAdHolder param;
    GroMoreCloseListener callback;
    String adnName="";
    String preEcpm="";

    /**
     * Returns an unbuilt Baidu option builder: a dialog on skip, download confirm policy 2, reward
     * countdown on and video caching only on Wi-Fi.
     */
    public GMAdSlotBaiduOption.Builder createBaiduOption(){
        GMAdSlotBaiduOption.Builder adSlotBaiduOptionBuilder = new GMAdSlotBaiduOption.Builder()
                .setShowDialogOnSkip(true)
                .setDownloadAppConfirmPolicy(2)
                .setUseRewardCountdown(true)
                .setCacheVideoOnlyWifi(true);
        return adSlotBaiduOptionBuilder;
    }

    /**
     * Returns an unbuilt GDT builder with muted autoplay, an unmuted and enabled detail page, and
     * user control off. Durations and policies are set to the fixed values shown; loadAD adds the
     * logo params before building.
     */
    public GMAdSlotGDTOption.Builder createGdtOption(){
        return new GMAdSlotGDTOption.Builder()
                .setGDTAutoPlayMuted(true)
                .setGDTDetailPageMuted(false)
                .setGDTEnableDetailPage(true)
                .setGDTEnableUserControl(false)
                .setGDTMaxVideoDuration(0)
                .setGDTMinVideoDuration(0)
                .setAutoPlayPolicy(0)
                .setDownAPPConfirmPolicy(1);
    }
}
