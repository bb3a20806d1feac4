/*
 * Sends the gift panel's requests, each to the main URL plus a path and tagged with this
 * presenter, and hands each reply to the view. Every callback reads getView() again when the reply
 * comes, since the view may have gone by then. A reply counts as good only when its body is
 * present and its code is 0. The gift list, coin balance and payment also tell the view about
 * network failures, while the rank and barrage requests update the view only on a good reply and
 * otherwise change nothing.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.index.entity.ContributeRankInfo;
import com.ixneren.reader.index.entity.GiftBarrageInfo;
import com.ixneren.reader.index.entity.GiftGivingInfo;
import com.ixneren.reader.index.entity.GiftInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.bean.BaseNetData;

import java.util.List;

import lib.net.http.client.HttpClient;
import reader.mvp.gift.base.contract.GiftContract;

/**
 * The gift panel's requests: the gifts, the user's gold coins, a book's top fans, its barrage and
 * giving a gift paid in gold coins (the server takes the coins and refuses when they are short).
 */
public class GiftPresenter extends BasePresenter<GiftContract.GiftView> {

    /**
     * Reads the main URL on every call, so each request goes to whatever base is current then;
     * paths here all start with "/" because they are joined without a separator.
     */
    private static String url(String path) {
        return UrlManager.getMainUrl() + path;
    }

    /**
     * The signed-in user's id as a string, read fresh for each request.
     */
    private static String uid() {
        return String.valueOf(GlobalApp.getInstance().getUserId());
    }

    /**
     * Gives the view one of three outcomes: an error, an empty list, or the gifts.
     */
    public void getGiftInfo() {
        HttpClient.<BaseNetData<List<GiftInfo>>>get(url("/api/gift/list"))
                .tag(this)
                .execute(new JsonCallback<BaseNetData<List<GiftInfo>>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<List<GiftInfo>>> response) {
                        // Once the view is detached, the reply is dropped.
                        GiftContract.GiftView view = getView();
                        if (view == null) {
                            return;
                        }
                        BaseNetData<List<GiftInfo>> body = response.body();
                        // The code is checked before the data, so a refused reply that also has an
                        // empty list shows as an error, not as an empty list.
                        if (body == null || body.getCode() != 0) {
                            view.responseGiftInfoError();
                        } else if (body.getData() == null || body.getData().isEmpty()) {
                            view.responseEmptyGiftInfo();
                        } else {
                            view.responseGiftInfo(body.getData());
                        }
                    }

                    @Override
                    public void onError(Response<BaseNetData<List<GiftInfo>>> response) {
                        // A network failure gives the same view call as a refused reply.
                        if (getView() != null) {
                            getView().responseGiftInfoError();
                        }
                    }
                });
    }

    /**
     * Asks for the gold coin balance of the current user.
     */
    public void getTotalGoldCoin() {
        HttpClient.<BaseNetData<Integer>>get(url("/api/gift/coin"))
                .params("uid", uid())
                .tag(this)
                .execute(new JsonCallback<BaseNetData<Integer>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<Integer>> response) {
                        GiftContract.GiftView view = getView();
                        if (view == null) {
                            return;
                        }
                        BaseNetData<Integer> body = response.body();
                        // A reply with code 0 but no balance is treated as a failure, so the view
                        // never receives a null balance.
                        if (body == null || body.getCode() != 0 || body.getData() == null) {
                            // Without a body, a fixed message is shown; otherwise the server's own
                            // message is passed on.
                            view.responseUserGoldCoinError(body == null ? "获取金币失败" : body.getMsg());
                        } else {
                            view.responseUserGoldCoinInfo(body.getData());
                        }
                    }

                    @Override
                    public void onError(Response<BaseNetData<Integer>> response) {
                        if (getView() != null) {
                            // A network failure has its own fixed message, separate from the
                            // refused-reply message above.
                            getView().responseUserGoldCoinError("网络异常，请稍后重试");
                        }
                    }
                });
    }

    /**
     * There is no error callback, so a failed request leaves the view unchanged.
     */
    public void getContributeRankInfo(String bookId) {
        HttpClient.<BaseNetData<ContributeRankInfo>>get(url("/api/gift/rank"))
                .params("bookId", bookId)
                .tag(this)
                .execute(new JsonCallback<BaseNetData<ContributeRankInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<ContributeRankInfo>> response) {
                        BaseNetData<ContributeRankInfo> body = response.body();
                        // The data itself is not checked, so a good reply with null data reaches
                        // the view as null.
                        if (getView() != null && body != null && body.getCode() == 0) {
                            getView().responseContributeRankInfo(body.getData());
                        }
                    }
                });
    }

    /**
     * Unlike the rank request, this also needs the data to be non-null before the view is called.
     */
    public void getBarrageInfo(String bookId) {
        HttpClient.<BaseNetData<List<GiftBarrageInfo>>>get(url("/api/gift/barrage"))
                .params("bookId", bookId)
                .tag(this)
                .execute(new JsonCallback<BaseNetData<List<GiftBarrageInfo>>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<List<GiftBarrageInfo>>> response) {
                        BaseNetData<List<GiftBarrageInfo>> body = response.body();
                        if (getView() != null && body != null && body.getCode() == 0 && body.getData() != null) {
                            getView().responseBarrageInfo(body.getData());
                        }
                    }
                });
    }

    /**
     * POSTs the gift, the book and the count for the current user; the balance is not checked
     * here, and the server decides whether the payment goes through.
     */
    public void payGoldCoin(int giftId, String bookId, int count) {
        HttpClient.<BaseNetData<GiftGivingInfo>>post(url("/api/gift/pay"))
                .params("uid", uid())
                .params("giftId", giftId)
                .params("bookId", bookId)
                .params("count", count)
                .tag(this)
                .execute(new JsonCallback<BaseNetData<GiftGivingInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseNetData<GiftGivingInfo>> response) {
                        GiftContract.GiftView view = getView();
                        if (view == null) {
                            return;
                        }
                        BaseNetData<GiftGivingInfo> body = response.body();
                        // A refused payment, for example when the coins are short, shows the
                        // server's message; a good reply passes its data on, which may be null.
                        if (body == null || body.getCode() != 0) {
                            view.responsePayGoldCoinError(body == null ? "打赏失败" : body.getMsg());
                        } else {
                            view.responsePayGoldCoinSuccess(body.getData());
                        }
                    }

                    @Override
                    public void onError(Response<BaseNetData<GiftGivingInfo>> response) {
                        if (getView() != null) {
                            // A network failure gives a fixed message, so the view cannot tell
                            // whether the server took the coins.
                            getView().responsePayGoldCoinError("网络异常，请稍后重试");
                        }
                    }
                });
    }
}
