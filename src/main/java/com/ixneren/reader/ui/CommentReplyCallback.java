/*
 * Reply-dialog listener for a comment details screen; it reaches that screen through
 * outer.activity. onSend stores the draft text on the activity. onTextChanged sends the reply text
 * through the activity's CommentDetailsPresenter, using the bean of the comment being replied to.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.mvp.presenter.CommentDetailsPresenter;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;

class CommentReplyCallback implements CommentReplyDialog.ReplyListener {
    final CommentReplyListener outer;
    final CommentBean bean;

    CommentReplyCallback(CommentReplyListener outer, CommentBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    /**
     * Stores the dialog text in the activity's lastComment field; nothing is sent here.
     */
    @Override
    public void onSend(String draft) {
        this.outer.activity.lastComment = draft;
    }

    @Override
    public void onTextChanged(String reply) {
        // The topic id comes from the activity's comment bean, and the account id is read again on
        // each call.
        String commentId = this.outer.activity.commentBean.getTopicId();
        this.outer.activity.mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
        // Sends the user id, topic id, reply text and the replied comment's id as a string. An
        // empty topic id shows a toast instead.
        if (!TextUtils.isEmpty(commentId)) {
            ((CommentDetailsPresenter) this.outer.activity.mPresenter).writeComment(this.outer.activity.mUserId, commentId, reply, "" + this.bean.getCommentId(), "0");
        } else {
            ToastUtil.showToast2(outer.activity.getString(R.string.comment_tip_not_comment_left));
        }
    }
}
