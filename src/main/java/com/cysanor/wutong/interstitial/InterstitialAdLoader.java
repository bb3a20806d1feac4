/*
 * Loads a GroMore interstitial ad and shows it as soon as it has loaded, passing click, close,
 * show and failure events to the listener held by the base presenter. loadAD takes the holder and
 * listener from the base presenter, builds the slot and passes this object as the load callback.
 * onInterstitialLoad then registers this object as the display listener and shows the ad on the
 * held activity. onCleared releases the ad. loadAD must run before any callback arrives, because
 * callback and interstitialAd are only set there.
 */
package com.cysanor.wutong.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import ad.gromore.GroMoreAdHolder;
import ad.gromore.GroMoreRewardListener;
import adsdk.mediation.core.presenter.BaseAdPresenter;

import org.jetbrains.annotations.NotNull;

/**
 * 插 屏 广 告
 */
public class InterstitialAdLoader extends BaseAdPresenter implements GMInterstitialAdLoadCallback, GMInterstitialAdListener{
    private GMInterstitialAd interstitialAd;
    private GroMoreRewardListener callback;
    private GroMoreAdHolder param;

    @Override
    protected void loadAD() {
        super.loadAD();
        // Both casts throw ClassCastException if the base presenter holds a different parameter or
        // listener type.
        param=(GroMoreAdHolder) mBaseParam;
        callback=(GroMoreRewardListener)iAdBase;
        interstitialAd =new GMInterstitialAd((Activity)weakReference.get(), param.getPlacementId());
        // The image size is 70% of the holder's getTimeout and getHeight values, truncated by the
        // int cast: for example 1000 and 333 give 700 and 233.
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize((int)(param.getTimeout()*0.7),(int)(param.getHeight()*0.7))
                .build();
        interstitialAd.loadAd(adSlot, this);
    }
    @Override
    public void onInterstitialAdClick() {
        callback.onAdClick("");
    }

    @Override
    public void onInterstitialClosed() {
        callback.onClose();

    }

    @Override
    public void onInterstitialLoad() {
        // If the activity is finishing or the ad is not ready, the loaded ad is kept but nothing
        // is shown or reported.
        if (interstitialAd != null&&!isFinishing()&&interstitialAd.isReady()) {
            // The listener is set before showAd so that the show, click and close events of this
            // display reach this object.
            interstitialAd.setAdInterstitialListener(this);
            interstitialAd.showAd((Activity)weakReference.get());
        }
    }

    @Override
    public void onInterstitialLoadFail(@NotNull AdError adError) {
        // The numeric error code is turned into a string by concatenation, for example 40001
        // becomes "40001".
        callback.onAdError(adError.code+"",adError.message);
    }

    @Override
    public void onInterstitialShow() {
        callback.onAdShow();
    }

    @Override
    public void onInterstitialShowFail(@NotNull AdError adError) {
        callback.onAdError(adError.code+"",adError.message);

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }
    /**
     * The ad is destroyed on clear.
     */
    @Override
    public void onCleared() {
        // Nulling the field after destroy makes a second onCleared call do nothing.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
