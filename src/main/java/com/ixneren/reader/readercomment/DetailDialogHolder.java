/*
 * Runs when the reply bar of a comment's detail is tapped. It checks three things in order: the
 * user is signed in, the account has a bound phone, and the header comment has a nonzero id. Only
 * when all three pass does it open a ReaderCommentReplyDialog aimed at that comment. The reply
 * dialog carries the host dialog's book, chapter and paragraph fields, and DetailReplyListener
 * receives whatever gets sent.
 */
package com.ixneren.reader.readercomment;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;

/**
 * The reply bar of a comment's detail: a signed-in user with a bound phone replies to the comment
 * itself; DetailReplyListener adds the reply to the detail.
 */
class DetailDialogHolder implements View.OnClickListener {
    final ChapterDetailCommentDialog dialog;

    DetailDialogHolder(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AccountData account = GlobalApp.getInstance().getAccountData();
        if (account == null) {
            ToastUtil.showToast2("请先登录！");
            return;
        }
        if (!account.isBind()) {
            // An unbound account gets the phone-binding dialog, shown over the host dialog's
            // context, which must therefore be an Activity.
            BindMobileNumber.newInstanceWithSource(dialog.bookId, "5001", "1-1", "评论详情").show((Activity) dialog.context);
            return;
        }
        // An id of 0 means the comment has no usable id yet, so it cannot be the reply target
        // passed below.
        if (dialog.headerItem.getCommentId() == 0) {
            ToastUtil.showToast2("本条评论正在审核中，请稍后回复");
            return;
        }
        // The header's id, as a string, becomes the reply target.
        ReaderCommentReplyDialog replyDialog = new ReaderCommentReplyDialog(dialog.context, 3, dialog.commentType,
                dialog.topicId, String.valueOf(dialog.headerItem.getCommentId()), "", new DetailReplyListener(this));
        replyDialog.setBookID(dialog.bookId);
        replyDialog.setBookName(dialog.bookName);
        replyDialog.setBookAuthor(dialog.bookAuthor);
        replyDialog.setChapterID(dialog.chapterId);
        replyDialog.setParaIndex(dialog.paraIndex);
        // The input is prefilled only when the comment has a user; otherwise it opens empty.
        if (dialog.headerItem.getUser() != null) {
            replyDialog.setEditText("回复  " + dialog.headerItem.getUser().getNickName());
        }
        replyDialog.showPopup();
    }
}
