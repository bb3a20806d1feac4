/*
 * Shows the comment list for one book, filled from a local comment cache or from a
 * CommentPresenter. onCreate reads the book's fields from the intent and then calls initViews,
 * which registers five delegate items (header, tab, comment list, empty placeholder and "more"
 * row) in a RecyclerDelegateAdapter and requests the first page. getComments uses the cached list
 * when it is non-empty and otherwise asks the presenter. The presenter's answers arrive in
 * resultComments and resultLoadMore, which rebuild or extend commentBeanList and write it back to
 * the cache. EventBus events then change thumb-up counts and add newly written comments to that
 * same list.
 */
package com.ixneren.reader.ui;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.mvp.presenter.CommentPresenter;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatusBarHelper;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.BookCommentHotSwitch;
import com.ixneren.reader.ui.view.widget.RatingBarView;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.CommentCacheManager;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.LogUtils;
import com.common.util.image.ImageLoader;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

import lib.mvp.comment.contract.view.CommentContract.CommentListView;
import lib.net.http.client.HttpClient;

public class BookCommentListActivity extends BaseMVPActivity<CommentPresenter> implements CommentListView {

    private static final int resultCode = 1001;
    private final static String TAG = "BookCommentListActivity";

    /**
     * 作品id
     */
    String mBookId = "";
    /**
     * 当前页编号
     */
    int indexCount = 1;
    /**
     * 书名
     */
    String booName = "";
    /**
     * Read from the "grade" intent extra and copied into the BookDetail that the header item
     * binds.
     */
    private String bookGrade;
    /**
     * 封面
     */
    String bookCover;
    /**
     * 评论总数
     */
    private int mCommentCount;
    /**
     * Read from the "author" intent extra; given to the header's BookDetail and to the list item.
     */
    String bookAuthor = "";
    /**
     * 评论主题编号
     */
    private String mTopicId = "book_";
    /**
     * 当前用户id
     */
    private String mUserId = "";
    /**
     * Trailing "more" row; errorData keeps it visible only when more than three comments are
     * already loaded.
     */
    BookDetailMoreItem bookDetailMoreItem;
    /**
     * 发表评论按钮
     */
    private SuperTextView superTextView;
    /**
     * 排序类型
     */
    int mSortType = CommentConstants.SORT_TYPE.HOT_TYPE.value;
    /**
     * First row of the list: cover, name, grade, author, rating bar and read button, built from a
     * BookDetail made from intent extras.
     */
    BookCommentHeaderItem detailHeaderItem;
    /**
     * 每页条数
     */
    int mPageSize = 10;
    private Context mContext;
    TextView tvBookName;
    TextView tvReadNow;
    private BookCommentTabItem bookCommentTabItem;
    /**
     * 没有评论时显示的空项
     */
    BookCommentNullItem bookCommentNullItem;
    int tempY = 0;
    /**
     * Created in initViews before the first load. A first page clears and refills it, load-more
     * appends to it, and a new comment is inserted at index 0. The same list is handed to
     * bookCommentListItem.setData and to every cache save.
     */
    List<CommentBean> commentBeanList;
    /**
     * Passed unchanged as the first argument of every presenter comment request.
     */
    int funType = CommentConstants.FUN_TYPE.HOT_TYPE.value;
    private long lastTime;
    int mLastVisibleItemPosition;
    /**
     * Delegate that binds one row per CommentBean in commentBeanList.
     */
    BookCommentListItem bookCommentListItem;
    /**
     * 是否可以加载更多
     */
    boolean canLoadMore;
    float duration = 280f;
    ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * From the "isFromReader" extra, default false. It picks "继续阅读" (continue reading) over "立即阅读"
     * (read now) and triggers loadDetail.
     */
    boolean isFromReader;
    /**
     * Public so the listener classes built from this activity can reach it; it owns the footer
     * load state as well as the rows.
     */
    public RecyclerDelegateAdapter recyclerDelegateAdapter;

    private RecyclerView recyclerView;

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public String getPageId() {
        // Fixed page id, so every instance of this screen reports the same value.
        return "BookCommentListActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here directly rather than through getLayout.
        setContentView(R.layout.activity_book_comment_list);
        initSuspension();
        // Paired with unregister in onDestroy; events arrive through onEventMainThread.
        EventBus.getDefault().register(this);
        mContext = this;
        mBookId = getIntent().getStringExtra("bookId");
        booName = getIntent().getStringExtra("bookName");
        bookAuthor = getIntent().getStringExtra("author");
        bookGrade = getIntent().getStringExtra("grade");
        bookCover = getIntent().getStringExtra("bookCover");
        mCommentCount = getIntent().getIntExtra("commentCount", 0);
        // Books opened from elsewhere do not send this extra and fall back to false.
        isFromReader = getIntent().getBooleanExtra("isFromReader", false);
        //没有作品id 返回上级页面
        if (TextUtils.isEmpty(mBookId)) {
            ToastUtil.showToast(R.string.comment_tip_not_comment_left);
            finish();
            return;
        }

        View statusBar = findViewById(R.id.status_bar);
        // On API 19 and above, the placeholder view is given the system status bar height so
        // content starts below it.
        if (Build.VERSION.SDK_INT >= 19) {
            int height = NetworkUtils.getStatusBarHeight();
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height);
            statusBar.setLayoutParams(params);
            if (StatusBarHelper.isLightStatusBar()) {
                // Alpha 30 of 255, a faint black wash that keeps light status-bar icons visible
                // against the page.
                statusBar.setBackgroundColor(Color.argb(30, 0, 0, 0));
            }
        }
        // Runs last because it needs every field read from the intent above.
        initViews();
    }

    /**
     * Row showing the comment count and the hot/new sort switch.
     */
    public static class BookCommentTabItem extends FixItemT<BookDetail> {

        public void setmCommentCount(int mCommentCount) {
            this.mCommentCount = mCommentCount;
        }

        private int mCommentCount;
        CommentHotSwitchListener commentHotSwitchLisener;

        public BookCommentTabItem() {
            super(R.layout.book_comment_tab_layout);
        }

        public void setCommentHotSwitchLisener(CommentHotSwitchListener commentHotSwitchLisener) {
            this.commentHotSwitchLisener = commentHotSwitchLisener;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, BookDetail data) {
            // Formats the stored count into the book_comment_count string. The activity updates
            // the count through setmCommentCount before refreshing, for example when a new comment
            // is posted.
            holder.setText(R.id.book_comment_count_text, context.getString(R.string.book_comment_count,mCommentCount));
            // The switch listener is attached only when a BookDetail has been set;
            // ChangeGenderListener receives this item.
            if (data != null) {
                BookCommentHotSwitch switchItem = holder.getView(R.id.book_comment_tab_switch);
                switchItem.setChangGenderOnListener(new ChangeGenderListener(this));
            }
        }

        public interface CommentHotSwitchListener extends BookCommentHotSwitch.HotSwitchListener {

        }
    }

    /**
     * Header row that renders the BookDetail passed to setData. It uses raw resource ids for its
     * layout and views.
     */
    public static class BookCommentHeaderItem extends FixItemT<BookDetail> {
        private String graede;
        HeaderCallBack headerCallBack;
        boolean isFromReader;
        private String status;

        public BookCommentHeaderItem() {
            super(2131493020);
        }

        public void setFromReader(boolean isFromReader) {
            this.isFromReader = isFromReader;
        }

        public void setGrade(String graede) {
            this.graede = graede;
        }

        public void setHeaderCallBack(HeaderCallBack headerCallBack) {
            this.headerCallBack = headerCallBack;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, BookDetail data) {
            if (data != null) {
                holder.setText(2131296468, data.getName());
                ImageLoader.with((ImageView) holder.getView(2131296457)).load(data.getCover(), 2131231087);
                TextView gradeView = holder.getView(2131299121);
                // A grade given through setGrade takes priority; when it is empty the header falls
                // back to the grade inside the BookDetail.
                if (TextUtils.isEmpty(graede)) {
                    gradeView.setText(data.getGrade());
                } else {
                    gradeView.setText(graede);
                }
                ViewEffectUtils.applyTextStyle(gradeView);
                holder.setText(2131296431, data.getAuthor());
                RatingBarView ratingBarView = holder.getView(2131298553);
                // The rating bar accepts taps, and a chosen rating goes to
                // BookCommentPublishListener together with this item and the book data.
                ratingBarView.setmClickable(true);
                ratingBarView.setBindObject(1);
                ratingBarView.setOnRatingListener(new BookCommentPublishListener(this, data));
                TextView readView = holder.getTextView(R.id.book_detail_header_btn_text);
                readView.setVisibility(View.VISIBLE);
                readView.setText(isFromReader ? "继续阅读" : "立即阅读");
                readView.setOnClickListener(new BookCommentHeaderClickListener(this, readView));
                // The status suffix is empty when no status is set. Status "03" gives " · 完结"
                // (finished), and any other value, e.g. "01", gives " · 连载中" (ongoing).
                holder.setText(2131298834,
                        TextUtils.isEmpty(status) ? ""
                        : new StringBuilder().append(" · ")
                        .append("03".equals(status) ? "完结" : "连载中").toString());
            }
        }

        public interface HeaderCallBack {
            void onHeaderClick(boolean flag, String value);
        }
    }

    /**
     * Placeholder row, shown only while its count is 1, with a no-data EmptyView that handles taps
     * through NullItemClickListener.
     */
    public static class BookCommentNullItem extends FixItemT<String> {
        private String str = "null";

        public BookCommentNullItem() {
            super(2131493018);
        }

        public void setStr(String str) {
            this.str = str;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, String data) {
            EmptyView emptyView = holder.getView(2131296798);
            emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, context.getString(2131689676), "");
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new NullItemClickListener(this));
        }
    }

    /**
     * With more than three comments loaded (say 4), the loaded list stays and only the "more" row
     * is refreshed. With 0 to 3 comments, the "more" row is hidden and the empty placeholder is
     * shown. Loading is dismissed in both cases.
     */
    @Override
    public void errorData(String message) {
        if (commentBeanList != null && commentBeanList.size() > 3) {
            bookDetailMoreItem.setCount(1);
            bookDetailMoreItem.notifyDataSetChanged();
        } else {
            bookDetailMoreItem.setCount(0);
            bookCommentNullItem.setCount(1);
            recyclerDelegateAdapter.notifyDataSetChanged();
        }
        dismissLoading();
    }

    private void initViews() {
        superTextView = findViewById(R.id.book_comment_publish);
        findViewById(R.id.book_comment_list_header_close).setOnClickListener(new BookCommentCloseListener(this));
        tvBookName = findViewById(R.id.book_name_text);
        tvReadNow = findViewById(R.id.book_detail_header_btn_text);
        tvBookName.setText(booName);
        // Has to exist before getComments below and before any EventBus callback touches it.
        commentBeanList = new ArrayList<>();
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        recyclerView = findViewById(R.id.book_comment_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvReadNow.setText(isFromReader ? "继续阅读" : "立即阅读");
        tvReadNow.setOnClickListener(new BookCommentActionListener(this));
        // Each delegate item gets a count of 1 to show a single fixed row, or 0 to hide it.
        detailHeaderItem = new BookCommentHeaderItem();
        detailHeaderItem.setHeaderCallBack(new HeaderCallbackListener(this));
        detailHeaderItem.setFromReader(isFromReader);
        detailHeaderItem.setCount(1);
        bookCommentTabItem = new BookCommentTabItem();
        bookCommentTabItem.setmCommentCount(mCommentCount);
        bookCommentTabItem.setCount(1);
        bookCommentTabItem.setCommentHotSwitchLisener(new HotSwitchListenerImpl(this));
        // The current account id, compared by the list item against each comment's user id to
        // label the reader's own comments.
        mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
        bookCommentListItem = new BookCommentListItem();
        bookCommentListItem.setmUserId(mUserId);
        bookCommentListItem.setBookID(mBookId);
        bookCommentListItem.setBookAuthro(bookAuthor);
        bookCommentListItem.setBookName(booName);
        bookCommentNullItem = new BookCommentNullItem();
        // The placeholder starts hidden and the "more" row starts shown; load results and errors
        // switch them later.
        bookCommentNullItem.setCount(0);
        bookDetailMoreItem = new BookDetailMoreItem();
        bookDetailMoreItem.setCount(1);
        // Built only from intent extras, so the header and tab can render before any network data
        // arrives.
        BookDetail bookDetail = new BookDetail();
        bookDetail.setBookId(mBookId);
        bookDetail.setAuthor(bookAuthor);
        bookDetail.setName(booName);
        bookDetail.setCover(bookCover);
        bookDetail.setGrade(bookGrade);
        detailHeaderItem.setData(bookDetail);
        bookCommentTabItem.setData(bookDetail);
        recyclerDelegateAdapter.registerItem(detailHeaderItem).registerItem(bookCommentTabItem).registerItem(bookCommentListItem).registerItem(bookCommentNullItem).registerItem(bookDetailMoreItem);
        recyclerView.setAdapter(recyclerDelegateAdapter);
        recyclerDelegateAdapter.notifyDataSetChanged();
        // Requests page 0 for the first load; indexCount is separately reset to 1 once the first
        // page arrives.
        getComments(0);
        recyclerView.addOnScrollListener(new BookCommentListScrollListener(this));
        superTextView.setOnClickListener(new BookCommentPublishClickListener(this));
        EventTracker.getInstance().trackEvent("book_comment_list_view", mBookId,booName, "");
        // The book detail is fetched only when the screen was opened from the reader.
        if (isFromReader) {
            loadDetail(mBookId);
        }
    }

    /**
     * 获取详情数据
     */
    private void loadDetail(String id) {
        if (NetworkUtils.isLoggedIn() && !TextUtils.isEmpty(id)) {
            String url = UrlManager.ApiUrls.getBookDetailUrl().getDomainName() + UrlManager.ApiUrls.getBookDetailUrl().getRequestAddress() + "?bookid=" + id;
            GetRequest request = (GetRequest) HttpClient.get(url).tag(this);
            request.execute(new BookCommentInfoCallback(this));
        }
    }

    /**
     * Trailing row; a tap goes to MoreItemClickListener and its load state is handled by
     * MoreItemViewHolder.
     */
    public static class BookDetailMoreItem extends CommentDelegateItem {
        public BookDetailMoreItem() {
            super(R.layout.book_detail_header_read_more);
        }

        @Override
        protected void bindViewHolder(CommentViewHolder holder) {
            holder.itemView.setOnClickListener(new MoreItemClickListener(this));
        }

        @Override
        public CommentDelegateItem.LoadStateListener createViewHolder() {
            return new MoreItemViewHolder(this);
        }
    }

    /**
     * The cache key is the topic id plus the sort type; book id "123" gives topic "book_123". A
     * non-empty cached list is posted to CommentsRunnable after 200 ms, and loading is dismissed
     * at once. A missing cache or an empty cached list falls through to a presenter request for
     * the given page.
     */
    final void getComments(final int page) {
        if (!TextUtils.isEmpty(mBookId)) {
            showLoading();
            mTopicId = "book_" + mBookId;
            //有缓存走缓存，没有走网络
            CommentCacheBean commentCacheBean = CommentCacheManager.getInstance().getCache(mTopicId, mSortType);
            if (commentCacheBean != null) {
                final List<CommentBean> cachedList = commentCacheBean.getData();
                if (cachedList != null && cachedList.size() > 0) {
                    recyclerView.postDelayed(new CommentsRunnable(this, cachedList), 200);
                    dismissLoading();
                } else {
                    mPresenter.requestComment(funType, mTopicId, this.mUserId, page, mPageSize, mSortType);
                }
            } else {
                mPresenter.requestComment(funType, mTopicId, this.mUserId, page, mPageSize, mSortType);
            }
        } else {
            ToastUtil.showToast2(getString(R.string.comment_tip_not_comment_left));
        }
    }

    /**
     * Reads the account id again before each request, then asks the presenter for the next page.
     * The footer is switched to loading whether or not a request was sent.
     */
    final void loadMoreData(int page) {
        LogUtils.debug(TAG, "loadMoreData" + page);
        if (!TextUtils.isEmpty(mBookId)) {
            mTopicId = "book_" + mBookId;
            mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
            mPresenter.requestLoadMoreComment(funType, mTopicId, mUserId, page, mPageSize, mSortType);
        } else {
            ToastUtil.showToast2(getString(R.string.comment_tip_not_comment_left));
        }
        recyclerDelegateAdapter.setFooterStatusLoading();
    }

    /**
     * Binds one comment row. Every visibility is set again on each bind, so a recycled row shows
     * none of its previous comment's badges.
     */
    public static class BookCommentListItem extends CommonItem<CommentBean> {

        public void setBookAuthro(String bookAuthro) {
            this.bookAuthro = bookAuthro;
        }

        public void setBookID(String bookID) {
            this.bookID = bookID;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        String bookID;
        String bookAuthro;
        String bookName;
        private String mUserId;

        public void setEmptyData(boolean isEmpty) {
            this.isEmpty = isEmpty;
        }

        private boolean isEmpty;

        public BookCommentListItem() {
            super(R.layout.book_comment_item);
        }

        public void setmUserId(String mUserId) {
            this.mUserId = mUserId;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, CommentBean data) {
            if (data != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.setText(R.id.book_comment_item_time, data.getTime());
                String userName;
                boolean isSelf = false;
                // A comment without a user shows no name and the default avatar.
                if (data.getUser() != null && !TextUtils.isEmpty(mUserId) && mUserId.equals(String.valueOf(data.getUser().getId()))) {
                    userName = "我";
                    isSelf = true;
                } else {
                    userName = data.getUser() == null ? "" : data.getUser().getNickName();
                }
                holder.setText(R.id.book_comment_item_user_text, userName);
                ImageView avatarImage = holder.getView(R.id.book_comment_item_user_img);
                // A comment without a user passes a null logo, together with the default avatar
                // resource, to the image loader.
                ImageLoader.with(avatarImage).loadCircle(data.getUser() == null ? null : data.getUser().getLogo(), R.drawable.default_avatar_resize);
                holder.setText(R.id.book_comment_item_text, data.getContent());
                TextView thumbTv = holder.getView(R.id.book_comment_item_thumb_text);
                thumbTv.setText("" + data.getThumbUpCount());
                ImageView thumbImageView = holder.getView(R.id.book_comment_item_thumb_img);
                // Thumb status 1 gives the red icon and tint; every other value gives the grey
                // tint and black icon.
                if (data.getThumbUpStatus() == 1) {
                    thumbImageView.setImageResource(R.drawable.book_comment_thunmb_red_icon);
                    thumbImageView.setColorFilter(context.getResources().getColor(R.color.color_f83f60));
                } else {
                    thumbImageView.setColorFilter(context.getResources().getColor(R.color.color_66));
                    thumbImageView.setImageResource(R.drawable.book_comment_thunmb_black_icon);
                }
                ImageView vipView = holder.getView(R.id.book_comment_author_img);
                ImageView starView = holder.getView(R.id.book_comment_tag_img);
                TextView levelView = holder.getView(R.id.book_comment_leve_text2);
                // The level view is hidden first and shown again only for a comment with a user
                // and a level above 0.
                levelView.setVisibility(View.GONE);
                vipView.setVisibility(data.getAuthorFlag() == 1 ? View.VISIBLE : View.GONE);
                starView.setVisibility(data.getBestFlag() == 1 ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.book_comment_leve_bk_text, View.GONE);
                boolean isFinger = false;
                if (data.getUser() != null && data.getUserLevel() > 0) {
                    levelView.setVisibility(View.VISIBLE);
                    // Levels 100 and 101 also show the extra badge and set isFinger, which is
                    // passed on to the avatar click listener.
                    if (data.getUserLevel() == 100 || data.getUserLevel() == 101) {
                        isFinger = true;
                        holder.setVisibility(R.id.book_comment_leve_bk_text, View.VISIBLE);
                    }
                } else {
                    levelView.setVisibility(View.GONE);
                    holder.setVisibility(R.id.book_comment_leve_bk_text, View.GONE);
                }
                avatarImage.setOnClickListener(new BookCommentAvatarClickListener(this,data, isSelf,isFinger));
                holder.setText(R.id.book_comment_floor_count_text, String.valueOf(data.getFloorCount()));
                holder.setOnClickListener(R.id.book_comment_layout_thumb, new BookCommentThumbupClickListener(this,data,thumbImageView,thumbTv));
                holder.itemView.setOnClickListener(new BookCommentItemClickListener(this,data));
            }
        }
    }

    @Override
    public void emptyData() {
    }

    /**
     * A non-empty first page replaces commentBeanList, resets indexCount to 1, hides the
     * placeholder and saves the list to the cache as page 1. A null or empty answer shows the
     * placeholder, hides the "more" row and leaves the footer in the no-more state, because
     * canLoadMore is false.
     */
    @Override
    public void resultComments(CommentItem bean) {
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            canLoadMore = bean.getData().size() >= mPageSize;
            indexCount = 1;
            commentBeanList.clear();
            commentBeanList.addAll(bean.getData());
            bookCommentListItem.setEmptyData(false);
            bookCommentListItem.setData(commentBeanList);
            bookCommentNullItem.setCount(0);
            CommentCacheManager.getInstance().saveCache(mTopicId, commentBeanList, this.mCommentCount, 1, this.mSortType, false);
        } else {
            canLoadMore = false;
            bookCommentNullItem.setCount(1);
            bookCommentNullItem.setStr("nodata");
            bookCommentListItem.setEmptyData(true);
            bookCommentListItem.setData(commentBeanList);
            bookDetailMoreItem.setCount(0);
            recyclerDelegateAdapter.setFooterStatusGone();
        }
        if (!canLoadMore)
            recyclerDelegateAdapter.setFooterStatusNoMore();
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * A non-empty page is appended, advances indexCount and is saved to the cache. A null or empty
     * page sets the load-error footer, and the no-more check below then runs too because
     * canLoadMore is false.
     */
    @Override
    public void resultLoadMore(CommentItem bean) {
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            canLoadMore = bean.getData().size() >= mPageSize;
            indexCount++;
            commentBeanList.addAll(bean.getData());
            bookCommentListItem.setEmptyData(false);
            CommentCacheManager.getInstance().saveCache(mTopicId, commentBeanList, this.mCommentCount, 1, this.mSortType, false);

        } else {
            canLoadMore = false;
            recyclerDelegateAdapter.setFooterStatusLoadError();
        }
        if (!canLoadMore)
            recyclerDelegateAdapter.setFooterStatusNoMore();
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery and cancels any request tagged with this activity, such as the
        // one sent by loadDetail.
        EventBus.getDefault().unregister(this);
        HttpClient.getInstance().cancelTag(this);
    }

    /**
     * Thumb-up events find the comment whose id equals the event's id parsed as a long. They
     * change its count by one (5 becomes 6 on a thumb, 4 on an un-thumb), set its status and stop
     * at the first match. The cache is saved only if a comment matched.
     */
    public void onEventMainThread(RxObject object) {
        if (null != object) {
            Object object1 = object.getBean();
            if (object1 instanceof CommentThumbupBean) {
                CommentThumbupBean thumbupBean = (CommentThumbupBean) object1;
                boolean isChange = false;
                if (thumbupBean != null && recyclerDelegateAdapter != null) {
                    for (int i = 0; i < commentBeanList.size(); i++) {
                        if (commentBeanList.get(i).getCommentId() == Long.parseLong(thumbupBean.getCommentId())) {
                            int count = commentBeanList.get(i).getThumbUpCount();
                            if (thumbupBean.isThumb()) {
                                count++;
                            } else {
                                count--;
                            }
                            commentBeanList.get(i).setThumbUpCount(count);
                            commentBeanList.get(i).setThumbUpStatus(thumbupBean.isThumb() ? CommentConstants.THUMBUP_STATUS.THUMBUP.value : CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);

                            bookCommentListItem.notifyDataSetChanged();
                            isChange = true;
                            break;
                        }
                    }
                    if (isChange) {
                        CommentCacheManager.getInstance().saveCache(mTopicId, commentBeanList, mCommentCount, 1, mSortType, true);
                    }
                }
            } else if (object1 instanceof CommentBean) {
                //写评论回调
                CommentBean commentBean = (CommentBean) object1;
                if (commentBean != null && recyclerDelegateAdapter != null) {
                    // This if governs only the next statement: the placeholder is hidden only when
                    // the list was empty before the insert.
                    if(commentBeanList.size()==0)
                    bookCommentNullItem.setCount(0);
                    mCommentCount++;
                    bookCommentTabItem.setmCommentCount(mCommentCount);
                    // New comments go to the top, and the tab count rises by one before the full
                    // adapter refresh.
                    commentBeanList.add(0, commentBean);
                    recyclerDelegateAdapter.notifyDataSetChanged();
                    CommentCacheManager.getInstance().saveCache(mTopicId, commentBeanList, mCommentCount, 1, mSortType, true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
