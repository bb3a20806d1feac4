package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.readerapi.network.UrlManager;

import lib.mvp.comment.contract.view.CommentContract;
import lib.net.http.client.HttpClient;

/**
 * Loads a page of comments of one topic key (GET ApiUrls.getCommentListUrl(): topicId, userId,
 * start offset, pageSize, sort) for the comment list.
 */
public class CommentPresenter extends BasePresenter<CommentContract.CommentListView> {

    public void requestComment(int funType, String topicId, String userId, int start, int pageSize, int sort) {
        request(false, funType, topicId, userId, start, pageSize, sort);
    }

    public void requestLoadMoreComment(int funType, String topicId, String userId, int start, int pageSize, int sort) {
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
                        CommentContract.CommentListView view = getView();
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        CommentItem item = response.body();
                        if (item == null || item.getCode() != 0) {
                            view.errorData(item == null ? "" : item.getMsg());
                        } else if (more) {
                            view.resultLoadMore(item);
                        } else {
                            view.resultComments(item);
                        }
                    }

                    @Override
                    public void onError(Response<CommentItem> response) {
                        CommentContract.CommentListView view = getView();
                        if (view != null) {
                            view.hideLoading();
                            view.NetWorkError();
                            view.errorData("");
                        }
                    }
                });
    }
}
