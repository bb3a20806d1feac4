// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
// Load answers "loaded, cached"; show puts the placeholder over the activity and fires shown,
// reward verified and video complete; a tap on it fires clicked, then closed.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

import adstandin.PlaceholderAd;

public class GMRewardAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the listener; the SDK calls it when a reward video is played again.
     */
    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        final GMRewardedAdListener l = listener;
        PlaceholderAd.showFullScreen(activity, new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onRewardClick();
                    l.onRewardedAdClosed();
                }
            }
        });
        // Here show, reward verify and video complete all fire at once, before any tap, while the
        // SDK fires them as its video plays.
        if (l != null) {
            l.onRewardedAdShow();
            l.onRewardVerify(new RewardItem() {
                @Override
                public boolean rewardVerify() {
                    return true;
                }

                @Override
                public Map<String, Object> getCustomData() {
                    Map<String, Object> data = new HashMap<>();
                    data.put("adnName", "placeholder");
                    data.put("ecpm", "0");
                    return data;
                }
            });
            l.onVideoComplete();
        }
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo("pangle", adUnitId, "0");
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
