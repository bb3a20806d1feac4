package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

/**
 * A tap on an empty or failed page loads it again: the list of a user's comments, or the gifts
 * of the gift panel.
 */
class EmptyViewClickListener implements EmptyView.EmptyViewListener {
    final UserCenterMoreActivity.BookCommentNullItem item;
    final GiftActivity giftActivity;

    EmptyViewClickListener(UserCenterMoreActivity.BookCommentNullItem item) {
        this.item = item;
        this.giftActivity = null;
    }

    EmptyViewClickListener(GiftActivity activity) {
        this.item = null;
        this.giftActivity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        if (giftActivity != null) {
            giftActivity.mPresenter.getGiftInfo();
        } else if (item.getContext() instanceof UserCenterMoreActivity) {
            ((UserCenterMoreActivity) item.getContext()).getComments(0);
        }
    }
}
