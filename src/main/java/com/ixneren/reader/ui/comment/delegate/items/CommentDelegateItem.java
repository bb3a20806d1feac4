package com.ixneren.reader.ui.comment.delegate.items;

import android.support.v7.widget.RecyclerView;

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
        COMPLETE, LOADING, ERROR, NO_MORE
    }

    private final int layoutId;
    private int count = 1;
    private LoadState loadState = LoadState.COMPLETE;
    private LoadStateListener stateListener;
    /** The list showing this item, set when the item is added to it. */
    protected RecyclerView.Adapter<?> adapter;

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

    /** Binds the row, then shows its load state. */
    public void onBind(CommentViewHolder holder) {
        bindViewHolder(holder);
        if (stateListener == null) {
            stateListener = createViewHolder();
        }
        if (stateListener == null) {
            return;
        }
        switch (loadState) {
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

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /** Shows the rows again with their current data and state. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showLoading() {
        loadState = LoadState.LOADING;
        refresh();
    }

    public void showLoadComplete() {
        loadState = LoadState.COMPLETE;
        refresh();
    }

    public void showLoadError() {
        loadState = LoadState.ERROR;
        refresh();
    }

    public void showNoMore() {
        loadState = LoadState.NO_MORE;
        refresh();
    }
}
