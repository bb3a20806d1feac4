/*
 * Applies a sort choice from the comment tab: it sets TopListActivity's sort type, restarts paging
 * at index 1 and reloads the comments.
 */
package com.ixneren.topic;

import com.ixneren.readerapi.common.CommentConstants;
import com.common.libraries.log.LogUtils;

class TopListSortSwitchListener implements TopListActivity.BookCommentTabItem.CommentHotSwitchListener {
    final TopListActivity activity;

    TopListSortSwitchListener(TopListActivity topListActivity) {
        this.activity = topListActivity;
    }

    @Override
    public void select(String type) {
        LogUtils.debug("TopListActivity", "---->>>>" + type);
        // Only "1" selects the hot sort and any other string selects time order, while a null type
        // throws here.
        if (type.equals("1")) {
            this.activity.mSortType = CommentConstants.SORT_TYPE.HOT_TYPE.value;
        } else {
            this.activity.mSortType = CommentConstants.SORT_TYPE.TIME_TYPE.value;
        }
        this.activity.indexCount = 1;
        this.activity.getComments();
    }
}
