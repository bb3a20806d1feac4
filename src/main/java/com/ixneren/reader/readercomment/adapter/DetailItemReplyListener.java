/*
 * Handles a tap on the reply control of a comment detail row. It checks in turn that an account
 * exists, that the account is bound to a phone number, and that the comment has a nonzero id, and
 * it stops at the first failed check with a toast or a bind dialog. When all checks pass, it opens
 * a ReaderCommentReplyDialog filled from the row's book, chapter and paragraph fields, with a
 * ReplySubmitListener that wraps this listener. Every exit path reports the click to the analytics
 * auto-track helper before returning.
 */
package com.ixneren.reader.readercomment.adapter;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.readercomment.ReaderCommentReplyDialog;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DetailItemReplyListener implements View.OnClickListener {
    /**
     * The row supplies the context, comment type and book, chapter and paragraph data for the
     * dialog, and comment is the one being replied to.
     */
    final ReaderCommentDetailItem item;
    final CommentBean comment;

    DetailItemReplyListener(ReaderCommentDetailItem item, CommentBean comment) {
        this.item = item;
        this.comment = comment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final AccountData account = GlobalApp.getInstance().getAccountData();
        if (null == account) {
            ToastUtil.showToast2("请先登录！");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The bind dialog is shown on item.context cast to Activity, so the row must have been
        // built with an Activity context or this cast throws.
        if (!account.isBind()) {
            BindMobileNumber.newInstanceWithSource(comment.getTopicId(), "5001", "1-1",
                    "评论详情").show((Activity) item.context);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // An id of 0 is treated as a comment still under review, so the user gets a toast and no
        // dialog opens.
        if (comment.getCommentId() == 0) {
            ToastUtil.showToast2("本条评论正在审核中，请稍后回复");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        String userName = comment.getTopicId();
        // The comment id becomes the reply target as a string, and comment.getTopicId() goes into
        // the argument the code calls userName.
        ReaderCommentReplyDialog dialog = new ReaderCommentReplyDialog(item.getContext(),
                3, item.commentType, userName,
                String.valueOf(comment.getCommentId()), "", new ReplySubmitListener(this));
        dialog.setBookAuthor(item.bookAuthor);
        dialog.setBookName(item.bookName);
        dialog.setParaIndex(item.paraIndex);
        dialog.setBookID(item.bookID);
        dialog.setChapterID(item.chapterID);
        // Prefills the input with "回复  " and the author's nickname, if the comment has an author.
        dialog.setEditText("回复  " + (comment.getUser() == null ? "" : comment.getUser().getNickName()));
        dialog.showPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
