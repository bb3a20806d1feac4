/*
 * Loads one page of a user's comments for another user. Both public methods use a single request:
 * the first load always asks from offset 0, and load-more uses the caller's offset. The more flag
 * only picks which view callback gets a good result. For an attached view, finishRequest always
 * runs first, whether the reply is good, bad or a network error.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.readerapi.network.UrlManager;

import base.mvp.app.core.contract.UserCenterContract;
import lib.net.http.client.HttpClient;

/**
 * A user's comments as another user sees them: GET /api/user/comments (targetUserId, userId,
 * start offset) → a CommentItem whose count is the number of all of them.
 */
public class UserCenterPresenter extends BasePresenter<UserCenterContract.View> {

    public void getUserCenterInfo(String targetUserId, String userId) {
        // For example, getUserCenterInfo("a", "b") sends targetUserId=a, userId=b, start=0, and a
        // code-0 reply goes to resultUserInfoAndComment.
        request(false, targetUserId, userId, 0);
    }

    public void getUserCenterInfoMore(String targetUserId, String userId, int start) {
        request(true, targetUserId, userId, start);
    }

    /**
     * more is final because the anonymous callback reads it after this method has returned.
     */
    private void request(final boolean more, String targetUserId, String userId, int start) {
        HttpClient.<CommentItem>get(UrlManager.getMainUrl() + "/api/user/comments")
                .params("targetUserId", targetUserId)
                .params("userId", userId)
                .params("start", start)
                .tag(this)
                .execute(new JsonCallback<CommentItem>() {
                    @Override
                    public void onSuccess(Response<CommentItem> response) {
                        UserCenterContract.View view = getView();
                        if (view == null) {
                            return;
                        }
                        // finishRequest runs before the body is checked, so the view's loading
                        // state ends in every outcome.
                        view.finishRequest();
                        CommentItem item = response.body();
                        // Only code 0 is success; a non-zero code shows the item's own msg, and a
                        // missing body shows "".
                        if (item == null || item.getCode() != 0) {
                            view.errorData(item == null ? "" : item.getMsg());
                        } else if (more) {
                            view.resultLoadMoreUserInfoAndComment(item);
                        } else {
                            view.resultUserInfoAndComment(item);
                        }
                    }

                    @Override
                    public void onError(Response<CommentItem> response) {
                        UserCenterContract.View view = getView();
                        if (view != null) {
                            view.finishRequest();
                            // Network failures go to NetWorkError, not errorData, so the view can
                            // tell them apart from server errors.
                            view.NetWorkError();
                        }
                    }
                });
    }
}
