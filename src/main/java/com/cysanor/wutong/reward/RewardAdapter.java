/*
 * Presenter that loads a reward video through the mediation SDK and shows it as soon as it is
 * cached. loadAD takes the placement holder and the listener from the base presenter, builds a
 * muted portrait slot and starts the load with this object as the load callback.
 * onRewardVideoCached then registers this object as the playback listener and shows the ad.
 * Playback events go to the GroMoreRewardListener, and show and click events are also reported
 * through AdEventReporter, using adnName and ecpm kept in fields between callbacks.
 */
package com.cysanor.wutong.reward;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.calsalix.lib_track.AdType;

import com.cysanor.wutong.AdEventReporter;

import adsdk.framework.core.presenter.BaseAdPresenter;
import ad.gromore.GroMoreAdHolder;
import ad.gromore.GroMoreRewardListener;

import org.jetbrains.annotations.NotNull;

public class RewardAdapter extends BaseAdPresenter
        implements GMRewardedAdLoadCallback, GMRewardedAdListener {
    /**
     * Created in loadAD, then destroyed and nulled in onCleared, so callbacks must check it for
     * null.
     */
    private GMRewardAd rewardAd;
    /**
     * Filled by onRewardedAdShow or onRewardVerify and null before either runs, so a click
     * reported earlier sends a null adnName.
     */
    private String ecpm;
    private String adnName;

    private GroMoreAdHolder adParam;
    private GroMoreRewardListener callback;

    @Override
    protected void loadAD() {
        super.loadAD();
        // These casts assume the base presenter holds a GroMoreAdHolder and a
        // GroMoreRewardListener; any other type throws ClassCastException.
        adParam = (GroMoreAdHolder) mBaseParam;
        callback = (GroMoreRewardListener) iAdBase;
        rewardAd = new GMRewardAd((Activity) weakReference.get(), adParam.getPlacementId());

        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)//对所有广告生效
                .setVolume(0f)//设置广告声音，对所有广告有效，范围是[0,1],0为静音，1为最大音量
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setOrientation(1)//设置期望视频播放的方向，为int类型。Configuration,ORIENTATION_LANDSCAPE=2表示横屏，ActivityInfo.SCREEN_ORIENTATION_PORTRAIT=1表示竖屏。
                .setUserID(adParam.getDescription())//用户id
                .setRewardAmount(1)//设置激励的数量，为int类型
                .build();
        // The outcome returns to this object through onRewardVideoAdLoad, onRewardVideoCached or
        // onRewardVideoLoadFail.
        rewardAd.loadAd(adSlot, this);
    }

    //广告生命周期托管
    @Override
    public void onCleared() {
        // The ad is destroyed once and the field is nulled, so a second onCleared and any later
        // callbacks skip it.
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }

    /**
     * 激励点击回调
     */
    @Override
    public void onRewardClick() {
        // The click is passed on with an empty string, and the report uses whatever adnName the
        // last show or verify callback stored.
        callback.onAdClick("");
        AdEventReporter.reportAdClick(AdType.REWARD, adnName, adParam.getPlacementId());
    }

    /**
     * 激励信息回调
     */
    @Override
    public void onRewardVerify(@NotNull RewardItem rewardItem) {
        // Both values come from the reward's custom data by key and overwrite those stored at show
        // time; a missing key yields null.
        adnName = (String) rewardItem.getCustomData().get("adnName");
        ecpm = (String) rewardItem.getCustomData().get("ecpm");
        callback.onRewardGranted();
    }

    /**
     * Nothing happens at load; showing waits for the cached callback.
     */
    @Override
    public void onRewardVideoAdLoad() {

    }

    @Override
    public void onRewardVideoCached() {
        // The ad is shown only if it still exists, reports ready and the presenter is not
        // finishing; otherwise it stays unshown and the listener gets no callback.
        if (rewardAd != null && rewardAd.isReady() && !isFinishing()) {
            // Listeners are attached just before showing, so show, click, reward and play-again
            // events all reach this object.
            rewardAd.setRewardAdListener(this);
            rewardAd.setRewardPlayAgainListener(this);
            rewardAd.showRewardAd((Activity) weakReference.get());

        }

    }

    @Override
    public void onRewardVideoLoadFail(@NonNull AdError adError) {
        // The int code becomes a string through concatenation, so code 40001 is passed as "40001".
        callback.onAdError(adError.code + "", adError.message);
    }

    @Override
    public void onRewardedAdClosed() {
        callback.onClose();
    }

    @Override
    public void onRewardedAdShow() {
        callback.onAdShow();
        // onCleared may already have destroyed and nulled the ad, and the SDK may have no show eCPM data.
        if (rewardAd == null || rewardAd.getShowEcpm() == null) {
            return;
        }
        ecpm = rewardAd.getShowEcpm().getPreEcpm();
        adnName = rewardAd.getShowEcpm().getAdnName();
        // 上报展示信息
        AdEventReporter.reportAdShow(adnName, ecpm, rewardAd.getShowEcpm().getAdNetworkRitId());
        AdEventReporter.reportAdShowView(null, AdType.REWARD, adnName, ecpm, adParam.getPlacementId());
    }

    @Override
    public void onRewardedAdShowFail(@NotNull AdError adError) {
        callback.onAdError(adError.code + "", adError.message);
    }

    /**
     * Skipping sends nothing to the listener.
     */
    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {
        callback.onVideoComplete();
    }

    @Override
    public void onVideoError() {
        // This callback carries no error detail, so a fixed code "-1" and a fixed message are
        // sent.
        callback.onAdError("-1", "播放失败");
    }
}
