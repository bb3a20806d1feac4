/*
 * Handles a click on the empty state of the user's topic list. It makes the empty view visible,
 * starts TopicUserPostActivity from the item's context with a lastPage extra, and tracks a
 * mine_topic_page_click event.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.TopicUserPostActivity;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.EventTracker;

class TopicUserCenterEmptyClickListener implements EmptyView.EmptyViewListener {
    final TopicUserCenterListFragment.BookCommentNullItem item;
    final EmptyView view;

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        this.view.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this.item.getContext(), TopicUserPostActivity.class);
        intent.putExtra("lastPage", this.item.typess == 1 ? "" : "");
        this.item.getContext().startActivity(intent);
        EventTracker.getInstance().trackProperty("mine_topic_page_click", "button_name", "");
    }
    TopicUserCenterEmptyClickListener(TopicUserCenterListFragment.BookCommentNullItem bookCommentNullItem, EmptyView emptyView) {
        this.item = bookCommentNullItem;
        this.view = emptyView;
    }
}
