/*
 * Sets spacing for bookstore book cells. Every cell gets 10dp on top and none at the bottom. Cells
 * whose layout position is a multiple of 4 (0, 4, 8) get 5dp on the right and none on the left.
 * All others (1, 2, 3, 5) get 5dp on the left and none on the right.
 */
package com.ixneren.reader.index.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.NetworkUtils;

/**
 * 书库书籍布局的排版类
 */
class BookStackSpacingDecoration extends RecyclerView.ItemDecoration {
    final BookStackAdapter.BookStackItemViewHolder holder;
    final BookStackAdapter adapter;

    BookStackSpacingDecoration(BookStackAdapter.BookStackItemViewHolder holder, BookStackAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildLayoutPosition(view);
        //top 10
        outRect.top = NetworkUtils.dpToPx(10);
        if (pos % 4 == 0) {
            outRect.right = NetworkUtils.dpToPx(5);
            outRect.left = 0;
        } else {
            outRect.left = NetworkUtils.dpToPx(5);
            outRect.right = 0;
        }
        outRect.bottom = 0;
    }
}
