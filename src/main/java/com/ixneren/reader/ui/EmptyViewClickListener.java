package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

/** A tap on the empty list of a user's comments loads it again. */
class EmptyViewClickListener implements EmptyView.EmptyViewListener {
    final UserCenterMoreActivity.BookCommentNullItem item;

    EmptyViewClickListener(UserCenterMoreActivity.BookCommentNullItem item) {
        this.item = item;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        if (item.getContext() instanceof UserCenterMoreActivity) {
            ((UserCenterMoreActivity) item.getContext()).getComments(0);
        }
    }
}
