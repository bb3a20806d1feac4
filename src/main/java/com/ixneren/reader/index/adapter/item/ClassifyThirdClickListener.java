package com.ixneren.reader.index.adapter.item;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BillBoardDataInfo;

/** The third book of a billboard category card: opens its detail page, as the first one does. */
class ClassifyThirdClickListener extends ClassifyFirstClickListener {

    ClassifyThirdClickListener(ItemBillBoardClassify item, BillBoardBookInfo bookInfo, BillBoardDataInfo dataInfo) {
        super(item, bookInfo, dataInfo);
    }
}
