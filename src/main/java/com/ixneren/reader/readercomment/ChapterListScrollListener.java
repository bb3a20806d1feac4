/*
 * Loads more comments when scrolling stops with the last row in view, passing the number of
 * comments already held as the start offset.
 */
package com.ixneren.reader.readercomment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Scrolling to the end of the comment list loads the next page, while there is one. */
class ChapterListScrollListener extends RecyclerView.OnScrollListener {
    final ChapterListCommentDialog dialog;

    ChapterListScrollListener(ChapterListCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Checked only when scrolling settles and more pages remain, so a fling does not start a
        // load on every frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !dialog.hasMore) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The cast assumes the list uses a LinearLayoutManager. The null check covers a list with
        // no layout manager set.
        if (manager != null && manager.findLastVisibleItemPosition() >= dialog.adapter.getItemCount() - 1) {
            dialog.loadNextPage(dialog.comments.size());
        }
    }
}
