package com.ixneren.reader.readercomment.adapter;

import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;

/** The reply area of a comment row opens the reply input for that comment. */
class ListItemMoreClickListener implements View.OnClickListener {
    final ReaderCommentListItem item;
    final CommentBean comment;
    final int position;

    ListItemMoreClickListener(ReaderCommentListItem item, CommentBean comment, int position) {
        this.item = item;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        item.showCommentDialog(comment, position);
    }
}
