package com.ixneren.welfare.adapter;

import android.view.View;

import com.ixneren.welfare.entity.RewardInfo;

/**
 * Tap on a claimable day in the two-line style of the sign-in strip: claims its reward.
 */
class TwoLineSignInClicker implements View.OnClickListener {
    private final SignAdapter.TwoLineViewHolder holder;
    private final RewardInfo info;
    private final int position;

    TwoLineSignInClicker(SignAdapter.TwoLineViewHolder holder, RewardInfo info, int position) {
        this.holder = holder;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SignInItemClicker.claim(holder, info, position);
    }
}
