/*
 * Handles a topic page: its details, the comment count, pages of comments and PK votes, each
 * request tagged with this presenter. Comment pages are built here and handed to the inherited
 * requestPage with the more flag telling a first page from a further one. The comment and post
 * keys are built by putting "topic_" or "post_" in front of the id.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.index.topic.TopicDetailsBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.bean.BaseNetData;

import core.mvp.app.contract.topic.TopicContract;
import lib.net.http.client.HttpClient;

/**
 * The topic page: its details, the comment count, pages of its comments (10 a page, key
 * "topic_ID" for a topic or "post_ID" for a post) and a PK vote.
 */
public class TopicPresenter extends CommentPagePresenter<TopicContract.TopicView> {

    /**
     * Comments per page; it also sets the start offset of each page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Loads the topic with the app name, topic id and user id as query values.
     */
    public void getTopicDetails(String appName, String topicId, String userId) {
        HttpClient.<TopicDetailsBean>get(UrlManager.getMainUrl() + "/api/topic/detail")
                .params("appName", appName)
                .params("topicId", topicId)
                .params("userId", userId)
                .tag(this)
                .execute(new JsonCallback<TopicDetailsBean>() {
                    @Override
                    public void onSuccess(Response<TopicDetailsBean> response) {
                        TopicContract.TopicView view = getView();
                        if (view == null) {
                            return;
                        }
                        // Loading is hidden before the outcome, so it ends on both the error path
                        // and the success path.
                        view.hideLoading();
                        TopicDetailsBean bean = response.body();
                        // A missing body, a non-zero code or null data are all shown as a topic
                        // error.
                        if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
                            view.errorTopic(bean == null ? "" : bean.getMsg());
                        } else {
                            // The whole bean goes to the view, not only its data.
                            view.restulTopicDetails(bean);
                        }
                    }

                    @Override
                    public void onError(Response<TopicDetailsBean> response) {
                        // A network failure hides loading and then shows the no-network state.
                        TopicContract.TopicView view = getView();
                        if (view != null) {
                            view.hideLoading();
                            view.noNetBack();
                        }
                    }
                });
    }

    /** The number of comments under a topic key ("topic_ID" / "post_ID"). */
    public void getCommentCount(String topicKey) {
        // Asks the comment list for one row starting at 0, only to read the total count from the
        // reply.
        HttpClient.<CommentItem>get(UrlManager.ApiUrls.getCommentListUrl().toString())
                .params("topicId", topicKey)
                .params("start", 0)
                .params("pageSize", 1)
                .tag(this)
                .execute(new JsonCallback<CommentItem>() {
                    @Override
                    public void onSuccess(Response<CommentItem> response) {
                        TopicContract.TopicView view = getView();
                        CommentItem item = response.body();
                        // Only a good reply updates the count; failures are ignored.
                        if (view != null && item != null && item.getCode() == 0) {
                            view.resultCommentCount(item.getCount());
                        }
                    }
                });
    }

    /** The first page (page 1) of a topic's comments. */
    public void requestComment(String topicId, String userId, int page, int sort, int topicCategory) {
        // Same request as a further page, with the more flag set to false.
        request(false, topicId, userId, page, sort, topicCategory);
    }

    /** A further page (from 1) of a topic's comments. */
    public void requestLoadMoreComment(String topicId, String userId, int page, int sort, int topicCategory) {
        // Same request as the first page, with the more flag set to true.
        request(true, topicId, userId, page, sort, topicCategory);
    }

    /**
     * Builds the comment-page GET and hands it to requestPage.
     */
    private void request(boolean more, String topicId, String userId, int page, int sort, int topicCategory) {
        // Example: a topicCategory of 1 with id 42 gives "topic_42", and page 3 starts at (3-1)*10
        // = 20; a page of 0 or less is treated as 1, so it starts at 0.
        requestPage(more, false, HttpClient.<CommentItem>get(UrlManager.getMainUrl() + "/api/topic/comments")
                .params("topicId", (topicCategory == 1 ? "topic_" : "post_") + topicId)
                .params("userId", userId)
                .params("start", (Math.max(page, 1) - 1) * PAGE_SIZE)
                .params("pageSize", PAGE_SIZE)
                .params("sort", sort));
    }

    /** The user votes for one side (item id) of a PK topic; the page has counted it already. */
    public void votePk(int itemId, String topicId) {
        // Posts the current user's vote for itemId on the topic.
        HttpClient.<BaseNetData<Object>>post(UrlManager.getMainUrl() + "/api/topic/vote")
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("topicId", topicId)
                .params("itemId", itemId)
                .tag(this)
                .execute(new JsonCallback<BaseNetData<Object>>() {
                    // The reply is not read, so the count the page already shows stays as it is.
                    @Override
                    public void onSuccess(Response<BaseNetData<Object>> response) {
                    }
                });
    }
}
