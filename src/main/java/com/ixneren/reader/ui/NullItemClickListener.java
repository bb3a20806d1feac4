/*
 * A tap on the empty comment view asks the owning BookCommentListActivity to fetch comments again
 * from 0; if the item's context is any other kind, nothing happens.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

/** A tap on the empty comment list loads it again. */
class NullItemClickListener implements EmptyView.EmptyViewListener {
    final BookCommentListActivity.BookCommentNullItem item;

    NullItemClickListener(BookCommentListActivity.BookCommentNullItem item) {
        this.item = item;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        if (item.getContext() instanceof BookCommentListActivity) {
            ((BookCommentListActivity) item.getContext()).getComments(0);
        }
    }
}
