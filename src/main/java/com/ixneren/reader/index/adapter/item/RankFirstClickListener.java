package com.ixneren.reader.index.adapter.item;

import android.view.View;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.ixneren.reader.ui.BookDetailLauncher;

/** A book of a billboard ranking card (the first one, shown large): opens its detail page. */
class RankFirstClickListener implements View.OnClickListener {
    final ItemBillBoardRank item;
    final BillBoardBookInfo bookInfo;
    final BillBoardDataInfo dataInfo;

    RankFirstClickListener(ItemBillBoardRank item, BillBoardBookInfo bookInfo, BillBoardDataInfo dataInfo) {
        this.item = item;
        this.bookInfo = bookInfo;
        this.dataInfo = dataInfo;
    }

    @Override
    public void onClick(View v) {
        BookDetailLauncher.openBookDetail(v.getContext(), bookInfo.getBookid(), "BillBoard");
    }
}
