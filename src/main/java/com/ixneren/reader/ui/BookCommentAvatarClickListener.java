/*
 * Handles a tap on a comment author's avatar. When the comment has a user with a positive id, it
 * opens that user's home page through BookDetailLauncher. It passes the id as a string, the logo,
 * the nickname and the two origin flags given at construction. Every path ends by reporting the
 * click to the analytics auto-track helper.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCommentAvatarClickListener implements View.OnClickListener {

    final BookCommentListActivity.BookCommentListItem listItem;
    final CommentBean comment;
    final boolean fromReader;
    final boolean fromDetail;

    BookCommentAvatarClickListener(BookCommentListActivity.BookCommentListItem comment,
                                   CommentBean commentBean,
                                   boolean fromReader,
                                   boolean fromDetail) {
        this.listItem = comment;
        this.comment = commentBean;
        this.fromReader = fromReader;
        this.fromDetail = fromDetail;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A missing user, or an id of zero or less, skips navigation, and only the click is
        // tracked.
        if (comment.getUser() != null && comment.getUser().getId() > 0) {
        // The list item's context is cast to Activity, so the item must have been built with an
        // Activity context.
        BookDetailLauncher.openUserHome((Activity) listItem.context, comment.getUser().getId()+"",
                        fromReader,comment.getUser().getLogo(),comment.getUser().getNickName(),
                        fromDetail);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
