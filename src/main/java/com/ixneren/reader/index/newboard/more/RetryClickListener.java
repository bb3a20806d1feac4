package com.ixneren.reader.index.newboard.more;

import com.ixneren.reader.ui.view.EmptyView;

/** A tap on the board "more" list's empty view asks for the page again. */
class RetryClickListener implements EmptyView.EmptyViewListener {
    final BoardMoreActivity activity;

    RetryClickListener(BoardMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        activity.showLoading();
        activity.loadPage(activity.boardId, activity.pageNo);
    }
}
