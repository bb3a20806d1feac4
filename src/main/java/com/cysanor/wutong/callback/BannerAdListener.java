/*
 * Relays banner events for one BannerAdHolder to the holder's reporter and to AdEventReporter.
 * onAdShow writes the shown network name and ecpm into the holder, so later click reports carry
 * the values from the last impression.
 */
package com.cysanor.wutong.callback;

import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.cysanor.wutong.AdEventReporter;
import com.calsalix.lib_track.AdType;

import org.jetbrains.annotations.NotNull;

class BannerAdListener implements GMBannerAdListener {
    final BannerAdHolder owner;

    BannerAdListener(BannerAdHolder holder) {
        this.owner = holder;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
        /*广告点击离开应用*/
    }

    @Override
    public void onAdClosed() {
        /*广告点击页面关闭*/
    }

    @Override
    public void onAdClicked() {
        /*广告点击*/
        this.owner.reporter.onAdClick("");
        AdEventReporter.reportAdClick(AdType.NATIVE, this.owner.adnName, this.owner.slotInfo.getPlacementId());
    }

    @Override
    public void onAdShow() {
        /*广告展示*/
        String adnCodeId = "";
        // Before the winning network is known, getShowEcpm may be null. In that case the holder's
        // earlier adnName and preEcpm are reported with an empty code id.
        if (this.owner.ad.getShowEcpm() != null) {/*get the ad network id of the SDK provider and preEcpm price.*/
            this.owner.adnName = this.owner.ad.getShowEcpm().getAdnName();
            this.owner.preEcpm = this.owner.ad.getShowEcpm().getPreEcpm();
            adnCodeId = this.owner.ad.getShowEcpm().getAdNetworkRitId();
        }

        this.owner.reporter.onAdShow(this.owner.adnName, this.owner.preEcpm);
        AdEventReporter.reportAdShow(this.owner.adnName, this.owner.preEcpm, adnCodeId);
        AdEventReporter.reportAdShowView(null, AdType.NATIVE, this.owner.adnName, this.owner.preEcpm, this.owner.slotInfo.getPlacementId());
    }

    /**
     * The code and message are stringified by concatenation, so a null message is reported as
     * "null".
     */
    @Override
    public void onAdShowFail(@NonNull @NotNull AdError adError) {
        /*广告错误回调*/
        this.owner.reporter.onAdError("" + adError.code, "" + adError.message);
    }
}
