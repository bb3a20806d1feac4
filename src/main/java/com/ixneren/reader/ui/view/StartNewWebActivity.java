/*
 * Shows a general-purpose web page in a WebViewController. onCreate reads the url and a refresh
 * flag from the intent, may add a user id for one host, and then initView styles the title bar and
 * loads the url. The refresh flag decides the title bar style, swipe-back and whether onResume
 * resumes the web view. A main-looper handler registered with MessageCenter reacts to numbered
 * messages by pausing the page or reopening this activity on a member or VIP centre url. The
 * activity also passes file-chooser and share results back to their callbacks, and switches the
 * live url endpoint after a run of quick title-bar taps.
 */
package com.ixneren.reader.ui.view;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import com.ixneren.ads.view.AdManager;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatusBarHelper;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.MultiWindowHelper;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;

/**
 * 通用web
 */
public class StartNewWebActivity extends AnalyticsSupportedActivity implements View.OnClickListener {
    private static final String TAG = "StartNewWebActivity";

    WebViewController webView;
    String url = null;
    /**
     * True when the refresh flag is 2 or 333; onResume then does not resume the web view.
     */
    private boolean skipResumeReload = false;
    /**
     * 兑吧跳转来源，0为默认
     */
    private int duibaFrom = 0;
    TitleBarView titleBar;
    String extraTitle;
    String extraUrl;
    /**
     * From the web_refresh_flag extra, default 2: 111 hides the right title action, 333 applies
     * the grey title style and turns off swipe-back, and 2 or 333 set skipResumeReload.
     */
    int refreshFlag;
    /**
     * 控制标题是否可见
     */
    private boolean titleBarVisible = true;
    /**
     * 控制WebView是否启用
     */
    private boolean swipeEnabled = true;
    ContentValues contentValues;
    boolean isLoaded = false;

    /**
     * 用于判断当前链接是否是会员中心
     */
    private String currentUrl;

    /**
     * 标题栏连续点击次数
     */
    private int clickCount = 0;
    /**
     * 通知中心使用
     */
    private WebHandler handler;

    private MultiWindowHelper windowModeHelper;
    private RelativeLayout overlayContainer;

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftDrawable(R.drawable.icon_back_black);
        if (refreshFlag == 111) {
            titleBar.setRightVisibility(View.GONE);
        }
        if (refreshFlag == 333) {
            titleBar.setBackgroundColor(this.getResources().getColor(R.color.titlebar_bg_color));
            titleBar.setLeftDrawable(R.drawable.leftbackgray);
            int color = this.getResources().getColor(R.color.text_color1);
            titleBar.setTitleColor(color);
            titleBar.getmTitleView().getPaint().setFakeBoldText(true);
            titleBar.setRightText("", R.color.text_color1);
        }

        titleBar.setOnClickListener(this);
        titleBar.setOnTitleBarClickListener(new WebTitleBarListener(this));


        webView = findViewById(R.id.free_web_view);
        Intent intent = getIntent();
        // Only a non-zero source is passed to the controller, so it keeps its own default for 0.
        duibaFrom = intent.getIntExtra("duiba_from", 0);
        if (duibaFrom != 0) {
            webView.setDuibaFrom(duibaFrom);
        }

        // Requires url to be non-null, since startsWith runs before the emptiness check further
        // down.
        if (url.startsWith(UrlManager.getCowCardUrl())) {
            ((RelativeLayout.LayoutParams) webView.getLayoutParams()).addRule(RelativeLayout.BELOW, 2131298559);
            titleBar.applyCardStyle();
        }
        webView.setWebViewCallback(new WebPageCallback(this));

        // shouldStatusBarTranslucent and isCanSwipeBack clear these flags for urls containing the
        // immersive host.
        titleBar.setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        webView.setEnabled(swipeEnabled);
        if (!TextUtils.isEmpty(url)) {
            // The $parmurl marker is removed and the rest of the url goes through UrlManager to
            // gain its extra parameters.
            if (url.contains("$parmurl")) {
                url = url.replace("$parmurl", "");
                url = UrlManager.getUrlForMoreParams(url);
            }
            LogUtils.info(this, "reloadWeb:  urlString = " + url);
            webView.loadUrl(url);
        }
        // setupScoreView, called from onResume, needs this container to be set.
        overlayContainer = findViewById(R.id.full_screen_container);
    }

    private void setupScoreView() {
        // Only the score page gets the overlay; because this runs on every onResume, each resume
        // on that page adds another overlay view to the container.
        if (!TextUtils.isEmpty(url) && url.contains("cx/userscore/myscore")) {
            View scoreView = LayoutInflater.from(this).inflate(R.layout.dialog_score_new, null);
            overlayContainer.setVisibility(View.VISIBLE);
            overlayContainer.addView(scoreView, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

            scoreView.findViewById(R.id.shop_scan).setOnClickListener(new ScoreShopClickListener(this));

            scoreView.findViewById(R.id.close_scan).setOnClickListener(new ScoreCloseClickListener(this));

        }
    }

    private void sendDuibaShopLog() {
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            // Logs a visit only when the caller passed this exact source string in the from extra.
            if ("cx/intShop/duibashop".equals(from)) {
                sendDataLog("2503", "1-2", "");
            }
        }
    }

    final void sendDataLog(String ncttypecode, String eventcode, String content) {
        EventTracker.getInstance().logEvent(content, ncttypecode, eventcode);
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition();
    }

    @Override
    protected boolean isCanSwipeBack() {
        Intent intent = getIntent();
        // Reads the extras rather than the fields, so it does not rely on onCreate having run; for
        // the immersive host it also clears swipeEnabled.
        String url = intent.getStringExtra("url");

        if (!TextUtils.isEmpty(url) && url.contains("bazfile.palmfungames")) {
            swipeEnabled = false;
            return false;
        }

        // The same default of 2 as onCreate; flag 333 turns off swipe-back.
        int refreshFlag = getIntent().getIntExtra("web_refresh_flag", 2);
        if (refreshFlag == 333) {
            return false;
        }

        return true;
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.pause();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.resume();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //兼容5.0以上调用系统文件选择
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100) {
                if (webView.filePathCallback == null) {
                    return;
                }
                webView.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.
                        parseResult(resultCode, data));
                webView.filePathCallback = null;
            }
        } else {
            //5.0以下调用系统文件选择
            if (requestCode == 2) {
                if (webView.uploadMessage == null) {
                    return;
                }
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                webView.uploadMessage.onReceiveValue(result);
                webView.uploadMessage = null;
            }
        }

        // With a signed-in user, result 200 sends the page a script string that carries the user
        // id and an isSuccess of 0.
        if (requestCode == 200 && webView != null) {
            AccountData mUser = GlobalApp.getInstance().getAccountData();
            if (null != mUser) {
                String userId = mUser.getId() + "";
                String eventCallBack = "" + userId + "\",\"result_code\":{\"isSuccess\":0}}";
                webView.invokeJs(eventCallBack);
            }
        }

        // Needs titleBar to be set; for request 257 the page is resumed only when the title is
        // empty and the result is RESULT_OK (-1).
        String titleName = titleBar.getTitle();
        if ("".equals(titleName) && requestCode == 257) {
            if (resultCode == -1) {
                webView.resume();
            }
        }

        //友盟分享
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            // Checks in order: a titled app-download page is closed through the controller; an
            // empty title finishes at once; otherwise the web view steps back in its history, and
            // the activity closes only if it cannot go back or the web view is missing or hidden.
            // An exception is printed and the back press is ignored.
            String titleName = titleBar.getmTitleView().getText().toString().trim();
            if (!TextUtils.isEmpty(titleName) && url.contains("appDownload")) {
                webView.closePage();
            } else if ("".equals(titleBar.getTitle()) || "".equals(titleBar.getTitle()) || "".equals(titleBar.getTitle())) {
                //直接finish 退出此activity
                super.onBackPressed();
            } else if (webView != null && webView.getVisibility() == View.VISIBLE ? !webView.goBack() : true) {
                super.onBackPressed();
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the previous title-bar tap, used to tell a quick run of taps from a new one.
     */
    private long lastClickTime = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar) {
            // The check runs before counting, so a switch happens on the twelfth tap in a row with
            // gaps under 800 ms; it cycles the live url through three endpoints in a fixed ring
            // and resets the count. A live url outside those three is left unchanged.
            if (clickCount == 10) {
                if (UrlManager.getLiveUrl().equals("http://zb.live.example")) {
                    UrlManager.setLiveUrl("http://hd.app.live.example");
                    ToastUtil.showToast2("当前:http://hd.app.live.example");
                } else if (UrlManager.getLiveUrl().equals("http://applive.example")) {
                    UrlManager.setLiveUrl("http://zb.live.example");
                    ToastUtil.showToast2("当前:http://zb.live.example");
                } else if (UrlManager.getLiveUrl().equals("http://hd.app.live.example")) {
                    UrlManager.setLiveUrl("http://applive.example");
                    ToastUtil.showToast2("当前:http://applive.example");
                }
                clickCount = 0;
            }

            if ((System.currentTimeMillis() - lastClickTime) < 800) {
                clickCount++;
            } else {
                clickCount = 0;
            }
            lastClickTime = System.currentTimeMillis();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration sizes are in dp and are turned into pixels before being passed, height
        // first.
        int screenHeight = getResources().getConfiguration().screenHeightDp;
        int screenWidth = getResources().getConfiguration().screenWidthDp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (windowModeHelper != null) {
                windowModeHelper.onWindowSizeChanged(
                        NetworkUtils.dpToPx(screenHeight)
                        , NetworkUtils.dpToPx(screenWidth)
                        , isInMultiWindowMode());
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_news_web);
        initSuspension();
        windowModeHelper = new MultiWindowHelper(this);

        handler = new WebHandler(this);

        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    if (bundle.getString("url") != null) {
                        url = bundle.getString("url");
                        url = "http://" + url;
                    }
                }
            }
            // currentUrl keeps the url before any userId is added below; the handler matches
            // member and VIP pages against it.
            currentUrl = url;
            refreshFlag = getIntent().getIntExtra("web_refresh_flag", 2);
            skipResumeReload = refreshFlag == 2 || refreshFlag == 333;
            LogUtils.debug(this, "startNewWebActivity load url:" + url);
        }

        //特定链接追加userId并埋点
        if (!TextUtils.isEmpty(url) && url.contains("bazfile.palmfungames")) {
            AccountData user = GlobalApp.getInstance().getAccountData();
            StringBuffer buffer = new StringBuffer(url);
            if (user != null) {
                try {
                    // A separator is added and then another &userId=, so page?a=1 becomes
                    // page?a=1&&userId=42 and page becomes page?&userId=42. The event is logged
                    // only when a user is signed in.
                    if (url.contains("?")) {
                        buffer.append("&");
                    } else {
                        buffer.append("?");
                    }
                    buffer.append("&" + "userId" + "=" + user.getId());
                } catch (Exception exception) {
                }

                url = buffer.toString();
                EventTracker.getInstance().logEvent("2543", "1-2");
            }
        }
        // initView loads url, so the userId rewrite above has to come before it.
        initView();
        sendDuibaShopLog();
        // The handler stays registered until onDestroy, which unregisters it.
        MessageCenter.register(handler);
        SensorsTracker.getInstance().trackActivity(StartNewWebActivity.this);

    }

    @Override
    protected boolean shouldStatusBarTranslucent() {

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        // For the immersive host the status bar is set immersive, the title bar is hidden and
        // swipe is turned off, and false is returned instead of the base result.
        if (!TextUtils.isEmpty(url) && url.contains("bazfile.palmfungames")) {
            StatusBarHelper.setImmersive(this);
            titleBarVisible = false;
            swipeEnabled = false;
            return false;
        }

        return super.shouldStatusBarTranslucent();
    }

    /**
     * 加载URL公共参数函数
     */
    public void loadCommonUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The url is passed through UrlManager to add the common parameters before loading; an
            // empty url is ignored.
            String newUrl = UrlManager.getCommonUrl(url);
            webView.loadUrl(newUrl);
        }
    }

    /**
     * 控制侧滑返回
     *
     * @param isEnable true:可以侧滑返回
     *                 false:无法侧滑返回
     */
    public void setSwipeGestureEnabled(boolean isEnable) {
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setEnableGesture(isEnable);
        }
    }

    @Override
    protected boolean getIsSuspension() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(url)) {
            // Resumes only when there is a url and the refresh flag is not 2 or 333.
            if (!skipResumeReload) {
                resumeWebView();
            }
        }
        setupScoreView();
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // Entering split-screen finishes this instance and starts a new one with only the url and
        // the refresh flag; other extras such as duiba_from are not passed on.
        if (isInMultiWindowMode) {
            //分屏模式，强制退出当前界面
            finish();
            Intent intent = new Intent(this, StartNewWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("web_refresh_flag", refreshFlag);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        // The shared ad and reward-video instances are released before the base teardown.
        AdManager.getInstance(this).release();
        RewardVideoView.getInstance(this).release();
        super.onDestroy();
        // Unregistering and clearing queued messages keeps the handler from acting after destroy;
        // the field is set to null so this runs only once.
        if (handler != null) {
            MessageCenter.unregister(handler);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void overridePendingTransition() {
        // The custom exit animation is used only on API 24 and up outside multi-window mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isInMultiWindowMode()) {
            overridePendingTransition(R.anim.swipeback_stack_in_scale, R.anim.swipeback_right_out);
        }
    }

    /**
     * Runs on the main looper and holds the activity weakly, so queued messages do not keep a
     * finished activity alive; a message that arrives after the activity is collected is dropped.
     */
    private static class WebHandler extends Handler {
        private WeakReference<StartNewWebActivity> activityRef;

        public WebHandler(StartNewWebActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StartNewWebActivity activity = activityRef == null ? null : activityRef.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                // Pauses the page, but only while a member centre url is shown.
                case 1314:
                    if (!TextUtils.isEmpty(activity.currentUrl) && activity.currentUrl.contains("memberCenter")) {
                        activity.webView.pause();
                    }
                    break;
                // A member centre url is reopened with uid set to the current user; a changeRole
                // url switches to the VIP centre url with that uid. Each relaunch uses flag 333
                // and finishes this instance.
                case 1554:
                case 1555:
                    //跳转到会员中心
                    if (!TextUtils.isEmpty(activity.currentUrl) &&
                            activity.currentUrl.contains("memberCenter")) {
                        String finalUrl = activity.appendParam(activity.currentUrl, "uid", GlobalApp.getInstance().getUserId() + "");
                        Intent intent = new Intent(activity, StartNewWebActivity.class);
                        intent.putExtra("url", finalUrl);
                        intent.putExtra("web_refresh_flag", 333);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    //跳转到VIP中心
                    if (!TextUtils.isEmpty(activity.currentUrl) && activity.currentUrl.contains("changeRole")) {
                        activity.currentUrl = UrlManager.getVipCenter("", "");
                        String uid = GlobalApp.getInstance().getUserId() + "";
                        String finalUrl = activity.appendParam(activity.currentUrl, "uid", uid);

                        Intent intent = new Intent(activity, StartNewWebActivity.class);
                        intent.putExtra("url", finalUrl);
                        intent.putExtra("web_refresh_flag", 333);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    break;
            }


        }

    }

    /**
     * 对URL进行处理，替换参数
     */

    public String appendParam(String url, String key, String value) {
        // Replaces an existing key=value pair and never adds one: for a?uid=0&x=1, key uid and
        // value 7 the result is a?uid=7&x=1, and a url with no uid= comes back unchanged. The key
        // goes into the regex unescaped, and an empty url or value returns the url as given.
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(value)) {
                return url.replaceAll("(" + key + "=[^&]*)", key + "=" + value);
            } else {
                return url;
            }
        } else {
            return url;
        }
    }

}
