/*
 * Receives the show and click events of a native ad after NativeAdLoader.drawView has bound it. It
 * forwards them to the loader's callback and to AdEventReporter, reading and writing the loader's
 * package-private fields. onAdShow stores the network name and eCPM on the loader, so later clicks
 * report the same network.
 */
package com.cysanor.wutong.nativead;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.cysanor.wutong.AdEventReporter;
import com.calsalix.lib_track.AdType;

/**
 * 信息流广告 广告事件监听类
 */
class NativeAdEventListener implements GMNativeAdListener {
    final NativeAdLoader loader;

    NativeAdEventListener(NativeAdLoader loader){
        this.loader =loader;

    }
    @Override
    public void onAdClick() {
        loader.callback.onAdClick("");
        AdEventReporter.reportAdClick(AdType.NATIVE, loader.adnName,loader.param.getPlacementId());
    }

    @Override
    public void onAdShow() {
        String adNetworkRitId="";
        // Without eCPM info the loader keeps its previous adnName and preEcpm, which start as "".
        if (loader.nativeAd.getShowEcpm() != null) {
            loader.adnName = loader.nativeAd.getShowEcpm().getAdnName();
            loader.preEcpm = loader.nativeAd.getShowEcpm().getPreEcpm();
            adNetworkRitId=loader.nativeAd.getShowEcpm().getAdNetworkRitId();
        }
        loader.callback.onAdShow(loader.adnName,loader.preEcpm);
        AdEventReporter.reportAdShow(loader.adnName, loader.preEcpm,adNetworkRitId);
        AdEventReporter.reportAdShowView(null, AdType.NATIVE, loader.adnName,loader.preEcpm,loader.param.getPlacementId());
    }

}
