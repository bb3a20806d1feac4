package com.ixneren.welfare.activity;

import com.cysanor.library.dialog.XPopup;
import com.ixneren.welfare.entity.SignInGivingInfo;

import app.ads.reward.video.listener.RewardVideoLoadListener;

/**
 * Shows the sign-in result popup once the GG-90 video preload ends; without a video the "watch
 * for more" button is left out.
 */
class SignInVideoListener implements RewardVideoLoadListener {
    private final SignInDetailActivity activity;
    private final SignInGivingInfo info;

    SignInVideoListener(SignInDetailActivity activity, SignInGivingInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onLoadFailed(Object... objects) {
        activity.mSignInDialog.setSignInData(info, activity.from);
        activity.mSignInDialog.disableAgain();
        new XPopup.Builder(activity).a(activity.mSignInDialog).z();
    }

    @Override
    public void onLoadSuccess(Object... objects) {
        activity.mSignInDialog.setSignInData(info, activity.from);
        new XPopup.Builder(activity).a(activity.mSignInDialog).z();
    }
}
