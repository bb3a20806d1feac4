package app.ads.reward.video.listener;

/**
 * Result of preloading a reward video (RewardVideoView.loadRewardVideo).
 */
public interface RewardVideoLoadListener {

    void onLoadFailed(Object... objects);

    void onLoadSuccess(Object... objects);
}
