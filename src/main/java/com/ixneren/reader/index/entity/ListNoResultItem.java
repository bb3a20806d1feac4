package com.ixneren.reader.index.entity;

import com.ixneren.reader.ui.view.EmptyView;

/**
 * The empty row of a list, shown instead of data; the type says why (no data, no network...).
 */
public class ListNoResultItem {

    private final EmptyView.EmptyViewType type;

    public ListNoResultItem(EmptyView.EmptyViewType type) {
        this.type = type;
    }

    public EmptyView.EmptyViewType getType() {
        return type;
    }
}
