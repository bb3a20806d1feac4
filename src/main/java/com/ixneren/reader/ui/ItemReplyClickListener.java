package com.ixneren.reader.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;

/** The like area of a reply on the detail screen: toggles the like, then the item's thumb callback saves the list. */
class ItemReplyClickListener extends HeaderReplyClickListener {
    final BookCommentDetailActivity.BookCommentDetailItem detailItem;

    ItemReplyClickListener(BookCommentDetailActivity.BookCommentDetailItem item, CommentBean comment,
                           ImageView likeIcon, TextView likeCount) {
        super(item, comment, likeIcon, likeCount);
        this.detailItem = item;
    }

    @Override
    void onToggled() {
        if (detailItem.thumbBack != null) {
            detailItem.thumbBack.onCommentChanged(comment, false);
        }
    }
}
