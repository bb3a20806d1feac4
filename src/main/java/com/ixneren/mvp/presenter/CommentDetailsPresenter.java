/*
 * Loads replies under a comment through the shared page request of CommentPagePresenter, where the
 * two request methods differ only in whether the page is first or appended. writeComment posts a
 * reply through CommentManager.sendRequest, tags the request with this presenter and reports the
 * outcome to the view. pushMsgToUser passes straight to TopicReplyPresenter.pushMsg.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.comment.CommentManager;

import app.mvp.comment.detail.contract.CommentDetailContract;

/**
 * A comment's replies (topic key "reply_COMMENTID", paged by start offset) and writing a reply
 * (POST ApiUrls.sendComment(): userId, topicId, parentId, content, score).
 */
public class CommentDetailsPresenter extends CommentPagePresenter<CommentDetailContract.CommentDetailView> {

    public void requestDetailsComment(int funType, String topicId, String userId, int start, int pageSize, int sort) {
        requestPage(false, funType, topicId, userId, start, pageSize, sort);
    }

    public void requestLoadMoreDetailsComment(int funType, String topicId, String userId, int start, int pageSize, int sort) {
        requestPage(true, funType, topicId, userId, start, pageSize, sort);
    }

    public void writeComment(String userId, String topicId, final String content, final String parentId, String score) {
        CommentManager.sendRequest(userId, topicId, parentId, content, score)
                .tag(this)
                .execute(new JsonCallback<CommentManager.Result>() {
                    @Override
                    public void onSuccess(Response<CommentManager.Result> response) {
                        CommentDetailContract.CommentDetailView view = getView();
                        CommentManager.Result result = response.body();
                        // A null body makes no view call at all, so the view gets neither a result
                        // nor an error.
                        if (view == null || result == null) {
                            return;
                        }
                        // The nick name and logo come from the locally held account, and are ""
                        // when nobody is signed in.
                        AccountData user = GlobalApp.getInstance().getAccountData();
                        // Success needs both code 0 and data. Otherwise the view gets commentId 0
                        // and time "", but still the server's msg. content and parentId are echoed
                        // back from the call.
                        boolean ok = result.code == 0 && result.data != null;
                        view.replyComment(ok, ok ? result.data.getCommentId() : 0, result.msg,
                                user == null ? "" : user.getNickName(), content,
                                user == null ? "" : user.getLogo(), parentId,
                                ok ? result.data.getTime() : "");
                    }

                    @Override
                    public void onError(Response<CommentManager.Result> response) {
                        CommentDetailContract.CommentDetailView view = getView();
                        if (view != null) {
                            view.NetWorkError();
                        }
                    }
                });
    }

    /** Tells toUserId that a comment of theirs under topicId got a reply (type 2) or a post (type 1). */
    public void pushMsgToUser(String toUserId, String topicId, String topicName, int type) {
        TopicReplyPresenter.pushMsg(this, toUserId, topicId, topicName, type);
    }
}
