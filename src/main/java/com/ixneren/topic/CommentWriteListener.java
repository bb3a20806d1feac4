/*
 * Handles the reply dialog's callbacks for a reply to one child comment. The draft is kept on the
 * activity, and onTextChanged posts the content through the activity's CommentDetailsPresenter.
 */
package com.ixneren.topic;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.mvp.presenter.CommentDetailsPresenter;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;

class CommentWriteListener implements CommentReplyDialog.ReplyListener {
    private final CommentReplyListener parent;
    private final CommentBean bean;

    CommentWriteListener(CommentReplyListener parent, CommentBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onSend(String draft) {
        // Kept so that CommentReplyListener can refill the dialog when the same comment is tapped
        // again.
        parent.activity.lastComment = draft;
    }

    @Override
    public void onTextChanged(String content) {
        // The topic id comes from the activity's main comment, not the tapped bean; the tapped
        // bean's comment id is sent as the reply target.
        String replyCommentId = parent.activity.commentBean.getTopicId();
        parent.activity.mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
        if (!TextUtils.isEmpty(replyCommentId)) {
            CommentDetailsPresenter presenter = ((CommentDetailsPresenter) parent.activity.mPresenter);
            presenter.writeComment(parent.activity.mUserId, replyCommentId, content, bean.getCommentId() + "", "0");
        } else {
            // A null or empty topic id sends nothing and only shows a toast.
            ToastUtil.showToast2(parent.activity.getString(R.string.comment_reply_id_empty));
        }
    }
}
