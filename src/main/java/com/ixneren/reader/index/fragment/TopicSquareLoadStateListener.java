package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.comment.delegate.base.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.common.util.LogUtil;

class TopicSquareLoadStateListener implements CommentDelegateItem.LoadStateListener {
    final TopicSquareListFragment.LoadMoreItem listener;

    TopicSquareLoadStateListener(TopicSquareListFragment.LoadMoreItem listener) {
        this.listener = listener;
    }

    @Override
    public void onNoMore(CommentViewHolder holder) {
        LogUtil.d("TopicSquareListFragment", "noMore");
        holder.setText(R.id.txt_loading, "")
                .setVisibility(R.id.btn_refresh, View.GONE)
                .setVisibility(R.id.pb_loading, View.GONE);
    }

    @Override
    public void onLoadComplete(CommentViewHolder holder) {
        LogUtil.d("TopicSquareListFragment", "loadComplete");
        holder.setText(R.id.txt_loading, "")
                .setVisibility(R.id.btn_refresh, View.VISIBLE)
                .setVisibility(R.id.pb_loading, View.GONE);
    }

    @Override
    public void onLoading(CommentViewHolder holder) {
        LogUtil.d("TopicSquareListFragment", "loading");
        holder.setText(R.id.txt_loading, "")
                .setVisibility(R.id.btn_refresh, View.INVISIBLE)
                .setVisibility(R.id.pb_loading, View.VISIBLE);
    }

    @Override
    public void onLoadError(CommentViewHolder holder) {
        LogUtil.d("TopicSquareListFragment", "loadError");
        holder.setText(R.id.txt_loading, "")
                .setVisibility(R.id.btn_refresh, View.VISIBLE)
                .setVisibility(R.id.pb_loading, View.GONE);
    }
}
