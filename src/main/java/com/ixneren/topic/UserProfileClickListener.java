/*
 * Opens the user center for a comment's author on tap, passing the author's id, logo and nickname
 * along with the two display flags given at construction.
 */
package com.ixneren.topic;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class UserProfileClickListener implements View.OnClickListener {
    final CommentBean commentBean;
    final TopicReplyDetailActivity.BookCommentHeaderItem headerItem;
    final boolean showNick;
    final boolean unKnown;

    UserProfileClickListener(TopicReplyDetailActivity.BookCommentHeaderItem bookCommentHeaderItem, CommentBean commentBean, boolean unKnown, boolean showNick) {
        this.headerItem = bookCommentHeaderItem;
        this.commentBean = commentBean;
        this.unKnown = unKnown;
        this.showNick = showNick;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A missing user, or one with an id of 0 or below, ends the click after the analytics
        // report, and no page opens.
        if (this.commentBean.getUser() == null || this.commentBean.getUser().getId() <= 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The header's context must be an Activity for this cast, and the user id is sent as its
        // decimal string.
        BookDetailLauncher.startUserCenter((Activity) this.headerItem.context, "" + this.commentBean.getUser().getId(), this.unKnown, this.commentBean.getUser().getLogo(), this.commentBean.getUser().getNickName(), this.showNick);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
