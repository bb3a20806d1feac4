/*
 * Retries the board data load when the empty view is tapped in the no-network or network-error
 * state; other empty states, such as no data, do nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class BoardEmptyListener implements EmptyView.EmptyViewListener {
    final BoardActivity activity;

    BoardEmptyListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        switch (type) {
            case NO_NET:
            case NET_ERR:
                this.activity.dataLoader.retry();
                return;
            default:
                return;
        }
    }
}
