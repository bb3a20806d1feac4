/*
 * Passes the tapped grid book to SearchHolders.click as RECOMMEND_BOOK. SearchActivity.onItemClick
 * opens the detail page for a BookDetail binding of that type.
 */
package com.ixneren.reader.search;

import android.view.View;

/** A book of the "everyone reads" grid. */
class BookGridClickListener implements View.OnClickListener {
    private final SearchAdapter.BookGridViewHolder holder;
    private final com.ixneren.readerapi.entity.BookDetail book;
    BookGridClickListener(SearchAdapter.BookGridViewHolder holder, com.ixneren.readerapi.entity.BookDetail book) {
        this.holder = holder;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        SearchHolders.click(holder, book, SearchAdapter.ClickItemType.RECOMMEND_BOOK);
    }
}
