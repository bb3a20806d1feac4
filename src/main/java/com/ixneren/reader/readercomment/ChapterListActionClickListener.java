/*
 * Handles the list's write button and also listens to the reply dialog. A tap checks sign-in, then
 * the bound phone, and only then opens ReaderCommentReplyDialog filled from the list dialog's
 * fields and the saved draft. The draft is kept between taps through onDraftSaved and cleared once
 * a comment is sent. A sent comment goes to the top of the list, and showPage redraws it with one
 * more in the total.
 */
package com.ixneren.reader.readercomment;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.common.CommentConstants;

/**
 * The list's "write a comment" bar: a signed-in user with a bound phone writes a new chapter or
 * paragraph comment, which is put at the top of the list. An unsent text is offered again next time.
 */
class ChapterListActionClickListener implements View.OnClickListener, ReaderCommentReplyDialog.ReplyListener {
    final ChapterListCommentDialog dialog;
    /**
     * Starts empty, so the first dialog opens with no text.
     */
    private String draft = "";

    ChapterListActionClickListener(ChapterListCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AccountData account = GlobalApp.getInstance().getAccountData();
        if (account == null) {
            ToastUtil.showToast2("请先登录！");
            return;
        }
        // The label matches the comment kind and is passed to the phone-binding dialog.
        String type = dialog.commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value ? "段评" : "章评";
        if (!account.isBind()) {
            BindMobileNumber.newInstanceWithSource(dialog.bookId, "2019", "1-5", type).show((Activity) dialog.context);
            return;
        }
        ReaderCommentReplyDialog replyDialog = new ReaderCommentReplyDialog(dialog.context, 2, dialog.commentType,
                dialog.cacheId, "", draft, this);
        replyDialog.setBookID(dialog.bookId);
        replyDialog.setBookName(dialog.bookName);
        replyDialog.setBookAuthor(dialog.bookAuthor);
        replyDialog.setChapterID(dialog.chapterId);
        replyDialog.setChapterTotalCount(dialog.chapterTotalCount);
        replyDialog.setParaContent(dialog.paraContent);
        // A null or non-numeric paragraph index leaves the dialog's index unset. For example, "3"
        // sets 3 and "x" is ignored.
        if (dialog.paraIndexText != null) {
            try {
                replyDialog.setParaIndex(Integer.parseInt(dialog.paraIndexText));
            } catch (NumberFormatException ignored) {
            }
        }
        replyDialog.setEditText(dialog.footerLabel);
        replyDialog.showPopup();
    }

    @Override
    public void onReplySent(CommentBean bean) {
        // A reply sent from here is handled the same way as a new comment.
        onCommentSent(bean);
    }

    @Override
    public void onDraftSaved(String content) {
        draft = content;
    }

    @Override
    public void onCommentSent(CommentBean bean) {
        // Cleared even when bean is null, so a sent text is not offered on the next tap.
        draft = "";
        if (bean == null || dialog.comments == null) {
            return;
        }
        dialog.comments.add(0, bean);
        // pendingCount + 1 makes the header total include the new comment; for example, 15 becomes
        // 16.
        CommentPageCallback.showPage(dialog, dialog.pendingCount + 1);
    }
}
