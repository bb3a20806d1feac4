/*
 * Opens the reply dialog on the comment detail screen once an account exists and is bound. Without
 * an account it shows a login toast, and an unbound account gets the mobile binding dialog
 * instead. It keeps a draft: replying again to the same comment prefills the text stored in the
 * activity's lastComment. lastCommentID records which comment the dialog was last opened for.
 */
package com.ixneren.reader.ui;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.AnalyticsTracker;

/**
 * 评论回复监听器
 */
class CommentReplyListener implements BookCommentDetailActivity.BookCommentDetailItem.CommentBackListener {
    
    final BookCommentDetailActivity activity;
    
    CommentReplyListener(BookCommentDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReplyClick(CommentBean commentBean) {
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        if (accountData == null) {
            ToastUtil.showToast2("请先登录！");
            return;
        }

        if (!accountData.isBind()) {
            BindMobileNumber bindMobileFragment = BindMobileNumber.newInstanceWithSource(commentBean.getTopicId(), "5001", "1-1", "评论详情");
            bindMobileFragment.show(activity);
            return;
        }

        // Any earlier dialog has g() called on it before the field is overwritten by the new one.
        if (activity.commentReplyDialog != null) {
            activity.commentReplyDialog.g();
        }

        if (commentBean == null)
            return;

        String edittext = "";
        // The draft is reused only when the comment id matches the last one replied to; a
        // different comment starts with empty text.
        if (activity.lastCommentID == commentBean.getCommentId()) {
            edittext = activity.lastComment;
        }

        activity.commentReplyDialog = new CommentReplyDialog(activity, edittext, new CommentReplyCallback(this, commentBean));

        activity.commentReplyDialog.setEditText("回复  " + commentBean.getUser().getNickName());
        AnalyticsTracker.getInstance().trackEvent("reply_input", activity.bookId, activity.bookName, "", "", activity.commentBean.getTopicId(), "", "书评");
        activity.commentReplyDialog.show();
        // Stored after the dialog is shown so that the next tap can tell whether it targets the
        // same comment.
        activity.lastCommentID = commentBean.getCommentId();
    }
}
