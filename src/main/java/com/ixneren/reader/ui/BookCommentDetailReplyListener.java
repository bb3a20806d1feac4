/*
 * Click handler for the reply action on the comment detail page. It requires a logged-in account
 * first, then a bound mobile number, and only then opens a new CommentReplyDialog addressed to the
 * comment author. The dialog is pre-filled with the activity's saved draft only when the same
 * comment is being replied to again. Every exit path reports the click to the Sensors SDK.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCommentDetailReplyListener implements View.OnClickListener {
    final BookCommentDetailActivity activity;

    BookCommentDetailReplyListener(BookCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AccountData mAccountData = GlobalApp.getInstance().getAccountData();
        // With no account it shows a login toast and stops. No dialog is created.
        if (mAccountData == null) {
            ToastUtil.showToast2("请先登录！");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (!mAccountData.isBind()) {
            // An unbound account gets the bind-mobile dialog, using the comment id as its source,
            // and the reply dialog is not opened.
            BindMobileNumber.newInstanceWithSource(String.valueOf(activity.commentBean.getCommentId()), "5001", "1-1", "评论详情").show(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (activity.commentReplyDialog != null) {
            activity.commentReplyDialog.g();
        }
        // The previous unsent text is only restored when replying to the same comment again
        String replyContent = activity.lastCommentID == activity.commentBean.getCommentId() ? activity.lastComment : "";
        // The new dialog receives the draft text, or an empty string, and a BookClickListener
        // built around this listener.
        activity.commentReplyDialog = new CommentReplyDialog(activity, replyContent, new BookClickListener(this));
        EventTracker.getInstance().trackClick("reply_input", activity.bookId, activity.bookName, "", "", String.valueOf(activity.commentBean.getCommentId()), "", "书评");
        activity.commentReplyDialog.setEditText("回复  " + activity.commentBean.getUser().getNickName());
        activity.commentReplyDialog.show();
        // Records which comment this dialog answers, so that the next click can decide whether
        // lastComment applies.
        activity.lastCommentID = activity.commentBean.getCommentId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
