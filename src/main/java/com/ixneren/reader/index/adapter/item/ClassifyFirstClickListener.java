/*
 * Hands a click on a billboard category card's book to the card's item through toBookDetail,
 * passing both the book and its board. ClassifySecondClickListener and ClassifyThirdClickListener
 * reuse this behaviour unchanged.
 */
package com.ixneren.reader.index.adapter.item;

import android.view.View;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BillBoardDataInfo;

/** The first book of a billboard category card: opens its detail page. */
class ClassifyFirstClickListener implements View.OnClickListener {
    final ItemBillBoardClassify item;
    final BillBoardBookInfo bookInfo;
    final BillBoardDataInfo dataInfo;

    ClassifyFirstClickListener(ItemBillBoardClassify item, BillBoardBookInfo bookInfo, BillBoardDataInfo dataInfo) {
        this.item = item;
        this.bookInfo = bookInfo;
        this.dataInfo = dataInfo;
    }

    @Override
    public void onClick(View v) {
        item.toBookDetail(bookInfo, dataInfo);
    }
}
