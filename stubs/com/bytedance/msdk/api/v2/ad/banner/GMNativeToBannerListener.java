// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
// The app draws a native ad that the mediation serves for a banner slot.
package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

public abstract class GMNativeToBannerListener {
    public abstract View getGMBannerViewFromNativeAd(GMNativeAdInfo nativeAdInfo);
}
