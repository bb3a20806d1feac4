package com.ixneren.reader.ui.msgcenter;

import com.ixneren.reader.ui.view.EmptyView;

/**
 * Retry from the empty view of a message list: loads the first page again.
 */
class EmptyViewClickListener implements EmptyView.EmptyViewListener {

    final MessageCenterFragment fragment;

    EmptyViewClickListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        fragment.pageNumber = 1;
        fragment.hasMore = true;
        fragment.loadMessages(1);
    }
}
