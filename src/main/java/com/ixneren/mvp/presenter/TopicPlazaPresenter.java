/*
 * Loads the plaza of one kind and gives the view either the plaza or an error message.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.index.entity.TopicPlazaInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.bean.BaseNetData;

import app.module.topic.mvp.contract.TopicPlazaContract;
import lib.net.http.client.HttpClient;

/** The topic plaza of one kind (1 official): head lines and labels. */
public class TopicPlazaPresenter extends BasePresenter<TopicPlazaContract.View> {

    /**
     * type goes out as the "type" query value.
     */
    public void getTopicPlazaInfo(int type) {
        HttpClient.<BaseNetData<TopicPlazaInfo>>get(UrlManager.getMainUrl() + "/api/topic/plaza/info")
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<BaseNetData<TopicPlazaInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<TopicPlazaInfo>> response) {
                        TopicPlazaContract.View view = getView();
                        BaseNetData<TopicPlazaInfo> body = response.body();
                        if (view == null) {
                            return;
                        }
                        // A missing body, a non-zero code or null data all count as a failure.
                        if (body == null || body.getCode() != 0 || body.getData() == null) {
                            // The server's message is passed on when there is a body; otherwise
                            // the message is empty.
                            view.responseTopicPlazaInfoError(body == null ? "" : body.getMsg());
                        } else {
                            view.responseTopicPlazaInfo(body.getData());
                        }
                    }

                    @Override
                    public void onError(Response<BaseNetData<TopicPlazaInfo>> response) {
                        // A network failure gives an error with an empty message.
                        TopicPlazaContract.View view = getView();
                        if (view != null) {
                            view.responseTopicPlazaInfoError("");
                        }
                    }
                });
    }
}
