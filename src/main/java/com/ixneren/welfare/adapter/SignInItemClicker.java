package com.ixneren.welfare.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.welfare.entity.RewardInfo;

/**
 * Tap on a claimable day of the welfare tab's sign-in strip: claims its continuous-sign reward.
 */
class SignInItemClicker implements View.OnClickListener {
    private final RecyclerView.ViewHolder holder;
    private final RewardInfo info;
    private final int position;

    SignInItemClicker(SignAdapter.NormalViewHolder holder, RewardInfo info, int position) {
        this.holder = holder;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        claim(holder, info, position);
    }

    /** The holder's adapter (the strip's SignAdapter) holds the presenter and the cycle. */
    static void claim(RecyclerView.ViewHolder holder, RewardInfo info, int position) {
        if (!(holder.itemView.getParent() instanceof RecyclerView)) {
            return;
        }
        SignAdapter adapter = (SignAdapter) ((RecyclerView) holder.itemView.getParent()).getAdapter();
        if (adapter != null && adapter.indexPresenter != null) {
            adapter.indexPresenter.getSignInRewards(adapter.mCycleNo, info.getSignInDays(), position);
        }
    }
}
