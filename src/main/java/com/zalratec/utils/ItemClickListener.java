package com.zalratec.utils;

import com.common.libraries.log.LogUtils;
import com.fftime.ffmob.SdkSettings;

/**
 * Answer of the ADX config refresh that the reader's banner asks for every few ads.
 */
class ItemClickListener implements SdkSettings.ConfigCallback {

    final AdBannerUtil util;

    ItemClickListener(AdBannerUtil util) {
        this.util = util;
    }

    @Override
    public void onResult(boolean success) {
        LogUtils.debug(AdBannerUtil.TAG, "ADX config refreshed: " + success);
    }
}
