/*
 * Loads a GroMore full-screen interstitial and shows it later, once drawView is handed a ready ad.
 * loadAD builds the slot and starts the load. On onInterstitialFullCached the ad goes to the base
 * presenter through pushData, and the listener is told through onRewardGranted. drawView binds
 * this object as the display listener and shows the ad. onInterstitialFullShow stores the network
 * name and eCPM in fields, and the click report reuses them, so a click reports the network of the
 * last show, or "" if none has been seen.
 */
package com.cysanor.wutong.interstitial;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.cysanor.ad.adbase.imp.AdImpBase;
import com.cysanor.wutong.AdEventReporter;
import com.calsalix.lib_track.AdType;

import ad.gromore.GroMoreAdHolder;
import ad.gromore.GroMoreRewardListener;
import adsdk.mediation.core.presenter.BaseAdPresenter;
import adsdk.mediation.core.param.AdRenderParam;

import org.jetbrains.annotations.NotNull;

/**
 * 全屏视频广告 :先请求缓存广告，成功时(onInterstitialFullCached)再请求展示广告
 */
public class InterstitialFullAdLoader extends BaseAdPresenter implements GMInterstitialFullAdLoadCallback , GMInterstitialFullAdListener {
    private GMInterstitialFullAd interstitialAd;
    private GroMoreRewardListener callback;
    private GroMoreAdHolder param;
    /**
     * Starts as "" so a click reported before any show, or after a show without eCPM data, carries
     * an empty network name.
     */
    private String adnName="";
    private String preEcpm="";

    @Override
    public void drawView(Object ad, AdImpBase impBase, AdRenderParam renderParam) {
        super.drawView(ad,impBase,renderParam);
        // drawView takes param and callback from its own arguments, so an instance that never ran
        // loadAD still has them for later callbacks.
        param=(GroMoreAdHolder) renderParam;
        callback=(GroMoreRewardListener)impBase;
        // The instanceof test also rejects null. An ad that is not ready, or an activity that is
        // finishing, leaves the ad unshown with no error reported.
        if (ad instanceof GMInterstitialFullAd &&!isFinishing()&&((GMInterstitialFullAd)ad).isReady()){
            interstitialAd=(GMInterstitialFullAd)ad;
            interstitialAd.setAdInterstitialFullListener(this);
            interstitialAd.showAd((Activity)weakReference.get());
        }
    }
    @Override
    protected void loadAD() {
        super.loadAD();
        param=(GroMoreAdHolder) mBaseParam;
        callback=(GroMoreRewardListener)iAdBase;
        interstitialAd =new GMInterstitialFullAd((Activity)weakReference.get(), param.getPlacementId());
        // Unlike the plain interstitial, the size here is passed unscaled. The user id comes from
        // the holder's description, and the reward amount is fixed at 1.
        GMAdSlotInterstitialFull adSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(param.getTimeout(),param.getHeight())
                .setUserID(param.getDescription()) // 用户id
                .setRewardAmount(1)  // 奖励的数量
                .build();
        interstitialAd.loadAd(adSlotInterstitialFull, this);
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    /**
     * Nothing happens on the load callback; the ad is handed on only once it is cached.
     */
    @Override
    public void onInterstitialFullAdLoad() {

    }

    @Override
    public void onInterstitialFullCached() {
        if (interstitialAd!=null&&!isFinishing()&&interstitialAd.isReady()){
            // pushData passes the ready ad to the base presenter, which is how it can later reach
            // drawView. onRewardGranted follows as the success signal to the listener.
            pushData(interstitialAd);
            callback.onRewardGranted();
            if (interstitialAd != null) {

            }
        }
    }

    @Override
    public void onInterstitialFullClick() {
        callback.onAdClick("");
        // adnName here is whatever the last onInterstitialFullShow stored.
        AdEventReporter.reportAdClick(AdType.INTERSTITIAL, adnName,param.getPlacementId());
    }

    @Override
    public void onInterstitialFullClosed() {
        callback.onClose();

    }

    @Override
    public void onInterstitialFullLoadFail(@NonNull @NotNull AdError adError) {
        callback.onAdError(adError.code+"",adError.message);

    }

    @Override
    public void onInterstitialFullShow() {
        String adNetworkRitId="";
        // When no eCPM info is available, adnName and preEcpm keep their previous values and
        // adNetworkRitId stays "".
        if (interstitialAd.getShowEcpm() != null) {
            adnName = interstitialAd.getShowEcpm().getAdnName();
            preEcpm = interstitialAd.getShowEcpm().getPreEcpm();
            adNetworkRitId=interstitialAd.getShowEcpm().getAdNetworkRitId();
        }
        callback.onAdShow(adnName,preEcpm);
        AdEventReporter.reportAdShow(adnName, preEcpm,adNetworkRitId);
        // The same adnName and preEcpm go to both the listener and the two reports, so all of them
        // agree on which network served the show.
        AdEventReporter.reportAdShowView(null, AdType.INTERSTITIAL, adnName,preEcpm,param.getPlacementId());
    }

    @Override
    public void onInterstitialFullShowFail(@NonNull @NotNull AdError adError) {
        callback.onAdError(adError.code+"",adError.message);

    }

    /**
     * Reward verification and the video callbacks below are ignored; the listener learns of
     * success only through onRewardGranted at cache time.
     */
    @Override
    public void onRewardVerify(@NonNull @NotNull RewardItem rewardItem) {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    /**
     * The ad is destroyed on clear.
     */
    @Override
    public void onCleared() {
        // Destroying and nulling makes a repeated onCleared a no-op.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
