package com.ixneren.reader.thirdpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ixneren.reader.thirdpay.entity.VerifyInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Hands a placed order to the payment SDK and reports what it answered. Alipay answers with a
 * resultStatus ("9000" paid, "6001" cancelled by the user, anything else failed); WeChat Pay
 * answers later through WXPayEntryActivity and WXPayManager.
 */
public class PayManager {

    /** WeChat app id the orders are placed for. */
    static final String WX_APP_ID = "wx_app_id";

    private static final String ALI_PAID = "9000";
    private static final String ALI_CANCELLED = "6001";

    /** What the pay screens are told while an order is paid. */
    public interface PayCallback extends PayContract.PayStates {
        void onToPaySuccess(VerifyInfo verifyInfo);
    }

    /** The SDK's answer for one order. */
    interface ResultListener {
        void onPaid();

        void onCancel();

        void onError();

        void onNoClient();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PayManager() {
    }

    /**
     * Pays orderInfo with Alipay. The SDK call blocks, so it runs on its own thread; the answer
     * comes back on the main thread.
     */
    static void payWithAli(final Activity activity, final String orderInfo, final ResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result == null ? null : result.get("resultStatus");
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ALI_PAID.equals(status)) {
                            listener.onPaid();
                        } else if (ALI_CANCELLED.equals(status)) {
                            listener.onCancel();
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        }, "ali-pay").start();
    }

    /**
     * Sends the prepay order to the WeChat app. Without the app installed nothing is sent. The
     * answer arrives through WXPayManager.
     */
    static void payWithWx(Activity activity, PayReq req, ResultListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            listener.onNoClient();
            return;
        }
        WXPayManager.a().setListener(listener);
        if (!api.sendReq(req)) {
            WXPayManager.a().setListener(null);
            listener.onError();
        }
    }
}
