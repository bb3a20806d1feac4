/*
 * Shows a bottom panel for writing a book or chapter comment and submits it through
 * CommentManager. newIntent builds the launch Intent, and onCreate reads its extras, checks the
 * ids, sizes the panel to 80% of the real screen height and applies day or night colours. When the
 * window gains focus, the panel slides in and the keyboard is raised. A global layout listener
 * shrinks the panel by the height the keyboard covers. postComment checks and sends the text, and
 * doWriteComment, the CommentManager listener callback, reports the outcome and closes through the
 * animated finish.
 */
package com.ixneren.readerapi.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.dialog.SampleConfirmDialog;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.AnalyticsTracker;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The activity is registered with CommentManager from onCreate to onDestroy. It also listens to
 * global layout passes to follow the keyboard height.
 */
@SuppressLint("SetTextI18n")
public class PostChapterCommentActivity extends AnalyticsSupportedActivity implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, CommentManager.Listener {
    private TextView chapterCommentCancelBtn, chapterCommentPostBtn;
    private FrameLayout flChildLayoutComment;
    private static final String EXTRA_CONTEXT = "extra_context";
    private static final String EXTRA_ITEMSETID = "extra_itemsetid";
    private static final String EXTRA_SENCEID = "extra_senceid";
    /**
     * Page size passed with the chapter comment reload that follows a successful post.
     */
    private int mPageSize = 10;
    /**
     * Replaced in onCreate from the commentType extra. The comment type decides which ids onCreate
     * requires and whether a successful post reloads chapter comments.
     */
    private int mIsBookOrChapterComment = CommentConstants.COMMENT_TYPE.BOOK_TYPE.value;
    private String mUserId = "";
    private String sContext, sItemSetID, sSenceId;
    private int mSortType = CommentConstants.SORT_TYPE.HOT_TYPE.value;

    private static final String TAG = "PostChapterCommentActivity";

    private String mBookId, mBookName, mBookAuthor, mFrom;
    private String mChapterId;

    private int mTaskId;

    /**
     * Passed as the first argument to CommentManager.postComment. Only the book-comment path reads
     * it from the detailOrHot extra; chapter comments keep this default.
     */
    private int mIsDetailOrHot = CommentConstants.FUN_TYPE.DETAIL_TYPE.value;

    private Animation mInAnimation, mBgInAnimation;
    View mBgView, mLayout;
    EditText mEditText;
    TextView mCountView;
    /**
     * Limit shown in the counter label, as in 35/200.
     */
    private static final int MAX_LEN = 200;

    /**
     * Overwritten in onCreate from the topicId extra, and again in getChapterComments.
     */
    private String mTopicId = "book_" + mBookId;
    /**
     * Set by postComment just before sending; parentCommentId is reset to "0" on every post.
     */
    private String userId = "", parentCommentId = "0";

    /**
     * Layout params of the panel, kept so the resize handler can change its height in place.
     */
    private FrameLayout.LayoutParams mLayoutLp;
    /**
     * mScreenHeight is the real display height, and mHeight is 80% of it. mTopDistance is the gap
     * left above the panel.
     */
    private int mHeight, mTopDistance, mScreenHeight;
    /**
     * -1 means no layout pass has been measured yet.
     */
    private int mUsableHeightPrevious = -1;
    /**
     * Buffer reused by getLocationOnScreen in onTouchEvent.
     */
    private int[] mRootLocation;
    private View mRootView;

    private TextWatcher textWatcher = new TextWatcher() {
        int len;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // With 35 characters, len is 165 and the label reads 35/200, because MAX_LEN - len
            // gives back the length.
            len = MAX_LEN - s.length(); //得到字数计数
            mCountView.setText(len < 0 ? 0
                    + "/" + MAX_LEN
                    : MAX_LEN - len
                    + "/" + MAX_LEN);
        }
    };

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Every overload must use the extra keys that onCreate reads. The book variants take
     * commentType and detailOrHot from the caller.
     */
    public static Intent newIntent(Context packageContext, String bookId, int taskId, int commentType, int sortType, int detail_or_hot,
                                   String topicId, String bookName, String bookAuthor, String from) {
        Intent i = new Intent(packageContext, PostChapterCommentActivity.class);
        i.putExtra("topicId", topicId);
        i.putExtra("bookId", bookId);
        i.putExtra("taskId", taskId);
        i.putExtra("commentType", commentType);
        i.putExtra("sortType", sortType);
        i.putExtra("detailOrHot", detail_or_hot);
        i.putExtra("bookname", bookName);
        i.putExtra("bookauthor", bookAuthor);
        i.putExtra("from", from);
        return i;
    }

    public static Intent newIntent(Context packageContext, String bookId, int taskId, int commentType, int sortType, int detail_or_hot,
                                   String topicId, String from) {
        Intent i = new Intent(packageContext, PostChapterCommentActivity.class);
        i.putExtra("topicId", topicId);
        i.putExtra("bookId", bookId);
        i.putExtra("taskId", taskId);
        i.putExtra("commentType", commentType);
        i.putExtra("sortType", sortType);
        i.putExtra("detailOrHot", detail_or_hot);
        i.putExtra("from", from);
        return i;
    }

    /**
     * This is the only overload that also sets the EXTRA_CONTEXT, EXTRA_ITEMSETID and
     * EXTRA_SENCEID extras; the others leave those fields null.
     */
    public static Intent newIntent(Context packageContext, String bookId, int taskId, int commentType, int sortType, int detail_or_hot,
                                   String topicId, String context, String itemSetId, String senceId, String bookName, String bookAuthor, String from) {
        Intent i = new Intent(packageContext, PostChapterCommentActivity.class);
        i.putExtra("topicId", topicId);
        i.putExtra("bookId", bookId);
        i.putExtra("taskId", taskId);
        i.putExtra("commentType", commentType);
        i.putExtra("sortType", sortType);
        i.putExtra("detailOrHot", detail_or_hot);
        i.putExtra(EXTRA_CONTEXT, context);
        i.putExtra(EXTRA_ITEMSETID, itemSetId);
        i.putExtra(EXTRA_SENCEID, senceId);
        i.putExtra("bookname", bookName);
        i.putExtra("bookauthor", bookAuthor);
        i.putExtra("from", from);
        return i;
    }

    /**
     * The chapter overloads force the chapter comment type and time sort, so callers cannot choose
     * them.
     */
    public static Intent newIntent(Context packageContext, String bookId, String chapterId, int taskId,
                                   String topicId, String from) {
        Intent i = new Intent(packageContext, PostChapterCommentActivity.class);
        i.putExtra("topicId", topicId);
        i.putExtra("bookId", bookId);
        i.putExtra("chapterId", chapterId);
        i.putExtra("taskId", taskId);
        i.putExtra("commentType", CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value);
        i.putExtra("sortType", CommentConstants.SORT_TYPE.TIME_TYPE.value);
        i.putExtra("from", from);
        return i;
    }

    public static Intent newIntent(Context packageContext, String bookId, String chapterId, int taskId,
                                   String topicId, String bookName, String bookAuthor, String from) {
        Intent i = new Intent(packageContext, PostChapterCommentActivity.class);
        i.putExtra("topicId", topicId);
        i.putExtra("bookId", bookId);
        i.putExtra("chapterId", chapterId);
        i.putExtra("taskId", taskId);
        i.putExtra("commentType", CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value);
        i.putExtra("sortType", CommentConstants.SORT_TYPE.TIME_TYPE.value);
        i.putExtra("bookname", bookName);
        i.putExtra("bookauthor", bookAuthor);
        i.putExtra("from", from);
        return i;
    }

    @Override
    protected boolean shouldStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Marshmallow on, content is laid out under the status bar with dark status bar
        // icons. Older versions use a stable fullscreen layout instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.book_chapter_comment_activity);

        initSuspension();

        // For example, a real height of 2000 px gives a 1600 px panel with a 400 px top margin.
        mScreenHeight = getHasVirtualKey();
        mHeight = (int) (mScreenHeight * 0.8);
        mTopDistance = mScreenHeight - mHeight;
        mRootLocation = new int[2];

        sContext = getIntent().getStringExtra(EXTRA_CONTEXT);
        sItemSetID = getIntent().getStringExtra(EXTRA_ITEMSETID);
        sSenceId = getIntent().getStringExtra(EXTRA_SENCEID);

        mTopicId = getIntent().getStringExtra("topicId");
        mBookId = getIntent().getStringExtra("bookId");
        mTaskId = getIntent().getIntExtra("taskId", -1);
        mIsBookOrChapterComment = getIntent().getIntExtra("commentType", CommentConstants.COMMENT_TYPE.BOOK_TYPE.value);
        // Without the extra, the sort falls back to time order, not to the field's hot-order
        // default.
        mSortType = getIntent().getIntExtra("sortType", CommentConstants.SORT_TYPE.TIME_TYPE.value);

        mBookName = getIntent().getStringExtra("bookname");
        mBookAuthor = getIntent().getStringExtra("bookauthor");
        mFrom = getIntent().getStringExtra("from");

        // A book comment needs a book id. A chapter comment is rejected only when both ids are
        // empty, and any other comment type skips these checks.
        if (CommentConstants.COMMENT_TYPE.BOOK_TYPE.value == mIsBookOrChapterComment) {
            mIsDetailOrHot = getIntent().getIntExtra("detailOrHot", CommentConstants.FUN_TYPE.DETAIL_TYPE.value);
            if (TextUtils.isEmpty(mBookId)) {
                ToastUtil.showToast(R.string.id_is_null);
                finish();
                return;
            }
        } else if (CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value == mIsBookOrChapterComment) {
            mChapterId = getIntent().getStringExtra("chapterId");
            if (TextUtils.isEmpty(mBookId) && TextUtils.isEmpty(mChapterId)) {
                ToastUtil.showToast(R.string.id_is_null);
                finish();
                return;
            }
        }

        mBgView = findViewById(R.id.bg_view);
        // The backdrop starts transparent and the panel hidden; doShow reveals both once the
        // window has focus.
        mBgView.setAlpha(0f);

        mLayout = findViewById(R.id.ll_root);
        mLayout.setVisibility(View.GONE);

        // Applying the computed height and top margin before the first show keeps the panel in the
        // bottom 80% of the screen.
        mLayoutLp = (FrameLayout.LayoutParams) mLayout.getLayoutParams();
        mLayoutLp.height = mHeight;
        mLayoutLp.topMargin = mTopDistance;
        mLayout.requestLayout();

        mEditText = (EditText) findViewById(R.id.mEditText);
        mEditText.addTextChangedListener(textWatcher);

        mCountView = (TextView) findViewById(R.id.count_word_tv);

        flChildLayoutComment = (FrameLayout) findViewById(R.id.frame_child_layout_comment);
        mCountView.setText("0/" + MAX_LEN);

        // The decor view is the root whose visible frame computeUsableHeight measures. onPause
        // removes this listener when the activity is finishing.
        mRootView = getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        chapterCommentCancelBtn = (TextView) findViewById(R.id.publish_chapter_cancel);
        chapterCommentCancelBtn.setOnClickListener(this);
        chapterCommentPostBtn = (TextView) findViewById(R.id.chapter_comment_post_btn);
        chapterCommentPostBtn.setOnClickListener(this);

        // Removed again in onDestroy, so callbacks stop once the activity is destroyed.
        CommentManager.getInstance().addListener(this);
        // The day and night branches style the same views, so any newly themed view must be
        // handled in both.
        if (!ThemeManager.getInstance().isNightMode()) {
            flChildLayoutComment.setBackgroundResource(R.drawable.shape_write_comment_bg);
            mLayout.setBackgroundColor(getResources().getColor(R.color.white));
            mEditText.setHintTextColor(getResources().getColor(R.color.text_black));
            mEditText.setTextColor(getResources().getColor(R.color.text_black));
            chapterCommentCancelBtn.setTextColor(getResources().getColor(R.color.theme_color));

            chapterCommentPostBtn.setTextColor(getResources().getColor(R.color.title_gray2));
            // 5.0以上系统设置导航栏颜色
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.title_gray1));
            }
        } else {
            flChildLayoutComment.setBackgroundResource(R.drawable.shape_write_comment_bg_night);
            mLayout.setBackgroundColor(getResources().getColor(R.color.theme_dark_background));
            mEditText.setHintTextColor(getResources().getColor(R.color.dark_text3));
            mEditText.setTextColor(getResources().getColor(R.color.dark_text3));
            chapterCommentCancelBtn.setTextColor(getResources().getColor(R.color.dark_text1));
            chapterCommentPostBtn.setTextColor(getResources().getColor(R.color.theme_dark_text_gray));
            // 5.0以上系统设置导航栏颜色
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.theme_dark_background2));
            }
        }
    }

    /**
     * Returns the full physical display height, including any navigation bar, by calling
     * Display.getRealMetrics through reflection. Any failure is printed and 0 is returned.
     */
    private int getHasVirtualKey() {
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * Subtracts the navigation bar height, taken as the real height minus the default display
     * height, from the visible frame. For example, real 2340 and display 2210 give 130, so a 1400
     * px frame yields 1270. When the two heights match, the frame height is returned unchanged.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        int hasVirtualKeyHeight = getHasVirtualKey();
        int noHasVirtualHeight = getNoHasVirtualKey();
        int virtualKeyHeight = hasVirtualKeyHeight - noHasVirtualHeight;
        if (virtualKeyHeight == 0) {
            return (r.bottom - r.top);
        } else {
            return (r.bottom - r.top) - virtualKeyHeight;
        }
    }

    /**
     * Height of the default display as Display.getHeight reports it; computeUsableHeight compares
     * this with the real height.
     */
    public int getNoHasVirtualKey() {
        return getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Runs on every global layout but resizes only when the usable height changes. The panel loses
     * exactly the hidden height: with mHeight 1600, display height 1900 and usable height 1200,
     * the difference is 700 and the panel becomes 900 px. When usable height returns to 1900, the
     * panel goes back to 1600.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // the first layout pass only records the starting height
        if (mUsableHeightPrevious == -1) {
            mUsableHeightPrevious = usableHeightNow;
            return;
        }
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = getNoHasVirtualKey();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            int childLayoutHeight = mHeight - heightDifference;
            mLayoutLp.height = childLayoutHeight;
            mLayout.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * No enter animation; the outgoing side uses the child_comment_anim_out resource.
     */
    @Override
    protected void overridePendingTransition() {
        overridePendingTransition(R.anim.a_none, R.anim.child_comment_anim_out);
    }

    /**
     * Text that is non-empty after trimming raises a confirm dialog instead of leaving, while
     * whitespace-only text exits straight away. The cancel button and presses above the panel also
     * arrive here.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            SampleConfirmDialog.newInstanceWithExit(getString(R.string.reminder), getString(R.string.no_write_comment_will_not_be_saved)
                    , getString(R.string.continue_publish), getString(R.string.exit)
                    , getResources().getColor(R.color.gray4), getResources().getColor(R.color.gray4), new PostChapterCommentCallback(this), false).show(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs only while the panel is hidden, so repeated focus gains do not replay the slide-in.
     * Both animations are loaded once and cached.
     */
    final void doShow() {
        if (mLayout.getVisibility() != View.VISIBLE) {
            if (mInAnimation == null)
                mInAnimation = AnimationUtils.loadAnimation(this, R.anim.child_comment_anim_in);
            if (mBgInAnimation == null) {
                mBgInAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_alpha_in);
                // The fade length is set here to 200 ms, in place of the resource's own duration.
                mBgInAnimation.setDuration(200);
                mBgInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mBgView.requestLayout();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            mLayout.setVisibility(View.VISIBLE);
            mLayout.setAnimation(mInAnimation);
            mBgView.startAnimation(mBgInAnimation);
            // The keyboard is requested 400 ms later, after the panel has been made visible.
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) PostChapterCommentActivity.this.getSystemService(PostChapterCommentActivity.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEditText, 0);
                }
            }, 400);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain schedules doShow 100 ms later, and doShow's visibility check keeps the
        // panel from being shown twice.
        if (hasFocus) {
            mLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doShow();
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Plays the exit animation and calls the real finish only when it ends, so finish() returns
     * before the activity closes.
     */
    private void doFinish() {
        // finishing before the panel exists leaves nothing to animate
        if (mLayout == null) {
            super.finish();
            return;
        }
        final Animation ml = AnimationUtils.loadAnimation(this, R.anim.child_comment_anim_out);
        ml.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PostChapterCommentActivity.super.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLayout.startAnimation(ml);
    }

    /**
     * Every finish call, including the one in doWriteComment, goes through the animated exit.
     */
    @Override
    public void finish() {
        doFinish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press above the panel's top edge on screen acts as Back, so tapping outside can raise
        // the discard dialog.
        if (mLayout != null) {
            float y = event.getRawY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The position is read on each press because the panel's height changes with the
                // keyboard.
                mLayout.getLocationOnScreen(mRootLocation);
                if (y < mRootLocation[1]) {
                    onBackPressed();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chapter_comment_post_btn:
                postComment();
                break;
            case R.id.publish_chapter_cancel:
                EventTracker.getInstance().logEvent(mBookId, "2004", "4-120");
                onBackPressed();
                break;
        }
    }


    /**
     * The text is trimmed first, so padding does not count toward the 10-character minimum.
     */
    private synchronized void postComment() {
        String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(R.string.comment_empty_tips);
            return;
        }
        // For example, a 9-character trimmed text is refused, while 10 or more is sent.
        if (content.length() < 10) {
            ToastUtil.showToast(R.string.comment_length_tips);
            return;
        }
        if (NetworkUtils.isLoggedIn()) {
            NetworkUtils.hideSoftInput(this, mEditText);
            // The loading indicator shown here is dismissed in doWriteComment.
            showLoading(getString(R.string.commit_ing));
            // The account id becomes the user id string sent with the post.
            userId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
            parentCommentId = "0";
            CommentManager.getInstance().postComment(mIsDetailOrHot, mSortType, mTopicId, userId, parentCommentId, content, "0");
            AnalyticsTracker.getInstance().trackEvent("contentComment", mBookId, mBookName, mBookAuthor, mFrom, mTopicId, "", "");
        } else {
            ToastUtil.showToast(R.string.opration_need_login);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a finishing activity drops its text and layout listeners; a plain pause keeps them.
        if (isFinishing()) {
            mEditText.removeTextChangedListener(textWatcher);
            mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommentManager.getInstance().removeListener(this);
    }

    @Override
    public void onGlobalLayout() {
        possiblyResizeChildOfContent();
    }

    /**
     * Rebuilds the topic id as chapter_<bookId>_<chapterId> and reloads that topic's comments. The
     * user id is set only for an account id above 0; otherwise the earlier value, initially empty,
     * is sent. The three-part check guards the format. An empty chapterId gives chapter_12_, which
     * splits into two parts because trailing empties are dropped, so no request is made. A book id
     * such as a_b gives four parts and is skipped too.
     */
    private void getChapterComments(int from) {
        mTopicId = "chapter_" + mBookId + "_" + mChapterId;
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        if (accountData != null && accountData.getId() > 0) {
            mUserId = String.valueOf(accountData.getId());
        }
        if (3 == mTopicId.split("_").length) {
            CommentManager.getInstance().requestComments(CommentConstants.FUN_TYPE.TIME_TYPE.value, mTopicId, mUserId, from, mPageSize, mSortType, 1);
        }
    }

    @Override
    public void doPosted(boolean status, String result, String userId, String threadId, String threadName) {

    }

    /**
     * Code 0 counts as success. A chapter comment then triggers a reload from offset 0, and any
     * non-empty message is shown; other codes show the message as is. In every case the loading is
     * dismissed and the panel closes through the animated finish.
     */
    @Override
    public void doWriteComment(boolean isSuc, int code, String msg, long id) {
        if (code == 0) {
            if (CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value == mIsBookOrChapterComment) {
                getChapterComments(0);
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast2(msg);
            }
        } else {
            ToastUtil.showToast2(msg);
        }
        dismissLoading();
        finish();
    }

    @Override
    public void doGotComments(boolean status, int result, List<CommentBean> comments) {

    }

    @Override
    public void doThumbupOrNoComment(boolean isSuc, int code, String msg) {

    }
}
