package sdk.common.ads.video.listener;

/**
 * Events of one video ad (reward / full-screen video) for the page that asked for it.
 */
public interface AdVideoListener {
    /** The reward was earned; data tells which reward (RewardVideoView.RewardTypeEnum). */
    <T> void onData(T data);

    void onAdLoaded(Object... objArr);

    void onAdShow(Object... objArr);

    void onAdError(Object... objArr);

    void onVideoComplete();

    void onADClose();
}
