/*
 * Opens the reply dialog for the activity's main comment when the reply control is tapped. A
 * missing account gets a login toast, and an unbound account opens the mobile-binding dialog. Only
 * after both checks is a dialog built with ReplyDialogListener, whose changed text goes to
 * activity.writeComment.
 */
package com.ixneren.topic;

import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReplyClickListener implements View.OnClickListener {
    final TopicReplyDetailActivity activity;

    ReplyClickListener(TopicReplyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data == null) {
            ToastUtil.showToast2("请先登录！");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (!data.isBind()) {
            BindMobileNumber.newInstanceWithSource(activity.commentBean.getTopicId(), "5001", "1-1", "评论详情").show(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Any earlier dialog, including one opened by CommentReplyListener, gets g() before the
        // field is replaced.
        if (activity.commentReplyDialog != null)
            activity.commentReplyDialog.g();
        // lastCommentID is shared with CommentReplyListener. A dialog opened there for another
        // comment therefore means this one starts empty.
        String lastCommentText = "";
        if (activity.lastCommentID == activity.commentBean.getCommentId())
            lastCommentText = activity.lastComment;
        activity.commentReplyDialog = new CommentReplyDialog(activity, lastCommentText, new ReplyDialogListener(ReplyClickListener.this));
        EventTracker.getInstance().trackTopicEvent("comment_input", "", activity.topicName, "");
        activity.commentReplyDialog.setEditText("回复  " + activity.commentBean.getUser().getNickName());
        activity.commentReplyDialog.show();
        activity.lastCommentID = activity.commentBean.getCommentId();
        // Tracking runs once on each of the three exit paths.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
