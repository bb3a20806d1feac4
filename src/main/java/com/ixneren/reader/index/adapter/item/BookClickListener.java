/*
 * Opens the detail page of the clicked book through BookDetailLauncher with the fixed source
 * "BillBoard"; of the stored fields, only the book's id is read.
 */
package com.ixneren.reader.index.adapter.item;

import android.view.View;

import com.ixneren.reader.index.entity.BillBoardAllInfo;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.BookDetailLauncher;

/** A ranked row of the overall billboard list: opens the book's detail page. */
class BookClickListener implements View.OnClickListener {
    final ItemBillBoardAllRank item;
    final BillBoardBookInfo book;
    final BillBoardAllInfo info;

    BookClickListener(ItemBillBoardAllRank item, BillBoardBookInfo book, BillBoardAllInfo info) {
        this.item = item;
        this.book = book;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the clicked view, so the listener keeps no context of its own.
        BookDetailLauncher.openBookDetail(v.getContext(), book.getBookid(), "BillBoard");
    }
}
