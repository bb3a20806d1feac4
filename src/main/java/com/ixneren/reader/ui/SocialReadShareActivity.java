/*
 * Shows a bottom-anchored share panel that sends a book, or a default share card, to four social
 * targets through the Umeng share SDK, and also offers bookmark and menu buttons. onCreate reads
 * the launching intent into shareValues, registers a dismiss receiver and styles the panel for
 * night mode. A click routes through onClick to shareContent, which builds a UMWeb and a
 * ShareAction that reports back to this activity's UMShareListener methods. Those callbacks report
 * analytics, broadcast the result to the caller's callback action and finish. The static menu
 * callback must be set with setMenuCallback before launch, because onDestroy clears it.
 */
package com.ixneren.reader.ui;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadingStats;
import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.util.AnalyticsTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.LogUtils;
import com.common.util.image.ImageLoader;
import com.obsalio.bookreader.manager.menu.listener.ShareMenuCallback;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import lib.net.http.client.HttpClient;

/**
 * Acts as the share SDK's listener and as the click listener for every panel button, so both share
 * results and taps arrive here.
 */
public class SocialReadShareActivity extends AnalyticsSupportedActivity implements UMShareListener, View.OnClickListener {
    /**
     * Broadcast action that closes the panel from outside; DismissReceiver matches incoming
     * intents against it.
     */
    private static final String dismissAction = "com.cysanor.wwlive.panel.dismiss";
    /**
     * Static, so it is shared by every instance; it is set before launch and reset to null in
     * onDestroy, so each new panel needs it set again.
     */
    private static ShareMenuCallback mCallback;
    /**
     * Content of the current share; when it is null, the click handlers fall back to a default
     * card, and the share callbacks show toasts only in that case.
     */
    ContentValues shareValues;
    Context activityContext;
    ImageView coverImage;
    TextView titleView;
    TextView subtitleView;

    private View panelView;
    /**
     * Reused two-element buffer that getLocationOnScreen fills with the panel's screen x and y.
     */
    private int[] location;
    private TextView weixinView;
    private TextView weixinCircleView;
    private TextView qqView;
    private TextView qzoneView;
    private TextView bookmarkView;
    private TextView actionView;
    private TextView bookNameView;
    private ImageView iconView;
    private FrameLayout actionLayout;

    private DismissReceiver dismissReceiver;
    /**
     * Broadcast action named by the caller; sendShareResult sends nothing when it is empty.
     */
    private String callbackAction;
    private TextView cancelView;
    /**
     * Current bookmark state; starts from the intent and flips on each bookmark tap.
     */
    private boolean hadBookmark;
    /**
     * Origin of the share ("bookDetail", "bookRead", "h5Web" or a value containing
     * "plugin_player"); it picks the analytics page and event type.
     */
    private String shareType;

    /**
     * Created on the first share and reused for later shares from the same panel.
     */
    private ShareAction shareAction;
    private View headerView;
    private View footerView;
    private boolean nightMode;
    private View nightLayer;
    private boolean showTitle = true;

    /**
     * Builds the default card used by QQ and QZONE when no content came in the intent, pointing at
     * the general share content URL.
     */
    private ContentValues cloneShareEntry() {
        ContentValues clone = new ContentValues();
        clone.put("share_title", getString(R.string.socialutil_sharecard_title));
        clone.put("share_desc", getString(R.string.socialutil_sharecard_description));
        clone.put("share_contenturl", UrlManager.getShareImgUrl());
        clone.put("share_targeturl", UrlManager.getShareContentUrl());
        return clone;
    }

    /**
     * Same default card as cloneShareEntry, but its target is the WEIXIN-specific content URL;
     * WEIXIN and WEIXIN_CIRCLE use it.
     */
    private ContentValues cloneWxShareEntry() {
        ContentValues clone = new ContentValues();
        clone.put("share_title", getString(R.string.socialutil_sharecard_title));
        clone.put("share_desc", getString(R.string.socialutil_sharecard_description));
        clone.put("share_contenturl", UrlManager.getShareImgUrl());
        clone.put("share_targeturl", UrlManager.getWXShareContentUrl());
        return clone;
    }

    /**
     * Reports a completed share to the share-task endpoint, but only when the user is logged in, a
     * share task exists and its id is non-empty; otherwise nothing is sent.
     */
    private void postShareTask() {
        if (NetworkUtils.isLoggedIn() && GlobalApp.getInstance().hasShareTask() &&
                !TextUtils.isEmpty(GlobalApp.getInstance().getShareTaskId())) {
            HttpParams params = new HttpParams();
            params.put("appName", "jcyd", new boolean[0]);
            params.put("cnid", GlobalApp.getInstance().getCnid(), new boolean[0]);
            params.put("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
            params.put("platform", "android", new boolean[0]);
            params.put("taskId", GlobalApp.getInstance().getShareTaskId() + "", new boolean[0]);
            // Falls back to "-1" as the user id when there is no account data.
            params.put("uid", GlobalApp.getInstance().getAccountData() == null ? -1 + "" :
                    GlobalApp.getInstance().getAccountData().getId() + "", new boolean[0]);
            params.put("vcode", GlobalApp.getInstance().getVersionCode() + "", new boolean[0]);
            params.put("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
            String urlString = UrlManager.ApiUrls.getShareTaskUrl().toString();
            ((PostRequest) HttpClient.post(urlString).params(params)).execute(new ShareTaskCallback(this));
        }
    }

    /**
     * Requests the book's details when the user is logged in and the id is non-empty. The URL is
     * domain plus request address plus "?bookid=" plus the id, so id "123" ends in "?bookid=123";
     * the id is appended as given.
     */
    private void loadDetail(String bookId) {
        if (NetworkUtils.isLoggedIn() && !TextUtils.isEmpty(bookId)) {
            StringBuilder sb = new StringBuilder();
            sb.append(UrlManager.ApiUrls.getBookDetailUrl().getDomainName());
            sb.append(UrlManager.ApiUrls.getBookDetailUrl().getRequestAddress());
            sb.append("?bookid=");
            sb.append(bookId);
            // Tagging the request with this activity ties it to the activity, so it can be matched
            // or cancelled by that tag.
            GetRequest getRequest = (GetRequest) HttpClient.get(sb.toString()).tag(this);
            getRequest.execute(new BookDetailCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the platform app to the share SDK, which needs them to deliver
        // onResult, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // A toast is shown only for the default card; book shares close silently.
        if (shareValues == null) {
            ToastUtil.showToast(R.string.socialutil_share_card_cancel);
        }
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each share button follows the same steps: report the click, broadcast result 0, check
        // that the target app is installed, then share the intent content or a default card.
        ContentValues tempShareValues;
        switch (v.getId()) {
            case R.id.tv_share_weixin: // 微信好友
                reportShareClick("1-1");
                // Result 0 goes out on tap, before the install check, so the caller hears of the
                // attempt even if the share never starts; success later sends 1 from onResult.
                sendShareResult(SHARE_MEDIA.WEIXIN, 0);
                // When the target app is missing, a toast is shown and the method returns early,
                // so the click is tracked here because the final tracking line is skipped.
                if (!NetworkUtils.isAppInstalled("com.tencent.mm")) {
                    ToastUtil.showToast(R.string.socialutil_share_login_exception_weixin);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Intent content wins; without it, the WEIXIN default card is used.
                tempShareValues = shareValues != null ? shareValues : cloneWxShareEntry();
                if (tempShareValues != null) {
                    shareContent(SHARE_MEDIA.WEIXIN, tempShareValues);
                }
                break;
            case R.id.tv_share_wxcircle: // 朋友圈
                reportShareClick("1-2");
                sendShareResult(SHARE_MEDIA.WEIXIN_CIRCLE, 0);
                if (!NetworkUtils.isAppInstalled("com.tencent.mm")) {
                    ToastUtil.showToast(R.string.socialutil_share_login_exception_weixin);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                tempShareValues = shareValues != null ? shareValues : cloneWxShareEntry();
                if (tempShareValues != null) {
                    shareContent(SHARE_MEDIA.WEIXIN_CIRCLE, tempShareValues);
                }
                break;
            case R.id.tv_share_qq: // QQ好友
                reportShareClick("1-3");
                sendShareResult(SHARE_MEDIA.QQ, 0);
                if (!NetworkUtils.isAppInstalled("com.tencent.mobileqq")) {
                    ToastUtil.showToast(R.string.socialutil_share_login_exception_qq);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // QQ targets fall back to the general default card, not the WEIXIN one.
                tempShareValues = shareValues != null ? shareValues : cloneShareEntry();
                if (tempShareValues != null) {
                    shareContent(SHARE_MEDIA.QQ, tempShareValues);
                }
                break;
            case R.id.tv_share_zone: // QQ空间
                reportShareClick("1-4");
                sendShareResult(SHARE_MEDIA.QZONE, 0);
                if (!NetworkUtils.isAppInstalled("com.tencent.mobileqq")) {
                    ToastUtil.showToast(R.string.socialutil_share_login_exception_qq);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                tempShareValues = shareValues != null ? shareValues : cloneShareEntry();
                if (tempShareValues != null) {
                    shareContent(SHARE_MEDIA.QZONE, tempShareValues);
                }
                break;
            // The menu and bookmark buttons do nothing when no menu callback was set.
            case R.id.action_view:
                if (mCallback != null) {
                    mCallback.onMenuClick();
                }
                break;
            case R.id.tv_share_cancel:
                finish();
                break;
            case R.id.tv_share_bookmark: // 添加书签
                if (mCallback != null) {
                    // The callback receives the state before the tap, then the flag flips and the
                    // icon and label are redrawn; for example, true is passed, then the button
                    // shows "添加书签".
                    mCallback.onBookmarkClick(hadBookmark);
                    hadBookmark = !hadBookmark;
                    updateBookmarkState(hadBookmark);
                }
                break;
        }
        // Tracks the click for every path that reaches the end of the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the screen bottom; onWindowFocusChanged later sets its width and
        // height.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.activity_social_share);
        // Read once here; updateBookmarkState and the night styling below both depend on it, so it
        // must be set before those calls.
        nightMode = SettingsManager.getInstance().isNightMode();
        // 隐藏toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        panelView = findViewById(R.id.rl_social_share);
        location = new int[2];

        headerView = findViewById(R.id.ll_share_header);
        footerView = findViewById(R.id.rl_share_panel);
        nightLayer = findViewById(R.id.iv_share_dark);
        actionLayout = findViewById(R.id.fl_share_layout);
        weixinView = findViewById(R.id.tv_share_weixin);
        weixinCircleView = findViewById(R.id.tv_share_wxcircle);
        qqView = findViewById(R.id.tv_share_qq);
        qzoneView = findViewById(R.id.tv_share_zone);
        bookmarkView = findViewById(R.id.tv_share_bookmark);
        actionView = findViewById(R.id.action_view);
        coverImage = findViewById(R.id.iv_share_cover);
        bookNameView = findViewById(R.id.tv_share_bookname);
        titleView = findViewById(R.id.tv_social_title);
        subtitleView = findViewById(R.id.tv_social_subtitle);
        cancelView = findViewById(R.id.tv_share_cancel);
        iconView = findViewById(R.id.iv_title_icon);

        cancelView.setOnClickListener(this);
        weixinView.setOnClickListener(this);
        weixinCircleView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        bookmarkView.setOnClickListener(this);
        actionView.setOnClickListener(this);

        Intent intent = getIntent();
        hadBookmark = intent.getBooleanExtra("hadAddBookMard", false);
        // Draws the bookmark icon and label for the state passed in the intent, which defaults to
        // false.
        updateBookmarkState(hadBookmark);
        shareType = intent.getStringExtra("share");
        if (!TextUtils.isEmpty(shareType)) {
            // Java matches string cases by label, so "bookRead" is still reached even though it
            // follows default. Every branch copies "content_value" into shareValues when present.
            switch (shareType) {
                case "bookDetail":
                    ContentValues values = intent.getParcelableExtra("content_value");
                    if (values != null) {
                        shareValues = values;
                    }
                    break;
                default:
                    ContentValues valuesW = intent.getParcelableExtra("content_value");
                    if (valuesW != null) {
                        shareValues = valuesW;
                    }
                    break;
                // For a reader share, this also requests book details and fills the cover and book
                // name from the same values.
                case "bookRead":
                    ContentValues values1 = intent.getParcelableExtra("content_value");
                    if (values1 != null) {
                        shareValues = values1;
                    }
                    loadDetail(values1.getAsString("share_bookId"));
                    String bookName = values1.getAsString("share_bookName");
                    String image = values1.getAsString("share_contenturl");
                    ImageLoader.with(coverImage).load(image);

                    // The name row is hidden when no book name was passed.
                    if (!TextUtils.isEmpty(bookName)) {
                        bookNameView.setText(bookName);
                        bookNameView.setVisibility(View.VISIBLE);
                    } else {
                        bookNameView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // Captured here so the action layout's click listener gets the book id, or null without
        // content.
        String bookId = shareValues != null ? shareValues.getAsString("share_bookId") : null;
        headerView.setVisibility(View.VISIBLE);
        // Registers the dismiss receiver, reads the other extras and sets text colors. onDestroy
        // unregisters that receiver, so this call must stay in onCreate.
        initFromIntent(intent);
        // Hands the saved state to the share SDK so an auth flow cut off by recreation can still
        // return its result; it pairs with onSaveInstanceState.
        UMShareAPI.get(this).fetchAuthResultWithBundle(this, savedInstanceState, new ShareAuthListener(this));
        activityContext = this;
        actionLayout.setOnClickListener(new ShareBookClickListener(this, bookId));
        ViewEffectUtils.applyTextStyle(titleView);

        // Night mode swaps backgrounds, text colors and icon drawables in place of the day
        // resources from the layout.
        if (nightMode) {
            nightLayer.setVisibility(View.VISIBLE);
            actionLayout.setBackground(getResources().getDrawable(R.drawable.bg_share_bookread_icon_night));
            panelView.setBackground(getResources().getDrawable(R.drawable.bg_bookshelf_panel_night));
            headerView.setBackgroundColor(Color.parseColor("#222222"));
            footerView.setBackgroundColor(Color.parseColor("#222222"));
            weixinCircleView.setTextColor(getResources().getColor(R.color.socialutil_small_icon_color_night));
            weixinView.setTextColor(getResources().getColor(R.color.socialutil_small_icon_color_night));
            qqView.setTextColor(getResources().getColor(R.color.socialutil_small_icon_color_night));
            qzoneView.setTextColor(getResources().getColor(R.color.socialutil_small_icon_color_night));
            bookmarkView.setTextColor(getResources().getColor(R.color.socialutil_small_icon_color_night));
            actionView.setTextColor(getResources().getColor(R.color.socialutil_small_icon_color_night));
            cancelView.setTextColor(getResources().getColor(R.color.socialutil_small_icon_color_night));
            bookNameView.setTextColor(getResources().getColor(R.color.socialutil_small_icon_color_night));
            titleView.setTextColor(Color.parseColor("#833E3E"));
            subtitleView.setTextColor(Color.parseColor("#833E3E"));
            iconView.setColorFilter(getResources().getColor(R.color.socialutil_small_icon_color_night));
            Drawable dw = getResources().getDrawable(R.drawable.ic_share_weixin_small_night);
            weixinView.setCompoundDrawablesWithIntrinsicBounds(null, dw, null, null);
            dw = getResources().getDrawable(R.drawable.ic_share_weixin_circle_small_night);
            weixinCircleView.setCompoundDrawablesWithIntrinsicBounds(null, dw, null, null);
            dw = getResources().getDrawable(R.drawable.ic_share_qq_small_night);
            qqView.setCompoundDrawablesWithIntrinsicBounds(null, dw, null, null);
            dw = getResources().getDrawable(R.drawable.ic_share_zone_small_night);
            qzoneView.setCompoundDrawablesWithIntrinsicBounds(null, dw, null, null);
            dw = getResources().getDrawable(R.drawable.ic_share_menu_small_night);
            actionView.setCompoundDrawablesWithIntrinsicBounds(null, dw, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        // The menu callback hears of the dismissal before teardown, and is cleared last so it
        // cannot reach a destroyed activity.
        if (mCallback != null) {
            mCallback.onDismiss();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
        // Matches the registerReceiver in initFromIntent, which runs during onCreate.
        unregisterReceiver(dismissReceiver);
        mCallback = null;
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        // As in onCancel, the failure toast is shown only for the default card.
        if (shareValues == null) {
            ToastUtil.showToast(R.string.socialutil_share_failure);
        }
        finish();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Runs on every successful share; it sends a request only when its login and share-task
        // conditions hold.
        postShareTask();
        sendShareResult(platform, 1);
        // Maps the platform to the label used in analytics; any other platform gives an empty
        // string.
        String shareMMSource = platform == SHARE_MEDIA.QQ ? "QQ" : platform == SHARE_MEDIA.QZONE ? "QQ空间" :
                platform == SHARE_MEDIA.WEIXIN ? "微信好友" : platform == SHARE_MEDIA.WEIXIN_CIRCLE ? "朋友圈" : "";
        if (shareValues != null) {
            EventTracker.getInstance().trackShareEvent("shareBook_suc", shareValues.getAsString("share_bookId"),
                    shareMMSource, shareType);
        }
        // A default-card share records a reading stat and shows a success toast; a book share only
        // sends the tracking event above.
        if (shareValues == null) {
            ReadingStats.record(-1, -1, 5, "");
            ToastUtil.showToast(R.string.socialutil_share_success);
        }
        // Result code 200 tells the launching screen that the share succeeded.
        setResult(200);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogUtils.debug(this, "socialutils onStart........");
    }

    /**
     * A press above the panel's top edge on screen closes it, so tapping the area over the sheet
     * dismisses it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            panelView.getLocationOnScreen(location);
            if (event.getRawY() < location[1]) {
                finish();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean getIsSuspension() {
        return false;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On each focus gain, the window width is set to the first value of getScreenSize() and
        // its height wraps the content, so the sheet spans the screen.
        if (hasFocus){
            getWindow().setLayout((Integer) NetworkUtils.getScreenSize().first,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void overridePendingTransition() {
        // The panel slides in from, and out to, the bottom.
        overridePendingTransition(R.anim.activity_slide_in_bottom,
                R.anim.activity_slide_out_bottom);
    }

    private void reportShareClick(String clickPosition) {
        // Reports only when a share type and content exist. "bookDetail", "bookRead" and "h5Web"
        // each send a click log with their own event code and set a page name. Any other type
        // leaves the page empty, so the book event below is skipped.
        if (!TextUtils.isEmpty(shareType) && shareValues != null) {
            String bookId = shareValues.getAsString("share_bookId");
            String bookName = shareValues.getAsString("share_bookName");
            String author = shareValues.getAsString("share_bookAuthor");
            String eventPage = "";
            switch (shareType) {
                case "bookDetail":
                    eventPage = "book_details_page";
                    if (shareValues != null) {
                        EventTracker.getInstance().logBookShareClick(shareValues.getAsString("share_bookId"),
                                "2210", clickPosition);
                    }
                    break;
                case "bookRead":
                    eventPage = "reader_panel";
                    if (shareValues != null) {
                        EventTracker.getInstance().logBookShareClick(shareValues.getAsString("share_bookId"),
                                "2150", clickPosition);
                    }
                    break;
                case "h5Web":
                    eventPage = "h5Web";
                    if (shareValues != null) {
                        // This branch uses the integer "share_id" rather than the book id; if that
                        // key is absent, String.valueOf gets null and passes the text "null".
                        EventTracker.getInstance().logBookShareClick(String.valueOf(shareValues.getAsInteger("share_id")),
                                "5110", clickPosition);
                    }
                    break;
            }
            if (!TextUtils.isEmpty(eventPage)) {
                EventTracker.getInstance().trackBookEvent("shareBook", bookId, bookName, author, eventPage);
            }
        }
    }

    private void updateBookmarkState(boolean hadBookmark) {
        // Picks one of four drawables from two flags, night mode and bookmark state.
        int bookmarkIcon = nightMode ? R.drawable.ic_share_bookmark_active_night : R.drawable.ic_share_bookmark_active;
        int bookmarkInactiveIcon = nightMode ? R.drawable.ic_share_bookmark_night : R.drawable.ic_share_bookmark;
        Drawable dw = getResources().getDrawable(hadBookmark ? bookmarkIcon : bookmarkInactiveIcon);
        bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, dw, null, null);
        // A set bookmark offers removal ("删除书签"); an unset one offers adding ("添加书签").
        bookmarkView.setText(hadBookmark ? "删除书签" : "添加书签");
    }

    private void initFromIntent(Intent intent) {
        // A new receiver is created and registered on each call, so this must run once per
        // activity to match the single unregister in onDestroy.
        dismissReceiver = new DismissReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(dismissAction);
        registerReceiver(dismissReceiver, filter);
        if (intent != null) {
            showTitle = intent.getBooleanExtra("show_title", true);
            callbackAction = intent.getStringExtra("callback_action");

            // The same extra is read again, so shareValues ends up set even when the share type is
            // empty or unrecognised.
            ContentValues values = intent.getParcelableExtra("content_value");
            if (values != null) {
                shareValues = values;
            }

            intent.getStringExtra("background_color");
            String forground = intent.getStringExtra("text_color");
            // Outside day mode, a fixed grey replaces any caller-supplied text color.
            if (!ThemeManager.getInstance().isDayMode()) {
                forground = "#FF999999";
            }

            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
            // "text_color" must be a valid color string when present.
            if (!TextUtils.isEmpty(forground)) {
                int textColor = Color.parseColor(forground);
                weixinView.setTextColor(textColor);
                weixinCircleView.setTextColor(textColor);
                qqView.setTextColor(textColor);
                qzoneView.setTextColor(textColor);
            }
        }
    }

    /**
     * Does nothing when values is null. Otherwise it reports the source and then shares a web link
     * whose title, description, thumbnail and target come from the values.
     */
    public void shareContent(SHARE_MEDIA media, ContentValues values) {
        if (values != null) {
            reportShareSource(media);
            if (shareAction == null) {
                shareAction = new ShareAction(this);
            }
            String title = values.getAsString("share_title");
            String description = values.getAsString("share_desc");
            String targetUrl = values.getAsString("share_targeturl");
            String imageUrl = values.getAsString("share_contenturl");
            UMImage thumb;
            // A non-empty "share_type" uses the bundled card cover, rendered to a bitmap, as the
            // thumbnail and logs the click with a position code per platform; without it, the
            // thumbnail is loaded from "share_contenturl".
            if (!TextUtils.isEmpty(values.getAsString("share_type"))) {
                String clickPosition = "";
                switch (media) {
                    case WEIXIN:
                        clickPosition = "1-1";
                        break;
                    case WEIXIN_CIRCLE:
                        clickPosition = "1-2";
                        break;
                    case QQ:
                        clickPosition = "1-3";
                        break;
                    case QZONE:
                        clickPosition = "1-4";
                        break;
                }
                EventTracker.getInstance().logShareClick("2544", clickPosition);
                Drawable drawable = getResources().getDrawable(R.drawable.img_social_card_cover);
                thumb = new UMImage(this, drawableToBitmap(drawable));
            } else {
                thumb = new UMImage(this, imageUrl);
            }
            UMWeb web = new UMWeb(targetUrl);
            shareAction.withText(title);
            web.setTitle(title);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(description);//描述
            shareAction.withMedia(web);
            // Registering this activity as the callback routes the outcome to onResult, onError or
            // onCancel, each of which finishes the panel.
            shareAction.setPlatform(media).setCallback(this).share();
        }
    }

    private void reportShareSource(SHARE_MEDIA media) {
        if (shareValues != null) {
            // Reports nothing for the default card, since it returns early when shareValues is
            // null.
            String shareMMSource = media == SHARE_MEDIA.QQ ? "QQ" : media == SHARE_MEDIA.QZONE ? "QQ空间" :
                    media == SHARE_MEDIA.WEIXIN ? "微信好友" : media == SHARE_MEDIA.WEIXIN_CIRCLE ? "朋友圈" : "";
            EventTracker.getInstance().trackShareEvent("shareBook_source", shareValues.getAsString("share_bookId"),
                    shareMMSource, shareType);
            // An audio share adds an event whose label depends on whether the type also contains
            // "true"; for example, "plugin_player_true" gives "真人有声书" and "plugin_player" gives
            // "AI有声书".
            if (!TextUtils.isEmpty(shareType) && shareType.contains("plugin_player")) {
                EventTracker.getInstance().trackAudioBookEvent("share_audio_book", shareValues.getAsString("share_bookId"),
                        shareValues.getAsString("share_bookName"),
                        shareValues.getAsString("share_bookAuthor"), "share_type",
                        shareMMSource, shareType.contains("true") ? "真人有声书" : "AI有声书");
            }
        }
    }

    private void sendShareResult(SHARE_MEDIA media, int result) {
        // Broadcasts the platform name and result (0 on tap, 1 on success) to the caller, but only
        // when a callback action was given and the platform is non-null.
        if (!TextUtils.isEmpty(callbackAction) && media != null) {
            Intent intent = new Intent(callbackAction);
            intent.putExtra("share", media.toString());
            intent.putExtra("result", result);
            sendBroadcast(intent);
        }
    }

    class DismissReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Only the dismiss action closes the panel; any other action delivered here is
            // ignored.
            if (dismissAction.equals(action)) {
                finish();
            }
        }
    }

    /**
     * The drawable must have positive intrinsic width and height, because Bitmap.createBitmap
     * rejects sizes of zero or less. Non-opaque drawables get ARGB_8888 (4 bytes per pixel), and
     * opaque ones get RGB_565 (2 bytes); a 100x100 translucent image therefore takes 40000 bytes.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();//获取drawable的宽
        int height = drawable.getIntrinsicHeight();//获取drawable的高
        // 取得drawable的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应的bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // 建立对应bitmap的画布
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap size, or draw would paint the drawable at its old bounds.
        drawable.setBounds(0, 0, width, height);
        // 把drawable内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Must be called before the panel opens for the menu and bookmark buttons to work; the value
     * is cleared when the panel is destroyed.
     */
    public static void setMenuCallback(ShareMenuCallback callback) {
        mCallback = callback;
    }
}
