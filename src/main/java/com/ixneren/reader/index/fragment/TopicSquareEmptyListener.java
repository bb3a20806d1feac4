/*
 * Empty-view listener for the topic square's no-content item; clicks of any empty type take no
 * action here.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;

class TopicSquareEmptyListener implements EmptyView.EmptyViewListener {
    final TopicSquareListFragment.BookCommentNullItem item;

    TopicSquareEmptyListener(TopicSquareListFragment.BookCommentNullItem item) {
        this.item = item;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
    }
}
