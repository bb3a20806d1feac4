/*
 * Adds a 15-pixel top gap above the item at adapter position 1 of the billboard list, and no gap
 * above any other item.
 */
package com.ixneren.reader.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class BillBoardItemDecoration extends RecyclerView.ItemDecoration {
    final BillBoardAllActivity activity;

    BillBoardItemDecoration(BillBoardAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The 15 is in pixels, not dp, so the visible gap changes with screen density.
        if (parent.getChildAdapterPosition(view) == 1) {
            outRect.top = 15;
        } else {
            outRect.top = 0;
        }
    }
}
