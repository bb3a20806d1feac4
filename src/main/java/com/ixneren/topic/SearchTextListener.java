/*
 * Links the search box to the add-book screen. Each text change stores the query in serachContet
 * for the click and scroll listeners and re-enables search, and a submitted search restarts at
 * page 1. An empty box brings back the shelf list, or the empty view when there are no shelf
 * books, while typed text hides the shelf list and the tip.
 */
package com.ixneren.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.SearchInputListener;

class SearchTextListener implements SearchInputListener {
    private final TopicAddBookActivity activity;
    private final TextView titleView;

    SearchTextListener(TopicAddBookActivity activity, TextView titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public void onSearch(String text) {
        // Search is turned off on submit; the next text change turns it back on.
        activity.mTitleInputView.setSearchEnabled(false);
        activity.pageNo = 1;
        activity.showLoading();
        activity.doSeach(text);
    }

    @Override
    public void onTextChanged(String text) {
        activity.serachContet = text;
        activity.mTitleInputView.setSearchEnabled(true);
        // Null and empty text both count as a cleared box.
        if (TextUtils.isEmpty(text)) {
            titleView.setTextColor(activity.getResources()
                    .getColor(R.color.color_999999));
            activity.searchRecyclView.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.tvTips.setVisibility(View.VISIBLE);
            // When the shelf adapter has items the list stays shown; with zero items the list is
            // hidden and the empty view shows the shelf-empty icon.
            if (activity.recyclerDelegateAdapter.getItemCount() > 0) {
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.mEmptyView.setVisibility(View.GONE);
            } else {
                activity.mEmptyView.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
                activity.mEmptyView.show(EmptyView.EmptyViewType.NO_DATA,
                        R.drawable.my_book_shelf_empty_icon,
                        "书架还没有图书哦！", "");
            }
        } else {
            // The visibility of the search results list is left unchanged on this branch.
            activity.tvTips.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
            titleView.setTextColor(activity.getResources()
                    .getColor(R.color.color_333333));
        }
    }
}
