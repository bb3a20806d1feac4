/*
 * Shows a share panel anchored to the bottom of the screen, with four share targets, and passes
 * the chosen content to the Umeng share SDK through ShareAction. onCreate reads the launching
 * intent's "share" type and "content_value" extras into shareContent, prepares an account-based
 * picture in shareBitmap, and registers a receiver that closes the panel on a dismiss broadcast. A
 * button click logs analytics, broadcasts a pending result, checks that the target app is
 * installed, then calls shareContent. That method either shares shareBitmap as an image or builds
 * a web link card. The SDK then calls onResult, onError or onCancel, and each of them finishes the
 * activity.
 */
package com.ixneren.reader.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadingStats;
import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.util.BitmapUtils;
import com.common.libraries.log.LogUtils;
import com.common.util.image.ImageLoader;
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
 * Acts as its own click listener for the four buttons and as the UMShareListener for every
 * ShareAction it starts, so share callbacks arrive in onStart, onResult, onError and onCancel
 * below.
 */
public class SocialShareActivity extends AnalyticsSupportedActivity implements UMShareListener, View.OnClickListener {
    /**
     * Broadcast action that DismissReceiver listens for; any intent sent with this action closes
     * the panel.
     */
    private static final String ACTION_DISMISS = "com.cysanor.wwlive.panel.dismiss";

    private View panelView;
    /**
     * Two-element buffer reused by onTouchEvent for the panel's screen x and y. It is allocated
     * once in onCreate.
     */
    private int[] location;
    private TextView wechatButton;
    private TextView wechatCircleButton;
    private TextView qqButton;
    private TextView qzoneButton;
    private TextView titleView;
    private View divider;
    /**
     * Created on the first share and reused for later shares from this activity.
     */
    private ShareAction shareAction;
    /**
     * Content from the launching intent's "content_value" extra. It is null when the caller sent
     * none; the click handlers then fall back to built-in defaults, and the result callbacks show
     * toasts.
     */
    ContentValues shareContent;
    /**
     * Read from "show_title". It chooses between the titled background resources and a plain
     * color, and toggles titleView.
     */
    private boolean showTitle = true;
    /**
     * Broadcast action for share results; when it is null or empty, sendShareResult sends nothing.
     */
    private String callbackAction;
    private DismissReceiver dismissReceiver;
    /**
     * Owned by this activity: recycleShareBitmap recycles whatever is held here, including a
     * bitmap passed to setShareBitmap.
     */
    private Bitmap shareBitmap = null;
    /**
     * The "share" extra. It selects the logging codes in reportShareClick and is passed to the
     * event tracker as the share type.
     */
    private String shareType;

    /**
     * Default content for the QQ and QZONE buttons when no content_value was supplied. It differs
     * from buildWxShareValues only in the target URL, which comes from getShareContentUrl.
     */
    private ContentValues cloneShareEntry() {
        ContentValues values = new ContentValues();
        values.put("share_title", getString(2131689584));
        values.put("share_desc", getString(2131689979));
        values.put("share_contenturl", UrlManager.getShareImgUrl());
        values.put("share_targeturl", UrlManager.getShareContentUrl());
        return values;
    }


    @Override
    public String getPageId() {
        return null;
    }


    /**
     * Logs a button click only when both a share type and content are present. bookDetail and
     * bookRead log the book id with their own event code, while h5Web logs the integer share_id
     * instead. Other types such as jsWeb or QRCode record nothing. For example, a bookRead panel
     * clicking QQ logs (bookId, "2150", "1-3") and tracks the page "reader_panel".
     */
    private void reportShareClick(String code) {
        if(!TextUtils.isEmpty(shareType) && shareContent != null) {
            String bookId = shareContent.getAsString("share_bookId");
            String bookName = shareContent.getAsString("share_bookName");

            String author = shareContent.getAsString("share_bookAuthor");
            String fromPage = "";
            switch (shareType) {
                case "bookDetail":
                    if (shareContent != null) {
                        ActionLogger.getInstance().log(shareContent.getAsString("share_bookId"),
                                "2210", code);
                    }
                    fromPage = "book_details_page";
                    break;
                case "bookRead":
                    if (shareContent != null) {
                        ActionLogger.getInstance().log(shareContent.getAsString("share_bookId"),
                                "2150", code);
                    }
                    fromPage = "reader_panel";
                    break;
                case "h5Web":
                    if (shareContent != null) {
                        ActionLogger.getInstance().log(shareContent.getAsInteger("share_id")+"",
                        "5110", code);
                    }
                    fromPage = "h5Web";
                    break;
            }
            // An empty fromPage means the share type matched no case, so the book share event is
            // not tracked.
            if(!TextUtils.isEmpty(fromPage)) {
                com.ixneren.reader.util.EventTracker.getInstance().trackBookEvent("shareBook", bookId, bookName, author, fromPage);
            }
        }
    }

    /**
     * 构建微信分享的内容
     *
     * @return ContentValues
     */
    private ContentValues buildWxShareValues() {
        // Default for the two WEIXIN buttons. It uses the same title, description and image URL as
        // cloneShareEntry, but the WX-specific target URL.
        ContentValues values = new ContentValues();
        values.put("share_title", getString(2131689584));
        values.put("share_desc", getString(2131689979));
        values.put("share_contenturl", UrlManager.getShareImgUrl());
        values.put("share_targeturl", UrlManager.getWXShareContentUrl());
        return values;

    }

    /**
     * 根据书籍id获取书籍信息
     */
    private void loadDetail(String bookId) {
        // Requires a logged-in user and a non-empty id; otherwise no request is sent. The URL is
        // the detail endpoint's domain plus address, with the id appended as the bookid query
        // parameter, and the response goes to BookDetailCallback.
        if(NetworkUtils.isLoggedIn() && !TextUtils.isEmpty(bookId)) {
            GetRequest getRequest = HttpClient.get(UrlManager.ApiUrls.getBookDetailUrl().getDomainName() +
            UrlManager.ApiUrls.getBookDetailUrl().getRequestAddress() + "?bookid=" + bookId);
            getRequest.tag(this).execute(new BookDetailCallback(this));
        }
    }

    /**
     * 提交分享成功任务
     */
    private void submitShareTask() {
        // Runs only for a logged-in user with a pending share task whose task id is non-empty, so
        // a successful share without a task sends nothing.
        if (NetworkUtils.isLoggedIn()) {
            if (GlobalApp.getInstance().hasShareTask() && !TextUtils.isEmpty(GlobalApp.getInstance().getShareTaskId())) {
                HttpParams params = new HttpParams();
                params.put("appName", "jcyd", new boolean[0]);
                params.put("cnid", GlobalApp.getInstance().getCnid(), new boolean[0]);
                params.put("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
                params.put("platform", "android", new boolean[0]);
                params.put("taskId", GlobalApp.getInstance().getShareTaskId() + "", new boolean[0]);
                // When no account is loaded, the uid sent is the text "-1".
                params.put("uid", GlobalApp.getInstance().getAccountData() == null ? -1 + "" : GlobalApp.getInstance().getAccountData().getId() + "", new boolean[0]);
                params.put("vcode", GlobalApp.getInstance().getVersionCode() + "", new boolean[0]);
                params.put("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);

                // The response is handled by ShareTaskCallback bound to this activity.
                PostRequest postRequest = (PostRequest) HttpClient.post(UrlManager.ApiUrls.getShareTaskUrl().toString()).params(params);
                postRequest.execute(new ShareTaskCallback(this));

            }
        }
    }



    private void requestPermissions() {
            if (Build.VERSION.SDK_INT >= 23) {
                //允许同时请求多个权限
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_LOGS,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.WRITE_APN_SETTINGS}, 123);
            }
    }

    @Override
    protected boolean getIsSuspension() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK, so the outcome from the external share
        // app can reach this activity's listener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // The toast appears only when the panel was opened without content; the panel closes
        // either way.
        if (shareContent == null) {
            ToastUtil.showToast(2131690378);
        }
        finish();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch follows the same order. It logs the click code, broadcasts result 0 for a
        // started share, stops if the target app is missing, then shares shareContent or a
        // default. The WEIXIN buttons fall back to buildWxShareValues and the QQ buttons to
        // cloneShareEntry.
        switch (v.getId()) {
            case R.id.wechat:
                reportShareClick("1-1");
                // The result-0 broadcast is sent before the install check, so a callback receiver
                // sees the attempt even when the app is missing.
                sendShareResult(SHARE_MEDIA.WEIXIN, 0);
                if (!NetworkUtils.isAppInstalled("com.tencent.mm") ) {
                    ToastUtil.showToast(2131690290);
                    // The click is reported here because the early return skips the report at the
                    // end of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ContentValues contentValues = shareContent;
                if(contentValues == null) {
                    contentValues = buildWxShareValues();
                }
                if (contentValues != null) {
                    shareContent(SHARE_MEDIA.WEIXIN, contentValues);
                }
                break;
            case R.id.wechat_circle:
                reportShareClick("1-2");
                sendShareResult(SHARE_MEDIA.WEIXIN_CIRCLE, 0);
                if (!NetworkUtils.isAppInstalled("com.tencent.mm")) {
                    ToastUtil.showToast(2131690290);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                contentValues = shareContent;
                if(contentValues == null) {
                    contentValues = buildWxShareValues();
                }
                if (contentValues != null) {
                    shareContent(SHARE_MEDIA.WEIXIN_CIRCLE, contentValues);
                }
                break;
            case R.id.qq:
                reportShareClick("1-3");
                sendShareResult(SHARE_MEDIA.QQ, 0);
                if (!NetworkUtils.isAppInstalled("com.tencent.mobileqq")) {
                    ToastUtil.showToast(2131690289);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                contentValues = shareContent;
                if(contentValues == null) {
                    contentValues = cloneShareEntry();
                }
                if (contentValues != null) {
                    shareContent(SHARE_MEDIA.QQ, contentValues);
                }
                break;
            case R.id.qqZone:
                reportShareClick("1-4");
                sendShareResult(SHARE_MEDIA.QZONE, 0);
                if (!NetworkUtils.isAppInstalled("com.tencent.mobileqq")) {
                    ToastUtil.showToast(2131690289);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                contentValues = shareContent;
                if(contentValues == null) {
                    contentValues = cloneShareEntry();
                }
                if (contentValues != null) {
                    shareContent(SHARE_MEDIA.QZONE, contentValues);
                }
                break;
        }
        // Reached for every id that does not return early, so each click is tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom of the screen; onWindowFocusChanged later stretches it
        // to the full screen width.
        getWindow().setGravity(Gravity.BOTTOM);
        // Runs before setContentView because it inflates its own separate layout and needs none of
        // this activity's views. When the account has a logo URL, the bitmap arrives later through
        // Glide.
        generateSharePicture();
        setContentView(2131493595);
        initSuspension();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The framework does not finish the activity on outside touches; instead, onTouchEvent
        // closes the panel when a press lands above it.
        setFinishOnTouchOutside(false);
        panelView = findViewById(R.id.content_panel);
        location = new int[2];

        titleView = findViewById(R.id.share_title);
        divider = findViewById(R.id.divider);
        wechatButton = findViewById(R.id.wechat);
        wechatCircleButton = findViewById(R.id.wechat_circle);
        qqButton = findViewById(R.id.qq);
        qzoneButton = findViewById(R.id.qqZone);
        wechatButton.setOnClickListener(this);
        wechatCircleButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);

        Intent intent = getIntent();
        // Every case copies content_value into shareContent when it is present. Only bookRead also
        // requests the book details for its share_bookId.
        shareType = intent.getStringExtra("share");
        if(!TextUtils.isEmpty(shareType)) {
            switch (shareType) {
                case "bookDetail":
                    ContentValues mContentValues = intent.getParcelableExtra("content_value");

                    if (mContentValues != null) {
                        shareContent = mContentValues;
                    }

                    break;
                case "bookRead":
                    mContentValues = intent.getParcelableExtra("content_value");
                    if (mContentValues != null) {
                        shareContent = mContentValues;
                        // Nothing is requested when share_bookId is empty or the user is not
                        // logged in, since loadDetail checks both.
                        loadDetail(mContentValues.getAsString("share_bookId"));
                    }
                    break;
                case "h5Web":
                    mContentValues = intent.getParcelableExtra("content_value");
                    if(mContentValues != null) {
                        shareContent = mContentValues;
                    }
                    break;
                case "jsWeb":
                    mContentValues = intent.getParcelableExtra("content_value");
                    if(mContentValues != null) {
                        shareContent = mContentValues;
                    }
                    break;
                case "QRCode":
                    mContentValues = intent.getParcelableExtra("content_value");
                    if(mContentValues != null) {
                        shareContent = mContentValues;
                    }
                    break;
                default:
                    ContentValues mContentValues1 = intent.getParcelableExtra("content_value");

                    if (mContentValues1 != null) {
                        shareContent = mContentValues1;
                    }
                    break;
            }

        }

        // The QQ buttons and the divider are always made visible, whatever the layout's defaults
        // are.
        qqButton.setVisibility(View.VISIBLE);
        qzoneButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        // setupFromIntent reads content_value again, so shareContent is set from that extra even
        // when the "share" extra is empty. It also registers dismissReceiver, which onDestroy
        // unregisters.
        setupFromIntent(intent);

        // Lets the share SDK restore a pending authorization result from the saved state written
        // in onSaveInstanceState.
        UMShareAPI.get(this).fetchAuthResultWithBundle(this, savedInstanceState, new AuthResultCallback(this));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK, unregisters the receiver registered in setupFromIntent and
        // recycles the share picture, so shareBitmap must not be used after this.
        UMShareAPI.get(this).release();
        unregisterReceiver(dismissReceiver);
        recycleShareBitmap();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Same pattern as onCancel: the toast appears only without content, and the panel always
        // finishes.
        if (shareContent == null) {
            ToastUtil.showToast(2131690379);
        }
        finish();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        //01. 提交任务分享任务
        submitShareTask();
        // Broadcasting result 1 marks success; it comes after the task submission request has been
        // started.
        sendShareResult(platform, 1);


        //02. 埋点
        String shareSource = "";
        // Maps the platform to a display label for tracking; any other platform leaves the label
        // empty.
        if(platform == SHARE_MEDIA.QQ) {
            shareSource = "QQ";
        }else if(platform == SHARE_MEDIA.QZONE) {
            shareSource = "QQ空间";
        }else if(platform == SHARE_MEDIA.WEIXIN) {
            shareSource = "微信好友";
        }else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareSource = "朋友圈";
        }
        // The book id is sent only when content exists; otherwise null is sent.
        com.ixneren.reader.util.EventTracker.getInstance().
                trackShareEvent("shareBook_suc",
                        shareContent == null ? null : shareContent.getAsString("share_bookId"),
                        shareSource, shareType);
        if (shareContent == null) {
            // Only shares that had no content record this stat and show the success toast.
            ReadingStats.record(-1, -1, 5, "");
            ToastUtil.showToast(2131690380);
        }

        // The 200 result code reaches the activity that started this one when it was started for a
        // result.
        setResult(200);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the share SDK's pending state so that fetchAuthResultWithBundle in onCreate can
        // restore it after the activity is recreated.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        // Only logs; the panel stays open while the external app is in front.
        LogUtils.debug(this, "socialutils onStart........");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // On a press, the raw screen y is compared with the panel's top edge, and a press above
        // the panel closes the activity. For example, with the panel top at y 1400, a press at raw
        // y 600 finishes, while one at 1500 falls inside the panel and is ignored here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            panelView.getLocationOnScreen(location);
            if (event.getRawY() < location[1]) {
                finish();
            }
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // On every focus gain, sets the window width to the screen width from
            // getScreenSize().first and the height to wrap its content.
            getWindow().setLayout((Integer) NetworkUtils.getScreenSize().first, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void overridePendingTransition() {
        // Uses the no_anim and push_bottom_out resources as the enter and exit animations.
        overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
    }

    public void sharePicture(SHARE_MEDIA platform, ContentValues contentValues) {
        // shareBitmap can be null in three cases: no account was loaded, the Glide logo load has
        // not finished, or the bitmap was recycled. The default picture is then built
        // synchronously before sharing.
        if(shareBitmap == null || shareBitmap.isRecycled()) {
            generateDefaultSharePicture();
        }
        UMImage image = new UMImage(SocialShareActivity.this, shareBitmap);
        if (shareAction == null) {
            shareAction = new ShareAction(SocialShareActivity.this);
        }
        // The same bitmap serves as both the shared image and its thumbnail.
        image.setThumb(new UMImage(this, shareBitmap));//缩略图
        shareAction.withMedia(image);
        // Reuses the shared ShareAction; results come back to this activity's UMShareListener
        // methods.
        shareAction.setPlatform(platform).setCallback(this).share();
    }

    private void setupFromIntent(Intent intent) {
        // Called once from onCreate; this registration is paired with the unregisterReceiver call
        // in onDestroy.
        dismissReceiver = new DismissReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DISMISS);
        registerReceiver(dismissReceiver, filter);
        String backgound = "";
        // A null intent skips all styling and title handling, but the window background below is
        // still set.
        if (intent != null) {
            showTitle = intent.getBooleanExtra("show_title", true);
            callbackAction = intent.getStringExtra("callback_action");
            ContentValues mContentValues = intent.getParcelableExtra("content_value");

            if (mContentValues != null) {
                shareContent = mContentValues;
            }

            backgound = intent.getStringExtra("background_color");
            String textColor = intent.getStringExtra("text_color");
            // Night mode overrides both colors with fixed dark values. This also makes backgound
            // non-empty, so the first branches below are taken.
            boolean dayMode = ThemeManager.getInstance().isDayMode();
            if (!dayMode) {
                backgound = "#FF18191A";
                textColor = "#FF999999";
            }

            // With a background color and a title, a drawable resource is used and the color is
            // ignored. Without a title, the color string is parsed, and Color.parseColor throws
            // IllegalArgumentException on an unparseable string.
            if (!TextUtils.isEmpty(backgound)) {
                if (showTitle) {
                    panelView.setBackgroundResource(2131230947);
                } else {
                    panelView.setBackgroundColor(Color.parseColor(backgound));
                }
            } else {
                // Without a background color, the titled or untitled default resources are used.
                if (showTitle) {
                    panelView.setBackgroundResource(2131230968);
                } else {
                    panelView.setBackgroundColor(getResources().getColor(2131100300));
                }
            }

            // A text color recolors all four buttons and the title, and also sets the divider to a
            // fixed grey. Without one, the layout's colors stay.
            if (!TextUtils.isEmpty(textColor)) {
                int color = Color.parseColor(textColor);
                wechatButton.setTextColor(color);
                wechatCircleButton.setTextColor(color);
                qqButton.setTextColor(color);
                qzoneButton.setTextColor(color);
                titleView.setTextColor(color);
                divider.setBackgroundColor(Color.parseColor("#FF555555"));
            }
            titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        // Above API 25 the window background mirrors the panel's choice, except that the untitled
        // case with no color uses white rather than the color resource. At API 25 and below the
        // window is transparent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (!TextUtils.isEmpty(backgound)) {
                if (showTitle) {
                    getWindow().setBackgroundDrawable(getDrawable(2131230947));
                } else {
                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(backgound)));
                }
            } else {
                if (showTitle) {
                    getWindow().setBackgroundDrawable(getDrawable(2131230968));
                } else {
                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                }
            }
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }



    public void shareContent(SHARE_MEDIA platform, ContentValues contentValues) {
        // Null content does nothing, so no callback arrives and the panel stays open.
        if (contentValues != null) {
            reportShareSource(platform);
            // A "shareType" key equal to "pic" switches to an image share of shareBitmap. This key
            // is separate from the "share_type" key checked below.
            if (contentValues.containsKey("shareType") && contentValues.get("shareType").equals("pic")) {
                sharePicture(platform, contentValues);
                return;
            }

            if (shareAction == null) {
                shareAction = new ShareAction(SocialShareActivity.this);
            }

            String title = contentValues.getAsString("share_title");
            String desc = contentValues.getAsString("share_desc");
            String targetUrl = contentValues.getAsString("share_targeturl");
            String contentUrl = contentValues.getAsString("share_contenturl");

            UMImage umImage = null;
            // A non-empty "share_type" logs event "2544" with the platform code and uses a bundled
            // drawable as the thumbnail; otherwise the thumbnail is loaded from share_contenturl.
            // The codes match the click codes, so QZONE gives "1-4", and any other platform leaves
            // the code empty.
            if(!TextUtils.isEmpty(contentValues.getAsString("share_type"))) {
                String fromPage = "";
                switch (platform) {
                    case WEIXIN:
                        fromPage = "1-1";
                        break;
                    case WEIXIN_CIRCLE:
                        fromPage = "1-2";
                        break;
                    case QZONE:
                        fromPage = "1-4";
                        break;
                    case QQ:
                        fromPage = "1-3";
                        break;
                }
                ActionLogger.getInstance().log("2544", fromPage);

                // The bundled drawable is turned into a bitmap by drawableToBitmap at its
                // intrinsic size.
                Bitmap bitmap = drawableToBitmap(getResources().getDrawable(2131232041));
                umImage = new UMImage(this, bitmap);
            }else {
                umImage = new UMImage(this, contentUrl);
            }

            // The link card carries the target URL, title, thumbnail and description; the title is
            // also set as the plain share text.
            shareAction.withText(title);
            UMWeb uMWeb = new UMWeb(targetUrl);
            uMWeb.setTitle(title);// 标题
            uMWeb.setThumb(umImage);  //缩略图
            uMWeb.setDescription(desc);//描述
            shareAction.withMedia(uMWeb);
            shareAction.setPlatform(platform).setCallback(this).share();
        }
    }

    /**
     * 上报分享来源
     */
    private void reportShareSource(SHARE_MEDIA platform) {
        // Runs only when the panel has content. It tracks the platform label with the book id and
        // share type. For share types containing "plugin_player" it also tracks an audio book
        // event, labelled by whether the type also contains "true".
        if(shareContent != null) {
            String shareSource = "";
            if(platform == SHARE_MEDIA.QQ) {
                shareSource = "QQ";
            }else if(platform == SHARE_MEDIA.QZONE) {
                shareSource = "QQ空间";
            }else if(platform == SHARE_MEDIA.WEIXIN) {
                shareSource = "微信好友";
            }else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareSource = "朋友圈";
            }

            com.ixneren.reader.util.EventTracker.getInstance().
                    trackShareEvent("shareBook_source",
                            shareContent.getAsString("share_bookId"),
                            shareSource, shareType);

            if(!TextUtils.isEmpty(shareType) && shareType.contains("plugin_player")) {
                com.ixneren.reader.util.EventTracker.getInstance().trackAudioBookEvent("share_audio_book",
                        shareContent.getAsString("share_bookId"),
                        shareContent.getAsString("share_bookName"),
                        shareContent.getAsString("share_bookAuthor"),
                        "share_type",
                        shareSource,
                        shareType.contains("true") ? "真人有声书" : "AI有声书"
                );
            }
        }
    }

    private void reportShareStat(String eventId, String sharePlatform, String bookId) {
        ActionLogger.getInstance().log(bookId, eventId, sharePlatform);
    }

    /**
     * 发送分享结果广播
     */
    private void sendShareResult(SHARE_MEDIA share, int retcode) {
        // Broadcasts only when a callback action was given and the platform is non-null. Result 0
        // is sent on click and 1 on success, with the platform's toString() under "share".
        if (!TextUtils.isEmpty(callbackAction) && share != null) {
            Intent intent = new Intent(callbackAction);
            intent.putExtra("share", share.toString());
            intent.putExtra("result", retcode);
            sendBroadcast(intent);
        }
    }

    /**
     * @param shareBitmap the shareBitmap to set
     */
    public void setShareBitmap(Bitmap shareBitmap) {
        // The bitmap becomes owned by this activity and is recycled when it is replaced or in
        // onDestroy.
        this.shareBitmap = shareBitmap;
    }

    class DismissReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Lets the analytics library record the broadcast before it is handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Any broadcast with the matching action closes the panel, regardless of its extras.
            if (ACTION_DISMISS.equals(action)) {
                finish();
            }
        }

    }

    /**
     * 生成默认的分享图片
     */
    public void generateDefaultSharePicture() {
        // Recycles any previous picture first. Unlike generateSharePicture, it works without an
        // account, always uses the bundled avatar and renders synchronously, so sharePicture can
        // use the result at once.
        recycleShareBitmap();
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(SocialShareActivity.this).inflate(2131493596, null, false);
        ImageView imageView = relativeLayout.findViewById(R.id.iv_avatar);
        TextView tvName = relativeLayout.findViewById(R.id.tv_name);
        TextView appName = relativeLayout.findViewById(R.id.app_name);
        appName.setText(2131689697);

        AccountData accountData = GlobalApp.getInstance().getAccountData();
        // The name stays empty unless the account exists and has a non-empty name.
        tvName.setText("");

        if (null != accountData) {
            if (!TextUtils.isEmpty(accountData.getName())) {
                tvName.setText(accountData.getName());
            }
        }

        imageView.setImageResource(2131231343);
        // RGB_565 has no alpha channel, so transparent areas of the layout are not kept in the
        // picture.
        shareBitmap = BitmapUtils.viewToBitmap(relativeLayout, Bitmap.Config.RGB_565);
    }

    /**
     * 生成分享图片
     */
    public void generateSharePicture() {
        // Builds the picture only when an account is loaded. Otherwise shareBitmap stays null
        // after recycling, and sharePicture later falls back to the default picture.
        final AccountData accountData = GlobalApp.getInstance().getAccountData();

        recycleShareBitmap();

        if(null != accountData) {
            final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(SocialShareActivity.this).inflate(2131493596, null, false);
            final ImageView imageView = relativeLayout.findViewById(R.id.iv_avatar);
            TextView tvName = relativeLayout.findViewById(R.id.tv_name);
            TextView appName = relativeLayout.findViewById(R.id.app_name);
            appName.setText(2131689697);

            if (!TextUtils.isEmpty(accountData.getName())) {
                tvName.setText(accountData.getName());
            }

            // With a logo URL the avatar loads asynchronously and the picture is rendered in the
            // listener, so until then shareBitmap stays null.
            if(!TextUtils.isEmpty(accountData.getLogo())) {
                Glide.with(this)
                        .asBitmap()
                        .load(accountData.getLogo())
                        .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(2131231483))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // On failure the bundled avatar is shown and the picture is still
                                // rendered, so a failed load does not leave shareBitmap empty.
                                // Returning false lets Glide continue its normal failure handling.
                                if (imageView != null) {
                                    imageView.setImageResource(2131231343);
                                }
                                shareBitmap = BitmapUtils.viewToBitmap(relativeLayout, Bitmap.Config.RGB_565);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Draws the loaded avatar into the detached layout before
                                // rendering it. Returning false lets Glide also set the image on
                                // its target.
                                imageView.setImageBitmap(resource);
                                shareBitmap = BitmapUtils.viewToBitmap(relativeLayout, Bitmap.Config.RGB_565);
                            return false;
                        }
                    }).into(imageView);
            } else {
                // Without a logo, the bundled avatar is used and the picture is rendered at once.
                if (imageView != null) {
                    imageView.setImageResource(2131231343);
                }

                shareBitmap = BitmapUtils.viewToBitmap(relativeLayout, Bitmap.Config.RGB_565);
            }
        }
    }

    /**
     * 回收份图片
     */
    private void recycleShareBitmap() {
        // Nulling after recycling lets callers detect the empty state with a plain null check. A
        // bitmap that is already recycled is left in the field as it is.
        if(shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    /**
     * drawable转化bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // Draws the drawable at its intrinsic size into a new bitmap, using ARGB_8888 unless the
        // drawable reports itself opaque. For example, a translucent 96 by 96 icon yields a 96 by
        // 96 ARGB_8888 bitmap. Bitmap.createBitmap rejects sizes that are not positive, so the
        // drawable needs a positive intrinsic width and height.
        int width = drawable.getIntrinsicWidth();
        int heigth = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, heigth,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, heigth);
        drawable.draw(canvas);
        return bitmap;
    }

}
