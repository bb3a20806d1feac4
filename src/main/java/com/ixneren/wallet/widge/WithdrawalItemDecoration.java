package com.ixneren.wallet.widge;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.NetworkUtils;

/**
 * Spacing of the withdrawal options: 5dp around each, so neighbours are 10dp apart.
 */
class WithdrawalItemDecoration extends RecyclerView.ItemDecoration {

    final WithdrawalListView owner;

    WithdrawalItemDecoration(WithdrawalListView owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = NetworkUtils.dpToPx(5);
        outRect.set(space, space, space, space);
    }
}
