/*
 * Lets the mediation SDK render a native ad as a banner by delegating view creation for each
 * GMNativeAdInfo to the holder's initNativeAdView.
 */
package com.cysanor.wutong.callback;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;

class NativeBannerListener extends GMNativeToBannerListener {
    final BannerAdHolder owner;

    NativeBannerListener(BannerAdHolder holder) {
        this.owner = holder;
    }

    @Override
    public View getGMBannerViewFromNativeAd(GMNativeAdInfo nativeAdInfo) {
        return this.owner.initNativeAdView(nativeAdInfo);
    }
}
