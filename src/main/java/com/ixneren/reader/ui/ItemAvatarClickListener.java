package com.ixneren.reader.ui;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** The avatar of a reply on the detail screen opens its writer's home page. */
class ItemAvatarClickListener implements View.OnClickListener {
    final BookCommentDetailActivity.BookCommentDetailItem item;
    final CommentBean comment;
    final boolean isSelf;
    final boolean isCowCardVip;

    ItemAvatarClickListener(BookCommentDetailActivity.BookCommentDetailItem item, CommentBean comment,
                              boolean isSelf, boolean isCowCardVip) {
        this.item = item;
        this.comment = comment;
        this.isSelf = isSelf;
        this.isCowCardVip = isCowCardVip;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (comment.getUser() != null && comment.getUser().getId() > 0) {
            BookDetailLauncher.openUserHome((Activity) item.getContext(), String.valueOf(comment.getUser().getId()),
                    isSelf, comment.getUser().getLogo(), comment.getUser().getNickName(), isCowCardVip);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
