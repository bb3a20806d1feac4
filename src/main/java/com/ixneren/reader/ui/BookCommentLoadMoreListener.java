/*
 * Drives the load-more footer on the comment detail page. Each load state sets the footer label,
 * shows or hides its progress bar, and sets whether the footer takes taps. Only the loading state
 * shows the spinner, and only the load-complete and error states leave the footer clickable.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;

class BookCommentLoadMoreListener implements CommentDelegateItem.LoadStateListener {
    final BookCommentDetailActivity.BookCommentFooterItem footerItem;

    BookCommentLoadMoreListener(BookCommentDetailActivity.BookCommentFooterItem bookCommentFooterItem) {
        this.footerItem = bookCommentFooterItem;
    }

    @Override // com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem.LoadStateListener
    public void onNoMore(CommentViewHolder commentViewHolder) {
        // Once every comment is shown, the footer reads "all shown" and, being unclickable,
        // ignores taps.
        commentViewHolder.setText(R.id.more_comment_tv, "已显示全部").setVisibility(R.id.footerProgressBar, 8).itemView.setClickable(false);
    }

    @Override // com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem.LoadStateListener
    public void onLoadComplete(CommentViewHolder commentViewHolder) {
        commentViewHolder.setText(R.id.more_comment_tv, "加载更多").setVisibility(R.id.footerProgressBar, 8).itemView.setClickable(true);
    }

    @Override // com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem.LoadStateListener
    public void onLoading(CommentViewHolder commentViewHolder) {
        // Visibility 0 is VISIBLE and 8 is GONE. While a page loads, the footer is unclickable, so
        // it ignores taps until the load ends.
        commentViewHolder.setText(R.id.more_comment_tv, "加载中...").setVisibility(R.id.footerProgressBar, 0).itemView.setClickable(false);
    }

    @Override // com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem.LoadStateListener
    public void onLoadError(CommentViewHolder commentViewHolder) {
        commentViewHolder.setText(R.id.more_comment_tv, "加载失败，上拉重试...").setVisibility(R.id.footerProgressBar, 8).itemView.setClickable(true);
    }
}
