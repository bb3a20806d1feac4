package com.ixneren.mvp.presenter;

import lib.mvp.comment.contract.view.CommentContract;

/**
 * Loads a page of comments of one topic key (GET ApiUrls.getCommentListUrl(): topicId, userId,
 * start offset, pageSize, sort) for the comment list.
 */
public class CommentPresenter extends CommentPagePresenter<CommentContract.CommentListView> {

    public void requestComment(int funType, String topicId, String userId, int start, int pageSize, int sort) {
        requestPage(false, funType, topicId, userId, start, pageSize, sort);
    }

    public void requestLoadMoreComment(int funType, String topicId, String userId, int start, int pageSize, int sort) {
        requestPage(true, funType, topicId, userId, start, pageSize, sort);
    }
}
