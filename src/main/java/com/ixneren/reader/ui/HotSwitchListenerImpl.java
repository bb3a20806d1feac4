/*
 * Maps the hot/new switch value to the activity's sort and function codes, then reloads the
 * comments in the new order.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.BookCommentHotSwitch;
import com.ixneren.readerapi.common.CommentConstants;

/** Hot / new on the comment list: switches the sort and loads the first page again. */
class HotSwitchListenerImpl implements BookCommentListActivity.BookCommentTabItem.CommentHotSwitchListener {
    final BookCommentListActivity activity;

    HotSwitchListenerImpl(BookCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void select(String type) {
        // Any value other than BookCommentHotSwitch.HOT, null included, picks the time order,
        // because equals on the constant returns false for it.
        boolean hot = BookCommentHotSwitch.HOT.equals(type);
        // Both fields are written straight onto the activity, and they always switch together
        // between their hot and time values.
        activity.mSortType = hot ? CommentConstants.SORT_TYPE.HOT_TYPE.value : CommentConstants.SORT_TYPE.TIME_TYPE.value;
        activity.funType = hot ? CommentConstants.FUN_TYPE.HOT_TYPE.value : CommentConstants.FUN_TYPE.TIME_TYPE.value;
        activity.getComments(0);
    }
}
