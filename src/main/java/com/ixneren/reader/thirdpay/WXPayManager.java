package com.ixneren.reader.thirdpay;

import android.app.Activity;
import android.content.Intent;

import com.ixneren.reader.ui.util.GlobalApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives the WeChat Pay answer delivered to WXPayEntryActivity and passes it to the order that
 * is waiting for it. errCode 0 is paid, -2 cancelled by the user, anything else failed.
 */
public class WXPayManager {

    private static final WXPayManager INSTANCE = new WXPayManager();

    private PayManager.ResultListener listener;

    public static WXPayManager a() {
        return INSTANCE;
    }

    void setListener(PayManager.ResultListener listener) {
        this.listener = listener;
    }

    /** Lets the WeChat API read the answer out of the intent that started the entry activity. */
    public void a(Intent intent, IWXAPIEventHandler handler) {
        IWXAPI api = WXAPIFactory.createWXAPI(GlobalApp.getInstance(), PayManager.WX_APP_ID);
        api.handleIntent(intent, handler);
    }

    /** The answer itself; the entry activity closes afterwards. */
    public void a(BaseResp resp, Activity activity) {
        PayManager.ResultListener waiting = listener;
        listener = null;
        if (waiting != null && resp != null) {
            if (resp.errCode == 0) {
                waiting.onPaid();
            } else if (resp.errCode == -2) {
                waiting.onCancel();
            } else {
                waiting.onError();
            }
        }
        activity.finish();
    }
}
