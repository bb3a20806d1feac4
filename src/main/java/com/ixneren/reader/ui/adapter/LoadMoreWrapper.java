/*
 * Passes every row except the last to the wrapped adapter at the same position and view type, and
 * adds one footer row after them. The footer's look follows loadState. setLoadState changes the
 * state and rebinds only that last row.
 */
package com.ixneren.reader.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.R;

/**
 * Wraps a list adapter and adds one footer row after its items that tells the paging state:
 * LOADING (1) "正在加载…", LOADING_COMPLETE (2) nothing, LOADING_END (3) "没有更多了".
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    /**
     * The footer uses type -1, so it only stays apart from the wrapped rows while the wrapped
     * adapter never uses -1 as a view type.
     */
    private static final int TYPE_FOOTER = -1;

    private final RecyclerView.Adapter adapter;
    /**
     * The state starts complete, so the footer stays hidden until a load begins.
     */
    private int loadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // The footer is always the last row: with 10 wrapped items the count is 11 and the footer
        // sits at 10.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra row is counted even when the wrapped list is empty, so the footer is then row
        // 0.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the wrapped count keep the same index in the wrapped adapter.
        return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_list_load_footview, parent, false)) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            adapter.onBindViewHolder(holder, position);
            return;
        }
        TextView text = holder.itemView.findViewById(R.id.loadText);
        holder.itemView.findViewById(R.id.progressBar).setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
        text.setText(loadState == LOADING_COMPLETE ? "" : text.getContext().getString(
                loadState == LOADING ? R.string.text_loading : R.string.load_more_end_tip));
        // In the complete state the text is emptied and the whole row is GONE; the progress bar
        // shows only while loading.
        holder.itemView.setVisibility(loadState == LOADING_COMPLETE ? View.GONE : View.VISIBLE);
    }
}
