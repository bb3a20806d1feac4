/*
 * When ad data has loaded, sets up the reward video view for this activity with the id GG-119, the
 * FIRST_REWARD_POP reward type and an AdCallbackAdapter, then shows the ad with that data.
 */
package com.ixneren.reader.ui;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.RewardVideoView;

class RewardAdvertListener implements AdConfigHelper.AdvertListener {
    final FrameActivity activity;

    RewardAdvertListener(FrameActivity frameActivity) {
        this.activity = frameActivity;
    }

    @Override
    public void onAdvertLoaded(AdvertData advertData) {
        RewardVideoView.getInstance(this.activity).setup("GG-119", RewardVideoView.RewardTypeEnum.FIRST_REWARD_POP, new AdCallbackAdapter(this)).show(advertData);
    }
}
