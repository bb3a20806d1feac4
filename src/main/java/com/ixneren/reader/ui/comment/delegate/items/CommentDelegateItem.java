package com.ixneren.reader.ui.comment.delegate.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;

/**
 * One kind of row of a delegate list, shown getCount() times (a header, a "more" row or the
 * loading footer). A footer row also has a load state; its LoadStateListener (from
 * createViewHolder()) sets the row's views for that state each time the row is bound.
 */
public abstract class CommentDelegateItem {

    /** Sets the footer row's views for each load state. */
    public interface LoadStateListener {
        void onNoMore(CommentViewHolder holder);

        void onLoadComplete(CommentViewHolder holder);

        void onLoading(CommentViewHolder holder);

        void onLoadError(CommentViewHolder holder);
    }

    private enum LoadState {
        COMPLETE, LOADING, ERROR, NO_MORE, GONE
    }

    private final int layoutId;
    private int count = 1;
    private LoadState loadState = LoadState.COMPLETE;
    private LoadStateListener stateListener;
    /** The list showing this item, set when the item is added to it. */
    protected RecyclerView.Adapter<?> adapter;
    /** The list's context, set when the item is added to it. */
    public Context context;

    public CommentDelegateItem(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /** Binds the row's own views. */
    protected void bindViewHolder(CommentViewHolder holder) {
    }

    /** The footer's load-state listener; null for a row without load states. */
    public LoadStateListener createViewHolder() {
        return null;
    }

    /** Binds row number position (counted within this item); a plain row ignores the number. */
    protected void bindViewHolder(CommentViewHolder holder, int position, int viewType) {
        bindViewHolder(holder);
    }

    /** Whether this row is a footer with load states. */
    public boolean hasLoadState() {
        if (stateListener == null) {
            stateListener = createViewHolder();
        }
        return stateListener != null;
    }

    /** Binds the row, then shows its load state. */
    public void onBind(CommentViewHolder holder, int position, int viewType) {
        bindViewHolder(holder, position, viewType);
        if (!hasLoadState()) {
            return;
        }
        holder.itemView.setVisibility(loadState == LoadState.GONE ? View.GONE : View.VISIBLE);
        switch (loadState) {
            case GONE:
                break;
            case LOADING:
                stateListener.onLoading(holder);
                break;
            case ERROR:
                stateListener.onLoadError(holder);
                break;
            case NO_MORE:
                stateListener.onNoMore(holder);
                break;
            default:
                stateListener.onLoadComplete(holder);
                break;
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Shows the rows again with their current data and state. */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showLoading() {
        loadState = LoadState.LOADING;
        notifyDataSetChanged();
    }

    public void showLoadComplete() {
        loadState = LoadState.COMPLETE;
        notifyDataSetChanged();
    }

    public void showLoadError() {
        loadState = LoadState.ERROR;
        notifyDataSetChanged();
    }

    public void showNoMore() {
        loadState = LoadState.NO_MORE;
        notifyDataSetChanged();
    }

    /** Hides the footer row. */
    public void hideFooter() {
        loadState = LoadState.GONE;
        notifyDataSetChanged();
    }
}
