/*
 * Undoes the cut that ListItemLayoutListener makes on a long comment.
 */
package com.ixneren.reader.readercomment.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;

/** "展开": shows the whole text of a long comment and hides the button. */
class ListItemExpandListener implements View.OnClickListener {
    final ReaderCommentListItem item;
    final CommentBean comment;
    final int position;

    ListItemExpandListener(ReaderCommentListItem item, CommentBean comment, int position) {
        this.item = item;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The text view is found through the button's parent, so the button and
        // R.id.tv_comment_content must share a parent in the row layout.
        TextView content = ((View) v.getParent()).findViewById(R.id.tv_comment_content);
        // Integer.MAX_VALUE lifts the collapsed line limit.
        content.setMaxLines(Integer.MAX_VALUE);
        v.setVisibility(View.GONE);
    }
}
