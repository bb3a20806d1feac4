package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;

import java.lang.ref.WeakReference;

import ad.gromore.GroMoreAdHolder;
import ad.gromore.GroMoreRewardListener;
import adsdk.framework.core.AdStatsReporter;
import app.ads.reward.video.listener.RewardVideoListener;
import app.ads.reward.video.listener.RewardVideoLoadListener;
import reader.ads.reward.video.callback.RewardVideoCallback;
import sdk.common.ads.video.listener.AdVideoListener;

/**
 * Reward video of one ad slot: setup(slot, reward type, listener).show(slot config) loads the
 * video through the ad framework and plays it on the current page. The listener hears loaded,
 * shown, the reward (onData, once per show), video complete and close; a slot that is off or has
 * no video SDK answers onAdError. showRewardVideo(slot, type, listener, from) does the same by slot id
 * (its config fetched when not cached yet). After release() (page gone) no more events are
 * delivered until the next play or setIsDestory(false).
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
    private boolean destroyed;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public enum RewardTypeEnum {
        FIRST_REWARD_POP, SEND_GOLD, CONT_SIGN
    }

    /** Answer of loadRewardAd: the slot's config (null when the slot is unknown). */
    public interface SendGiftsCallback {
        void showRewardDialog(RewardVideoView rewardVideoView, AdvertData advertData);
    }

    /** Listener events plus the click, which AdVideoListener has no method for. */
    private abstract static class ClickableListener implements AdVideoListener {
        abstract void onAdClick(Object... args);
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
        destroyed = false;
        return this;
    }

    /** Marks the instance released (true) or in use again (false). */
    public void setIsDestory(boolean destroyed) {
        this.destroyed = destroyed;
    }

    /** Hands the slot's config to callback on the main thread, once it is known. */
    public void loadRewardAd(final String advId, final SendGiftsCallback callback) {
        withSlot(advId, new AdConfigHelper.AdvertListener() {
            @Override
            public void onAdvertLoaded(AdvertData advertData) {
                callback.showRewardDialog(RewardVideoView.this, advertData);
            }
        });
    }

    /** Tells whether the slot's video can be played: onLoadSuccess, or onLoadFailed(code, msg). */
    public void loadRewardVideo(final String advId, final RewardVideoLoadListener listener) {
        withSlot(advId, new AdConfigHelper.AdvertListener() {
            @Override
            public void onAdvertLoaded(AdvertData advertData) {
                if (advertData != null && advertData.isVisiable() && "GRO_MORE_SDK".equals(advertData.getSdkId())) {
                    listener.onLoadSuccess(advId);
                } else {
                    listener.onLoadFailed("-1", "无可用的激励视频: " + advId);
                }
            }
        });
    }

    /** Plays the slot's reward video; from names the place it was asked from (analytics). */
    public void showRewardVideo(String advId, RewardTypeEnum rewardType, final RewardVideoListener l, String from) {
        EventTracker.record("reward_video", advId, from);
        play(advId, rewardType, new ClickableListener() {
            @Override
            public <T> void onData(T data) {
            }

            @Override
            public void onAdLoaded(Object... args) {
                l.onADLoaded(args.length > 0 ? args[0] : null);
            }

            @Override
            public void onAdShow(Object... args) {
                l.onADShow(args);
            }

            @Override
            void onAdClick(Object... args) {
                l.onADClick(args);
            }

            @Override
            public void onAdError(Object... args) {
                l.onADError(args);
            }

            @Override
            public void onVideoComplete() {
                l.onVideoComplete();
            }

            @Override
            public void onADClose() {
                l.onADClose();
            }
        });
    }

    /** Plays the slot's reward video; from names the place it was asked from (analytics). */
    public void showRewardVideo(String advId, RewardTypeEnum rewardType, final RewardVideoCallback cb, String from) {
        EventTracker.record("reward_video", advId, from);
        play(advId, rewardType, new ClickableListener() {
            @Override
            public <T> void onData(T data) {
                cb.onData(data);
            }

            @Override
            public void onAdLoaded(Object... args) {
            }

            @Override
            public void onAdShow(Object... args) {
                cb.onAdShow(args);
            }

            @Override
            void onAdClick(Object... args) {
                cb.onAdClick(args);
            }

            @Override
            public void onAdError(Object... args) {
                cb.onError(args);
            }

            @Override
            public void onVideoComplete() {
                cb.onVideoComplete();
            }

            @Override
            public void onADClose() {
                cb.onADClose();
            }
        });
    }

    private void play(String advId, RewardTypeEnum rewardType, AdVideoListener listener) {
        setup(advId, rewardType, listener);
        withSlot(advId, new AdConfigHelper.AdvertListener() {
            @Override
            public void onAdvertLoaded(AdvertData advertData) {
                show(advertData);
            }
        });
    }

    /** The slot's cached config, or the one fetched from the server. */
    private void withSlot(String advId, final AdConfigHelper.AdvertListener listener) {
        final AdvertData cached = AdConfigHelper.AdCache.get(advId);
        if (cached == null) {
            AdConfigHelper.requestAd(advId, listener);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdvertLoaded(cached);
            }
        });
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
        destroyed = true;
        AdStatsReporter.getInstance().getPlatforms().get(GROMORE, GROMORE_REWARD).release();
    }

    @Override
    public void onAdLoaded(Object... args) {
        if (listener != null && !destroyed) {
            listener.onAdLoaded(args);
        }
    }

    @Override
    public void onAdShow(Object... args) {
        if (listener != null && !destroyed) {
            listener.onAdShow(args);
        }
    }

    @Override
    public void onAdClick(Object... args) {
        if (listener instanceof ClickableListener && !destroyed) {
            ((ClickableListener) listener).onAdClick(args);
        }
    }

    @Override
    public void onAdError(String code, String message) {
        if (listener != null && !destroyed) {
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
        if (listener != null && !destroyed) {
            listener.onData(rewardType);
        }
    }

    @Override
    public void onClose() {
        if (listener != null && !destroyed) {
            listener.onADClose();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null && !destroyed) {
            listener.onVideoComplete();
        }
    }
}
