package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.BookDetailLauncher;

/** A tap on a book of the ThroughNewBoardBooksStyle4Adapter tracks it and opens the book's detail page. */
class Style4ItemClickListener implements View.OnClickListener {
    final ThroughNewBoardBooksStyle4Adapter owner;
    final BoardBookInfo book;

    Style4ItemClickListener(ThroughNewBoardBooksStyle4Adapter owner, BoardBookInfo book) {
        this.owner = owner;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        owner.sendSensAction(book);
        BookDetailLauncher.launch(owner.mContext, book, owner.pageNamme);
    }
}
