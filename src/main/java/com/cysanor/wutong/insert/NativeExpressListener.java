/*
 * Receives render and click events for a loaded ad; InsertNativeAd.onAdLoaded attaches it before
 * calling render(). A successful render passes the ad to the presenter's pushData, stores the
 * height and reports the rendered ad, and only render type 3 then draws the express view at once.
 * Errors and clicks go to the owner's adBase.
 */
package com.cysanor.wutong.insert;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.cysanor.wutong.AdEventReporter;
import com.calsalix.lib_track.AdType;

class NativeExpressListener implements GMNativeExpressAdListener {

    final InsertNativeAd owner;

    NativeExpressListener(InsertNativeAd tempInsert) {
        owner = tempInsert;
    }

    @Override
    public void onAdClick() {
        owner.adBase.onAdClick("");
        AdEventReporter.reportAdClick(AdType.NATIVE, owner.adnName, owner.adParam.getPlacementId());
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        owner.adBase.onAdError(code + "", msg + "");
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        owner.pushData(owner.nativeAd);
        owner.renderHeight = height;
        owner.adBase.onAdRendered(owner.nativeAd);
        if (owner.adParam.getRenderType() == 3) {
            owner.showExpressVideo();
        }
    }

    @Override
    public void onAdShow() {

    }
}
