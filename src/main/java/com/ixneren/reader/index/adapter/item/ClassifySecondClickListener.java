package com.ixneren.reader.index.adapter.item;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BillBoardDataInfo;

/** The second book of a billboard category card: opens its detail page, as the first one does. */
class ClassifySecondClickListener extends ClassifyFirstClickListener {

    ClassifySecondClickListener(ItemBillBoardClassify item, BillBoardBookInfo bookInfo, BillBoardDataInfo dataInfo) {
        super(item, bookInfo, dataInfo);
    }
}
