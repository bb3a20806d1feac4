/*
 * Watches ad visibility on the main frame and, when the advert with id GG-21 is reported visible,
 * records in GlobalApp that the float ad was shown.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.GlobalApp;

class FrameAdvertListener implements AdConfigHelper.AdvertListener {
    final FrameActivity activity;

    FrameAdvertListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdvertVisible(AdvertData adv) {
        if (adv != null && adv.isVisiable()) {
            if (TextUtils.equals(adv.getAdvId(), "GG-21")) {
                GlobalApp.getInstance().setFloatAdShown(true);
            }
        }
    }
}
