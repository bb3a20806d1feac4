/*
 * Loads a page of topic cards for a label and posts likes, each request tagged with this
 * presenter. The page number goes back to the view with both the cards and the failure, so the
 * view can tell whether the first page or a later one came back. The like request does not read
 * its reply.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.index.entity.TopicListInfo;
import com.ixneren.reader.index.fragment.TopicListFragment;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.bean.BaseNetData;

import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * The topic cards of one plaza label, sorted hot (1) or newest (2), paged from 1; and a like on
 * a card.
 */
public class TopicListPresenter extends BasePresenter<TopicListFragment> {

    /**
     * The current user's id goes out as userId with the label, sort, page and page size.
     */
    public void getTopicListInfo(int labelId, int sortBy, final int page, int pageSize) {
        HttpClient.<BaseNetData<List<TopicListInfo>>>get(UrlManager.getMainUrl() + "/api/topic/plaza/list")
                .params("labelId", labelId)
                .params("sortBy", sortBy)
                .params("page", page)
                .params("pageSize", pageSize)
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .tag(this)
                .execute(new JsonCallback<BaseNetData<List<TopicListInfo>>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<List<TopicListInfo>>> response) {
                        // The body is read before the view check; if the view is gone, nothing is
                        // done with it.
                        TopicListFragment view = getView();
                        BaseNetData<List<TopicListInfo>> body = response.body();
                        if (view == null) {
                            return;
                        }
                        // A missing body, a non-zero code or null data are all reported as a
                        // failure of this page.
                        if (body == null || body.getCode() != 0 || body.getData() == null) {
                            view.responseTopicListError(page);
                        } else {
                            view.responseTopicList(page, body.getData());
                        }
                    }

                    @Override
                    public void onError(Response<BaseNetData<List<TopicListInfo>>> response) {
                        // A network failure reports the same page error as a refused reply.
                        TopicListFragment view = getView();
                        if (view != null) {
                            view.responseTopicListError(page);
                        }
                    }
                });
    }

    /** Likes (up) or unlikes a topic card; the card has changed already. */
    public void thumbsUpTopic(String topicId, boolean up) {
        // Sends up as 1 for a like and 0 for an unlike, with the current user's id.
        HttpClient.<BaseNetData<Object>>post(UrlManager.getMainUrl() + "/api/topic/thumbsUp")
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("topicId", topicId)
                .params("up", up ? 1 : 0)
                .tag(this)
                .execute(new JsonCallback<BaseNetData<Object>>() {
                    // The reply is not read, so the card keeps the state it already shows,
                    // whatever the server answers.
                    @Override
                    public void onSuccess(Response<BaseNetData<Object>> response) {
                    }
                });
    }
}
