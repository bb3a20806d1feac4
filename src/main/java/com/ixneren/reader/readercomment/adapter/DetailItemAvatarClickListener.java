package com.ixneren.reader.readercomment.adapter;

import com.ixneren.dbservice.entity.comment.CommentBean;

/** The avatar of a reply in a comment's detail opens the writer's home page (users with an id only). */
class DetailItemAvatarClickListener extends HeaderAvatarClickListener {

    DetailItemAvatarClickListener(ReaderCommentDetailItem item, CommentBean comment, boolean isSelf, boolean isVip) {
        super(item, comment, isSelf, isVip);
    }
}
