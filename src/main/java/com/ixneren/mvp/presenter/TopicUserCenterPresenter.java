package com.ixneren.mvp.presenter;

import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.bean.BaseNetData;

import java.util.List;

import lib.net.http.client.HttpClient;
import lib.reader.mvp.contract.topic.TopicContract;

/**
 * My topics: type 1 the passed topics I started, type 2 those in review or rejected; 20 a page
 * after the last topic id of the page before.
 */
public class TopicUserCenterPresenter extends TopicPagePresenter<TopicContract.TopicView> {

    public void requestSquareList(String userId, int pageNo, String lastTopicId, int type) {
        request(false, userId, pageNo, lastTopicId, type);
    }

    public void requestMoreSquareList(String userId, int pageNo, String lastTopicId, int type) {
        request(true, userId, pageNo, lastTopicId, type);
    }

    private void request(boolean more, String userId, int pageNo, String lastTopicId, int type) {
        requestPage(more, HttpClient.<BaseNetData<List<TopicSquareBean>>>get(UrlManager.getMainUrl() + "/api/topic/user/list")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .params("lastTopicId", lastTopicId)
                .params("type", type));
    }
}
