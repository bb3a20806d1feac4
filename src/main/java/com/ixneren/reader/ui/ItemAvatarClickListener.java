package com.ixneren.reader.ui;

import com.ixneren.dbservice.entity.comment.CommentBean;

/** The avatar of a reply on the detail screen opens its writer's home page. */
class ItemAvatarClickListener extends HeaderAvatarClickListener {

    ItemAvatarClickListener(BookCommentDetailActivity.BookCommentDetailItem item, CommentBean comment,
                              boolean isSelf, boolean isCowCardVip) {
        super(item, comment, isSelf, isCowCardVip);
    }
}
