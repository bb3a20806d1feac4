/*
 * Full-screen activity that shows a sliding panel for writing a rated book or chapter comment and
 * sends it through the CommentManager singleton. onCreate reads the extras that buildIntent
 * writes, sizes the panel to 90% of the real screen height, and registers itself for global layout
 * and CommentManager callbacks. Each layout pass then shrinks the panel by the height the keyboard
 * covers. postComment checks the text and login before sending; doWriteComment gets the result,
 * posts a CommentBean on the EventBus on success, and finishes the activity either way. Listeners
 * are removed in onPause when finishing, and in onDestroy.
 */
package com.ixneren.readerapi.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.dialog.SampleConfirmDialog;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.AnalyticsTracker;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.comment.view.RatingAdapter;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.LogUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * The same instance is the layout, click and CommentManager listener, so it must be removed from
 * each of them when it goes away.
 */
public class BookCommentPublishActivity extends AnalyticsSupportedActivity implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, CommentManager.Listener {
    private static final String TAG = "BookCommentPublishActivity";
    /**
     * Upper bound shown in the word counter, which starts as "0/200".
     */
    private static final int MAX_LENGTH = 200;

    /**
     * Kept so that a keyboard resize can change the panel height in place and then request a
     * layout.
     */
    private FrameLayout.LayoutParams panelLayoutParams;
    /**
     * Real display height in pixels from getHasVirtualKey, or 0 if the reflective call threw.
     */
    private int screenHeight;
    private int topMargin;
    /**
     * Panel height with no keyboard; each resize subtracts the keyboard height from this value,
     * never from the current height.
     */
    private int panelHeight;
    /**
     * -1 marks that no usable height has been measured yet, so the first layout pass only records
     * a baseline.
     */
    private int lastUsableHeight = -1;

    private TextWatcher textWatcher = new CommentTextWatcher(this);
    private Animation slideInAnimation;
    private Animation fadeInAnimation;
    private View rootView;
    EditText commentEditText;
    TextView wordCountView;
    /**
     * Sent with the comment as its decimal string; it starts as the "start" extra.
     */
    Integer rating;
    /**
     * Trimmed text from the last postComment, reused by doWriteComment to fill the local
     * CommentBean.
     */
    private String commentContent;
    FrameLayout ratingContainer;
    View panelView;
    View backgroundView;
    private ImageView closeButton;
    TextView publishButton;

    /**
     * Page size for the chapter comment request in getChapterComments.
     */
    private int pageSize = 10;
    private int commentType = CommentConstants.COMMENT_TYPE.BOOK_TYPE.value;
    private String topicId = "book_" + this.bookId;
    /**
     * The field defaults to HOT, but onCreate replaces it with the extra and falls back to TIME.
     */
    private int sortType = CommentConstants.SORT_TYPE.HOT_TYPE.value;
    /**
     * Stays empty unless getChapterComments finds a logged-in account with a positive id.
     */
    private String accountId = "";
    private String bookId;
    private String chapterId;
    private int taskId;
    private String bookName;
    private String bookAuthor;
    private String fromSource;
    private int startPosition;
    /**
     * Read from the intent only for book comments; passed as the first argument of
     * CommentManager.postComment.
     */
    private int detailOrHotType = CommentConstants.FUN_TYPE.DETAIL_TYPE.value;//非章节评论需要

    private String accountIdText = "";
    /**
     * Reset to "0" before each post; no other value is set in this activity.
     */
    private String replyToId = "0";

    private static final String EXTRA_CONTEXT_KEY = "extra_context";
    private static final String EXTRA_ITEMSETID_KEY = "extra_itemsetid";
    private static final String EXTRA_SENCEID_KEY = "extra_senceid";
    private String extraContext;
    private String extraItemsetId;
    private String extraSenceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists only from API 23, so older versions get LAYOUT_STABLE
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(2131492949);
        initSuspension();
        // Example: a real height of 2000 px gives panelHeight 1800 and topMargin 200, so the panel
        // fills the lower 90%.
        screenHeight = getHasVirtualKey();
        // panelHeight + topMargin = screenHeight.
        panelHeight = (int) (screenHeight * .90D);
        topMargin = (screenHeight - panelHeight);

        extraContext = getIntent().getStringExtra(EXTRA_CONTEXT_KEY);
        extraItemsetId = getIntent().getStringExtra(EXTRA_ITEMSETID_KEY);
        extraSenceId = getIntent().getStringExtra(EXTRA_SENCEID_KEY);

        topicId = getIntent().getStringExtra("topicId");
        bookId = getIntent().getStringExtra("bookId");
        taskId = getIntent().getIntExtra("taskId", -1);
        // The fallback here is TIME, not the HOT value the field starts with.
        sortType = getIntent().getIntExtra("sortType", CommentConstants.SORT_TYPE.TIME_TYPE.value);
        bookName = getIntent().getStringExtra("bookname");
        bookAuthor = getIntent().getStringExtra("bookauthor");
        fromSource = getIntent().getStringExtra("from");
        commentType = getIntent().getIntExtra("commentType", CommentConstants.COMMENT_TYPE.BOOK_TYPE.value);
        startPosition = getIntent().getIntExtra("start", 0);
        // A book comment needs a bookId. Without one, the activity shows a toast and finishes
        // before any view is bound, and the return stops the rest of onCreate from running.
        if (CommentConstants.COMMENT_TYPE.BOOK_TYPE.value == commentType) {
            detailOrHotType = getIntent().getIntExtra("detailOrHot", CommentConstants.FUN_TYPE.DETAIL_TYPE.value);
            if (TextUtils.isEmpty(bookId)) {
                ToastUtil.showToast(2131689678);
                finish();
                return;
            }
        } else if (CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value == commentType) {
            chapterId = getIntent().getStringExtra("chapterId");
            if (TextUtils.isEmpty(bookId) && TextUtils.isEmpty(chapterId)) {
                ToastUtil.showToast(2131689678);
                finish();
                return;
            }
        }


        backgroundView = findViewById(R.id.layoutBackground);
        // The background starts transparent and the panel hidden, so doShow can fade and slide
        // them in.
        backgroundView.setAlpha(0.0f);

        panelView = findViewById(R.id.layoutPanel);
        panelView.setVisibility(View.GONE);

        panelLayoutParams = (FrameLayout.LayoutParams) panelView
                .getLayoutParams();
        panelLayoutParams.height = panelHeight;
        panelLayoutParams.topMargin = topMargin;
        panelView.requestLayout();

        commentEditText = (EditText) findViewById(R.id.evInput);
        commentEditText.addTextChangedListener(textWatcher);

        wordCountView = (TextView) findViewById(R.id.tvWordNum);
        ratingContainer = (FrameLayout) findViewById(R.id.ratingContainer);

        wordCountView.setText("0/" + MAX_LENGTH);

        rootView = getWindow().getDecorView();
        // Layout passes on the decor view drive possiblyResizeChildOfContent until onPause removes
        // the listener while finishing.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        closeButton = (ImageView) findViewById(R.id.ivClose);
        closeButton.setOnClickListener(this);

        publishButton = (TextView) findViewById(R.id.tvSend);
        publishButton.setOnClickListener(this);

        RecyclerView ratingList = findViewById(R.id.rvRatingList);

        String[] ratingLabels = getResources().getStringArray(
                2130903044);

        ratingList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RatingAdapter ratingAdapter = new RatingAdapter(this);
        ratingAdapter.setData(Arrays.asList(ratingLabels));
        ratingList.setAdapter(ratingAdapter);
        // rating keeps the start value, while the adapter gets start minus one. A start of 3
        // selects index 2, and a start of 0 passes -1.
        rating = startPosition;

        ratingAdapter.setItemListener(new RatingClickListener(this, ratingAdapter));
        ratingAdapter.setClickPosition(startPosition - 1, false);
        //注册数据通知
        CommentManager.getInstance().addListener(this);
        //统计
        AnalyticsTracker.getInstance().trackEvent("comment_input", bookId, bookName, "", "", "", "", "书评");
    }


    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    /**
     * Returns the visible window frame height minus the gap between the real and the reported
     * display height; when there is no gap, the frame height is returned unchanged. Example: a
     * frame from 0 to 1200, a real height of 2000 and a reported height of 1900 give 1200 - 100 =
     * 1100.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int statusBarHeight = getHasVirtualKey() - getNoHasVirtualKey();
        if (statusBarHeight == 0)
            return (r.bottom - r.top);
        else
            return (r.bottom - r.top - statusBarHeight);
    }

    private void doFinish() {
        // 提前结束时面板尚未初始化
        if (panelView == null) {
            return;
        }
        // The slide-out runs on the panel, and CloseAnimationListener receives its events.
        Animation slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.comment_panel_out);
        slideOutAnimation.setAnimationListener(new CloseAnimationListener(this));
        panelView.startAnimation(slideOutAnimation);
    }

    /**
     * 显示时的动画
     */
    final void doShow() {
        // Once the panel is visible, later calls do nothing, so the animations and the delayed
        // keyboard run only on the first show.
        if (panelView.getVisibility() != View.VISIBLE) {
            // Both animations are loaded once and reused on later shows.
            if (slideInAnimation == null) {
                slideInAnimation = AnimationUtils.loadAnimation(this,
                        R.anim.comment_panel_in);
            }

            if (fadeInAnimation == null) {
                fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.comment_fade_in);
                // The fade duration is fixed at 200 ms in code, whatever the resource sets.
                fadeInAnimation.setDuration(200);
                fadeInAnimation.setAnimationListener(new ShowAnimationListener(this));
            }

            //设置评论框可见
            panelView.setVisibility(View.VISIBLE);
            // setAnimation lets the slide run when the panel next draws, while the background fade
            // is started at once.
            panelView.setAnimation(slideInAnimation);
            backgroundView.startAnimation(fadeInAnimation);
// 延迟弹出软键盘
            commentEditText.postDelayed(new ShowInputRunnable(this), 400);
        }
    }

    /**
     * Rebuilds topicId as chapter_<bookId>_<chapterId> and requests comments only when it splits
     * into exactly three parts. For example, book 42 and chapter 7 give "chapter_42_7", which is
     * three parts; an underscore inside either id adds parts and skips the request.
     */
    private void getChapterComments(int direction) {
        topicId = "chapter_" + bookId + "_" + chapterId;
        AccountData userBean = GlobalApp.getInstance().getAccountData();
        // A missing account or a non-positive id leaves accountId as it was.
        if (userBean != null && userBean.getId() > 0)
            accountId = String.valueOf(userBean.getId());
        if (3 == topicId.split("_").length)
            CommentManager.getInstance().requestComments(CommentConstants.FUN_TYPE.TIME_TYPE.value, topicId, accountId, direction, pageSize, sortType, 1);
    }

    /**
     * Reads the real display height, system bars included, by calling Display.getRealMetrics
     * through reflection. Any exception is printed and 0 is returned.
     */
    private int getHasVirtualKey() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            return dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // The first pass only stores a baseline; the panel is resized only when a later pass
        // measures a different usable height.
        if (lastUsableHeight == -1) {
            lastUsableHeight = usableHeightNow;
        } else {
            if (usableHeightNow != lastUsableHeight) {
                // heightDifference is the height the keyboard covers. With a reported height of
                // 1900 and a usable height of 1100 it is 800, so the panel becomes 1800 - 800 =
                // 1000. When the keyboard hides, the usable height returns to 1900 and the panel
                // to 1800.
                int usableHeightSansKeyboard = getNoHasVirtualKey();
                int heightDifference = usableHeightSansKeyboard -
                        usableHeightNow;
                panelLayoutParams.height = panelHeight
                        -
                        heightDifference;
                panelView.requestLayout();

                lastUsableHeight = usableHeightNow;
            }
        }
    }

    /**
     * Synchronized on the activity. Checks run in this order: empty text, fewer than 10
     * characters, not logged in. Each failure shows a toast and returns without sending.
     */
    private synchronized void postComment() {
        commentContent = commentEditText.getText().toString().trim();

        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showToast(2131689677);
            return;
        }

        // Length is counted after trimming, so leading and trailing spaces do not count toward the
        // 10.
        if (commentContent.length() < 10) {
            ToastUtil.showToast(2131689675);
            return;
        }

        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(2131689899);
            return;
        }
        NetworkUtils.hideSoftInput(this, commentEditText);
        // The loading indicator stays up until doWriteComment dismisses it.
        showLoading(getString(2131689681));
        //发送请求
        AccountData userBean = GlobalApp.getInstance().getAccountData();
        accountIdText = String.valueOf(userBean.getId());
        replyToId = "0";
        // Posts to the topicId taken from the intent; the result arrives in doWriteComment.
        CommentManager.getInstance().postComment(detailOrHotType, sortType, topicId, accountIdText, replyToId, commentContent, String.valueOf(rating));
        //统计
        AnalyticsTracker.getInstance().trackEvent("contentComment", bookId, bookName, bookAuthor, fromSource, topicId, "", "书评");

    }

    @Override
    protected boolean shouldStatusBarTranslucent() {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate, so the singleton no longer calls back into this
        // activity after it is destroyed.
        CommentManager.getInstance().removeListener(this);
    }

    @Override
    public void onGlobalLayout() {
        possiblyResizeChildOfContent();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each time the window regains focus, FocusRunnable is posted with a 100 ms delay.
            panelView.postDelayed(new FocusRunnable(this), 100);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Height reported by Display.getHeight, which leaves out system decorations such as the
     * navigation bar, unlike getHasVirtualKey.
     */
    public int getNoHasVirtualKey() {
        Display display = getWindowManager().getDefaultDisplay();
        return display.getHeight();
    }

    @Override
    protected void overridePendingTransition() {
        // Pairs a stay animation for the entering screen with the panel slide-out for this one.
        overridePendingTransition(R.anim.comment_stay, R.anim.comment_panel_out);
    }

    @Override
    public String getPageId() {
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are removed only when finishing, so a pause for any other reason keeps
        // resizing and counting working on return. The null check covers an early finish in
        // onCreate, before the views were bound.
        if (isFinishing() && commentEditText != null) {
            commentEditText.removeTextChangedListener(this.textWatcher);
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Non-blank text opens a confirm dialog, and ConfirmDialogListener handles the choice;
        // text made only of spaces exits directly.
        if (!TextUtils.isEmpty(commentEditText.getText().toString().trim())) {
            SampleConfirmDialog.newInstanceWithExit(getString(2131689671), getString(2131689670), getString(2131690191), getString(2131690405),
                    getResources().getColor(2131099963), getResources().getColor(2131099963), new ConfirmDialogListener(this), false
            ).show(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every finish path, including the early one in onCreate, goes through doFinish before
        // super.finish.
        doFinish();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // Close logs its event and then goes through onBackPressed, so it gets the same
                // confirmation for unsent text.
                EventTracker.getInstance().logEvent(bookId, "2004", "4-120");
                onBackPressed();
                break;
            case R.id.tvSend:
                postComment();
                break;
        }
    }

    /**
     * 书籍评论
     */
    @Override
    public void doWriteComment(boolean success, int code, String message, long id) {
        // Success is decided by code == 0; the success flag is only logged. On both branches the
        // loading is dismissed and the activity finishes.
        if (code == 0) {
            //如果是章末评论
            if (CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value == commentType) {
                // A chapter comment also requests the chapter's comments again through
                // getChapterComments.
                getChapterComments(0);
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showToast2(message);
            }
            LogUtils.debug(TAG, message + "<---doWriteComment--->" + success);
            // Builds a local bean from the sent text and the returned id, with the time "刚刚" and
            // zero thumbs-up, so that EventBus subscribers receive the new comment.
            CommentBean bean = new CommentBean();
            bean.setTopicId(topicId);
            bean.setCommentId(id);
            bean.setContent(commentContent);
            bean.setTime("刚刚");
            bean.setThumbUpCount(0);
            bean.setUser(GlobalApp.getInstance().getAccountData());
            // The level is 100 for cow-card vip, which is checked first and wins when both flags
            // are set, 1 for another valid vip, and 0 otherwise.
            int vip = 0;
            boolean isMonth = GlobalApp.getInstance().getAccountData().isCowCardVip();
            boolean isVip = GlobalApp.getInstance().getAccountData().isValidityVip();
            if (isMonth) {
                vip = 100;
            } else if (isVip) {
                vip = 1;
            }
            bean.setUserLevel(vip);

            RxObject rx = new RxObject();
            rx.setBean(bean);
            // 发送 刷新
            EventBus.getDefault().post(rx);
        } else {
            ToastUtil.showToast2(message);
        }
        dismissLoading();
        finish();
    }

    /**
     * This screen does not use the remaining CommentManager callbacks, so they are left empty.
     */
    @Override
    public void doThumbupOrNoComment(boolean success, int code, String message) {

    }

    @Override
    public void doPosted(boolean success, String bookIdText, String commentId, String topicId, String message) {

    }

    @Override
    public void doGotComments(boolean success, int code, List<CommentBean> value) {

    }


    /**
     * The extra keys here must match those read in onCreate. start becomes the initial rating and
     * selects adapter index start - 1; detailOrHot is read only for book comments.
     */
    public static Intent buildIntent(Context context, String bookId, int taskId, int commentType,
                                     int sortType, int detailOrHot, String topicId, String extraContext,
                                     String extraItemsetId, String extraSenceId, String bookName,
                                     String bookAuthor, String from, int start) {

        Intent intent = new Intent(context, BookCommentPublishActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("bookId", bookId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("commentType", commentType);
        intent.putExtra("sortType", sortType);
        intent.putExtra("detailOrHot", detailOrHot);
        intent.putExtra(EXTRA_CONTEXT_KEY, extraContext);
        intent.putExtra(EXTRA_ITEMSETID_KEY, extraItemsetId);
        intent.putExtra(EXTRA_SENCEID_KEY, extraSenceId);
        intent.putExtra("bookname", bookName);
        intent.putExtra("bookauthor", bookAuthor);
        intent.putExtra("from", from);
        intent.putExtra("start", start);
        return intent;
    }
}
