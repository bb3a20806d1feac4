package com.zalratec.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fftime.ffmob.model.NatiAd;
import com.fftime.ffmob.video.VideoAdView;
import com.ixneren.ads.bean.AdvertData;

/**
 * Playback of the ADX video insert ad in the template's video area: the start is the ad's exposure;
 * a video that cannot play leaves the template without its video area. videoView: the ad's
 * VideoAdView, or the DrawVideoAdView of the draw-video insert (AdxDrawVideoListener).
 */
class AdxVideoListener implements VideoAdView.VideoListener {

    final AdDisplayHelper helper;
    final RelativeLayout videoLayout;
    final View videoView;
    final ViewGroup adView;
    final NatiAd ad;
    final AdvertData adItem;

    AdxVideoListener(AdDisplayHelper helper, RelativeLayout videoLayout, View videoView, ViewGroup adView, NatiAd ad, AdvertData adItem) {
        this.helper = helper;
        this.videoLayout = videoLayout;
        this.videoView = videoView;
        this.adView = adView;
        this.ad = ad;
        this.adItem = adItem;
        // The video plays in the template's video area.
        if (videoView.getParent() == null) {
            videoLayout.addView(videoView);
        }
    }

    @Override
    public void onVideoStart() {
        AdDisplayHelper.callReportAdxEvent(helper, adView, ad, true, adItem, 1, new String[0]);
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError(int code, String message) {
        videoLayout.setVisibility(View.GONE);
    }
}
