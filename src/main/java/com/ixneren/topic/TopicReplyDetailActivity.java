/*
 * Shows the detail screen for one comment: a header with the comment and its attached books, the
 * list of replies to it, an empty placeholder and a load-more footer. onCreate reads the comment,
 * its author, books, topic name, topic id and category from the launching Intent, derives the
 * cache key and request id, then calls initViews and getComments(0). The first page comes from
 * CommentCacheManager when a non-empty cached list exists, otherwise from the presenter. The
 * presenter callbacks (resultComments, resultLoadMoreComments, errorData, replyComment) update the
 * shared commentBeanList, the item counts and the cache. ReplyHandler is registered with
 * MessageCenter for the activity's lifetime and refreshes the header.
 */
package com.ixneren.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mvp.comment.detail.contract.CommentDetailContract;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.dbservice.entity.comment.CommentReferenceBean;
import com.ixneren.mvp.presenter.CommentDetailsPresenter;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.CommentCacheManager;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 帖子回复详情
 */

public class TopicReplyDetailActivity extends BaseMVPActivity<CommentDetailsPresenter> implements CommentDetailContract.CommentDetailView {

    private RecyclerView recyclerView;
    private SuperTextView superTextView;
    private TitleBarView titleView;
    private TextView tv_reply_tips;
    private BookCommentHeaderItem detailHeaderItem;
    BookCommentDetailItem bookCommentListItem;
    BookCommentDetailEmptyItem bookCommentDetailEmptyItem;
    CommentFooterItem bookCommentFooterItem;
    /**
     * Cache key for this comment's replies; onCreate replaces it with "topic_" or "post_" plus the
     * comment id, e.g. category 1 and comment 42 give "topic_42".
     */
    String replyID = "topic_";
    /**
     * Request id sent to the presenter; onCreate appends the comment id, so comment 42 gives
     * "reply_42".
     */
    private String requestReplyID = "reply_";
    String mUserId = "";
    /**
     * A page that returns at least this many replies (10) is taken to mean more may exist.
     */
    int mPageSize = 10;
    private int mSortType = CommentConstants.SORT_TYPE.TIME_TYPE.value;
    private int funType = CommentConstants.FUN_TYPE.TIME_TYPE.value;
    /**
     * Page counter: resultComments resets it to 1 and each non-empty load-more page increments it.
     */
    int indexCount = 1;
    long lastCommentID = 0;
    String lastComment = "";
    /**
     * Chooses the cache-key prefix: 1 (the default when the extra is absent) gives "topic_", any
     * other value gives "post_".
     */
    private int topicCategory = 1;
    private String readlTopciID;
    boolean canLoadMore;
    CommentBean commentBean;
    String topicName;
    private AccountData commentUser;
    /**
     * Replies shown in the list; created in initViews, replaced by the first page, appended by
     * load-more and by a successful reply, and saved to the cache each time.
     */
    List<CommentBean> commentBeanList;
    CommentReplyDialog commentReplyDialog;
    private List<CommentBooksBean> booksBeanList;
    public RecyclerDelegateAdapter recyclerDelegateAdapter;
    private ReplyHandler mHandler;
    private Context mContext;
    int mLastVisibleItemPosition;

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a destroyed
     * activity alive; onDestroy also clears its queue.
     */
    private static class ReplyHandler extends Handler {
        WeakReference<TopicReplyDetailActivity> activityRef;

        public ReplyHandler(TopicReplyDetailActivity mActivity) {
            activityRef = new WeakReference<TopicReplyDetailActivity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the activity has been collected.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Messages 519 and 4097 both refresh the header item; every other code is ignored.
            switch (msg.what) {
                case 519:
                case 4097:
                    if (activityRef.get().detailHeaderItem != null) {
                        activityRef.get().detailHeaderItem.notifyDataSetChanged();
                    }
                    break;
            }
        }

    }

    /**
     * Loads the first page. A cached entry updates the header's reply count even when its list is
     * empty; only a non-empty cached list skips the network request.
     */
    private void getComments(int page) {
        if (!TextUtils.isEmpty(replyID)) {
            showLoading();
            CommentCacheBean cacheBean = CommentCacheManager.getInstance().getCache(replyID);
            if (cacheBean != null) {
                commentBean.setReplyCount(cacheBean.getTotalCount());
                // Local list shadowing the field; the cached replies are handed to the runnable,
                // not stored here.
                List<CommentBean> commentBeanList = cacheBean.getData();
                if (commentBeanList != null && commentBeanList.size() > 0) {
                    // The cached list is applied through a runnable posted on the RecyclerView 200
                    // ms later, while the loading indicator is dismissed at once.
                    recyclerView.postDelayed(new UpdateCommentListRunnable(this, commentBeanList), 200);
                    dismissLoading();
                } else {
                    // The user id is re-read from the current account before each network request,
                    // so a change of login is picked up.
                    mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
                    mPresenter.requestDetailsComment(funType, requestReplyID, mUserId, page, mPageSize, mSortType);
                }
            } else {
                mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
                mPresenter.requestDetailsComment(funType, requestReplyID, mUserId, page, mPageSize, mSortType);
            }
        } else {
            ToastUtil.showToast2(getString(R.string.net_work_error));
        }
    }

    /**
     * Must run after onCreate has set commentBean, commentUser, topicName and mUserId, because the
     * header and list items read them here.
     */
    private void initViews() {
        titleView = findViewById(R.id.ttb_book_comment_detail);
        titleView.setTitle(R.string.title_reply_detail);
        titleView.setLeftDrawable(R.drawable.icon_return);
        titleView.setOnTitleBarClickListener(new ReplyDetailTitleBarListener(this));
        commentBeanList = new ArrayList<>();
        superTextView = findViewById(R.id.stv_bottom_reply);
        tv_reply_tips = findViewById(R.id.tv_reply_tips);
        superTextView.setOnClickListener(new ReplyClickListener(this));
        // The bottom hint names the author of the comment being replied to, e.g. "回复  Amy".
        if (commentUser != null) {
            String userName = commentUser.getNickName();
            tv_reply_tips.setText("回复  " + userName);
        }
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        recyclerView = findViewById(R.id.rcl_reply_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header has a fixed count of 1 and shows the comment passed in the Intent.
        detailHeaderItem = new BookCommentHeaderItem();
        detailHeaderItem.setTopicName(topicName);
        detailHeaderItem.setCount(1);
        detailHeaderItem.setData(commentBean);
        bookCommentListItem = new BookCommentDetailItem();
        bookCommentListItem.setmUserId(mUserId);
        bookCommentListItem.setTopicName(topicName);
        bookCommentListItem.setCommentBack(new CommentReplyListener(this));
        bookCommentListItem.setThumbBack(new CommentThumbBackListener(this));
        // The empty placeholder and footer both start with count 1; the first result or error
        // switches one of them off.
        bookCommentDetailEmptyItem = new BookCommentDetailEmptyItem();
        bookCommentDetailEmptyItem.setCount(1);
        bookCommentFooterItem = new CommentFooterItem();
        bookCommentFooterItem.setCount(1);
        // Header, replies, empty placeholder and footer are registered on one adapter, which the
        // result callbacks refresh through notifyDataSetChanged.
        recyclerDelegateAdapter.registerItem(detailHeaderItem).registerItem(bookCommentListItem)
                .registerItem(bookCommentDetailEmptyItem).registerItem(bookCommentFooterItem);
        recyclerView.setAdapter(recyclerDelegateAdapter);
        recyclerView.addOnScrollListener(new ReplyDetailScrollListener(this));
    }

    /**
     * Requests the next page with the stored mUserId, unlike getComments, which refreshes it;
     * resultLoadMoreComments receives the data.
     */
    final void loadMoreData(int page) {
        if (!TextUtils.isEmpty(replyID)) {
            mPresenter.requestLoadMoreDetailsComment(funType, requestReplyID, mUserId, page, mPageSize, mSortType);
        } else {
            ToastUtil.showToast2(getString(R.string.net_work_error));
        }
    }

    /**
     * Posts a reply to this comment: the topic id comes from commentBean, the comment id is sent
     * as text, and "0" is the last argument.
     */
    final void writeComment(String content) {
        if (!TextUtils.isEmpty(replyID)) {
            mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
            mPresenter.writeComment(mUserId, commentBean.getTopicId(), content, "" + commentBean.getCommentId(), "0");
        } else {
            ToastUtil.showToast2(getString(R.string.net_work_error));
        }
    }

    /**
     * The layout is set directly in onCreate through setContentView, so this returns 0.
     */
    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    /**
     * 书评详情评论的头部信息Item
     */
    public static class BookCommentHeaderItem extends FixItemT<CommentBean> {

        private View booksView;
        private int padding;
        private String mUserId;
        private LayoutInflater layoutInflater;
        String topicName;

        /**
         * The current user's id is read once, when the item is built, and later decides whether
         * the comment is labelled "我". The 10 dp value becomes the top margin between book rows.
         */
        public BookCommentHeaderItem() {
            super(R.layout.item_topic_reply_detail_header);
            this.mUserId = "" + GlobalApp.getInstance().getUserId();
            this.padding = NetworkUtils.dpToPx(10);
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int offsetTotal, final CommentBean data) {
            if (data == null) {
                return;
            }
            // The inflater is created from the item's context on every bind and is used for the
            // book rows below.
            layoutInflater = LayoutInflater.from(getContext());
            holder.setText(R.id.tv_comment_content, data.getContent());
            holder.setText(R.id.tv_comment_time, data.getTime());
            TextView likeCount = (TextView) holder.getView(R.id.tv_thumb_count);
            likeCount.setText(String.valueOf(data.getThumbUpCount()));
            // The reply count is shown in brackets, e.g. 5 gives "(5条)".
            holder.setText(R.id.tv_reply_count, "(" + String.valueOf(data.getReplyCount()) + "条)");
            ImageView likeIv = (ImageView) holder.getView(R.id.iv_thumb);
            if (data.getThumbUpStatus() == CommentConstants.THUMBUP_STATUS.THUMBUP.value) {
                likeIv.setImageResource(R.drawable.icon_like_selected);
                likeIv.setColorFilter(context.getResources().getColor(R.color.color_btn_red));
            } else {
                likeIv.setColorFilter(context.getResources().getColor(R.color.moedl_cover_text_color));
                likeIv.setImageResource(R.drawable.icon_thumbs);
            }
            LinearLayout bookView = (LinearLayout) holder.getView(R.id.book_view);
            List<CommentBooksBean> books = data.getBooks();
            if (books != null && books.size() > 0) {
                // Old book rows are removed first, so binding the header again does not duplicate
                // them.
                bookView.removeAllViews();
                bookView.setVisibility(View.VISIBLE);
                for (int i = 0; i < books.size(); i++) {
                    booksView = layoutInflater.inflate(R.layout.item_topic_reply_detail_header_book_content_view, null);
                    CommentBooksBean bookBean = books.get(i);
                    ImageView bookViewIcon = booksView.findViewById(R.id.iv_book_cover);
                    TextView bookName = booksView.findViewById(R.id.tv_book_name);
                    TextView bookAuthor = booksView.findViewById(R.id.tv_book_info);
                    final TextView book_add_shelf = booksView.findViewById(R.id.tv_book_add_shelf);
                    book_add_shelf.setVisibility(View.VISIBLE);
                    book_add_shelf.setText("加书架");
                    // The shelf lookup can throw RemoteException; the button text and enabled
                    // state were set before the try, so a failure leaves it as an enabled "加书架".
                    try {
                        boolean isAdded = GlobalApp.getInstance().isInShelf(bookBean.getBookId());
                        book_add_shelf.setEnabled(!isAdded);
                        book_add_shelf.setText(!isAdded ? "加书架" : "已加入");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // The click listener gets the text view, so it can update that button after
                    // the book is added.
                    book_add_shelf.setOnClickListener(new AddBookToShelfClickListener(this,bookBean,book_add_shelf));
                    booksView.setOnClickListener(new RecommendBookClickListener(this,bookBean));
                    ImageLoader.with(bookViewIcon).load(bookBean.getCover(), R.drawable.common_default_cover);
                    bookName.setText(bookBean.getBookName());
                    // The info line is "author · category", or just the author when the category
                    // is empty.
                    if (TextUtils.isEmpty(bookBean.getCategoryName())) {
                        bookAuthor.setText(bookBean.getAuthorName());
                    } else {
                        bookAuthor.setText(bookBean.getAuthorName() + " · " + bookBean.getCategoryName());
                    }
                    // Each book row fills the width and gets the 10 dp top margin computed in the
                    // constructor.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, padding, 0, 0);
                    bookView.addView(booksView,layoutParams);
                }
            } else {
                bookView.setVisibility(View.GONE);
            }
            if (data.getUser() != null) {
                boolean wasMineComment = false;
                String userName = "";
                // The comment shows "我" and counts as the user's own only when the stored id
                // equals the author's id as text.
                if (!TextUtils.isEmpty(mUserId) && mUserId.equals(String.valueOf(data.getUser().getId()))) {
                    userName = "我";
                    wasMineComment = true;
                } else {
                    userName = data.getUser().getNickName();
                }
                holder.setText(R.id.tv_nick_name, userName);
                ImageView headIconIv = (ImageView) holder.getView(R.id.iv_comment_head_icon);
                ImageLoader.with(headIconIv).loadCircle(data.getUser().getLogo(), R.drawable.common_default_head_icon);
                TextView vipIcon = (TextView) holder.getView(R.id.tv_vip_icon);
                boolean wasVip = false;
                // A level above 0 shows the VIP icon; levels 100 and 101 also show the decorator
                // line and mark the author as VIP for the profile click.
                if (data.getUser() != null && data.getUserLevel() > 0) {
                    vipIcon.setVisibility(View.VISIBLE);
                    if (data.getUserLevel() == 100 || data.getUserLevel() == 101) {
                        holder.setVisibility(R.id.list_decorator_line, View.VISIBLE);
                        wasVip = true;
                    }
                } else {
                    vipIcon.setVisibility(View.GONE);
                    holder.setVisibility(R.id.list_decorator_line, View.GONE);
                }

                headIconIv.setOnClickListener(new UserProfileClickListener(this,data,wasMineComment,wasVip));
            }
            ImageView hotMarkIv = (ImageView) holder.getView(R.id.iv_hot_mark);
            ImageView essentialMarkIv = (ImageView) holder.getView(R.id.iv_essential_mark);
            // Hot and essential badges show only when their flag equals 1.
            hotMarkIv.setVisibility(data.getHotFlag() == 1 ? View.VISIBLE : View.GONE);
            essentialMarkIv.setVisibility(data.getBestFlag() == 1 ? View.VISIBLE : View.GONE);

            // The thumb listener gets the icon and count views, so it can change them in place
            // when tapped.
            holder.setOnClickListener(R.id.fly_thumb, new CommentThumbupClickListener(this,data,likeIv,likeCount));

        }

    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void NetWorkError() {

    }

    /**
     * With more than 3 replies loaded, the footer stays and shows a load error; otherwise, e.g.
     * with 2 replies, the footer is hidden and the empty placeholder is shown.
     */
    @Override
    public void errorData(String message) {
        if (commentBeanList != null && commentBeanList.size() > 3) {
            bookCommentFooterItem.setCount(1);
            bookCommentFooterItem.showLoadError();
        } else {
            bookCommentFooterItem.setCount(0);
            bookCommentDetailEmptyItem.setCount(1);
        }
        dismissLoading();

    }


    /**
     * The handler is registered with MessageCenter before the extras are read; onDestroy
     * unregisters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_reply_detail);
        mHandler = new ReplyHandler(this);
        MessageCenter.register(mHandler);
        initSuspension();
        mContext = this;
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            // The comment is read from the "commentId" extra as a Parcelable, and its author from
            // "commentUser" as a Serializable.
            commentBean = launchIntent.getParcelableExtra("commentId");
            commentUser = (AccountData) launchIntent.getSerializableExtra("commentUser");
            booksBeanList = (List<CommentBooksBean>) launchIntent.getSerializableExtra("books");
            topicName = launchIntent.getStringExtra("topicName");
            readlTopciID = launchIntent.getStringExtra("topicID");
            topicCategory = launchIntent.getIntExtra("topicCategory", 1);
        }

        // Both the comment and its author are required; if either is missing, a network-error
        // toast is shown and the screen closes without building views.
        if (commentBean != null && commentUser != null) {
            // The books and author come from their own extras and are attached to the comment
            // before the header binds it.
            commentBean.setBooks(booksBeanList);
            commentBean.setUser(commentUser);
            // The cache key prefix comes from topicCategory: 1 gives "topic_", anything else
            // "post_".
            replyID = (topicCategory == 1 ? "topic_" : "post_") + commentBean.getCommentId();
            requestReplyID += commentBean.getCommentId();
            // mUserId must be set before initViews, which passes it to the reply list item.
            mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
            initViews();
            getComments(0);
        } else {
            ToastUtil.showToast(R.string.net_work_error);
            finish();
        }
    }


    /**
     * Unregisters the handler and removes every pending message and callback before dropping it,
     * so ReplyHandler cannot touch this activity afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageCenter.unregister(mHandler);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The first page replaces the list. A page of 10 with mPageSize 10 shows the footer; a page of
     * 7 hides it. An empty or null page shows the placeholder and hides the footer. Both cases end
     * with one full adapter refresh.
     */
    @Override
    public void resultComments(CommentItem item) {
        if (item != null && item.getData() != null && item.getData().size() > 0) {
            canLoadMore = item.getData().size() >= mPageSize;
            indexCount = 1;
            commentBeanList.clear();
            commentBeanList.addAll(item.getData());
            bookCommentListItem.setEmptyData(false);
            bookCommentListItem.setData(commentBeanList);
            bookCommentDetailEmptyItem.setCount(0);
            bookCommentFooterItem.setCount(canLoadMore ? 1 : 0);
            // The first page is cached under replyID with the header's current reply count.
            CommentCacheManager.getInstance().saveCache(replyID, commentBeanList, commentBean.getReplyCount(), 1, false);
        } else {
            // No data: the list item is marked empty but still gets the existing list.
            canLoadMore = false;
            bookCommentDetailEmptyItem.setCount(1);
            bookCommentListItem.setEmptyData(true);
            bookCommentListItem.setData(commentBeanList);
            bookCommentFooterItem.setCount(0);
            recyclerDelegateAdapter.setFooterStatusGone();
        }
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a page. An empty or null page sets the load-error footer status and then, because
     * canLoadMore is false, the no-more status right after. A full page leaves both untouched.
     */
    @Override
    public void resultLoadMoreComments(CommentItem item) {
        if (item != null && item.getData() != null && item.getData().size() > 0) {
            // Fewer than mPageSize results, e.g. 4 of 10, mean this was the last page.
            canLoadMore = item.getData().size() >= mPageSize;
            indexCount++;
            List<CommentBean> moreData = item.getData();
            commentBeanList.addAll(moreData);
            bookCommentListItem.setEmptyData(false);
            // The cache is rewritten with the whole grown list after each successful page.
            CommentCacheManager.getInstance().saveCache(replyID, commentBeanList, commentBean.getReplyCount(), 1, false);
        } else {
            canLoadMore = false;
            recyclerDelegateAdapter.setFooterStatusLoadError();
        }
        if (!canLoadMore) {
            recyclerDelegateAdapter.setFooterStatusNoMore();
        }
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    /**
     * On success, builds a local CommentBean for the new reply from the callback values and the
     * current account, appends it, raises the header count and caches the list. The toast with
     * content is shown whether or not the reply succeeded.
     */
    @Override
    public void replyComment(boolean isSuccess, long bookId, String content, String writerName, String writerComment, String headIcon, String success, String failure) {
        if (isSuccess) {
            // A non-empty success value, which holds the id of the reply being answered, selects
            // the "book_comment_reply" event; otherwise "contentComment" is logged.
            if (!TextUtils.isEmpty(success)) {
                EventTracker.getInstance().logEvent("book_comment_reply", "", topicName, "");
            } else {
                EventTracker.getInstance().logEvent("contentComment", "", topicName, "");
            }
            // The first reply to an empty thread hides the placeholder.
            if (commentBeanList.size() == 0) {
                bookCommentDetailEmptyItem.setCount(0);
            }
            lastCommentID = 0;
            // The header count grows by one, e.g. 5 becomes 6; the cache save below reads it again
            // through this.commentBean.
            int numReply = commentBean.getReplyCount();
            commentBean.setReplyCount(numReply + 1);
            // This local variable shadows the field, so the lines below fill in the new reply, not
            // the header comment.
            CommentBean commentBean = new CommentBean();
            commentBean.setContent(writerComment);
            commentBean.setCommentId(bookId);
            if (!TextUtils.isEmpty(success)) {
                // success must be numeric text here, because Long.parseLong throws on anything
                // else.
                commentBean.setReplyToId(Long.parseLong(success));
            }
            commentBean.setTime("刚刚");
            commentBean.setThumbUpCount(0);
            commentBean.setUser(GlobalApp.getInstance().getAccountData());
            // Cow-card VIP gives level 100, which the list shows with the decorator line;
            // otherwise a valid VIP gives 1; a non-VIP gets 0.
            boolean userVip = GlobalApp.getInstance().getAccountData().isCowCardVip();
            boolean normalVip = GlobalApp.getInstance().getAccountData().isValidityVip();
            int vipType=0;
            if (userVip) {
                vipType=100;
            }else if(normalVip) {
                vipType=1;
            }
            commentBean.setUserLevel(vipType);
            commentBeanList.add(commentBean);
            recyclerDelegateAdapter.notifyDataSetChanged();
            //缓存
            CommentCacheManager.getInstance().saveCache(replyID, commentBeanList, this.commentBean.getReplyCount(), 1, true);
            // Notifies the author of the original comment, with the topic id, topic name and type
            // 2.
            mPresenter.pushMsgToUser("" + commentUser.getId(), readlTopciID, topicName, 2);
        }
        ToastUtil.showToast2(content);
    }

    public static class BookCommentDetailItem extends CommonItem<CommentBean> {
        CommentCallback commentBack;
        ThumbCallback thumbBack;
        String topicName;
        private boolean isEmpty;
        private String mUserId;
        private String bookID;


        /**
         * Filled only by convert, so a quote appears only if the target reply has already been
         * bound in this item.
         */
        private LongSparseArray<CommentReferenceBean> longSparseArray = new LongSparseArray<>();

        public BookCommentDetailItem() {
            super(R.layout.item_topic_reply_detail_comment_content);
        }

        public void setBookID(String bookID) {
            this.bookID = bookID;
        }

        public void setCommentBack(CommentCallback commentBack) {
            this.commentBack = commentBack;
        }

        public void setEmptyData(boolean isEmpty) {
            this.isEmpty = isEmpty;
        }

        public void setThumbBack(ThumbCallback thumbBack) {
            this.thumbBack = thumbBack;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public void setmUserId(String mUserId) {
            this.mUserId = mUserId;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int offsetTotal, final CommentBean data) {
            if (data != null) {
                String referenceNickName = data.getUser() != null ? data.getUser().getNickName() : "";
                String referenceContent = data.getContent();
                CommentReferenceBean referenceBean = new CommentReferenceBean();
                referenceBean.setNickName(referenceNickName);
                referenceBean.setContent(referenceContent);
                // Stored before the lookup below, so the map holds every reply bound so far.
                longSparseArray.put(data.getCommentId(), referenceBean);
                holder.itemView.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_comment_content, data.getContent());
                String userName = "";
                boolean wasMineComment = false;
                if (data.getUser() != null && !TextUtils.isEmpty(mUserId) && mUserId.equals(String.valueOf(data.getUser().getId()))) {
                    userName = "我";
                    wasMineComment = true;
                } else {
                    userName = referenceNickName;
                }
                holder.setText(R.id.tv_nick_name, userName);
                TextView referion = (TextView) holder.getView(R.id.tv_reference);
                // No entry for the replyToId hides the quote view.
                CommentReferenceBean reference = longSparseArray.get(data.getReplyToId());
                if (reference != null) {
                    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
                    spannableBuilder.append("@");
                    String nickName = reference.getNickName();
                    int nickLen = 0;
                    // The colour span covers "@" plus the name: "Amy" gives nickLen 4 and colours
                    // "@Amy" in "@Amy  text". An empty name leaves nickLen 0, so nothing is
                    // coloured.
                    if (!TextUtils.isEmpty(nickName)) {
                        spannableBuilder.append(nickName + "  ");
                        nickLen = nickName.length() + 1;
                    }
                    ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_fraction_blue));
                    spannableBuilder.append(reference.getContent());
                    spannableBuilder.setSpan(span, 0, nickLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    referion.setMovementMethod(LinkMovementMethod.getInstance());
                    referion.setHighlightColor(ContextCompat.getColor(context, R.color.color_fraction_blue));
                    referion.setText(spannableBuilder);
                    referion.setVisibility(View.VISIBLE);
                } else {
                    referion.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_reply_content, "回复");
                ImageView commentHeadIconIV = (ImageView) holder.getView(R.id.iv_comment_head_icon);
                ImageLoader.with(commentHeadIconIV).loadCircle(data.getUser() != null ? data.getUser().getLogo() : null, R.drawable.common_default_head_icon);
                holder.setText(R.id.tv_reply_time, data.getTime());
                TextView likeCount = (TextView) holder.getView(R.id.tv_comment_thumb_up_count);
                likeCount.setText("" + data.getThumbUpCount());
                ImageView likeIv = (ImageView) holder.getView(R.id.iv_thumb);
                // A thumb-up status of 1 shows the red liked icon; any other value shows the plain
                // icon.
                if (data.getThumbUpStatus() == 1) {
                    likeIv.setImageResource(R.drawable.icon_like_selected);
                    likeIv.setColorFilter(context.getResources().getColor(R.color.color_btn_red));
                } else {
                    likeIv.setColorFilter(context.getResources().getColor(R.color.moedl_cover_text_color));
                    likeIv.setImageResource(R.drawable.icon_thumbs);
                }
                ImageView hotMarkIv = (ImageView) holder.getView(R.id.iv_curr_hot_mark);
                ImageView essentialMarkIv = (ImageView) holder.getView(R.id.iv_curr_essential_mark);
                TextView vipIcon = (TextView) holder.getView(R.id.tv_vip_icon);
                hotMarkIv.setVisibility(data.getHotFlag() == 1 ? View.VISIBLE : View.GONE);
                essentialMarkIv.setVisibility(data.getBestFlag() == 1 ? View.VISIBLE : View.GONE);
                // The decorator line and VIP icon are hidden first, so a reused holder does not
                // keep them from an earlier row.
                holder.setVisibility(R.id.list_decorator_line, View.GONE);
                vipIcon.setVisibility(View.GONE);
                boolean wasVip = false;
                if (data.getUser() != null && data.getUserLevel() > 0) {
                    vipIcon.setVisibility(View.VISIBLE);
                    if (data.getUserLevel() == 100 || data.getUserLevel() == 101) {
                        holder.setVisibility(R.id.list_decorator_line, View.VISIBLE);
                        wasVip = true;
                    }
                } else {
                    vipIcon.setVisibility(View.GONE);
                    holder.setVisibility(R.id.list_decorator_line, View.GONE);
                }
                // Head-icon, thumb and whole-row clicks each get their own listener; the row
                // listener receives the reply for answering it.
                commentHeadIconIV.setOnClickListener(new CommentUserClickListener(this,data,wasMineComment,wasVip));
                holder.setOnClickListener(R.id.fly_thumb, new CommentThumbUpListener(this,data,likeIv,likeCount));
                holder.itemView.setOnClickListener(new CommentReplyClickListener(this,data));
            }
        }

        /**
         * Supplied by the activity as CommentReplyListener, and receives the reply that was
         * clicked.
         */
        public interface CommentCallback {
            void onCommentClick(CommentBean bean);
        }

        /**
         * Supplied by the activity as CommentThumbBackListener; wantLike carries the requested
         * like state for the bean.
         */
        public interface ThumbCallback {
            void onThumbClick(CommentBean bean, boolean wantLike);
        }

    }

    /**
     * Fixed placeholder row with nothing to bind; its visibility is controlled through setCount(0
     * or 1) by the activity's result and error callbacks.
     */
    public static class BookCommentDetailEmptyItem extends FixItemT<String> {
        public BookCommentDetailEmptyItem() {
            super(R.layout.item_topic_reply_detail_empty);
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int offsetTotal, String data) {

        }

    }

    /**
     * Load-more footer row; the activity switches it with setCount and sets its status through the
     * adapter.
     */
    public static class CommentFooterItem extends CommentDelegateItem {
        public CommentFooterItem() {
            super(R.layout.recyclerview_footer_include);
        }

        @Override
        protected void bindViewHolder(CommentViewHolder holder) {
            // Each bind gives the whole footer row a FooterClickListener that holds this item.
            holder.itemView.setOnClickListener(new FooterClickListener(this));
        }

        @Override
        public CommentDelegateItem.LoadStateListener createViewHolder() {
            return new ReplyItemStateBinder(this);
        }

    }

}
