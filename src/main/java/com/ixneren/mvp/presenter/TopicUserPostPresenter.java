/*
 * POSTs a new or resent topic with the current user's id taken from GlobalApp and reports the
 * outcome to the PostView. Whenever a view is attached, the loading indicator is hidden before any
 * result. A reply with a body, code 0 and data gives resultPostSuccess with the server's message
 * and the TopicPostBean. Any other reply gives both errorData and resultPostFail. A network error
 * gives only errorData.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.index.entity.TopicPostBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.bean.BaseNetData;

import lib.net.http.client.HttpClient;
import reader.mvp.contract.topic.post.TopicPostContract;

/**
 * Starts a PK topic (title, content, two opinions) that then waits for review; with the id of a
 * rejected topic it sends that topic again, edited.
 */
public class TopicUserPostPresenter extends BasePresenter<TopicPostContract.PostView> {

    public void postTopic(String title, String topicId, String content, String pk1name, String pk2name) {
        // userId is not a parameter: it comes from the app-wide user id as a string, so the topic
        // is always filed under the signed-in user.
        HttpClient.<BaseNetData<TopicPostBean>>post(UrlManager.getMainUrl() + "/api/topic/create")
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("topicId", topicId)
                .params("topicName", title)
                .params("topicContent", content)
                .params("pk1name", pk1name)
                .params("pk2name", pk2name)
                .tag(this)
                .execute(new JsonCallback<BaseNetData<TopicPostBean>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<TopicPostBean>> response) {
                        TopicPostContract.PostView view = getView();
                        BaseNetData<TopicPostBean> body = response.body();
                        // With no view attached nothing runs, not even hideLoading.
                        if (view == null) {
                            return;
                        }
                        // hideLoading comes before the branch, so the indicator goes away on both
                        // success and failure.
                        view.hideLoading();
                        if (body == null || body.getCode() != 0 || body.getData() == null) {
                            // errorData and resultPostFail get the same text: the server's msg, or
                            // "" when there is no body.
                            view.errorData(body == null ? "" : body.getMsg());
                            view.resultPostFail(body == null ? "" : body.getMsg());
                        } else {
                            // Success needs code 0 and non-null data; the message shown is still
                            // the server's msg.
                            view.resultPostSuccess(body.getMsg(), body.getData());
                        }
                    }

                    @Override
                    public void onError(Response<BaseNetData<TopicPostBean>> response) {
                        TopicPostContract.PostView view = getView();
                        // On a network error only errorData("") is called; resultPostFail is not.
                        if (view != null) {
                            view.hideLoading();
                            view.errorData("");
                        }
                    }
                });
    }
}
