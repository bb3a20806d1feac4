package com.ixneren.reader.readercomment.adapter;

import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;

/** A tap on a comment row opens the comment's detail with its replies. */
class ListItemClickListener implements View.OnClickListener {
    final ReaderCommentListItem item;
    final CommentBean comment;
    final int position;

    ListItemClickListener(ReaderCommentListItem item, CommentBean comment, int position) {
        this.item = item;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        item.showDetailDialog(comment, position);
    }
}
