package com.ixneren.reader.ui.view.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Footer views of a list whose adapter is a HeaderAndFooterRecyclerViewAdapter; other lists are left as they are. */
public final class RecyclerFooterUtils {

    private RecyclerFooterUtils() {
    }

    /** Adds a footer after the list's rows. */
    public static void addFooter(RecyclerView recyclerView, View footer) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).addFooterView(footer);
        }
    }

    /** Makes footer the list's only footer. */
    public static void setFooterView(RecyclerView recyclerView, View footer) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).setFooterView(footer);
        }
    }
}
