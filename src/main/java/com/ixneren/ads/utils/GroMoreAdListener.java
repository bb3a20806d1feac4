/*
 * Receives GroMore results for AdMzBookShelfUtils.loadGroMore. A load stores the first callback
 * argument as the AdvertData's extra, posts it as message 1031 and ends the round. A failure, or a
 * load after the activity is gone, goes to the owner's retry logic and is reported. The result,
 * event and close callbacks do nothing.
 */
package com.ixneren.ads.utils;

import android.os.Message;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;
import ad.gromore.GroMoreCloseListener;

class GroMoreAdListener implements GroMoreCloseListener {

    /**
     * 外部类
     */
    final AdMzBookShelfUtils owner;
    /**
     * 广告数据
     */
    final AdvertData advertData;

    GroMoreAdListener(AdMzBookShelfUtils owner, AdvertData advertData) {
        this.owner = owner;
        this.advertData = advertData;
    }

    @Override
    public void onAdFailed(Object... args) {
        owner.onAdFailed();
        AdReportUtil.reportLoadFail(advertData.getAdvId(), advertData);
    }

    @Override
    public void onAdLoaded(Object... args) {
        if (owner.activity != null && !owner.activity.isFinishing() && args != null) {
            // Only the first argument is used; no image URL is set for GroMore ads.
            Object expAdView = args[0];
            advertData.setExtra(expAdView);

            Message msg = Message.obtain();
            msg.what = 1031;
            msg.obj = advertData;
            MessageCenter.sendMessage(msg);
            owner.reportAndReset();
        } else {
            // A load that arrives after destroy or while the activity is finishing counts as a
            // failure.
            owner.onAdFailed();
            AdReportUtil.reportLoadFail(advertData.getAdvId(), advertData);
        }

    }

    @Override
    public <T> void onAdResult(T result) {

    }

    @Override
    public void onAdEvent(Object... args) {

    }

    @Override
    public void onClose() {

    }
}
