package com.ixneren.reader.ui.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BookInfo;

/** A row of the returning-user popup's book list: opens that book's detail page. */
class BookItemClickListener implements View.OnClickListener {
    final ReturnUserBookAdapter adapter;
    final BookInfo info;

    BookItemClickListener(ReturnUserBookAdapter adapter, BookInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.toBookDetail(info);
    }
}
