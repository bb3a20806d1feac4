package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.GlobalApp;

import java.lang.ref.WeakReference;

import ad.gromore.GroMoreAdHolder;
import ad.gromore.GroMoreRewardListener;
import adsdk.framework.core.AdStatsReporter;
import sdk.common.ads.video.listener.AdVideoListener;

/**
 * Reward video of one ad slot: setup(slot, reward type, listener).show(slot config) loads the
 * video through the ad framework and plays it on the current page. The listener hears loaded,
 * shown, the reward (onData, once per show), video complete and close; a slot that is off or has
 * no video SDK answers onAdError.
 */
public class RewardVideoView implements GroMoreRewardListener {
    private static final String GROMORE = "GROMORE";
    /** GroMore reward video loader (see GroMoreLoaderFactory). */
    private static final long GROMORE_REWARD = 66309L;

    private static RewardVideoView instance;

    private WeakReference<Context> contextRef;
    private String advId;
    private RewardTypeEnum rewardType;
    private AdVideoListener listener;
    private boolean rewarded;

    public enum RewardTypeEnum {
        FIRST_REWARD_POP
    }

    private RewardVideoView() {
    }

    /**
     * The shared instance, now playing on context's page.
     */
    public static synchronized RewardVideoView getInstance(Context context) {
        if (instance == null) {
            instance = new RewardVideoView();
        }
        instance.contextRef = new WeakReference<>(context);
        return instance;
    }

    public RewardVideoView setup(String advId, RewardTypeEnum rewardType, AdVideoListener listener) {
        this.advId = advId;
        this.rewardType = rewardType;
        this.listener = listener;
        return this;
    }

    public void show(AdvertData advertData) {
        Context context = contextRef == null ? null : contextRef.get();
        if (advertData == null || !advertData.isVisiable()) {
            onAdError("-1", "广告位未开启: " + advId);
            return;
        }
        if (!(context instanceof Activity) || !"GRO_MORE_SDK".equals(advertData.getSdkId())) {
            onAdError("-1", "无可用的激励视频: " + advertData.getSdkId());
            return;
        }
        rewarded = false;
        GroMoreAdHolder holder = new GroMoreAdHolder();
        holder.setActivity((Activity) context);
        holder.setPlacementId(advertData.getPostId());
        holder.setDescription(String.valueOf(GlobalApp.getInstance().getUserId()));
        AdStatsReporter.getInstance().getPlatforms().get(GROMORE, GROMORE_REWARD).load(holder, this);
    }

    /**
     * Drops the listener and the loaded video (page closed).
     */
    public void release() {
        listener = null;
        AdStatsReporter.getInstance().getPlatforms().get(GROMORE, GROMORE_REWARD).release();
    }

    @Override
    public void onAdLoaded(Object... args) {
        if (listener != null) {
            listener.onAdLoaded(args);
        }
    }

    @Override
    public void onAdShow(Object... args) {
        if (listener != null) {
            listener.onAdShow(args);
        }
    }

    @Override
    public void onAdClick(Object... args) {
    }

    @Override
    public void onAdError(String code, String message) {
        if (listener != null) {
            listener.onAdError(code, message);
        }
    }

    @Override
    public void onAdRendered(Object ad) {
    }

    @Override
    public void onRewardGranted() {
        if (rewarded) {
            return;
        }
        rewarded = true;
        if (listener != null) {
            listener.onData(rewardType);
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onADClose();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }
}
