package com.ixneren.welfare.activity;

import com.cysanor.library.dialog.XPopup;

import app.ads.reward.video.listener.RewardVideoLoadListener;

/**
 * Shows the make-up sign popup once the GG-91 video is preloaded; without a video only the
 * paid way is offered.
 */
class SignInRetroactiveVideoListener implements RewardVideoLoadListener {
    private final SignInDetailActivity activity;

    SignInRetroactiveVideoListener(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Object... objects) {
        activity.mSignInRetroactiveDialog.hideActions();
        new XPopup.Builder(activity).a(activity.mSignInRetroactiveDialog).z();
    }

    @Override
    public void onLoadSuccess(Object... objects) {
        new XPopup.Builder(activity).a(activity.mSignInRetroactiveDialog).z();
    }
}
