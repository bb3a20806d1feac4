package com.zalratec.utils;

import com.common.libraries.log.LogUtils;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Stands in for the host's callback when the host gave none: the outcome is only logged.
 */
class DefaultAdCallback implements AdActionCallback {

    final AdDisplayHelper helper;

    DefaultAdCallback(AdDisplayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAdLoaded(AdvertData data) {
        LogUtils.debug(AdDisplayHelper.getTag(), "ad loaded " + (data == null ? "" : data.getSdkId()));
    }

    @Override
    public void error() {
        LogUtils.debug(AdDisplayHelper.getTag(), "no ad");
    }

    @Override
    public void onAdAction() {
    }
}
