/*
 * Opens BillBoardAllActivity for the ranking card's board when its "more" button is clicked. The
 * intent uses dataInfo's board id and the clicked view's context, just as
 * ClassifyLayoutClickListener does for a classify card.
 */
package com.ixneren.reader.index.adapter.item;

import android.view.View;
import android.widget.Button;

import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.ixneren.reader.ui.BillBoardAllActivity;

/** The "more" button of a billboard ranking card: opens the board's whole list. */
class RankMoreClickListener implements View.OnClickListener {
    final ItemBillBoardRank item;
    final Button btnMore;
    final BillBoardDataInfo dataInfo;

    RankMoreClickListener(ItemBillBoardRank item, Button btnMore, BillBoardDataInfo dataInfo) {
        this.item = item;
        this.btnMore = btnMore;
        this.dataInfo = dataInfo;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(BillBoardAllActivity.instance(v.getContext(), dataInfo.getId()));
    }
}
