package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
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
public class TopicUserCenterPresenter extends BasePresenter<TopicContract.TopicView> {

    public void requestSquareList(String userId, int pageNo, String lastTopicId, int type) {
        request(false, userId, pageNo, lastTopicId, type);
    }

    public void requestMoreSquareList(String userId, int pageNo, String lastTopicId, int type) {
        request(true, userId, pageNo, lastTopicId, type);
    }

    private void request(final boolean more, String userId, int pageNo, String lastTopicId, int type) {
        HttpClient.<BaseNetData<List<TopicSquareBean>>>get(UrlManager.getMainUrl() + "/api/topic/user/list")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .params("lastTopicId", lastTopicId)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<BaseNetData<List<TopicSquareBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<List<TopicSquareBean>>> response) {
                        TopicContract.TopicView view = getView();
                        BaseNetData<List<TopicSquareBean>> body = response.body();
                        if (view == null) {
                            return;
                        }
                        if (body == null || body.getCode() != 0 || body.getData() == null) {
                            String msg = body == null ? "" : body.getMsg();
                            if (more) {
                                view.resultMoreTopicListFail(msg);
                            } else {
                                view.resultTopicListFail(msg);
                            }
                        } else if (more) {
                            view.resultMoreTopicList(body.getData());
                        } else {
                            view.resultTopicList(body.getData());
                        }
                    }

                    @Override
                    public void onError(Response<BaseNetData<List<TopicSquareBean>>> response) {
                        TopicContract.TopicView view = getView();
                        if (view == null) {
                            return;
                        }
                        if (more) {
                            view.resultMoreTopicListFail("");
                        } else {
                            view.noNetBack();
                        }
                    }
                });
    }
}
