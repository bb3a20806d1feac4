/*
 * Routes the three outcomes of the make-up sign popup: a free make-up sign goes through a GG-91
 * video, a coin make-up sign goes straight to the presenter, and too few coins only toasts.
 */
package com.ixneren.welfare.activity;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.welfare.dialog.SignInRetroactivePopup;

/**
 * Make-up sign popup: free after a GG-91 video, or paid in coins; too few coins only toasts.
 */
class SignInRetroactiveListener implements SignInRetroactivePopup.OnSignInRetroactiveListener {
    private final SignInDetailActivity activity;

    SignInRetroactiveListener(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFreeSignIn(String signInData, int position) {
        // signInData and position travel in the type 3 payer, so the claim sent after the video
        // names the same missed day.
        RewardVideoView.getInstance(activity).showRewardVideo("GG-91", RewardVideoView.RewardTypeEnum.SEND_GOLD,
                new VideoRewardPayer(activity, 3, signInData, position), "补签");
    }

    @Override
    public void onCoinSignIn(String signInData, int position) {
        activity.mPresenter.signInRetroactive(activity.mCycleNo, signInData, position);
    }

    @Override
    public void onInsufficientCoins() {
        ToastUtil.showToast(R.string.sign_retro_coin_short);
    }
}
