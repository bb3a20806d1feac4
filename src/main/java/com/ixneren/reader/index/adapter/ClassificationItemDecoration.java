/*
 * Gives each cell of a two-column grid its offsets from its adapter position alone, keeping no
 * state between calls.
 */
package com.ixneren.reader.index.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.NetworkUtils;

/** Spacing of a category group's two-column grid: a gap between the columns and below each row. */
class ClassificationItemDecoration extends RecyclerView.ItemDecoration {
    final BookRankingsAdapter.ClassificationGroupViewHolder holder;
    final BookRankingsAdapter adapter;

    ClassificationItemDecoration(BookRankingsAdapter.ClassificationGroupViewHolder holder, BookRankingsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = NetworkUtils.dpToPx(10);
        // Even positions are the left column and odd ones the right; a position of -1 gives -1
        // here in Java, so it gets right-column offsets.
        int column = parent.getChildAdapterPosition(view) % 2;
        // Half the 10dp gap on each inner edge gives 10dp between the columns and none at the
        // outer edges, so both cells keep equal widths.
        outRect.left = column == 0 ? 0 : gap / 2;
        outRect.right = column == 0 ? gap / 2 : 0;
        outRect.bottom = gap;
    }
}
