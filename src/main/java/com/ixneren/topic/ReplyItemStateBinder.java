package com.ixneren.topic;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.FooterDelegateItem;

class ReplyItemStateBinder implements FooterDelegateItem.FooterStateListener {
    final TopicReplyDetailActivity.FooterItem host;

    ReplyItemStateBinder(TopicReplyDetailActivity.FooterItem footerItem) {
        this.host = footerItem;
    }

    @Override
    public void showNoMore(CommentViewHolder commentViewHolder) {
        commentViewHolder.setText(2131298835, "").setVisibility(2131298171, 8).itemView.setClickable(false);
    }

    @Override
    public void showLoadComplete(CommentViewHolder commentViewHolder) {
        commentViewHolder.setText(2131298835, "").setVisibility(2131298171, 8).itemView.setClickable(true);
    }

    @Override
    public void showLoading(CommentViewHolder commentViewHolder) {
        commentViewHolder.setText(2131298835, "").setVisibility(2131298171, 0).itemView.setClickable(false);
    }

    @Override
    public void showLoadError(CommentViewHolder commentViewHolder) {
        commentViewHolder.setText(2131298835, "").setVisibility(2131298171, 8).itemView.setClickable(true);
    }
}
