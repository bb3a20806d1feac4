/*
 * Receives Baidu feed ad results for AdMzBookShelfUtils.loadBaidu. A usable first response fills
 * the AdvertData's image URL and extra, is posted as message 1031 and ends the round through
 * reportAndReset. SDK errors, empty lists and unavailable responses go through the owner's retry
 * logic and are reported; for SDK errors the SDK's text is added.
 */
package com.ixneren.ads.utils;

import android.os.Message;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;

import java.util.List;

class BaiduFeedAdListener implements BaiduNativeManager.FeedAdListener {

    /**
     * 外部类
     */
    final AdMzBookShelfUtils owner;
    /**
     * 广告数据
     */
    final AdvertData advertData;

    BaiduFeedAdListener(AdMzBookShelfUtils owner, AdvertData advertData) {
        this.owner = owner;
        this.advertData = advertData;
    }

    @Override
    public void onNativeFail(int reason, String msg) {
        // Both SDK failure callbacks do the same: retry or give up via the owner, report a load
        // failure, then send an SDK event of type 1 with the SDK text.
        owner.onAdFailed();
        AdReportUtil.reportLoadFail(advertData.getAdvId(), advertData);
        AdReportUtil.reportSdkEvent(advertData.getAdvId(), advertData.getSdkId(),
                1, msg);
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // If the activity is gone or finishing, the result is ignored: no message and no change to
        // the failure count.
        if (owner.activity != null && !owner.activity.isFinishing()) {
            // Only the first response is checked. An empty list or an unavailable first ad counts
            // as a failure even if later entries are usable.
            if (list == null || list.isEmpty() || !list.get(0).isAdAvailable(owner.activity)) {
                owner.onAdFailed();
                AdReportUtil.reportLoadFail(advertData.getAdvId(), advertData);
            } else {
                com.baidu.mobads.sdk.api.NativeResponse adData = list.get(0);
                advertData.setImageUrl(adData.getImageUrl());
                advertData.setExtra(adData);

                Message msg = Message.obtain();
                msg.what = 1031;
                msg.obj = advertData;
                MessageCenter.sendMessage(msg);

                owner.reportAndReset();
            }
        }

    }

    @Override
    public void onNoAd(int error, String reason) {
        owner.onAdFailed();
        AdReportUtil.reportLoadFail(advertData.getAdvId(), advertData);
        AdReportUtil.reportSdkEvent(advertData.getAdvId(), advertData.getSdkId(),
                1, reason);
    }

    /**
     * The video download and landing-page callbacks take no part in loading.
     */
    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onLpClosed() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }
}
