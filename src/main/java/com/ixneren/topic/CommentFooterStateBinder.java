/*
 * Maps the comment list's load states onto the footer row of TopListActivity. Each callback logs
 * the state, then sets the footer text and the visibility of two child views through the holder's
 * chained setters.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.common.libraries.log.LogUtils;

class CommentFooterStateBinder implements CommentDelegateItem.LoadStateListener {
    final TopListActivity.DetailMoreItem owner;

    CommentFooterStateBinder(TopListActivity.DetailMoreItem footerItem) {
        this.owner = footerItem;
    }

    @Override
    public void onNoMore(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopListActivity", "noMore");
        // Visibility 8 is View.GONE, so both children are hidden when nothing more can load.
        commentViewHolder.setText(2131298987, "").setVisibility(2131296983, 8).setVisibility(2131298171, 8);
    }

    @Override
    public void onLoadComplete(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopListActivity", "loadComplete");
        // Only this state shows a non-empty label, with the first child VISIBLE (0) and the second
        // one gone.
        commentViewHolder.setText(2131298987, "点击查看全部评论").setVisibility(2131296983, 0).setVisibility(2131298171, 8);
    }

    @Override
    public void onLoading(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopListActivity", "loading");
        // While loading, the first child is INVISIBLE (4), which keeps its space, and the second
        // child becomes visible.
        commentViewHolder.setText(2131298987, "").setVisibility(2131296983, 4).setVisibility(2131298171, 0);
    }

    @Override
    public void onLoadError(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopListActivity", "loadError");
        commentViewHolder.setText(2131298987, "").setVisibility(2131296983, 0).setVisibility(2131298171, 8);
    }
}
