/*
 * Maps the four load states of a list footer to its tip text and to the visibility of the tip
 * layout and progress spinner, and logs each state under the ReaderListMoreItem tag. Each method
 * returns the holder to its full configured state, so they can be called in any order.
 */
package com.ixneren.reader.readercomment.adapter;

import android.view.View;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.common.libraries.log.LogUtils;

class MoreItemStateBinder implements CommentDelegateItem.LoadStateListener {
    final ReaderListMoreItem owner;

    MoreItemStateBinder(ReaderListMoreItem owner) {
        this.owner = owner;
    }

    @Override
    public void onNoMore(CommentViewHolder holder) {
        LogUtils.debug("ReaderListMoreItem", "noMore");
        // The text is set, but both the tip layout and the spinner are GONE, so the footer shows
        // nothing once all comments are loaded.
        holder.setText(R.id.tv_tip, "已显示全部").setVisibility(R.id.tip_layout, View.GONE).setVisibility(R.id.progress, View.GONE);
    }

    @Override
    public void onLoadComplete(CommentViewHolder holder) {
        LogUtils.debug("ReaderListMoreItem", "loadComplete");
        holder.setText(R.id.tv_tip, "点击查看全部评论").setVisibility(R.id.tip_layout, View.VISIBLE).setVisibility(R.id.progress, View.GONE);
    }

    @Override
    public void onLoading(CommentViewHolder holder) {
        LogUtils.debug("ReaderListMoreItem", "loading");
        // INVISIBLE keeps the tip layout's space in the layout while the spinner shows, unlike
        // GONE in the other states.
        holder.setText(R.id.tv_tip, "加载中").setVisibility(R.id.tip_layout, View.INVISIBLE).setVisibility(R.id.progress, View.VISIBLE);
    }

    @Override
    public void onLoadError(CommentViewHolder holder) {
        LogUtils.debug("ReaderListMoreItem", "loadError");
        // Shows the network error tip with the spinner hidden, the same layout as onLoadComplete
        // with different text.
        holder.setText(R.id.tv_tip, "网络异常，请检查网络").setVisibility(R.id.tip_layout, View.VISIBLE).setVisibility(R.id.progress, View.GONE);
    }
}
