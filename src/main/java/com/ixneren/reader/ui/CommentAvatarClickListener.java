/*
 * Handles a tap on a comment author's avatar in the book detail comment list. When the comment has
 * a user with a positive id, it passes that id, logo and nickname, plus the anonymous and
 * fromReply flags, to BookDetailLauncher. The click is tracked in every case.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 评论头像点击监听器
 */
class CommentAvatarClickListener implements View.OnClickListener {
    
    private final BookDetailActivity.CommentAdapterListItem item;
    private final CommentBean comment;
    /**
     * Both flags are fixed at construction and passed on to the launcher unchanged.
     */
    private final boolean anonymous;
    private final boolean fromReply;
    
    CommentAvatarClickListener(BookDetailActivity.CommentAdapterListItem item, CommentBean comment, 
                               boolean anonymous, boolean fromReply) {
        this.item = item;
        this.comment = comment;
        this.anonymous = anonymous;
        this.fromReply = fromReply;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A missing user, or an id of 0 or below, launches nothing; the tap is still tracked in
        // that branch.
        if (comment.getUser() != null && comment.getUser().getId() > 0) {
            // The item's context is cast to Activity, so the list must be hosted by an activity.
            // The numeric id becomes a string by concatenation, for example 42 becomes "42".
            BookDetailLauncher.launch((Activity) item.context,
                    comment.getUser().getId() + "",
                    anonymous,
                    comment.getUser().getLogo(),
                    comment.getUser().getNickName(),
                    fromReply);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
