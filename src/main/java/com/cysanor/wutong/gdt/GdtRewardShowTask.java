/*
 * Runnable that shows the reward video held by a GdtCustomerReward on the given activity, and does
 * nothing if no ad object exists yet.
 */
package com.cysanor.wutong.gdt;

import android.app.Activity;

class GdtRewardShowTask implements Runnable {

    final GdtCustomerReward reward;
    final Activity activity;

    GdtRewardShowTask(GdtCustomerReward reward, Activity activity) {
        this.reward = reward;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (reward.rewardVideoAd != null) {
            reward.rewardVideoAd.showAD(activity);
        }
    }
}
