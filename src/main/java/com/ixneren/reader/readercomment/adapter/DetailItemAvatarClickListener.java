package com.ixneren.reader.readercomment.adapter;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.BookDetailLauncher;

/** The avatar of a reply in a comment's detail opens the writer's home page (users with an id only). */
class DetailItemAvatarClickListener implements View.OnClickListener {
    final ReaderCommentDetailItem item;
    final CommentBean comment;
    final boolean isSelf;
    final boolean isVip;

    DetailItemAvatarClickListener(ReaderCommentDetailItem item, CommentBean comment, boolean isSelf, boolean isVip) {
        this.item = item;
        this.comment = comment;
        this.isSelf = isSelf;
        this.isVip = isVip;
    }

    @Override
    public void onClick(View v) {
        if (comment.getUser() != null && comment.getUser().getId() > 0) {
            BookDetailLauncher.start((Activity) item.context, comment.getUser().getId() + "", isSelf,
                    comment.getUser().getLogo(), comment.getUser().getNickName(), isVip);
        }
    }
}
