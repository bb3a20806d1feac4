/*
 * Opens a user page through BookDetailLauncher when the avatar in a comment list row is tapped. It
 * passes the user id, logo and nickname, plus the anonymity and VIP flags fixed when the listener
 * was built. A comment with no user, or with a user id of 0 or less, does nothing except report
 * the click.
 */
package com.ixneren.reader.readercomment.adapter;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ListItemAvatarClickListener implements View.OnClickListener {
    final ReaderCommentListItem item;
    final CommentBean comment;
    /**
     * Fixed at construction, so a rebound row needs a new listener to pass changed flags.
     */
    final boolean isAnonymous;
    final boolean isVip;

    ListItemAvatarClickListener(ReaderCommentListItem item, CommentBean comment,
                                boolean isAnonymous, boolean isVip) {
        this.item = item;
        this.comment = comment;
        this.isAnonymous = isAnonymous;
        this.isVip = isVip;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (null != comment.getUser() && comment.getUser().getId() > 0) {
            // item.context is cast to Activity, so the list row must hold an Activity context.
            BookDetailLauncher.start((Activity) item.context, comment.getUser().getId() + "",
                    isAnonymous, comment.getUser().getLogo(),
                    comment.getUser().getNickName(), isVip);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
