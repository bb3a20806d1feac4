package com.ixneren.wallet.widge;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The options grid of the withdrawal list. It lies inside the wallet page's scrolling content,
 * so it does not scroll by itself.
 */
class WithdrawalGridLayoutManager extends GridLayoutManager {

    final WithdrawalListView owner;

    WithdrawalGridLayoutManager(WithdrawalListView owner, Context context, int spanCount) {
        super(context, spanCount);
        this.owner = owner;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
