package com.ixneren.welfare.activity;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.welfare.dialog.SignInPopup;

/**
 * "Watch a video for more" in the sign-in result popup: plays GG-90, then the extra coins are paid.
 */
class SignInDialogListener implements SignInPopup.OnSignInListener {
    private final SignInDetailActivity activity;

    SignInDialogListener(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWatchAd() {
        RewardVideoView.getInstance(activity).showRewardVideo("GG-90", RewardVideoView.RewardTypeEnum.SEND_GOLD,
                new VideoRewardPayer(activity, 1, "", 0), "签到");
    }
}
