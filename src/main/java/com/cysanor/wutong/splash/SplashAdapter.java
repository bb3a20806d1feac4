/*
 * Presenter that loads a splash ad through the mediation SDK and shows it in the holder's
 * container as soon as loading succeeds. loadAD takes the holder and the GroMoreSkipListener from
 * the base presenter, registers this object as the ad listener before loading, and requests a slot
 * with a 4500 ms fetch timeout. Events are passed to the listener, and show and click are also
 * reported through AdEventReporter, using the adnName and ecpm captured at show time.
 */
package com.cysanor.wutong.splash;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.calsalix.lib_track.AdType;

import com.cysanor.wutong.AdEventReporter;

import adsdk.framework.core.presenter.BaseAdPresenter;
import ad.gromore.GroMoreAdHolder;
import ad.gromore.GroMoreSkipListener;

public class SplashAdapter extends BaseAdPresenter implements GMSplashAdListener, GMSplashAdLoadCallback {

    private GMSplashAd splashAd;
    private GroMoreAdHolder adParam;
    private GroMoreSkipListener callback;

    /**
     * These start as empty strings, so a click reported before show data arrives sends "" rather
     * than null.
     */
    private String adnName = "";
    private String ecpm = "";

    @Override
    protected void loadAD() {
        super.loadAD();
        adParam = (GroMoreAdHolder) mBaseParam;
        callback = (GroMoreSkipListener) iAdBase;
        splashAd = new GMSplashAd((Activity) weakReference.get(), adParam.getPlacementId());
        // The ad listener is set before loadAd, so the show, click, skip and dismiss callbacks are
        // already wired when showAd later runs.
        splashAd.setAdSplashListener(this);

        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(adParam.getTimeout(), adParam.getHeight())
                .setSplashPreLoad(true)//开屏预加载
                .setMuted(false) //开屏广告不静音播放
                .setVolume(1f)//设置广告声音，范围是[0,1],0为静音，1为最大音量
                .setTimeOut(4500) //拉取广告的超时时间，单位为毫秒
                .setSplashButtonType(1)//开屏广告按钮样式
                .setDownloadType(1)//开屏广告下载弹窗样式
                .build();
        splashAd.loadAd(adSlot, this);
    }

    @Override
    public void onAdClicked() {
        callback.onAdClick("");
        AdEventReporter.reportAdClick(AdType.SPLASH, adnName, adParam.getPlacementId());
    }

    @Override
    public void onAdDismiss() {
        callback.onAdDismissed();
    }

    @Override
    public void onAdLoadTimeout() {
        // A load timeout is reported as an error with the fixed code "-1".
        callback.onAdError("-1", "超时");
    }

    @Override
    public void onAdShow() {
        callback.onAdShow();
        String adNetworkRitId = "";
        // If the SDK has no show eCPM data, the previous adnName and ecpm (empty at first) are
        // reported with an empty rit id.
        if (splashAd.getShowEcpm() != null) {
            adnName = splashAd.getShowEcpm().getAdnName();
            ecpm = splashAd.getShowEcpm().getPreEcpm();
            adNetworkRitId = splashAd.getShowEcpm().getAdNetworkRitId();
        }
        // 上报展示信息
        AdEventReporter.reportAdShow(adnName, ecpm, adNetworkRitId);
        AdEventReporter.reportAdShowView(null, AdType.SPLASH, adnName, ecpm, adParam.getPlacementId());
    }

    @Override
    public void onAdShowFail(@NonNull AdError adError) {
        callback.onAdError(adError.code + "", adError.message);
    }

    @Override
    public void onAdSkip() {
        callback.onAdSkip();
    }

    @Override
    public void onCleared() {
        // The ad is destroyed once and the field is nulled, so a repeated onCleared skips it.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void onSplashAdLoadFail(@NonNull AdError adError) {
        callback.onAdError(adError.code + "", adError.message);
    }

    @Override
    public void onSplashAdLoadSuccess() {
        //开始展示开屏广告
        callback.onAdLoaded();
        if (splashAd != null && !isFinishing()){
            // If the ad is not ready or the presenter is finishing, nothing is made visible or
            // shown; otherwise the ad view and container are made visible before showAd renders
            // into the container.
            if (splashAd.isReady()){
                adParam.getAdView().setVisibility(View.VISIBLE);
                adParam.getAdContainer().setVisibility(View.VISIBLE); //开屏容器
                splashAd.showAd(adParam.getAdContainer());
            }
        }
    }
}
