/*
 * Receives video playback events from a native draw ad and forwards the ones the mediation layer
 * tracks to the owning GdtDrawAd. Click, start, complete, pause, resume and error are forwarded,
 * while init, loading, ready, loaded and stop are only logged. Playback errors are converted to
 * GMCustomAdError, keeping the network's code and message.
 */
package com.cysanor.wutong.gdt;

import android.util.Log;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

class GdtDrawVideoListener implements NativeADMediaListener {
    /**
     * Owner that receives every forwarded callback; it is fixed at construction.
     */
    final GdtDrawAd drawAd;

    GdtDrawVideoListener(GdtDrawAd drawAd) {
        this.drawAd = drawAd;
    }

    /**
     * 视频初始化完毕
     */
    @Override
    public void onVideoInit() {
        Log.d(GdtDrawAd.getLogTag(), "onVideoInit: ");
    }

    /**
     * 视频加载中
     */
    @Override
    public void onVideoLoading() {
        Log.d(GdtDrawAd.getLogTag(), "onVideoLoading: ");
    }

    /**
     * 缓冲完成
     */
    @Override
    public void onVideoReady() {
        Log.d(GdtDrawAd.getLogTag(), "onVideoReady");
    }

    /**
     * 视频被点击，转发点击回调
     */
    @Override
    public void onVideoClicked() {
        Log.d(GdtDrawAd.getLogTag(), "onVideoClicked");
        // The click is forwarded as well as logged, so the mediation layer counts it as an ad
        // click.
        drawAd.callDrawAdClick();
    }

    /**
     * 视频加载完毕，返回视频总时长；
     */
    @Override
    public void onVideoLoaded(int videoDuration) {
        // The total duration passed in videoDuration is ignored.
        Log.d(GdtDrawAd.getLogTag(), "onVideoLoaded: ");
    }

    /**
     * 视频开始播放
     */
    @Override
    public void onVideoStart() {
        Log.d(GdtDrawAd.getLogTag(), "onVideoStart");
        drawAd.callDrawVideoStart();
    }

    /**
     * 视频停止播放
     */
    @Override
    public void onVideoStop() {
        Log.d(GdtDrawAd.getLogTag(), "onVideoStop");
    }

    /**
     * 视频播放完毕
     */
    @Override
    public void onVideoCompleted() {
        // Completion, pause, resume and error are forwarded without any log line.
        drawAd.callDrawVideoCompleted();
    }

    /**
     * 视频暂停
     */
    @Override
    public void onVideoPause() {
        drawAd.callDrawVideoPause();
    }

    /**
     * 视频继续播放
     */
    @Override
    public void onVideoResume() {
        drawAd.callDrawVideoResume();
    }

    /**
     * 视频播放失败回调
     */
    @Override
    public void onVideoError(AdError adError) {
        // The network code and message are copied unchanged into the mediation error type; a null
        // adError would throw here.
        drawAd.callDrawVideoError(new GMCustomAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }
}
