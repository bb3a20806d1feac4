package com.ixneren.reader.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixneren.reader.ui.util.H5Android;

import org.json.JSONObject;

/**
 * The app's web page view: a WebView inside pull-to-refresh (pull reloads the page), with a
 * JavaScript bridge "appBridge" (H5Android) through which the page sends commands (JsFun) to the
 * host's JsCommandHandler, and the file chooser of upload fields (answered by the host activity's
 * onActivityResult, request code 100).
 */
public class WebViewController extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /** Commands the page can send: appBridge.invoke("SHARE_CONFIG", json) and so on. */
    public enum JsFun {
        SHARE_CONFIG, SHARE, CLOSE, CLOSE_DIALOG
    }

    /** Told when a piece of HTML has been loaded into the page. */
    public interface LoadListener {
        void onLoadHtml(String html);
    }

    final WebView webView;
    LoadListener loadListener;
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> uploadMessage;
    private JsCommandHandler handler;
    private boolean disablePullRefresh;
    private int duibaFrom;

    public WebViewController(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new H5Android(context, this), "appBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setRefreshing(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (handler != null) {
                    handler.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (!(getContext() instanceof Activity)) {
                    return false;
                }
                filePathCallback = callback;
                Intent intent = params.createIntent();
                ((Activity) getContext()).startActivityForResult(intent, 100);
                return true;
            }
        });
        setOnRefreshListener(this);
    }

    public void setWebViewCallback(JsCommandHandler handler) {
        this.handler = handler;
    }

    public void setDisablePullRefresh(boolean disable) {
        disablePullRefresh = disable;
    }

    /** Applies the options set before it (pull-to-refresh on or off). */
    public void init() {
        setEnabled(!disablePullRefresh);
    }

    /** Where the points shop was opened from (0 = default); the page reads it as appBridge.getDuibaFrom(). */
    public void setDuibaFrom(int duibaFrom) {
        this.duibaFrom = duibaFrom;
    }

    public int getDuibaFrom() {
        return duibaFrom;
    }

    public void loadUrl(String url) {
        prepareForLoad();
        webView.loadUrl(url);
    }

    /** Runs a "javascript:..." snippet in the page. */
    public void loadJavascript(String script) {
        webView.evaluateJavascript(script.startsWith("javascript:") ? script.substring(11) : script, null);
    }

    /** Hands a result (JSON) to the page's appEventCallback function. */
    public void invokeJs(String json) {
        loadJavascript("appEventCallback(" + JSONObject.quote(json) + ")");
    }

    /** Stops the page's current loading before new content comes in. */
    void prepareForLoad() {
        webView.stopLoading();
        setRefreshing(false);
    }

    /** Goes one page back in the page history; false when there is none. */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Closes the page: the host is asked to close it. */
    public void closePage() {
        if (handler != null) {
            handler.onClose();
        }
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    /** Runs one command of the page on the main thread. */
    public void dispatch(String fun, String param) {
        JsFun jsFun;
        try {
            jsFun = JsFun.valueOf(fun);
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        if (handler == null || handler.handleJsCall(jsFun, param)) {
            return;
        }
        switch (jsFun) {
            case SHARE_CONFIG:
                handler.onShareConfig(param);
                break;
            case SHARE:
                Uri uri = Uri.parse(TextUtils.isEmpty(param) ? "" : param);
                handler.onShare(uri, uri.isHierarchical() ? uri.getQueryParameterNames() : new java.util.HashSet<String>());
                break;
            case CLOSE:
                handler.onClose();
                break;
            default:
                break;
        }
    }
}
