/*
 * Wraps an inner adapter and places footer views after its rows: positions below
 * inner.getItemCount() go to the inner adapter, and the rest go to the footers in order. The inner
 * adapter's change notices are passed on at the same positions, which stay valid because footers
 * only follow the rows. Footers get view types of their own, and their holders are created here
 * and never bound.
 */
package com.ixneren.reader.ui.view.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Shows the rows of an inner adapter followed by footer views (see RecyclerFooterUtils). */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This equals -1073741824; footer view types count up from here plus footerTypeOffset.
     */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private final List<View> footers = new ArrayList<>();
    /**
     * It grows by the old footer count on each setFooterView and never shrinks, so a replacing
     * footer never reuses an earlier footer's view type.
     */
    private int footerTypeOffset;

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A range move has no single matching notify call here, so the whole list is
                // refreshed.
                notifyDataSetChanged();
            }
        });
    }

    void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    void setFooterView(View footer) {
        // With one old footer at type base+0, the offset becomes 1 and the new footer gets base+1,
        // so no holder wrapping the old view is reused for it.
        footerTypeOffset += footers.size();
        footers.clear();
        addFooterView(footer);
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int count = inner.getItemCount();
        return position < count ? inner.getItemViewType(position) : TYPE_FOOTER_BASE + footerTypeOffset + position - count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int footerBase = TYPE_FOOTER_BASE + footerTypeOffset;
        if (viewType >= footerBase && viewType < footerBase + footers.size()) {
            View footer = footers.get(viewType - footerBase);
            // A view can have only one parent, so a footer that is still attached elsewhere is
            // detached first.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows show their view as it is and need no binding.
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
        }
    }
}
