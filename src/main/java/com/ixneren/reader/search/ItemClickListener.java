package com.ixneren.reader.search;

import android.view.View;

/** One chip of a SearchHistoryLayout: hands its item to the layout's callback. */
class ItemClickListener implements View.OnClickListener {
    private final SearchHistoryLayout layout;
    private final Object item;

    ItemClickListener(SearchHistoryLayout layout, Object item) {
        this.layout = layout;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (layout.callback != null) {
            layout.callback.onItemClick(item);
        }
    }
}
