package com.ixneren.reader.index.adapter.item;

import android.view.View;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.BookDetailLauncher;

/** One of the top three covers of the overall billboard list: opens the book's detail page. */
class BookCoverClickListener implements View.OnClickListener {
    final ItemBillBoardAllHeader item;
    final BillBoardBookInfo book;
    final String boardId;

    BookCoverClickListener(ItemBillBoardAllHeader item, BillBoardBookInfo book, String boardId) {
        this.item = item;
        this.book = book;
        this.boardId = boardId;
    }

    @Override
    public void onClick(View v) {
        BookDetailLauncher.openBookDetail(v.getContext(), book.getBookid(), "BillBoard");
    }
}
