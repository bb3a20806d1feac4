package com.ixneren.reader.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** The like area of a reply on the detail screen: toggles the like, then the item's thumb callback saves the list. */
class ItemReplyClickListener implements View.OnClickListener {
    final BookCommentDetailActivity.BookCommentDetailItem item;
    final CommentBean comment;
    final ImageView likeIcon;
    final TextView likeCount;

    ItemReplyClickListener(BookCommentDetailActivity.BookCommentDetailItem item, CommentBean comment,
                           ImageView likeIcon, TextView likeCount) {
        this.item = item;
        this.comment = comment;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (HeaderReplyClickListener.toggle(item.getContext().getResources(), comment, likeIcon, likeCount)
                && item.thumbBack != null) {
            item.thumbBack.onCommentChanged(comment, false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
