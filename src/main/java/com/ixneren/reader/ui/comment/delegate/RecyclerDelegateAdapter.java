/*
 * Lays out the rows of all registered items end to end, item 0's rows first, then item 1's, and so
 * on; an item's index in the list is used as its view type. getItemViewType walks the items,
 * subtracting their counts, to find which item owns a global position. onBindViewHolder repeats
 * that walk to give the item a position local to it. Counts are read again on every call, so a
 * change in an item's count must be followed by a notify on this adapter. The footer setters pass
 * one state to each item that reports a load state.
 */
package com.ixneren.reader.ui.comment.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One RecyclerView adapter made of delegate items, shown in the order they were registered; each
 * item shows getCount() rows of its own layout. The footer states apply to the items that have
 * load states (the "more" rows).
 */
public class RecyclerDelegateAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    private final Context context;
    private final List<CommentDelegateItem> items = new ArrayList<>();

    public RecyclerDelegateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Registration order fixes both row order and view type numbers, so items are registered
     * before the list is shown; the method returns this so calls can be chained.
     */
    public RecyclerDelegateAdapter registerItem(CommentDelegateItem item) {
        item.setAdapter(this, context);
        items.add(item);
        return this;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (CommentDelegateItem item : items) {
            count += item.getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with counts 1, 5, 1, position 0 gives type 0, 3 gives type 1 (3−1=2<5), and 6
        // gives type 2. A position past the end falls back to 0.
        for (int i = 0; i < items.size(); i++) {
            int count = items.get(i).getCount();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        return 0;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is an index into items, so the layout comes from the item that owns the
        // row.
        View view = LayoutInflater.from(context).inflate(items.get(viewType).getLayoutId(), parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The global position becomes a local one: with counts 1, 5, 1, position 3 becomes 2
        // within item 1.
        for (int i = 0; i < viewType; i++) {
            position -= items.get(i).getCount();
        }
        items.get(viewType).onBind(holder, position, viewType);
    }

    public void setFooterStatusLoading() {
        for (CommentDelegateItem item : items) {
            // Items without a load state keep whatever they show.
            if (item.hasLoadState()) {
                item.showLoading();
            }
        }
    }

    public void setFooterStatusNoMore() {
        for (CommentDelegateItem item : items) {
            if (item.hasLoadState()) {
                item.showNoMore();
            }
        }
    }

    public void setFooterStatusLoadError() {
        for (CommentDelegateItem item : items) {
            if (item.hasLoadState()) {
                item.showLoadError();
            }
        }
    }

    /** More can be loaded: the footer shows its resting state. */
    public void setFooterStatusLoadMore() {
        for (CommentDelegateItem item : items) {
            if (item.hasLoadState()) {
                item.showLoadComplete();
            }
        }
    }

    public void setFooterStatusGone() {
        for (CommentDelegateItem item : items) {
            if (item.hasLoadState()) {
                item.hideFooter();
            }
        }
    }
}
