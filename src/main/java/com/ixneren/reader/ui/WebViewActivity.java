/*
 * Hosts a WebViewController page whose URL comes from the launching intent. onCreate reads the
 * extras and calls initViews, which may append the user id, wires the share callback and title
 * bar, and loads the page. loadUrl expands the $parmurl marker first. For bazfile.palmfungames
 * URLs, shouldStatusBarTranslucent and isCanSwipeBack turn off the title bar and swipe back. Those
 * flags take effect only if the hooks run before initViews reads them. Back presses walk the web
 * history first and reopen FrameActivity after a push launch.
 */
package com.ixneren.reader.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatusBarHelper;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.network.UrlManager;
import com.common.libraries.log.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebViewActivity extends AnalyticsSupportedActivity implements View.OnClickListener {
    /**
     * The page URL from the url extra; initViews and loadUrl may rewrite it before loading.
     */
    private String url = null;
    private WebViewController webView;
    TitleBarView titleBar;
    /**
     * Read from the ad_adid extra, defaulting to 0.
     */
    int adId;
    ContentValues extraParams;
    /**
     * Set from the frompush extra; when true, leaving the page opens FrameActivity.
     */
    boolean fromPush = false;
    boolean hasLoaded = false;
    /**
     * Both default to true. shouldStatusBarTranslucent clears them for bazfile.palmfungames pages,
     * and initViews applies them to the title bar and web view.
     */
    private boolean showTitleBar = true;
    private boolean swipeBackEnabled = true;
    private void initViews() {
        // Game pages get the user id appended
        if (!TextUtils.isEmpty(url)&& url.contains("bazfile")) {
            AccountData accountData = GlobalApp.getInstance().getAccountData();
            // Without an account the URL is left unchanged.
            StringBuffer stringBuffer = new StringBuffer(url);
            if (accountData != null) {
                try {
                    if(url.contains("?")){
                        stringBuffer.append("&");
                    }else {
                        stringBuffer.append("?");
                    }
                    stringBuffer.append("&userId=");
                    stringBuffer.append(accountData.getId());
                } catch (Exception e) {
                }
                url = stringBuffer.toString();
            }
        }

        webView = findViewById(R.id.web_view);
        webView.setWebViewCallback(new WebViewShareCallback(this));
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftDrawable(R.drawable.ixneren_common_back);
        titleBar.setRightDrawable(R.drawable.ixneren_share);
        titleBar.setOnTitleBarClickListener(new WebViewTitleBarListener(this));
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        // The swipe-back flag is applied to the web view through setEnabled.
        webView.setEnabled(swipeBackEnabled);
        loadUrl();
    }

    private void loadUrl() {
        if (!TextUtils.isEmpty(url)) {
            // The marker is removed and the rest is passed to UrlManager.getUrlForMoreParams. The
            // result replaces url, so later reads see the expanded form.
            if (url.contains("$parmurl")) {
                url = UrlManager.getUrlForMoreParams(url.replace("$parmurl", ""));
            }
            LogUtils.debug(this, "reloadWeb:  urlString = " + url);
            webView.loadUrl(url);
        }
    }

    @SensorsDataInstrumented
     @Override
     public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected boolean isCanSwipeBack() {
        // Reads the url extra directly instead of the url field.
        String url = getIntent().getStringExtra("url");
        if(!TextUtils.isEmpty(url)&&url.contains("bazfile.palmfungames")) {
            swipeBackEnabled = false;
            return false;
        }
        // A web_refresh_flag of 333 also disables swipe back; the default of 2 keeps it on.
        int wfLastFlag = getIntent().getIntExtra("web_refresh_flag", 2);
        return wfLastFlag != 333;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 reaches the page. When the request code is also 200 and an account
        // exists, a fragment with the account id and a result_code of isSuccess 0 goes through
        // invokeJs. With result code 200, any request code then calls the page's
        // jsShareComplete_callback.
        if (resultCode == 200) {
            if (requestCode == 200) {
                if (webView != null) {
                    AccountData accountData = GlobalApp.getInstance().getAccountData();
                    if (accountData != null) {
                        String result = "" + accountData.getId();
                        result = "" + result + "\",\"result_code\":{\"isSuccess\":0}}";
                        webView.invokeJs(result);
                    }
                }
            }
            webView.loadJavascript("javascript:jsShareComplete_callback()");
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void onBackPressed() {
        try {
            boolean isBackEvent = true;
            if (null != webView && webView.getVisibility() == View.VISIBLE) {
                // goBack returning true means the web view took the back step, so the activity
                // stays open. A null or hidden web view lets the press close the activity.
                isBackEvent = !webView.goBack();
            }
            if (!isBackEvent)
                return;
            super.onBackPressed();
            // After the activity closes, a push launch opens FrameActivity with NEW_TASK and
            // CLEAR_TOP.
            if (fromPush) {
                Intent intent = new Intent(this, FrameActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (Exception e) {
            // An exception during back handling is printed, and nothing else is done for that
            // press.
            e.printStackTrace();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ixneren_activity_web_view);
        // The extras must be read before initViews, which uses url.
        url = getIntent().getStringExtra("url");
        adId = getIntent().getIntExtra("ad_adid", 0);
        fromPush = getIntent().getBooleanExtra("frompush", false);
        initViews();
    }

    @Override
    protected boolean shouldStatusBarTranslucent() {
        String url = getIntent().getStringExtra("url");
        if(!TextUtils.isEmpty(url)&&url.contains("bazfile.palmfungames")) {
            // These pages get immersive mode instead of a translucent status bar, and the hook
            // reports false.
            StatusBarHelper.setImmersive(this);
            showTitleBar = false;
            swipeBackEnabled = false;
            return false;
        }
        return super.shouldStatusBarTranslucent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
