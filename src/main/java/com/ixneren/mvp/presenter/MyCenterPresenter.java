/*
 * Each method sends one GET tagged with this presenter and passes the parsed reply to the view.
 * The counts and message replies are read through the small nested types below.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.List;

import app.mvp.base.view.contract.mycenter.MyCenterView;
import lib.net.http.client.HttpClient;

/**
 * Loads what the my-center page shows: the user with the menu entries, the topic counts and the
 * newest messages. Requests carry the signed-in user's id (0 for nobody) and the device id.
 */
public class MyCenterPresenter extends BasePresenter<MyCenterView> {

    /**
     * The user id as a string; it becomes "0" when nobody is signed in.
     */
    private static String uid() {
        return String.valueOf(GlobalApp.getInstance().getUserId());
    }

    /**
     * The whole SliderBean body is handed to the view without any code check, even when it is
     * null.
     */
    public void getSliderBarData() {
        HttpClient.<SliderBean>get(UrlManager.getMainUrl() + "/api/mycenter/info")
                .params("uid", uid())
                .params("deviceId", NetworkUtils.getDeviceId())
                .tag(this)
                .execute(new JsonCallback<SliderBean>() {
                    @Override
                    public void onSuccess(Response<SliderBean> response) {
                        // The result goes to the view only while one is attached.
                        if (getView() != null) {
                            getView().resultSliderBarData(response.body());
                        }
                    }

                    // finishRequest comes from the library's finish callback, separate from the
                    // result callback, so the view's end-of-request step does not depend on the
                    // body.
                    @Override
                    public void onFinish() {
                        if (getView() != null) {
                            getView().finishRequest();
                        }
                    }
                });
    }

    /**
     * Topic counts of the current user; a failure changes nothing in the view.
     */
    public void getTopicTotal() {
        HttpClient.<TopicTotal>get(UrlManager.getMainUrl() + "/api/mycenter/topicTotal")
                .params("uid", uid())
                .tag(this)
                .execute(new JsonCallback<TopicTotal>() {
                    @Override
                    public void onSuccess(Response<TopicTotal> response) {
                        TopicTotal body = response.body();
                        if (getView() != null && body != null && body.code == 0 && body.data != null) {
                            // The three counts are passed in the order publish, modify, review.
                            getView().resultTopic(body.data.publish, body.data.modify, body.data.review);
                        }
                    }
                });
    }

    /** The two newest notices of the message center. */
    public void getExtractCoins() {
        // Asks for page 1 with a page size of 2 and queryType 1, so at most two messages come
        // back.
        HttpClient.<MessageList>get(UrlManager.ApiUrls.getMessageList().toString())
                .params("uid", uid())
                .params("pageNo", "1")
                .params("pageSize", "2")
                .params("queryType", "1")
                .tag(this)
                .execute(new JsonCallback<MessageList>() {
                    @Override
                    public void onSuccess(Response<MessageList> response) {
                        MessageList body = response.body();
                        if (getView() != null && body != null && body.code == 0 && body.data != null) {
                            // The message list goes to the view only when the code is 0 and the
                            // data is present.
                            getView().resultExtractConis(body.data);
                        }
                    }
                });
    }

    /**
     * Mirrors the topic-total reply: code 0 marks success and data holds the counts.
     */
    static class TopicTotal {
        int code;
        Counts data;
    }

    /**
     * The three topic counts read from the reply's data.
     */
    static class Counts {
        int publish;
        int modify;
        int review;
    }

    /**
     * Mirrors the message reply: code 0 marks success and data holds the messages.
     */
    static class MessageList {
        int code;
        List<MessageBean> data;
    }
}
