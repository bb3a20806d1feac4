/*
 * When the activity's canLoadMore flag is false at run time, switches the footer of its delegate
 * adapter to the no-more state.
 */
package com.ixneren.reader.ui;

class BookCommentNoMoreTask implements Runnable {
    final BookCommentDetailActivity activity;

    BookCommentNoMoreTask(BookCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.canLoadMore) {
            activity.recyclerDelegateAdapter.setFooterStatusNoMore();
        }
    }
}
