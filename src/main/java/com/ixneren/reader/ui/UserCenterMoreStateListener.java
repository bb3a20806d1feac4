/*
 * Updates the load-more footer on the user center more page for each load state, logging the state
 * under the UserCenterMoreActivity tag. Each state sets the footer text and the visibility of two
 * progress views, itemProgress and footerProgressBar. Unlike the comment detail footer, it never
 * changes clickability.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.common.libraries.log.LogUtils;

class UserCenterMoreStateListener implements CommentDelegateItem.LoadStateListener {
    final UserCenterMoreActivity.BookCommentMoreItem helper;

    UserCenterMoreStateListener(UserCenterMoreActivity.BookCommentMoreItem bookCommentMoreItem) {
        this.helper = bookCommentMoreItem;
    }

    @Override
    public void onNoMore(CommentViewHolder commentViewHolder) {
        LogUtils.debug("UserCenterMoreActivity", "noMore");
        // With everything shown, the footer reads "all shown" and both progress views are GONE.
        commentViewHolder.setText(R.id.hasFooterTextView, "已显示全部").setVisibility(R.id.itemProgress, 8).setVisibility(R.id.footerProgressBar, 8);
    }

    @Override
    public void onLoadComplete(CommentViewHolder commentViewHolder) {
        LogUtils.debug("UserCenterMoreActivity", "loadComplete");
        commentViewHolder.setText(R.id.hasFooterTextView, "点击查看全部评论").setVisibility(R.id.itemProgress, 0).setVisibility(R.id.footerProgressBar, 8);
    }

    @Override
    public void onLoading(CommentViewHolder commentViewHolder) {
        LogUtils.debug("UserCenterMoreActivity", "loading");
        // While loading, itemProgress is INVISIBLE (4), which keeps its space so the footer does
        // not shift, and footerProgressBar is VISIBLE (0).
        commentViewHolder.setText(R.id.hasFooterTextView, "加载中").setVisibility(R.id.itemProgress, 4).setVisibility(R.id.footerProgressBar, 0);
    }

    @Override
    public void onLoadError(CommentViewHolder commentViewHolder) {
        LogUtils.debug("UserCenterMoreActivity", "loadError");
        commentViewHolder.setText(R.id.hasFooterTextView, "网络异常，点击重试").setVisibility(R.id.itemProgress, 0).setVisibility(R.id.footerProgressBar, 8);
    }
}
