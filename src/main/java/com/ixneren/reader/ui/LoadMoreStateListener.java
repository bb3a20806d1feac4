/*
 * Sets the "load more" row of a comment list to each of four load states by changing its button
 * text and two progress views, with a debug log for each state. Only the loading state shows
 * pb_loading. No-more hides both progress views, while complete and error show progressbar.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.common.libraries.log.LogUtils;

/**
 * 加载更多状态监听器
 */
class LoadMoreStateListener implements CommentDelegateItem.LoadStateListener {
    
    private final UserCenterActivity.BookDetailMoreItem holder;
    
    LoadMoreStateListener(UserCenterActivity.BookDetailMoreItem holder) {
        this.holder = holder;
    }
    
    @Override
    public void onNoMore(CommentViewHolder viewHolder) {
        LogUtils.debug("UserCenterActivity", "noMore");
        // GONE takes both progress views out of the layout, so the final row shows only its text.
        viewHolder.setText(R.id.btn_load_more, "已显示全部")
        .setVisibility(R.id.progressbar, View.GONE)
        .setVisibility(R.id.pb_loading, View.GONE);
    }
    
    @Override
    public void onLoadComplete(CommentViewHolder viewHolder) {
        LogUtils.debug("UserCenterActivity", "loadComplete");
        viewHolder.setText(R.id.btn_load_more, "查看全部")
        .setVisibility(R.id.progressbar, View.VISIBLE)
        .setVisibility(R.id.pb_loading, View.GONE);
    }
    
    @Override
    public void onLoading(CommentViewHolder viewHolder) {
        LogUtils.debug("UserCenterActivity", "loading");
        // INVISIBLE rather than GONE keeps progressbar's space, so the row's layout does not shift
        // while loading.
        viewHolder.setText(R.id.btn_load_more, "加载中")
        .setVisibility(R.id.progressbar, View.INVISIBLE)
        .setVisibility(R.id.pb_loading, View.VISIBLE);
    }
    
    @Override
    public void onLoadError(CommentViewHolder viewHolder) {
        LogUtils.debug("UserCenterActivity", "loadError");
        // The error text asks for a retry, and the views are set the same way as after a completed
        // load.
        viewHolder.setText(R.id.btn_load_more, "网络异常，点击重试")
        .setVisibility(R.id.progressbar, View.VISIBLE)
        .setVisibility(R.id.pb_loading, View.GONE);
    }
}
