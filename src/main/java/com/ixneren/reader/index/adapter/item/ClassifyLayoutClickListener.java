/*
 * Starts BillBoardAllActivity for the card's board. Both the intent and the start use the clicked
 * view's context, and the board id is read from dataInfo only when the click happens.
 */
package com.ixneren.reader.index.adapter.item;

import android.view.View;

import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.ixneren.reader.ui.BillBoardAllActivity;

/** The rest of a billboard category card: opens the board's whole list. */
class ClassifyLayoutClickListener implements View.OnClickListener {
    final ItemBillBoardClassify item;
    final BillBoardDataInfo dataInfo;

    ClassifyLayoutClickListener(ItemBillBoardClassify item, BillBoardDataInfo dataInfo) {
        this.item = item;
        this.dataInfo = dataInfo;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(BillBoardAllActivity.instance(v.getContext(), dataInfo.getId()));
    }
}
