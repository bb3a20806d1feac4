package com.ixneren.reader.readercomment.adapter;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;

/**
 * The avatar of the comment at the top of its detail opens the writer's home page (users with an id
 * only); so does a reply's (DetailItemAvatarClickListener).
 */
class HeaderAvatarClickListener implements View.OnClickListener {
    final CommentDelegateItem header;
    final CommentBean comment;
    final boolean isSelf;
    final boolean isVip;

    HeaderAvatarClickListener(CommentDelegateItem header, CommentBean comment, boolean isSelf, boolean isVip) {
        this.header = header;
        this.comment = comment;
        this.isSelf = isSelf;
        this.isVip = isVip;
    }

    @Override
    public void onClick(View v) {
        if (comment.getUser() != null && comment.getUser().getId() > 0) {
            BookDetailLauncher.start((Activity) header.context, comment.getUser().getId() + "", isSelf,
                    comment.getUser().getLogo(), comment.getUser().getNickName(), isVip);
        }
    }
}
