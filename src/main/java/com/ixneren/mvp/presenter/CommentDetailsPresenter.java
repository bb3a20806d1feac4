package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.bean.BaseNetData;

import app.mvp.comment.detail.contract.CommentDetailContract;
import lib.net.http.client.HttpClient;

/**
 * A comment's replies (topic key "reply_COMMENTID", paged by start offset) and writing a reply
 * (POST ApiUrls.sendComment(): userId, topicId, content, parentId, score).
 */
public class CommentDetailsPresenter extends BasePresenter<CommentDetailContract.CommentDetailView> {

    public void requestDetailsComment(int funType, String topicId, String userId, int start, int pageSize, int sort) {
        request(false, funType, topicId, userId, start, pageSize, sort);
    }

    public void requestLoadMoreDetailsComment(int funType, String topicId, String userId, int start, int pageSize, int sort) {
        request(true, funType, topicId, userId, start, pageSize, sort);
    }

    private void request(final boolean more, int funType, String topicId, String userId, int start, int pageSize, int sort) {
        HttpClient.<CommentItem>get(UrlManager.ApiUrls.getCommentListUrl().toString())
                .params("funType", funType)
                .params("topicId", topicId)
                .params("userId", userId)
                .params("start", start)
                .params("pageSize", pageSize)
                .params("sort", sort)
                .tag(this)
                .execute(new JsonCallback<CommentItem>() {
                    @Override
                    public void onSuccess(Response<CommentItem> response) {
                        CommentDetailContract.CommentDetailView view = getView();
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        CommentItem item = response.body();
                        if (item == null || item.getCode() != 0) {
                            view.errorData(item == null ? "" : item.getMsg());
                        } else if (more) {
                            view.resultLoadMoreComments(item);
                        } else {
                            view.resultComments(item);
                        }
                    }

                    @Override
                    public void onError(Response<CommentItem> response) {
                        CommentDetailContract.CommentDetailView view = getView();
                        if (view != null) {
                            view.hideLoading();
                            view.NetWorkError();
                            view.errorData("");
                        }
                    }
                });
    }

    public void writeComment(String userId, String topicId, final String content, final String parentId, String score) {
        HttpClient.<SendResult>post(UrlManager.ApiUrls.sendComment().toString())
                .params("userId", userId)
                .params("topicId", topicId)
                .params("content", encode(content))
                .params("parentId", parentId)
                .params("score", score)
                .tag(this)
                .execute(new JsonCallback<SendResult>() {
                    @Override
                    public void onSuccess(Response<SendResult> response) {
                        CommentDetailContract.CommentDetailView view = getView();
                        SendResult result = response.body();
                        if (view == null || result == null) {
                            return;
                        }
                        AccountData user = GlobalApp.getInstance().getAccountData();
                        boolean ok = result.code == 0 && result.data != null;
                        view.replyComment(ok, ok ? result.data.getCommentId() : 0, result.msg,
                                user == null ? "" : user.getNickName(), content,
                                user == null ? "" : user.getLogo(), parentId,
                                ok ? result.data.getTime() : "");
                    }

                    @Override
                    public void onError(Response<SendResult> response) {
                        CommentDetailContract.CommentDetailView view = getView();
                        if (view != null) {
                            view.NetWorkError();
                        }
                    }
                });
    }

    /** Tells toUserId that a comment of theirs under topicId got a reply (type 2) or a post (type 1). */
    public void pushMsgToUser(String toUserId, String topicId, String topicName, int type) {
        HttpClient.<BaseNetData<Object>>post(UrlManager.getMainUrl() + "/api/topic/pushMsg")
                .params("fromUserId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("toUserId", toUserId)
                .params("topicId", topicId)
                .params("topicName", topicName)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<BaseNetData<Object>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<Object>> response) {
                    }
                });
    }

    /** {"code":0,"msg":..,"data":CommentBean} */
    static class SendResult {
        int code;
        String msg;
        CommentBean data;
    }

    /** The comment service takes the text URL-encoded (UTF-8) inside the form. */
    private static String encode(String content) {
        try {
            return java.net.URLEncoder.encode(content == null ? "" : content, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return content;
        }
    }
}
