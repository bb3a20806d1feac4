/*
 * Opens the profile page of a comment's writer when the avatar is tapped, and reports every tap to
 * the analytics helper. The comment and both flags are fixed when the listener is built.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The avatar of the comment at the top of the detail screen opens its writer's home page (so does
 * a reply's, ItemAvatarClickListener).
 */
class HeaderAvatarClickListener implements View.OnClickListener {
    final CommentDelegateItem item;
    final CommentBean comment;
    /**
     * isSelf and isCowCardVip are passed unchanged to BookDetailLauncher.openUserHome; the
     * listener itself does not read them.
     */
    final boolean isSelf;
    final boolean isCowCardVip;

    HeaderAvatarClickListener(CommentDelegateItem item, CommentBean comment, boolean isSelf, boolean isCowCardVip) {
        this.item = item;
        this.comment = comment;
        this.isSelf = isSelf;
        this.isCowCardVip = isCowCardVip;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A missing user or a non-positive id skips the navigation, but the tap is still tracked
        // below.
        if (comment.getUser() != null && comment.getUser().getId() > 0) {
            // The item's context must be an Activity, or this cast throws ClassCastException.
            BookDetailLauncher.openUserHome((Activity) item.getContext(), String.valueOf(comment.getUser().getId()),
                    isSelf, comment.getUser().getLogo(), comment.getUser().getNickName(), isCowCardVip);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
