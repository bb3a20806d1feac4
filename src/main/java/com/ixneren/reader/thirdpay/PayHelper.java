package com.ixneren.reader.thirdpay;

import android.app.Activity;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.reader.index.entity.GiftGivingInfo;
import com.ixneren.reader.thirdpay.entity.VerifyInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

import lib.net.http.client.HttpClient;

/**
 * Buys a VIP package: places the order on the server, pays it through the payment SDK and, once
 * the SDK says it is paid, has the server check the order. Only that check turns the account into
 * a VIP; a cancelled or failed payment leaves it as it was. A cash gift goes the same way: only the
 * server's check of a paid order gives the gift.
 */
public class PayHelper {

    static String orderUrl() {
        return UrlManager.getMainUrl() + "/api/vip/order";
    }

    static String verifyUrl() {
        return UrlManager.getMainUrl() + "/api/vip/verify";
    }

    /** A POST to url for the signed-in user. */
    private static PostRequest<String> userRequest(String url) {
        PostRequest<String> request = HttpClient.post(url);
        request.params("uid", String.valueOf(GlobalApp.getInstance().getUserId()));
        return request;
    }

    /** A renewing package (vipType 1): the server knows its price. */
    public static void pay(Activity activity, int vipId, PayType payType, PayManager.PayCallback callback) {
        placeOrder(activity, vipId, -1, payType, null, callback);
    }

    /** A one-off package for price (hundredths of a yuan), placed for the given channel. */
    public static void pay(Activity activity, int price, int vipId, PayType payType, PaySource source, PayManager.PayCallback callback) {
        placeOrder(activity, vipId, price, payType, source, callback);
    }

    private static void placeOrder(final Activity activity, int vipId, int price, final PayType payType, PaySource source, final PayManager.PayCallback callback) {
        if (payType == null) {
            // no way of paying was picked
            callback.onToPayError();
            return;
        }
        callback.showPayLoading();
        PostRequest<String> request = userRequest(orderUrl());
        request.params("vipId", String.valueOf(vipId));
        request.params("payType", payType.isAli() ? "ali" : "wx");
        if (price >= 0) {
            request.params("price", String.valueOf(price));
        }
        if (source != null) {
            request.params("source", source.name());
        }
        request.execute(new OrderCallback(activity, payType, callback) {
            @Override
            void verify(String orderId) {
                PayHelper.verify(orderId, callback);
            }
        });
    }

    private static void payOrder(Activity activity, PayType payType, JSONObject order, PayManager.ResultListener listener) throws Exception {
        if (payType.isAli()) {
            PayManager.payWithAli(activity, order.getString("orderInfo"), listener);
        } else {
            PayReq req = new PayReq();
            req.appId = PayManager.WX_APP_ID;
            req.partnerId = order.optString("partnerId");
            req.prepayId = order.optString("prepayId");
            req.packageValue = "Sign=WXPay";
            req.nonceStr = order.optString("nonceStr");
            req.timeStamp = order.optString("timeStamp");
            req.sign = order.optString("sign");
            PayManager.payWithWx(activity, req, listener);
        }
    }

    /** Asks the server whether the order is paid; its answer carries the new VIP state. */
    private static void verify(String orderId, final PayManager.PayCallback callback) {
        PostRequest<String> request = userRequest(verifyUrl());
        request.params("orderId", orderId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                VerifyInfo info = null;
                try {
                    info = new Gson().fromJson(response.body(), VerifyInfo.class);
                } catch (Exception ignored) {
                }
                if (info == null || info.getCode() != 0) {
                    callback.onToPayError();
                } else {
                    callback.onToPaySuccess(info);
                }
            }

            @Override
            public void onError(Response<String> response) {
                callback.onToPayError();
            }
        });
    }

    /**
     * A cash gift: count gifts of giftId at unitPrice (hundredths of a yuan) for bookId, paid with
     * payType. Once the SDK reports it paid, the server's check gives the gift.
     */
    public static void pay(final Activity activity, String bookId, int count, int giftId, int unitPrice, final PayType payType, final PayContract.PayCallback callback) {
        if (payType == null) {
            callback.onToPayError();
            return;
        }
        callback.showPayLoading();
        PostRequest<String> request = userRequest(UrlManager.getMainUrl() + "/api/gift/order");
        request.params("bookId", bookId);
        request.params("giftId", String.valueOf(giftId));
        request.params("count", String.valueOf(count));
        request.params("price", String.valueOf(unitPrice));
        request.params("payType", payType.isAli() ? "ali" : "wx");
        request.execute(new OrderCallback(activity, payType, callback) {
            @Override
            void verify(String orderId) {
                verifyGift(orderId, callback);
            }
        });
    }

    /** Asks the server whether the gift order is paid; its answer is the given gift. */
    private static void verifyGift(String orderId, final PayContract.PayCallback callback) {
        PostRequest<String> request = userRequest(UrlManager.getMainUrl() + "/api/gift/verify");
        request.params("orderId", orderId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                GiftGivingInfo info = null;
                try {
                    JsonObject json = new Gson().fromJson(response.body(), JsonObject.class);
                    if (json.get("code").getAsInt() == 0) {
                        info = new Gson().fromJson(json.get("data"), GiftGivingInfo.class);
                    }
                } catch (Exception ignored) {
                }
                if (info == null) {
                    callback.onToPayError();
                } else {
                    callback.onToPaySuccess(info);
                }
            }

            @Override
            public void onError(Response<String> response) {
                callback.onToPayError();
            }
        });
    }

    /**
     * The server's answer to a placed order: the order is paid through the payment SDK and, once
     * the SDK says it is paid, checked by the server (verify); anything else ends it on callback.
     */
    private abstract static class OrderCallback extends StringCallback {
        private final Activity activity;
        private final PayType payType;
        private final PayContract.PayStates callback;

        OrderCallback(Activity activity, PayType payType, PayContract.PayStates callback) {
            this.activity = activity;
            this.payType = payType;
            this.callback = callback;
        }

        /** Asks the server whether the order is paid. */
        abstract void verify(String orderId);

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject json = new JSONObject(response.body());
                if (json.getInt("code") != 0) {
                    callback.onToPayError();
                    return;
                }
                JSONObject order = json.getJSONObject("data");
                payOrder(activity, payType, order, listener(order.getString("orderId")));
            } catch (Exception e) {
                callback.onToPayError();
            }
        }

        @Override
        public void onError(Response<String> response) {
            callback.onToPayError();
        }

        private PayManager.ResultListener listener(final String orderId) {
            return new PayManager.ResultListener() {
                @Override
                public void onPaid() {
                    verify(orderId);
                }

                @Override
                public void onCancel() {
                    callback.onPayCancel();
                }

                @Override
                public void onError() {
                    callback.onToPayError();
                }

                @Override
                public void onNoClient() {
                    callback.unInstallClient();
                }
            };
        }
    }
}
