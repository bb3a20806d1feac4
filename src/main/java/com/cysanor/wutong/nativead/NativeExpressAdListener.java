/*
 * Receives the template-render outcome of the ad taken in NativeAdLoader.onAdLoaded and forwards
 * click, failure and success to the loader's callback. Success passes the first ad of the loaded
 * list, the one that was rendered, so the caller can hand it back to drawView.
 */
package com.cysanor.wutong.nativead;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

import java.util.List;

/**
 * 信息流广告 模版渲染事件监听类
 */
class NativeExpressAdListener implements GMNativeExpressAdListener {
    final NativeAdLoader loader;
    final List ads;

    NativeExpressAdListener(NativeAdLoader loader,List ads) {
        this.loader = loader;
        this.ads =ads;
    }

    @Override
    public void onAdClick() {
        loader.callback.onAdClick("");

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Turns the code into a string. msg+"" turns a null message into "null".
        loader.callback.onAdError(code+"",msg+"");
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        // The loader requests a single ad, so index 0 is the ad that was rendered.
        loader.callback.onAdRendered(ads.get(0));
    }
}
