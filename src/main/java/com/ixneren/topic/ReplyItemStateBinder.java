/*
 * Maps comment load states onto the footer of TopicReplyDetailActivity. Each callback clears the
 * footer text, sets one child's visibility and toggles whether the footer row accepts clicks.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;

class ReplyItemStateBinder implements CommentDelegateItem.LoadStateListener {
    final TopicReplyDetailActivity.CommentFooterItem host;

    ReplyItemStateBinder(TopicReplyDetailActivity.CommentFooterItem footerItem) {
        this.host = footerItem;
    }

    @Override
    public void onNoMore(CommentViewHolder commentViewHolder) {
        // The row accepts taps only after a completed load or an error, and ignores them while
        // loading and once nothing is left.
        commentViewHolder.setText(2131298835, "").setVisibility(2131298171, 8).itemView.setClickable(false);
    }

    @Override
    public void onLoadComplete(CommentViewHolder commentViewHolder) {
        commentViewHolder.setText(2131298835, "").setVisibility(2131298171, 8).itemView.setClickable(true);
    }

    @Override
    public void onLoading(CommentViewHolder commentViewHolder) {
        // The child is VISIBLE (0) only in the loading state, and GONE (8) in the other three.
        commentViewHolder.setText(2131298835, "").setVisibility(2131298171, 0).itemView.setClickable(false);
    }

    @Override
    public void onLoadError(CommentViewHolder commentViewHolder) {
        commentViewHolder.setText(2131298835, "").setVisibility(2131298171, 8).itemView.setClickable(true);
    }
}
