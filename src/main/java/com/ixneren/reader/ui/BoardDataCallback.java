/*
 * Bridges a board loader back to the board screen. The loader reads the activity's adapter through
 * getAdapter, then calls onLoadFinished when a load completes, which updates the loading
 * indicator, refresh state, empty view and list position.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;

class BoardDataCallback implements core.modules.board.loader.BoardLoader.BoardLoadListener {
    final BoardActivity activity;

    BoardDataCallback(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public BoardAdapter getAdapter() {
        return activity.adapter;
    }

    @Override
    public void onLoadFinished(boolean clearFlag) {
        // Once the activity is finishing, late load results are dropped and no UI is touched.
        if (activity.isFinishing())
            return;
        activity.dismissLoading();
        if (activity.adapter != null) {
            activity.refreshLayout.setRefreshing(false);
            // An empty adapter makes the title bar fully opaque (alpha 255) and the root white, so
            // the empty view sits on a plain background.
            if (activity.adapter.getItemCount() == 0) {
                activity.titleBar.getBackground().setAlpha(255);
                activity.rootView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
                // Logged-in users get the no-data message; others get the network error view.
                if (NetworkUtils.isLoggedIn()) {
                    activity.emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, activity.getString(R.string.str_data_empty), "");
                } else {
                    activity.emptyView.show(EmptyView.EmptyViewType.NET_ERR);
                }
            } else {
                // With clearFlag false the list jumps back to position 0.
                if (!clearFlag) {
                    activity.layoutManager.scrollToPosition(0);
                }
                activity.emptyView.setVisibility(View.GONE);
            }
        }
    }
}
