package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.readerapi.comment.CommentManager;

import lib.mvp.comment.contract.view.CommentContract;

/**
 * A presenter whose view shows pages of comments: the answer to a page GET goes to the view
 * attached when it comes (hideLoading, then the first or a further page, or errorData).
 */
public abstract class CommentPagePresenter<V extends CommentContract.CommentListView> extends BasePresenter<V> {

    /** A page of topicId's comments from the comment service, from offset start. */
    void requestPage(boolean more, int funType, String topicId, String userId, int start, int pageSize, int sort) {
        requestPage(more, true, CommentManager.listRequest(funType, topicId, userId, start, pageSize, sort));
    }

    /** Sends a page GET tagged with this presenter; a failed request also calls NetWorkError when netWorkError. */
    void requestPage(final boolean more, final boolean netWorkError, GetRequest<CommentItem> request) {
        request.tag(this)
                .execute(new JsonCallback<CommentItem>() {
                    @Override
                    public void onSuccess(Response<CommentItem> response) {
                        V view = getView();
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
                        V view = getView();
                        if (view != null) {
                            view.hideLoading();
                            if (netWorkError) {
                                view.NetWorkError();
                            }
                            view.errorData("");
                        }
                    }
                });
    }
}
