/*
 * Styles the load-more footer for each load state by showing, hiding and retexting child views by
 * resource id. onNoMore and onLoadComplete apply identical styling: a grey background and zero
 * padding on the section, plus the same set of visibility changes. Every method works on the
 * CommentViewHolder passed in, not on the holder stored at construction.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.common.libraries.log.LogUtils;

/**
 * 自定义footer样式
 */
class FooterStateListener implements CommentDelegateItem.LoadStateListener {
    /**
     * Kept from construction; the callback parameters named holder shadow it inside each method.
     */
    final NewRecommendFragment.LoadMoreItem holder;

    FooterStateListener(NewRecommendFragment.LoadMoreItem holder) {
        this.holder = holder;
    }

    @Override
    public void onNoMore(CommentViewHolder holder) {
        LogUtils.debug("NewRecommendFragment", "noMore");
        // The cast requires this view to be a ConstraintLayout; any other type throws
        // ClassCastException.
        ConstraintLayout section = (ConstraintLayout) holder.getView(2131296479);
        section.setBackgroundColor(Color.parseColor("#F5F5F5"));
        section.setPadding(0, 0, 0, 0);
        holder.getView(2131299456).setBackgroundColor(Color.parseColor("#F5F5F5"));
        holder
                .setVisibility(2131296983, View.GONE)
                .setVisibility(2131296983, View.GONE)
                .setVisibility(2131296935, View.VISIBLE)
                .setVisibility(2131298987, View.INVISIBLE)
                .setVisibility(2131298171, View.GONE);
    }

    @Override
    public void onLoadComplete(CommentViewHolder holder) {
        ConstraintLayout section = (ConstraintLayout) holder.getView(2131296479);
        section.setBackgroundColor(Color.parseColor("#F5F5F5"));
        section.setPadding(0, 0, 0, 0);
        holder.getView(2131299456).setBackgroundColor(Color.parseColor("#F5F5F5"));
        holder
                .setVisibility(2131296983, View.GONE)
                .setVisibility(2131296983, View.GONE)
                .setVisibility(2131296935, View.VISIBLE)
                .setVisibility(2131298987, View.INVISIBLE)
                .setVisibility(2131298171, View.GONE);
    }

    @Override
    public void onLoading(CommentViewHolder holder) {
        // The loading text goes into the same view the error state later fills with its retry
        // message.
        LogUtils.debug("NewRecommendFragment", "加载中");
        holder
                .setText(2131298987, "加载中")
                .setVisibility(2131296983, View.INVISIBLE)
                .setVisibility(2131296935, View.GONE)
                .setVisibility(2131298171, View.VISIBLE);
    }

    @Override
    public void onLoadError(CommentViewHolder holder) {
        // Only two visibilities change here; views not touched keep whatever the previous state
        // set.
        LogUtils.debug("NewRecommendFragment", "loadError");
        holder
                .setText(2131298987, "网络异常，点击重试")
                .setVisibility(2131296983, View.VISIBLE)
                .setVisibility(2131298171, View.GONE);
    }
}
