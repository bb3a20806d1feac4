/*
 * Opens the reply dialog when a comment in the reply-detail list is tapped, but only once an
 * account is present and bound to a mobile number. The open dialog, the last comment id and the
 * last draft are all shared with the activity. As a result, a draft typed for one comment comes
 * back only when that same comment is tapped again.
 */
package com.ixneren.topic;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;

class CommentReplyListener implements TopicReplyDetailActivity.BookCommentDetailItem.CommentCallback {
    final TopicReplyDetailActivity activity;

    CommentReplyListener(TopicReplyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentClick(CommentBean bean) {
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data == null) {
            ToastUtil.showToast2("请先登录！");
            return;
        }
        if (!data.isBind()) {
            BindMobileNumber.newInstanceWithSource(bean.getTopicId(), "5001", "1-1", "评论详情").show(activity);
            return;
        }
        // Any earlier dialog gets g() before a new one replaces the field.
        if (activity.commentReplyDialog != null)
            activity.commentReplyDialog.g();
        if (bean == null)
            return;

        // The draft is restored only for the same comment. For example, tapping comment 7, typing,
        // then tapping 7 again refills the text, while tapping 9 starts empty.
        String lastCommentText = "";
        if (activity.lastCommentID == bean.getCommentId())
            lastCommentText = activity.lastComment;
        activity.commentReplyDialog = new CommentReplyDialog(activity, lastCommentText, new CommentWriteListener(CommentReplyListener.this, bean));
        EventTracker.getInstance().trackTopicEvent("reply_input", "", activity.topicName, "");
        activity.commentReplyDialog.setEditText("回复  " + bean.getUser().getNickName());
        activity.commentReplyDialog.show();
        // Recorded after show so the next tap can compare against it; CommentWriteListener.onSend
        // fills the matching lastComment.
        activity.lastCommentID = bean.getCommentId();
    }
}
