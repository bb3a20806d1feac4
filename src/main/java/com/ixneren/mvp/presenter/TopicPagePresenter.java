package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.index.entity.TopicSquareBean;
import com.obsalio.bookreader.bean.BaseNetData;

import java.util.List;

import lib.reader.mvp.contract.topic.TopicContract;

/**
 * A presenter whose view lists pages of topics: the answer to a page GET goes to the view
 * attached when it comes (the first or a further page, or its failure).
 */
public abstract class TopicPagePresenter<V extends TopicContract.TopicView> extends BasePresenter<V> {

    /** Sends a page GET tagged with this presenter; a failed first page is shown as noNetBack. */
    void requestPage(final boolean more, GetRequest<BaseNetData<List<TopicSquareBean>>> request) {
        request.tag(this)
                .execute(new JsonCallback<BaseNetData<List<TopicSquareBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<List<TopicSquareBean>>> response) {
                        V view = getView();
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
                        V view = getView();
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
