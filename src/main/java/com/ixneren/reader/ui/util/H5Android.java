package com.ixneren.reader.ui.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ixneren.reader.ui.view.WebViewController;

/**
 * The object a web page sees as window.appBridge. Its calls arrive on the WebView's own thread and
 * are run on the main thread: commands (JsFun) go to the page's WebViewController, a third-party
 * login request goes to ThirdLoginTask, a read time to EarnReadTimeTask.
 */
public class H5Android {
    static final String TAG = "H5Android";

    final WebViewController controller;
    final Context mContext;

    public H5Android(Context context, WebViewController controller) {
        this.mContext = context;
        this.controller = controller;
    }

    /** appBridge.invoke("SHARE_CONFIG", json) and so on. */
    @JavascriptInterface
    public void invoke(final String fun, final String param) {
        controller.post(new Runnable() {
            @Override
            public void run() {
                controller.dispatch(fun, param);
            }
        });
    }

    @JavascriptInterface
    public int getDuibaFrom() {
        return controller.getDuibaFrom();
    }

    /** appBridge.jsThirdLogin('{"platform":"weixin"}'): the result comes back as oauthLogin(data). */
    @JavascriptInterface
    public void jsThirdLogin(String json) {
        controller.post(new ThirdLoginTask(this, json));
    }

    /** appBridge.jsEarnReadTime(readTime): hands the read time back to the page as earnReadTime(readTime). */
    @JavascriptInterface
    public void jsEarnReadTime(String readTime) {
        controller.post(new EarnReadTimeTask(this, readTime));
    }
}
