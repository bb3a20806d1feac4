/*
 * Posts a reply under a topic, sends the push message to the topic's owner, and searches books for
 * the picker. The post and search requests report to the view, hiding loading first, and read
 * their data through the nested PostResult and SearchResult types. The push message is a static
 * helper that takes its own tag, so another presenter can send it as well.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.search.SearchBookItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.bean.BaseNetData;

import java.util.List;

import app.reader.mvp.contract.topic.TopicReplyContract;
import lib.net.http.client.HttpClient;

/**
 * Writing a post under a topic (with the ids of the attached books), telling the topic's owner
 * about it, and the book search of the book picker (20 a page).
 */
public class TopicReplyPresenter extends BasePresenter<TopicReplyContract.TopicReplyView> {

    /** bookIds: comma-separated ids; topicCategory 1 = a topic (key "topic_ID"), else a post ("post_ID"). */
    public void postTopicComment(String bookIds, String content, String topicId, int topicCategory) {
        // Posts as the current user, with the key built from topicCategory, the ids of the
        // attached books, the text and a fixed parentId of "0".
        HttpClient.<BaseNetData<PostResult>>post(UrlManager.getMainUrl() + "/api/topic/post")
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("topicId", (topicCategory == 1 ? "topic_" : "post_") + topicId)
                .params("bookIds", bookIds)
                .params("content", content)
                .params("parentId", "0")
                .tag(this)
                .execute(new JsonCallback<BaseNetData<PostResult>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<PostResult>> response) {
                        TopicReplyContract.TopicReplyView view = getView();
                        BaseNetData<PostResult> body = response.body();
                        if (view == null) {
                            return;
                        }
                        // Loading is hidden before any outcome is reported.
                        view.hideLoading();
                        // resultPostFail is used only when there is no body at all.
                        if (body == null) {
                            view.resultPostFail("");
                        } else if (body.getCode() != 0 || body.getData() == null) {
                            view.resultPostSuccess(body.getCode(), body.getMsg(), 0, 0);
                        } else {
                            // A stored post passes code 0 with its comment id and log id.
                            view.resultPostSuccess(0, body.getMsg(), body.getData().commentId, body.getData().logId);
                        }
                    }

                    @Override
                    public void onError(Response<BaseNetData<PostResult>> response) {
                        TopicReplyContract.TopicReplyView view = getView();
                        if (view != null) {
                            view.hideLoading();
                            view.NetWorkError();
                        }
                    }
                });
    }

    /** Tells a user of a new post (type 1) or reply (type 2) under the named topic. */
    public void pushMsgToUser(String toUserId, String topicId, String topicName, int type) {
        // Sends the push message with this presenter as its tag.
        pushMsg(this, toUserId, topicId, topicName, type);
    }

    /** The push-message POST, tagged with the presenter that sends it (also the comment detail's). */
    static void pushMsg(Object tag, String toUserId, String topicId, String topicName, int type) {
        // The sender is always the current user; the type, 1 or 2, is sent unchanged.
        HttpClient.<BaseNetData<Object>>post(UrlManager.getMainUrl() + "/api/topic/pushMsg")
                .params("fromUserId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("toUserId", toUserId)
                .params("topicId", topicId)
                .params("topicName", topicName)
                .params("type", type)
                .tag(tag)
                .execute(new JsonCallback<BaseNetData<Object>>() {
                    // The reply is ignored, so a failed push is never shown.
                    @Override
                    public void onSuccess(Response<BaseNetData<Object>> response) {
                    }
                });
    }

    /** Books whose name or author holds the keyword; pageNo from 1. */
    public void requestSearch(int pageNo, final String keyword) {
        // Searches with a fixed page size of 20.
        HttpClient.<BaseNetData<SearchResult>>get(UrlManager.getMainUrl() + "/api/topic/searchBooks")
                .params("keyword", keyword)
                .params("pageNo", pageNo)
                .params("pageSize", 20)
                .tag(this)
                .execute(new JsonCallback<BaseNetData<SearchResult>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<SearchResult>> response) {
                        TopicReplyContract.TopicReplyView view = getView();
                        BaseNetData<SearchResult> body = response.body();
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // A failure shows the server's message, or an empty one when there is no
                        // body.
                        if (body == null || body.getCode() != 0 || body.getData() == null) {
                            view.errorData(body == null ? "" : body.getMsg());
                            return;
                        }
                        SearchResult r = body.getData();
                        // A good reply whose list is null or empty still goes to the view, with
                        // hasData set to false.
                        boolean hasData = r.books != null && !r.books.isEmpty();
                        // The paging values come from the reply; the last two arguments are always
                        // null here.
                        view.resultSearch(hasData, keyword, r.fromIndex, r.totalRecord, r.totalPage, r.books, null, null);
                    }

                    @Override
                    public void onError(Response<BaseNetData<SearchResult>> response) {
                        TopicReplyContract.TopicReplyView view = getView();
                        if (view != null) {
                            view.hideLoading();
                            view.NetWorkError();
                        }
                    }
                });
    }

    /** data of a stored post: its id and the log id of the post event. */
    static class PostResult {
        /**
         * commentId is a long and logId is an int, to match the reply's numbers.
         */
        long commentId;
        int logId;
    }

    /** data of a search page. */
    static class SearchResult {
        /**
         * fromIndex, totalRecord and totalPage are passed to the view as they come.
         */
        int fromIndex;
        int totalRecord;
        int totalPage;
        List<SearchBookItem> books;
    }
}
