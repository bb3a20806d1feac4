/*
 * Sets the comment list's "more" row for each load state: its label and whether the progress
 * spinner shows. Only the loading state shows the spinner; the other three hide it and differ only
 * in their label.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;

/** The load states of the comment list's "more" row. */
class MoreItemViewHolder implements CommentDelegateItem.LoadStateListener {
    final BookCommentListActivity.BookDetailMoreItem item;

    MoreItemViewHolder(BookCommentListActivity.BookDetailMoreItem item) {
        this.item = item;
    }

    @Override
    public void onNoMore(CommentViewHolder holder) {
        // Each state sets the label and the spinner together, so a row redrawn in a new state
        // never keeps the previous spinner.
        holder.setText(R.id.book_comment_more_text, "已显示全部").setVisibility(R.id.book_comment_more_progress, View.GONE);
    }

    @Override
    public void onLoadComplete(CommentViewHolder holder) {
        holder.setText(R.id.book_comment_more_text, "查看更多").setVisibility(R.id.book_comment_more_progress, View.GONE);
    }

    @Override
    public void onLoading(CommentViewHolder holder) {
        holder.setText(R.id.book_comment_more_text, "加载中").setVisibility(R.id.book_comment_more_progress, View.VISIBLE);
    }

    @Override
    public void onLoadError(CommentViewHolder holder) {
        // The label asks for a tap to retry; MoreItemClickListener handles that tap and loads only
        // while the activity's canLoadMore is set.
        holder.setText(R.id.book_comment_more_text, "网络异常，点击重试").setVisibility(R.id.book_comment_more_progress, View.GONE);
    }
}
