/*
 * Loads the topic square's banner and pages of its topic list. requestSquareInfo GETs the square
 * info and gives the view either the banner url or a failure message. The two list methods differ
 * only in the flag they pass: both build the same GET request and hand it to the inherited
 * requestPage, with the flag telling it whether this is a first page or a further one.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.bean.BaseNetData;

import java.util.List;

import core.mvp.contract.topic.square.TopicSquareContract;
import lib.net.http.client.HttpClient;

/**
 * The topic square: its banner, and the passed topics of one channel (1 official, 2 user),
 * sorted by time (1) or heat (2), 20 a page after the last topic id of the page before.
 */
public class TopicSquarePresenter extends TopicPagePresenter<TopicSquareContract.SquareView> {

    public void requestSquareInfo() {
        HttpClient.<BaseNetData<SquareInfo>>get(UrlManager.getMainUrl() + "/api/topic/square/info")
                .tag(this)
                .execute(new JsonCallback<BaseNetData<SquareInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<SquareInfo>> response) {
                        // The view is read before anything else; if it is gone, the response is
                        // dropped and no callback runs.
                        TopicSquareContract.SquareView view = getView();
                        BaseNetData<SquareInfo> body = response.body();
                        if (view == null) {
                            return;
                        }
                        // Any of these counts as failure: no body, a non-zero code, no data, or a
                        // null or empty banner url. So code 0 with bannerUrl "" still ends in
                        // resultTopicBannerFail.
                        if (body == null || body.getCode() != 0 || body.getData() == null
                                || body.getData().bannerUrl == null || body.getData().bannerUrl.isEmpty()) {
                            // The server's msg is passed when a body arrived; otherwise the
                            // message is an empty string.
                            view.resultTopicBannerFail(body == null ? "" : body.getMsg());
                        } else {
                            view.resultTopicBannerSuccess(body.getData().bannerUrl);
                        }
                    }

                    @Override
                    public void onError(Response<BaseNetData<SquareInfo>> response) {
                        TopicSquareContract.SquareView view = getView();
                        if (view != null) {
                            // A network error carries no server message, so the view gets an empty
                            // string.
                            view.resultTopicBannerFail("");
                        }
                    }
                });
    }

    public void requestSquareList(String userId, int pageNo, String lastTopicId, int channel, int sort) {
        request(false, userId, pageNo, lastTopicId, channel, sort);
    }

    public void requestMoreSquareList(String userId, int pageNo, String lastTopicId, int channel, int sort) {
        request(true, userId, pageNo, lastTopicId, channel, sort);
    }

    /**
     * For example, requestMoreSquareList("u", 2, "t40", 1, 2) arrives here with more=true and
     * sends userId=u, pageNo=2, lastTopicId=t40, channel=1, sort=2 to /api/topic/square/list.
     */
    private void request(boolean more, String userId, int pageNo, String lastTopicId, int channel, int sort) {
        requestPage(more, HttpClient.<BaseNetData<List<TopicSquareBean>>>get(UrlManager.getMainUrl() + "/api/topic/square/list")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .params("lastTopicId", lastTopicId)
                .params("channel", channel)
                .params("sort", sort));
    }

    /** data of the square info. */
    static class SquareInfo {
        String bannerUrl;
    }
}
