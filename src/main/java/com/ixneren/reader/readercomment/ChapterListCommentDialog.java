/*
 * Shows a bottom popup listing the comments for one chapter or one paragraph of a book, with a
 * header title, a footer prompt, a close icon and an action button. One constructor builds
 * paragraph cache ids, and the other builds chapter cache ids and stores an entry point. v() finds
 * the views, configures a ReaderCommentListItem and a ReaderListMoreItem, and attaches listeners
 * and callbacks that are each constructed with this dialog. y() shows a cached list or fetches the
 * first page, and later pages go through loadNextPage and requestCommentPage. Many fields are
 * package-private so those same-package helper classes can read and update them, and v() must run
 * before y() and l(), which use the views and userId it sets.
 */
package com.ixneren.reader.readercomment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.reader.readercomment.adapter.ReaderCommentListItem;
import com.ixneren.reader.readercomment.adapter.ReaderListMoreItem;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.CommentCacheManager;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.LogUtils;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.library.dialog.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 章评评论 dialog弹窗
 */
public class ChapterListCommentDialog extends BottomPopupView implements View.OnClickListener {

    private static final String LOG_TAG = "ChapterListCommentDialog";

    private ConstraintLayout rootLayout;
    private RecyclerView recyclerView;
    private ImageView closeIcon;
    TextView titleText;
    private View headerBar;
    private View footerBar;
    private TextView headerTitle;
    private SuperTextView actionButton;
    private TextView footerText;
    private ImageView actionIcon;
    String footerLabel;

    List<CommentBean> comments;
    public RecyclerDelegateAdapter adapter;
    ReaderCommentListItem commentListItem;
    //点击查看更多的item view
    ReaderListMoreItem countItem;
    private ArrayList<String> tagList;
    boolean hasMore;

    private String userId;
    /**
     * Sent as the sort parameter of every request and passed with cacheKey to the cache lookup in
     * loadCachedOrFetch.
     */
    int sortType = CommentConstants.SORT_TYPE.TIME_TYPE.value;
    private int funType = CommentConstants.FUN_TYPE.TIME_TYPE.value;
    int pendingCount;
    // 评论请求分页数
    int pageSize = 10;
    // 评论请求起始页
    int startPage = 1;

    int commentType = CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value;

    Context context;
    //章评需要参数
    String chapterId;
    String bookId;
    String bookName;
    String bookAuthor;
    int chapterTotalCount;
    //段评需要参数
    String paraContent;
    String paraIndexText;
    //缓冲key
    String cacheId;
    /**
     * cacheKey is cacheId with a reader prefix and is used only for the local cache lookup, while
     * cacheId itself is sent to the server as topicId; both are fixed in the constructor.
     */
    String cacheKey;
    /**
     * Set only by the chapter constructor and used only in chapter tracking: 2 selects "章节末页", and
     * any other value, including the default 0, selects "阅读器底部".
     */
    private int entryPoint;

    /**
     * Paragraph constructor; entryPoint stays 0. cacheId joins bookId, chapterId and
     * paraIndexText, so b1, c7 and 3 give para_b1_c7_3 and cacheKey readerpara_para_b1_c7_3; a
     * null part is joined as the text null.
     */
    public ChapterListCommentDialog(@NonNull Context context, int commentType, String chapterId, String bookId, String bookName, String bookAuthro, int chapterTotalCount, String paraIndexText, String paraContent) {
        super(context);
        this.commentType = commentType;
        this.context = context;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthro;
        this.chapterTotalCount = chapterTotalCount;
        this.paraContent = paraContent;
        this.paraIndexText = paraIndexText;
        cacheId = "para_" + bookId + "_" + chapterId + "_" + paraIndexText;
        cacheKey = "readerpara_" + cacheId;
    }

    /**
     * Chapter constructor; paraContent and paraIndexText stay null, so v() skips the paragraph
     * index and hands the item a null quote. bookId b1 and chapterId c7 give cacheId chapter_b1_c7
     * and cacheKey readerchapter_chapter_b1_c7.
     */
    public ChapterListCommentDialog(@NonNull Context context, int commentType, String chapterId, String bookId, String bookName, String bookAuthro, int chapterTotalCount, int entryPoint) {
        super(context);
        this.commentType = commentType;
        this.context = context;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthro;
        this.chapterTotalCount = chapterTotalCount;
        cacheId = "chapter_" + bookId + "_" + chapterId;
        cacheKey = "readerchapter_" + cacheId;
        this.entryPoint = entryPoint;
    }

    @Override
    protected int getImplLayoutId() {
        return 2131493087;
    }

    /**
     * Picks night or day colors and drawables from SettingsManager's current mode and applies them
     * to views found in v(), so v() must have run first. The footer text color is used for both
     * titleText and the actionIcon tint.
     */
    private void applyTheme() {
        boolean isNight = SettingsManager.getInstance().isNightMode();
        int topBarTextColorLight = context.getResources().getColor(2131099749);
        int topBarTextColorDark = context.getResources().getColor(2131099959);
        int contentTextColorLight = context.getResources().getColor(2131099955);
        int footViewTextColorDay = Color.parseColor("#AAAAAA");
        Drawable actionRes;
        int headerColor;
        int textColor;
        int footerTextColor;
        int footerLabelColor;
        Drawable mainBackDrawable;
        if (isNight) {
            mainBackDrawable = context.getResources().getDrawable(2131231772);
            textColor = context.getResources().getColor(2131099955);
            headerColor = Color.parseColor("#353535");
            footerTextColor = Color.parseColor("#555555");
            footerLabelColor = Color.parseColor("#555555");
            actionRes = context.getResources().getDrawable(2131231048);
        } else {
            mainBackDrawable = context.getResources().getDrawable(2131231771);
            textColor = context.getResources().getColor(2131099749);
            headerColor = context.getResources().getColor(2131099812);
            footerTextColor = context.getResources().getColor(2131099955);
            footerLabelColor = Color.parseColor("#AAAAAA");
            actionRes = context.getResources().getDrawable(2131231047);
        }
        // headerColor is reused for the footer bar, so both bars match in each mode.
        headerBar.setBackgroundColor(headerColor);
        rootLayout.setBackground(mainBackDrawable);
        headerTitle.setTextColor(textColor);
        titleText.setTextColor(footerTextColor);
        footerBar.setBackgroundColor(headerColor);
        actionButton.setBackground(actionRes);
        footerText.setTextColor(footerLabelColor);
        actionIcon.setColorFilter(footerTextColor);
    }

    @Override
    public void onClick(View v) {
        // This listener is set only on closeIcon, whose id is the single case here, so a tap on it
        // calls g(); any other id does nothing.
        switch (v.getId()) {
            case 2131296996:
                g();
                break;
        }
    }

    @Override
    protected int getMaxHeight() {
        // Returns 80% of the value o_2.b gives for this context, truncated to an int; for example,
        // 1920 gives 1536.
        return (int) (com.cysanor.library.dialog.util.o_2.b(getContext()) * .8f);
    }

    @Override
    protected void v() {
        super.v();
        comments = new ArrayList<>();
        rootLayout = (ConstraintLayout) findViewById(2131298004);
        recyclerView = (RecyclerView) findViewById(2131298278);
        closeIcon = (ImageView) findViewById(2131296996);
        closeIcon.setRotation(270f);
        titleText = (TextView) findViewById(2131298863);
        titleText.setText(context.getString(2131689989, chapterTotalCount));
        closeIcon.setOnClickListener(this);
        // closeIcon is tinted once here from the current mode; applyTheme does not retint it.
        int closeIcnColor = SettingsManager.getInstance().isNightMode() ? Color.parseColor("#555555") : Color.parseColor("#979797");
        closeIcon.setColorFilter(closeIcnColor);
        headerBar = (View) findViewById(2131299489);
        adapter = new RecyclerDelegateAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        headerTitle = (TextView) findViewById(2131299164);
        footerBar = findViewById(2131296477);
        footerText = (TextView) findViewById(2131298899);
        actionIcon = (ImageView) findViewById(2131296952);
        // GlobalApp's id is turned into a string here; loadCachedOrFetch uses this stored value,
        // while loadNextPage reads it again.
        userId = String.valueOf(GlobalApp.getInstance().getUserId());
        commentListItem = new ReaderCommentListItem();
        commentListItem.setNight(SettingsManager.getInstance().isNightMode());
        commentListItem.setmUserId(userId);
        commentListItem.setBookID(bookId);
        commentListItem.setBookAuthro(bookAuthor);
        commentListItem.setBookName(bookName);
        commentListItem.setCommentTYPE(commentType);
        commentListItem.setParaCommentContent(paraContent);
        commentListItem.setChapterID(chapterId);
        // An empty paraIndexText skips parsing, and a non-numeric one such as "3a" is swallowed;
        // either way the item's paragraph index is left unset.
        if (!TextUtils.isEmpty(paraIndexText)) {
            try {
                commentListItem.setParaIndex(Integer.parseInt(paraIndexText));
            } catch (Exception e) {

            }
        }
        // Actions on comment items go to a callback constructed with this dialog.
        commentListItem.setCommentBack(new ChapterListItemCallback(this));
        // The header and footer text depend on the comment type; any other commentType leaves both
        // as the layout sets them and leaves footerLabel null.
        if (commentType == CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value) {
            headerTitle.setText("本章评论");
            footerLabel = (getContext().getResources().getString(2131689660));
            footerText.setText(footerLabel);
        } else if (commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value) {
            headerTitle.setText("段评");
            footerLabel = (getContext().getResources().getString(2131689659));
            footerText.setText(footerLabel);
        }

        // The more item is registered after the comment item and starts in its load-complete
        // state; taps on it go to a listener constructed with this dialog.
        countItem = new ReaderListMoreItem();
        countItem.setCount(1);
        adapter.registerItem(commentListItem)
                .registerItem(countItem);
        recyclerView.setAdapter(adapter);
        countItem.showLoadComplete();
        countItem.setMoreListener(new ChapterListMoreClickListener(this));

        // actionButton is found last in v(), and applyTheme sets its background, so applyTheme
        // cannot run before v() finishes.
        actionButton = (SuperTextView) findViewById(2131296410);
        actionButton.setOnClickListener(new ChapterListActionClickListener(this));
        recyclerView.addOnScrollListener(new ChapterListScrollListener(this));
    }


    @Override
    protected void x() {
        LogUtils.debug(LOG_TAG, "章评评论 onDismiss");
        // Full-screen re-entry is requested only when the host is a ReaderActivity that is not
        // finishing.
        if (getContext() instanceof ReaderActivity) {
            if (!((ReaderActivity) getContext()).isFinishing()) {
                ((ReaderActivity) getContext()).enterFullScreenDelay();
            }
        }
    }

    @Override
    protected void y() {
        super.y();
        LogUtils.debug(LOG_TAG, "章评评论 onShow");
        // The more item is reset before each load; it is null only if v() has not run.
        if (countItem != null) {
            countItem.showLoadComplete();
        }
        // Each call here starts from offset 0 through the cache-first path.
        loadCachedOrFetch(0);
        if (commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value) {
            // The index used for tracking: paraIndexText "12" gives 12, and empty or non-numeric
            // text gives 0.
            int paragraphIndex = 0;
            if (!TextUtils.isEmpty(paraIndexText)) {
                try {
                    paragraphIndex = Integer.parseInt(paraIndexText);
                } catch (NumberFormatException e) {

                }
            }
            EventTracker.getInstance().track("paragraph_comment_list_view", bookId, "", "", "reader", "", "", "段评", chapterId, paragraphIndex, "");
        } else if (commentType == CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value) {
            String entryName = entryPoint == 2 ? "章节末页" : "阅读器底部";
            EventTracker.getInstance().track("chapter_comment_list_view", bookId, "", "", entryName, "", "", "章评", chapterId, 0, "");
        }
    }

    @Override
    protected void i() {
        super.i();
        LogUtils.debug(LOG_TAG, "章评评论 doAfterDismiss");
    }

    @Override
    public void l() {
        // applyTheme runs before super.l() and depends on the views set in v().
        applyTheme();
        super.l();
    }

    /**
     * Loads a later page. It skips the cache and reads the user id again from the current user.
     * The guard checks bookId while the request is keyed by cacheId. The footer shows loading
     * when a request is made and the load-error state otherwise.
     */
    final void loadNextPage(int offset) {
        if (!TextUtils.isEmpty(bookId)) {
            userId = String.valueOf(GlobalApp.getInstance().getUserId());
            // Loading is set before the request is made, because requestCommentPage sets the error
            // state itself when it returns early and so replaces this one.
            adapter.setFooterStatusLoading();
            requestCommentPage(funType, cacheId, userId, offset, pageSize, sortType);
        } else {
            ToastUtil.showToast2(context.getString(2131689678));
            adapter.setFooterStatusLoadError();
        }
    }

    /**
     * First load. A non-empty cached list for cacheKey and sortType is shown; a missing or empty
     * cache goes to the network with the given offset.
     */
    private void loadCachedOrFetch(int offset) {
        if (!TextUtils.isEmpty(cacheId)) {
            // 有本地缓存时先展示缓存，否则请求网络
            CommentCacheBean bean = CommentCacheManager.getInstance().getCache(cacheKey, sortType);
            if (bean != null) {
                List<CommentBean> items = bean.getData();
                if (items != null && items.size() > 0) {
                    // Cached items go to a runnable posted on recyclerView 200 ms later, so it
                    // runs on the UI thread; no network request is made in this branch.
                    recyclerView.postDelayed(new CachedCommentsRunnable(this, items), 200);
                } else {
                    fetchCommentPage(funType, cacheId, userId, offset, pageSize, sortType);
                }
            } else {
                fetchCommentPage(funType, cacheId, userId, offset, pageSize, sortType);
            }
        } else {
            // An empty cacheId only shows a toast; no request is made and the footer is left
            // unchanged.
            ToastUtil.showToast2(context.getString(2131689678));
        }
    }

    /**
     * Next-page request. When offline, or when topicId or userId is empty, it sets the footer
     * load-error state and returns. Only topicId, userId, start and sort are sent.
     */
    public void requestCommentPage(int funType, String topicId, String userId, int start, int pageSize, int sortType) {
        // Both early returns set the footer to its error state when the adapter exists, for
        // example after loadNextPage has set it to loading.
        if (!NetworkUtils.isLoggedIn()) {
            if (adapter != null) {
                adapter.setFooterStatusLoadError();
            }
            return;
        }
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) {
            if (adapter != null) {
                adapter.setFooterStatusLoadError();
            }
            return;
        }
        // Negative offsets are clamped, so -10 is sent as start 0.
        start = Math.max(start, 0);
        GetRequest request = lib.net.http.client.HttpClient.get(UrlManager.ApiUrls.getCommentListUrl().toString())
                .params("topicId", topicId)
                .params("userId", userId)
                .params("start", String.valueOf(start))
                .params("sort", String.valueOf(sortType));
        // The request is tagged with this dialog, and its response goes to NextPageCallback, which
        // is constructed with it.
        request.tag(this).execute(new NextPageCallback(this));
    }

    /**
     * First-page request used by loadCachedOrFetch. It matches requestCommentPage, except that an
     * empty topicId or userId returns without changing the footer and the response goes to
     * CommentPageCallback; funType and pageSize are not sent.
     */
    public void fetchCommentPage(int funType, String topicId, String userId, int start, int pageSize, int sortType) {
        if (!NetworkUtils.isLoggedIn()) {
            if (adapter != null) {
                adapter.setFooterStatusLoadError();
            }
            return;
        }
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) {
            return;
        }
        start = Math.max(start, 0);
        GetRequest request = lib.net.http.client.HttpClient.get(UrlManager.ApiUrls.getCommentListUrl().toString())
                .params("topicId", topicId)
                .params("userId", userId)
                .params("start", String.valueOf(start))
                .params("sort", String.valueOf(sortType));
        request.tag(this).execute(new CommentPageCallback(this));
    }

    @Override
    protected boolean t() {
        return false;
    }
}
