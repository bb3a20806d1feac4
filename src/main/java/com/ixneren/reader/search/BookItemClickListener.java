/*
 * Passes the tapped result to SearchHolders.click as RESULT_BOOK. SearchActivity then opens the
 * detail page by the SearchBookItem's book id.
 */
package com.ixneren.reader.search;

import android.view.View;

/** A result row: opens the book. */
class BookItemClickListener implements View.OnClickListener {
    private final SearchAdapter.BookItemViewHolder holder;
    private final SearchBookItem item;
    BookItemClickListener(SearchAdapter.BookItemViewHolder holder, SearchBookItem item, int position) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        SearchHolders.click(holder, item, SearchAdapter.ClickItemType.RESULT_BOOK);
    }
}
