/*
 * Opens the tapped board book's detail page through BookDetailLauncher. It uses the holder's
 * context and the fixed source label "搜索-搜索排行", so every board click is attributed to the search
 * ranking.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.reader.index.entity.BookBoardInfo;
import com.ixneren.reader.ui.BookDetailLauncher;

/** A book of a search board: opens its detail page. */
class BookClickListener implements View.OnClickListener {
    private final SearchBookBoardAdapter.BookViewHolder holder;
    private final BookBoardInfo book;

    BookClickListener(SearchBookBoardAdapter.BookViewHolder holder, BookBoardInfo book) {
        this.holder = holder;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        BookDetailLauncher.openBookDetail(holder.context, book.getBookId(), "搜索-搜索排行");
    }
}
