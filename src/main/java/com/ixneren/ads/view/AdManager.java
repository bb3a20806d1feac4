package com.ixneren.ads.view;

import android.content.Context;

import com.comm.advert.listener.RewardVideoListener;
import com.ixneren.ads.AdConfigHelper;

import sdk.common.ads.video.listener.AdVideoListener;

/**
 * Reward videos that buy ad-free reading (VIP page "GG-23", free-ad popup): showAd plays the
 * slot's video through RewardVideoView and tells the listener set with setAdListener.
 */
public class AdManager implements AdVideoListener {

    private static AdManager instance;

    /** Subtitle of the free-ad offer shown by the popup. */
    public String subtitle = "";
    private Context context;
    private RewardVideoListener adListener;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        instance.context = context;
        return instance;
    }

    public void setAdListener(RewardVideoListener listener) {
        this.adListener = listener;
    }

    /** Plays the reward video of the slot advId (its config must be cached); reward: it pays a reward. */
    public void showAd(boolean reward, String advId) {
        RewardVideoView.getInstance(context).setup(advId, null, this)
                .show(AdConfigHelper.AdCache.get(advId));
    }

    /** Drops the listener and the loaded video (page closed). */
    public void release() {
        adListener = null;
        if (context != null) {
            RewardVideoView.getInstance(context).release();
        }
    }

    @Override
    public <T> void onData(T data) {
        if (adListener != null) {
            adListener.onRewardVerify(true, 1, "");
        }
    }

    @Override
    public void onAdLoaded(Object... args) {
        if (adListener != null) {
            adListener.onRewardVideoAdLoad();
            adListener.onRewardVideoCached();
        }
    }

    @Override
    public void onAdShow(Object... args) {
        if (adListener != null) {
            adListener.onShow();
        }
    }

    @Override
    public void onAdError(Object... args) {
        if (adListener != null) {
            adListener.onError(-1, args.length > 1 ? String.valueOf(args[1]) : "");
        }
    }

    @Override
    public void onVideoComplete() {
        if (adListener != null) {
            adListener.onVideoComplete();
        }
    }

    @Override
    public void onADClose() {
        if (adListener != null) {
            adListener.onAdClose();
        }
    }
}
