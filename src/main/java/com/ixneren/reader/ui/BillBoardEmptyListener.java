/*
 * Reloads the billboard list when its empty-state view is tapped.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class BillBoardEmptyListener implements EmptyView.EmptyViewListener {
    final BillBoardAllActivity activity;

    BillBoardEmptyListener(BillBoardAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        // Every empty-view type, including the no-data case, triggers the same reload.
        this.activity.getBillBoardAllInfo();
    }
}
