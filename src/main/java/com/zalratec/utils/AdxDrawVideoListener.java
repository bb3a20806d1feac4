package com.zalratec.utils;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fftime.ffmob.model.NatiAd;
import com.fftime.ffmob.video.draw.DrawVideoAdView;
import com.ixneren.ads.bean.AdvertData;

/**
 * Playback of the ADX draw-video insert ad in the template's video area; it goes as the plain
 * video insert's (AdxVideoListener).
 */
class AdxDrawVideoListener extends AdxVideoListener {

    AdxDrawVideoListener(AdDisplayHelper helper, RelativeLayout videoLayout, DrawVideoAdView videoView, ViewGroup adView, NatiAd ad, AdvertData adItem) {
        super(helper, videoLayout, videoView, adView, ad, adItem);
    }
}
