package reader.ads.reward.video.callback;

/**
 * Events of a reward video loaded and played in one go (RewardVideoView.with(ctx).show). The
 * reward is paid by the caller in onVideoComplete.
 */
public interface RewardVideoCallback {

    void onError(Object... args);

    <T> void onData(T data);

    void onAdShow(Object... args);

    void onAdClick(Object... args);

    void onVideoComplete();

    void onADClose();
}
