package com.ixneren.reader.search;

import android.view.View;

/** The read button of the first result: opens the book like a tap on its row. */
class ReadClickListener implements View.OnClickListener {
    private final SearchAdapter.BookItemViewHolder holder;
    private final SearchBookItem item;
    ReadClickListener(SearchAdapter.BookItemViewHolder holder, SearchBookItem item, int position) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        SearchHolders.click(holder, item, SearchAdapter.ClickItemType.RESULT_BOOK);
    }
}
