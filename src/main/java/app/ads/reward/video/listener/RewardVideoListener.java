package app.ads.reward.video.listener;

/**
 * Events of one reward video played through RewardVideoView.showRewardVideo. The reward is paid
 * by the caller in onVideoComplete.
 */
public interface RewardVideoListener {

    <T> void onADLoaded(T t);

    void onADShow(Object... objects);

    void onADClick(Object... objects);

    void onADError(Object... objects);

    void onADClose();

    void onVideoComplete();
}
