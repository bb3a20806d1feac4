package com.ixneren.topic;

import com.ixneren.reader.ui.comment.delegate.base.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.FooterDelegateItem;
import com.common.libraries.log.LogUtils;

class CommentFooterStateBinder implements FooterDelegateItem.FooterStateListener {
    final TopListActivity.FooterItem owner;

    CommentFooterStateBinder(TopListActivity.FooterItem footerItem) {
        this.owner = footerItem;
    }

    @Override
    public void showNoMore(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopListActivity", "noMore");
        commentViewHolder.setText(2131298987, "").setVisibility(2131296983, 8).setVisibility(2131298171, 8);
    }

    @Override
    public void showLoadComplete(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopListActivity", "loadComplete");
        commentViewHolder.setText(2131298987, "点击查看全部评论").setVisibility(2131296983, 0).setVisibility(2131298171, 8);
    }

    @Override
    public void showLoading(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopListActivity", "loading");
        commentViewHolder.setText(2131298987, "").setVisibility(2131296983, 4).setVisibility(2131298171, 0);
    }

    @Override
    public void showLoadError(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopListActivity", "loadError");
        commentViewHolder.setText(2131298987, "").setVisibility(2131296983, 0).setVisibility(2131298171, 8);
    }
}
