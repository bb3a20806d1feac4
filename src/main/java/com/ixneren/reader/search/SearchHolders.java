package com.ixneren.reader.search;

import android.support.v7.widget.RecyclerView;
import android.view.ViewParent;

/**
 * Finds the SearchAdapter a row holder is shown by (its list's adapter), for the row listeners.
 */
final class SearchHolders {

    private SearchHolders() {
    }

    static SearchAdapter adapterOf(RecyclerView.ViewHolder holder) {
        ViewParent parent = holder.itemView.getParent();
        if (parent instanceof RecyclerView && ((RecyclerView) parent).getAdapter() instanceof SearchAdapter) {
            return (SearchAdapter) ((RecyclerView) parent).getAdapter();
        }
        return null;
    }

    /** Hands the click to the adapter's listener, when the row is shown and has one. */
    static void click(RecyclerView.ViewHolder holder, Object binding, SearchAdapter.ClickItemType type) {
        SearchAdapter adapter = adapterOf(holder);
        if (adapter != null && adapter.mListener != null) {
            adapter.mListener.onItemClick(binding, type);
        }
    }
}
