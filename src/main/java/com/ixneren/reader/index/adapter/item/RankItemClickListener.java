package com.ixneren.reader.index.adapter.item;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BillBoardDataInfo;

/** A book of a billboard ranking card (a ranked row): opens its detail page, as the first one does. */
class RankItemClickListener extends RankFirstClickListener {

    RankItemClickListener(ItemBillBoardRank item, BillBoardBookInfo bookInfo, BillBoardDataInfo dataInfo) {
        super(item, bookInfo, dataInfo);
    }
}
