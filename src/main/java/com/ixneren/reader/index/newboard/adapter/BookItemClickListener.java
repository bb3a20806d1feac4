package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.BookDetailLauncher;

/** A tap on a book of the ThroughNewBoardBooksAdapter tracks it and opens the book's detail page. */
class BookItemClickListener implements View.OnClickListener {
    final ThroughNewBoardBooksAdapter owner;
    final BoardBookInfo book;

    BookItemClickListener(ThroughNewBoardBooksAdapter owner, BoardBookInfo book) {
        this.owner = owner;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        owner.sendSensAction(book);
        BookDetailLauncher.launch(owner.mContext, book, owner.pageNamme);
    }
}
