/*
 * Hosts a WebViewController in a BaseDialog whose height is a fraction of the second element of
 * getScreenSize(), and loads the URL stored under "url" by newInstance.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.utils.NetworkUtils;

public class WebDialog extends BaseDialog {

    public WebDialog() {
        // The default is 32.8% of that value; for example, 2000 × 0.328 gives 656 px.
        setDialogHeight((int) (NetworkUtils.getScreenSize().second * 0.328));
    }

    public static WebDialog newInstance(String url, double ratio) {
        WebDialog dialog = new WebDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        // A ratio of 0 or less keeps the default; for example, 0.5 with 2000 gives 1000 px.
        if (ratio > 0)
            dialog.setDialogHeight((int) (NetworkUtils.getScreenSize().second*ratio));
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        WebViewController webViewController = findViewById(R.id.webViewCon);
        webViewController.setWebViewCallback(new WebDialogJsHandler(WebDialog.this));
        // Pull-to-refresh is disabled before init() runs.
        webViewController.setDisablePullRefresh(true);
        webViewController.init();
        String url = savedInstanceState.getString("url");
        // A null or empty URL leaves the page blank.
        if (!TextUtils.isEmpty(url))
            webViewController.loadUrl(url);
    }
}
