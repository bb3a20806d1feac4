package com.ixneren.reader.readercomment;

import android.text.TextUtils;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.obsalio.bookreader.bean.BaseNetData;

/**
 * The server's answer to a sent comment or reply: the stored comment goes to the dialog's listener
 * (as a new comment when there was no reply target), the input is emptied and the dialog closes.
 * A refusal shows the server's message and keeps the text.
 */
class SendReplyCallback extends JsonCallback<BaseNetData<CommentBean>> {
    final ReaderCommentReplyDialog dialog;
    final String topicId;
    final String content;

    SendReplyCallback(ReaderCommentReplyDialog dialog, String topicId, String content) {
        this.dialog = dialog;
        this.topicId = topicId;
        this.content = content;
    }

    @Override
    public void onSuccess(Response<BaseNetData<CommentBean>> response) {
        if (dialog.loadingPopup != null) {
            dialog.loadingPopup.g();
        }
        BaseNetData<CommentBean> body = response.body();
        if (body == null || body.getCode() != 0) {
            ToastUtil.showToast2(body == null || TextUtils.isEmpty(body.getMsg()) ? "发送失败" : body.getMsg());
            return;
        }
        CommentBean bean = body.getData();
        if (bean == null) {
            // An answer without the stored comment: the text as sent, by this user, just now.
            bean = new CommentBean();
            bean.setTopicId(topicId);
            bean.setContent(content);
            bean.setTime("刚刚");
            bean.setUser(GlobalApp.getInstance().getAccountData());
        }
        ToastUtil.showToast2(TextUtils.isEmpty(body.getMsg()) ? "发送成功" : body.getMsg());
        dialog.inputEdit.setText("");
        if (dialog.listener != null) {
            if (TextUtils.isEmpty(dialog.replyTo)) {
                dialog.listener.onCommentSent(bean);
            } else {
                dialog.listener.onReplySent(bean);
            }
        }
        dialog.g();
    }

    @Override
    public void onError(Response<BaseNetData<CommentBean>> response) {
        if (dialog.loadingPopup != null) {
            dialog.loadingPopup.g();
        }
        ToastUtil.showToast2("网络异常");
    }
}
