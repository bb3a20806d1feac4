/*
 * The listener reads and updates BoardMoreActivity's loadMoreWrapper, hasMore, pageNo and boardId,
 * then calls its loadPage.
 */
package com.ixneren.reader.index.newboard.more;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.ui.adapter.LoadMoreWrapper;

/** Asks for the board's next page once the list is scrolled to its end, while there are more. */
class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final BoardMoreActivity activity;

    RecyclerScrollListener(BoardMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LoadMoreWrapper wrapper = activity.loadMoreWrapper;
        // Upward scrolls, a list without a wrapper, a board with no more pages and a load already
        // running all end here.
        if (dy <= 0 || wrapper == null || !activity.hasMore || wrapper.getLoadState() == LoadMoreWrapper.LOADING) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The request fires once the last visible row reaches the wrapper's final position; with
        // 21 items, that happens when position 20 shows.
        if (manager.findLastVisibleItemPosition() >= wrapper.getItemCount() - 1) {
            // Marking the wrapper as loading first makes later scroll events stop at the guard
            // above, so each page is asked for once.
            wrapper.setLoadState(LoadMoreWrapper.LOADING);
            activity.pageNo++;
            activity.loadPage(activity.boardId, activity.pageNo);
        }
    }
}
