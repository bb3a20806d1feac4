package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardRealListenInfo;
import com.ixneren.reader.ui.BookDetailLauncher;

/** A tap on a book of the ThroughListenVeritalSingleBookViewBinder tracks it and opens the book's detail page. */
class BookClickListener implements View.OnClickListener {
    final ThroughListenVeritalSingleBookViewBinder owner;
    final BoardRealListenInfo book;

    BookClickListener(ThroughListenVeritalSingleBookViewBinder owner, BoardRealListenInfo book) {
        this.owner = owner;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        owner.sendSensAction(book);
        BookDetailLauncher.open(owner.mContext, book.getBookId(), book.getTitle(), book.getAuthorName(), owner.pageNamme);
    }
}
