/*
 * Receives the store's channel list for BookStoreMainFragment. After the base callback runs, it
 * drops results meant for a missing or finishing activity and logs a load action when the call
 * succeeded. It then shows either the pager built from the channels or the empty view. The empty
 * view's type is chosen by NetworkUtils.isLoggedIn().
 */
package com.ixneren.reader.index.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import kit.data.book.store.loader.ChannelLoadCallback;

import java.util.List;

class BookStoreLoadCallback extends ChannelLoadCallback {
    final BookStoreMainFragment host;

    BookStoreLoadCallback(BookStoreMainFragment fragment) {
        host = fragment;
    }

    @Override
    public void onChannelsLoaded(List<String> list, boolean isSuccess) {
        // The base callback runs before the activity check, so it sees every result.
        super.onChannelsLoaded(list, isSuccess);
        // The views below belong to the activity, so a finishing activity makes the result
        // irrelevant.
        if (host.getActivity() == null || host.getActivity().isFinishing()) {
            return;
        }
        if (isSuccess) {
            String desc = "加载成功";
            // A successful call with a null or empty list is logged with the failure text.
            if (list == null || list.isEmpty()) {
                desc = "加载失败";
            }
            // Only calls with isSuccess true are logged, and failed calls log nothing.
            ActionLogger.getInstance().log("", "2300", "1-1", desc);
        }
        // The list decides what is shown, not isSuccess, so channels in a failed result are still
        // displayed.
        if (list != null && !list.isEmpty()) {
            host.viewPager.setVisibility(View.VISIBLE);
            host.emptyView.setVisibility(View.GONE);
            host.setupChannels(list);
        } else {
            host.viewPager.setVisibility(View.GONE);
            host.emptyView.setVisibility(View.VISIBLE);
            // In both branches the top margin is set to the title height before show, so the empty
            // view sits below the title bar.
            if (NetworkUtils.isLoggedIn()) {
                ((RelativeLayout.LayoutParams) host.emptyView.getLayoutParams()).topMargin = host.mTitleView.getHeight();
                host.emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, host.getString(R.string.store_no_tab), "");
            } else {
                ((RelativeLayout.LayoutParams) host.emptyView.getLayoutParams()).topMargin = host.mTitleView.getHeight();
                host.emptyView.show(EmptyView.EmptyViewType.NO_NET);
            }
        }
    }
}
