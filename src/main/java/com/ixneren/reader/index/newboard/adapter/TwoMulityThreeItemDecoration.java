/*
 * Every cover gets the same offsets whatever its position in the grid: 4dp left and right, 12dp
 * below and nothing above.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.NetworkUtils;

/** Space between the 3 columns of book covers of a ThroughTwoMulityThreeViewBinder board, and under each row. */
class TwoMulityThreeItemDecoration extends RecyclerView.ItemDecoration {
    final ThroughTwoMulityThreeViewBinder.ThroughTwoMulityThreeViewHolder holder;
    final ThroughTwoMulityThreeViewBinder binder;

    TwoMulityThreeItemDecoration(ThroughTwoMulityThreeViewBinder.ThroughTwoMulityThreeViewHolder holder, ThroughTwoMulityThreeViewBinder binder) {
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Since both sides of each cover get 4dp, two neighbouring covers end up 8dp apart, while
        // the outer columns are only 4dp from the list's edge. All sizes pass through dpToPx
        // before use as pixels.
        int space = NetworkUtils.dpToPx(4);
        outRect.set(space, 0, space, NetworkUtils.dpToPx(12));
    }
}
