/*
 * Shows one comment with its replies and lets the user post new replies. onCreate reads the parent
 * comment from the Intent and builds four delegate items: header, reply list, empty view and
 * footer. It registers them on a RecyclerDelegateAdapter, then getComments serves replies from
 * CommentCacheManager or asks the presenter for them. The presenter callbacks resultComments,
 * resultLoadMoreComments, errorData and replyComment change the shared commentBeanList, the item
 * counts and the cache entry keyed by replyID, then refresh the adapter. replyID must hold the
 * parent's id before any request is made.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.dbservice.entity.comment.CommentReferenceBean;
import com.ixneren.mvp.presenter.CommentDetailsPresenter;
import com.ixneren.reader.R;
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
import com.ixneren.readerapi.common.CommentConstants;
import com.common.util.image.ImageLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import app.mvp.comment.detail.contract.CommentDetailContract.CommentDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the CommentDetailView for CommentDetailsPresenter: requests go out through mPresenter,
 * and results come back through the overridden view callbacks.
 */
public class BookCommentDetailActivity extends BaseMVPActivity<CommentDetailsPresenter> implements CommentDetailView {
    /**
     * Starts as the prefix "reply_", and onCreate appends the parent comment id to it, so id 42
     * gives "reply_42". The same string is the request key for the presenter and the cache key for
     * CommentCacheManager.
     */
    String replyID = "reply_";
    String bookId;
    String bookName;
    String mUserId = "";
    /**
     * Sent with every request. A page that returns fewer items than this sets canLoadMore to
     * false, so 10 items give true and 7 give false.
     */
    int mPageSize = 10;
    /**
     * True only when the last page that arrived was full.
     */
    boolean canLoadMore;
    private BookCommentHeaderItem detailHeaderItem;
    BookCommentDetailItem bookCommentListItem;
    BookCommentDetailEmptyItem bookCommentDetailEmptyItem;
    BookCommentFooterItem bookCommentFooterItem;
    private Context mContext;
    private RecyclerView recyclerView;
    private TitleBarView titleView;
    private SuperTextView superTextView;
    private TextView tv_reply_tips;
    /**
     * The parent comment passed in through the Intent. Its reply count is overwritten from the
     * cache and raised by one after each successful reply.
     */
    CommentBean commentBean;
    /**
     * Replies shown so far: cleared and refilled by the first page, added to by later pages and by
     * local replies, and saved to the cache after each change.
     */
    List<CommentBean> commentBeanList;
    CommentReplyDialog commentReplyDialog;
    private AccountData commentUser;

    private int mSortType = CommentConstants.SORT_TYPE.TIME_TYPE.value; //按时间排序
    private int funType = CommentConstants.FUN_TYPE.TIME_TYPE.value; //按时间排序

    /**
     * Set to 1 when the first page arrives and raised by one for each non-empty extra page, so it
     * counts the pages loaded.
     */
    int indexCount = 1;

    long lastCommentID = 0;
    String lastComment = "";


    public RecyclerDelegateAdapter recyclerDelegateAdapter;

    /**
     * The layout is set by onCreate through setContentView, not through this value.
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


    public static class BookCommentDetailItem extends CommonItem<CommentBean> {
        /**
         * Only holds comments that have already been bound, so a reply to a comment not yet shown
         * finds nothing and its quote line is hidden.
         */
        private LongSparseArray<CommentReferenceBean> longSparseArray = new LongSparseArray<>();
        String mBookName;
        private String mUserId;

        private String mBookAuthor;
        CommentBackListener commentBack;
        ThumbListener thumbBack;
        private boolean isEmpty;

        String bookID;

        public void setmBookName(String mBookName) {
            this.mBookName = mBookName;
        }

        public void setmUserId(String mUserId) {
            this.mUserId = mUserId;
        }

        public void setmBookAuthor(String mBookAuthor) {
            this.mBookAuthor = mBookAuthor;
        }

        public BookCommentDetailItem() {
            super(R.layout.view_book_comment_detail);
        }

        public void setEmptyData(boolean isEmpty) {
            this.isEmpty = isEmpty;
        }

        /**
         * Fills one reply row: text, display name, optional quote, avatar, time, like state and
         * badges, then sets the click listeners for this item.
         */
        @Override
        protected void convert(CommentViewHolder holder, int pos, int count, final CommentBean item) {
            if (item != null) {
                final View itemView = holder.itemView;
                String notUserName = item.getUser() != null ? item.getUser().getNickName() : ""; //被回复人的名字

                String commentText = item.getContent();
                CommentReferenceBean referenceBean = new CommentReferenceBean();
                referenceBean.setNickName(notUserName);
                referenceBean.setContent(commentText);

                // Stored before the replyToId lookup further down, so every row bound earlier can
                // be quoted by the rows after it.
                longSparseArray.put(item.getCommentId(), referenceBean);

                itemView.setVisibility(View.VISIBLE);

                holder.setText(R.id.id_bookContent, item.getContent());

                boolean isSelf = false;
                String authorName;
                // The user ids are compared as strings. A match shows "我" ("me") instead of the
                // nickname and marks isSelf for the avatar listener. An empty mUserId never
                // matches.
                if (!TextUtils.isEmpty(mUserId) && item.getUser() != null && mUserId.equals(String.valueOf(item.getUser().getId()))) {
                    authorName = "我";
                    isSelf = true;
                } else {
                    authorName = notUserName;
                }
                holder.setText(R.id.author_name, authorName);


                CommentReferenceBean bean1 = longSparseArray.get(item.getReplyToId());
                if (bean1 != null) {


                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    String string = "@";
                    stringBuilder.append(string);
                    // Example: nickname "Ann" builds "@Ann  text" with firstSpanLength 3 + 1 = 4,
                    // so the colour covers "@Ann" but not the two spaces. With no nickname the
                    // length stays 0 and nothing is coloured.
                    int firstSpanLength = 0;
                    if (!TextUtils.isEmpty(bean1.getNickName())) {
                        stringBuilder.append(bean1.getNickName() + "  ");
                        firstSpanLength = bean1.getNickName().length() + 1;
                    }
                    ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_x));
                    stringBuilder.append(bean1.getContent());

                    stringBuilder.setSpan(span, 0, firstSpanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextView replyTextView = ((TextView) holder.getView(R.id.id_refrenceName));
                    replyTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    replyTextView.setHighlightColor(ContextCompat.getColor(context, R.color.blue_x));


                    replyTextView.setText(stringBuilder);


                    replyTextView.setVisibility(View.VISIBLE);

                } else {
                    ((TextView) holder.getView(R.id.id_refrenceName)).setVisibility(View.GONE);
                }


                holder.setText(R.id.replyBtn, "回复");
                ImageView authorAvatar = holder.getView(R.id.author_avatar);

                ImageLoader.with(authorAvatar).load(item.getUser() != null ? item.getUser().getLogo() : null, R.mipmap.img_avatar);

                holder.setText(R.id.postTime, item.getTime());

                TextView favorTV = holder.getView(R.id.comment_count);
                // Appending "" turns the count into a String. TextView.setText with a bare int
                // would look it up as a string resource id.
                favorTV.setText(item.getThumbUpCount() + "");
                ImageView favorIV = holder.getView(R.id.zan_img);
                // Status 1 shows the filled icon tinted blue_a. Any other value shows the outline
                // icon tinted grey_9. Both the image and the filter are set in each branch because
                // rows are recycled.
                if (item.getThumbUpStatus() == 1) {
                    favorIV.setImageResource(R.mipmap.ic_liked);
                    favorIV.setColorFilter(context.getResources().getColor(R.color.blue_a));
                } else {
                    favorIV.setColorFilter(context.getResources().getColor(R.color.grey_9));
                    favorIV.setImageResource(R.mipmap.ic_like);
                }

                ImageView smartMarkTV = holder.getView(R.id.mIvSmartMark);
                ImageView essentialMarkTV = holder.getView(R.id.vip_essential);
                TextView AuthorTV = holder.getView(R.id.author);

                smartMarkTV.setVisibility(item.getHotFlag() == 1 ? View.VISIBLE : View.GONE);
                essentialMarkTV.setVisibility(item.getBestFlag() == 1 ? View.VISIBLE : View.GONE);
                // Both badges are reset to GONE before the level check, so a recycled holder does
                // not keep a badge from the row it showed before.
                holder.setVisibility(R.id.mTvCowCard, View.GONE);
                AuthorTV.setVisibility(View.GONE);

                boolean isCowCardVip = false;
                // Any level above 0 shows the author badge. The levels in the comment below also
                // show the card badge and pass isCowCardVip to the avatar listener.
                if (item.getUser() != null && item.getUserLevel() > 0) {
                    AuthorTV.setVisibility(View.VISIBLE);
                    // 100 和 101 为牛卡会员
                    if (item.getUserLevel() == 100 || item.getUserLevel() == 101) {
                        holder.setVisibility(R.id.mTvCowCard, View.VISIBLE);
                        isCowCardVip = true;
                    }
                } else {
                    AuthorTV.setVisibility(View.GONE);
                    holder.setVisibility(R.id.mTvCowCard, View.GONE);
                }

                boolean finalIsCowCardVip = isCowCardVip;
                authorAvatar.setOnClickListener(new ItemAvatarClickListener(this, item, isSelf, finalIsCowCardVip));

                // The reply area's listener gets this row's like icon and count views as well as
                // the item.
                holder.setOnClickListener(R.id.replyView, new ItemReplyClickListener(this, item, favorIV, favorTV));
                holder.itemView.setOnClickListener(new CommentReplyClickListener(this, item));
            }
        }

        public void setCommentBack(CommentBackListener commentBackListenr) {
            this.commentBack = commentBackListenr;
        }

        public void setThumbBack(ThumbListener thumbBack) {
            this.thumbBack = thumbBack;
        }

        public void setBookID(String bookId) {
            this.bookID = bookId;
        }

        /**
         * Implemented by the CommentReplyListener that initViews passes to setCommentBack.
         */
        public interface CommentBackListener {
            void onReplyClick(CommentBean owner);
        }

        /**
         * Implemented by the CommentItemListener that initViews passes to setThumbBack.
         */
        public interface ThumbListener {
            void onCommentChanged(CommentBean owner, boolean isDelete);
        }
    }

    /**
     * Load-more footer row. Its state listener comes from createViewHolder, and a tap anywhere on
     * the row goes to BookCommentFooterClickListener. The activity changes its status through the
     * adapter's setFooterStatus calls.
     */
    public static class BookCommentFooterItem extends CommentDelegateItem {

        public BookCommentFooterItem() {
            super(R.layout.view_comment_loadmore);
        }

        @Override
        public CommentDelegateItem.LoadStateListener createViewHolder() {
            return new BookCommentLoadMoreListener(this);
        }

        @Override
        protected void bindViewHolder(CommentViewHolder holder) {
            holder.itemView.setOnClickListener(new BookCommentFooterClickListener(this));
        }
    }

    /**
     * Fixed empty-state row. convert binds nothing, and the row only appears or disappears through
     * setCount.
     */
    public static class BookCommentDetailEmptyItem extends FixItemT<String> {

        public BookCommentDetailEmptyItem() {
            super(R.layout.item_comment_detail_empty);
        }

        @Override
        protected void convert(CommentViewHolder holder, int pos, int count, String item) {
        }
    }

    public static class BookCommentHeaderItem extends FixItemT<CommentBean> {
        /**
         * Read once, when the header item is built.
         */
        private String mUserId = GlobalApp.getInstance().getUserId() + "";

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        String bookID;
        String bookName;

        public void setBookId(String id) {
            this.bookID = id;
        }

        public BookCommentHeaderItem() {
            super(R.layout.view_book_comment_detail_header);
        }

        /**
         * Fills the header from the parent comment. When the comment has no user, the name, avatar
         * and badge views are left as they were.
         */
        @Override
        protected void convert(CommentViewHolder holder, int pos, int count, CommentBean item) {
            if (item != null) {

                holder.setText(R.id.id_bookContent, item.getContent());

                //评论时间
                holder.setText(R.id.id_postTime, item.getTime());

                TextView favorTV = holder.getView(R.id.id_likeCount);

                favorTV.setText(String.valueOf(item.getThumbUpCount()));

                // Wraps the reply count, so 5 shows as "(5条)".
                holder.setText(R.id.reply_count, "(" + String.valueOf(item.getReplyCount()) + "条)");

                ImageView mIvLike = holder.getView(R.id.zan_img);
                // Unlike the reply rows, the liked state here is checked against the THUMBUP
                // constant, not the literal 1.
                if (item.getThumbUpStatus() == CommentConstants.THUMBUP_STATUS.THUMBUP.value) {
                    mIvLike.setImageResource(R.mipmap.ic_liked);
                    mIvLike.setColorFilter(context.getResources().getColor(R.color.blue_a));
                } else {
                    mIvLike.setColorFilter(context.getResources().getColor(R.color.grey_9));
                    mIvLike.setImageResource(R.mipmap.ic_like);
                }

                boolean isSelf = false;
                if (item.getUser() != null) {
                    String authorName;
                    if (!TextUtils.isEmpty(mUserId) && mUserId.equals(String.valueOf(item.getUser().getId()))) {
                        authorName = "我";
                        isSelf = true;
                    } else {
                        authorName = item.getUser().getNickName();
                    }

                    holder.setText(R.id.author_name, authorName);

                    ImageView authorAvatar = holder.getView(R.id.author_avatar);
                    ImageLoader.with(authorAvatar).load(item.getUser().getLogo(), R.mipmap.img_avatar);

                    TextView AuthorTV = holder.getView(R.id.author);
                    boolean isCowCardVip = false;
                    if (item.getUser() != null && item.getUserLevel() > 0) {
                        AuthorTV.setVisibility(View.VISIBLE);
                        if (item.getUserLevel() == 100 || item.getUserLevel() == 101) {
                            isCowCardVip = true;
                            holder.setVisibility(R.id.mTvCowCard, View.VISIBLE);
                        } else {
                            isCowCardVip = false;
                            holder.setVisibility(R.id.mTvCowCard, View.GONE);
                        }
                    } else {
                        AuthorTV.setVisibility(View.GONE);
                        holder.setVisibility(R.id.mTvCowCard, View.GONE);
                        isCowCardVip = false;
                    }


                    boolean finalIsSelf = isSelf;
                    boolean finalIsCowCardVip = isCowCardVip;
                    // This listener is set only when a user is present, so a header without a user
                    // gets no avatar click.
                    authorAvatar.setOnClickListener(new HeaderAvatarClickListener(this, item, finalIsSelf, finalIsCowCardVip));
                }

                ImageView smartMarkTV = holder.getView(R.id.header_smart_mark);
                ImageView essentialMarkTV = holder.getView(R.id.header_essential);


                smartMarkTV.setVisibility(item.getHotFlag() == 1 ? View.VISIBLE : View.GONE);
                essentialMarkTV.setVisibility(item.getBestFlag() == 1 ? View.VISIBLE : View.GONE);


                holder.setOnClickListener(R.id.replyView, new HeaderReplyClickListener(this, item, mIvLike, favorTV));

            }
        }
    }


    /**
     * The order matters: the Intent extras, then the parent check, then replyID and mUserId, and
     * only then the views and the first request, which both read those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment_detail);
        initSuspension();
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            // The extra keyed "commentId" holds the whole parcelable parent comment, not just an
            // id.
            commentBean = intent.getParcelableExtra("commentId");
            commentUser = (AccountData) intent.getSerializableExtra("commentUser");
            bookId = intent.getStringExtra("bookID");
            bookName = intent.getStringExtra("bookName");
        }
        // Without a parent comment there is nothing to show, so the activity closes before any
        // views or requests are set up.
        if (commentBean == null) {
            ToastUtil.showToast(R.string.bookcomment_detail_error);

            finish();
            return;
        }

        // A user passed in the Intent replaces the user on the parcelled comment, and the header
        // shows that user.
        if (commentUser != null) {
            commentBean.setUser(commentUser);
        }
        replyID += commentBean.getCommentId();
        // Set before initViews, which hands this id to the reply list item to detect the user's
        // own replies.
        mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
        initViews();
        getComments(0);

    }

    /**
     * Checks the cache first. A cached, non-empty list is shown after a short post on the
     * RecyclerView and the loading view is dismissed. A missing entry or an empty cached list
     * falls through to a network request with the given offset.
     */
    private void getComments(int offset) {
        if (!TextUtils.isEmpty(replyID)) {
            showLoading();
            //  请求评论
            CommentCacheBean commentCacheBean = CommentCacheManager.getInstance().getCache(replyID);
            if (commentCacheBean != null) {
                // The cached total replaces the parent's reply count even when the cached list is
                // empty.
                commentBean.setReplyCount(commentCacheBean.getTotalCount());
                List<CommentBean> commentBeanList = commentCacheBean.getData();
                if (commentBeanList != null && commentBeanList.size() > 0) {
                    recyclerView.postDelayed(new ShowCachedCommentsTask(this, commentBeanList), 200);
                    dismissLoading();
                } else {
                    mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
                    mPresenter.requestDetailsComment(funType, replyID, mUserId, offset, mPageSize, mSortType);
                }
            } else {
                mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
                mPresenter.requestDetailsComment(funType, replyID, mUserId, offset, mPageSize, mSortType);
            }

        } else {
            ToastUtil.showToast2(getString(R.string.bookcomment_detail_error));
        }
    }

    /**
     * Builds the title bar, the reply bar and the list. The header, reply list, empty and footer
     * items are registered in that order. The header, empty and footer items start with a count of
     * 1, so the empty view shows until a first page arrives.
     */
    private void initViews() {
        titleView = findViewById(R.id.comment_TitleBarView);
        titleView.setTitle(R.string.bookcomment_title);
        titleView.setLeftDrawable(R.mipmap.img_add);
        titleView.setOnTitleBarClickListener(new BookCommentDetailTitleListener(this));
        commentBeanList = new ArrayList<>();
        superTextView = findViewById(R.id.txt_comment_s);
        tv_reply_tips = findViewById(R.id.tv_reply_tips);
        superTextView.setOnClickListener(new BookCommentDetailReplyListener(this));
        // The reply hint shows "回复  " and a nickname only when a user came with the Intent.
        if (commentUser != null)
            tv_reply_tips.setText("回复  " + commentUser.getNickName());

        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        detailHeaderItem = new BookCommentHeaderItem();
        detailHeaderItem.setBookId(bookId);
        detailHeaderItem.setBookName(bookName);
        detailHeaderItem.setCount(1);
        detailHeaderItem.setData(commentBean);

        bookCommentListItem = new BookCommentDetailItem();
        bookCommentListItem.setmUserId(mUserId);
        bookCommentListItem.setmBookName(bookName);
        bookCommentListItem.setCommentBack(new CommentReplyListener(this));
        bookCommentListItem.setThumbBack(new CommentItemListener(this));


        bookCommentDetailEmptyItem = new BookCommentDetailEmptyItem();
        bookCommentDetailEmptyItem.setCount(1);

        bookCommentFooterItem = new BookCommentFooterItem();
        bookCommentFooterItem.setCount(1);

        recyclerDelegateAdapter.registerItem(detailHeaderItem).
                registerItem(bookCommentListItem).
                registerItem(bookCommentDetailEmptyItem).registerItem(bookCommentFooterItem);

        recyclerView.setAdapter(recyclerDelegateAdapter);

        recyclerView.addOnScrollListener(new CommentScrollListener(this));

        EventTracker.getInstance().logEvent("book_comment_detail_view", bookId, bookName, "");
    }

    int mLastVisibleItemPosition;


    /**
     * The page index comes from the caller. mUserId is used as last refreshed and is not read
     * again here.
     */
    final void loadMoreData(int currentPage) {
        if (!TextUtils.isEmpty(replyID)) {
            mPresenter.requestLoadMoreDetailsComment(funType, replyID, mUserId, currentPage, mPageSize, mSortType);
        } else {
            ToastUtil.showToast2(getString(R.string.bookcomment_detail_error));
        }

    }


    /**
     * Replies to the parent: its topicId and its commentId, as a string, are the target. mUserId
     * is re-read from the account first, in case the login changed.
     */
    final void writeComment(String content) {
        if (!TextUtils.isEmpty(replyID)) {
            mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
            mPresenter.writeComment(mUserId, commentBean.getTopicId(), content, commentBean.getCommentId() + "", "0");
        } else {
            ToastUtil.showToast2(getString(R.string.bookcomment_detail_error));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With more than three replies loaded, the footer stays and shows the load error. Otherwise
     * the footer is hidden and the empty view shown, so an error with 2 replies loaded shows the
     * empty state. No adapter refresh is made here.
     */
    @Override
    public void errorData(String resultContent) {
        if (commentBeanList != null && commentBeanList.size() > 3) {
            bookCommentFooterItem.setCount(1);
            bookCommentFooterItem.showLoadError();
        } else {
            bookCommentFooterItem.setCount(0);
            bookCommentDetailEmptyItem.setCount(1);
        }
        dismissLoading();
    }


    @Override
    public void emptyData() {

    }

    @Override
    public void NetWorkError() {

    }

    /**
     * On success a local CommentBean is built and appended, so the reply shows without a reload.
     * The toast with content shows whether or not the reply succeeded.
     */
    @Override
    public void replyComment(boolean replySuccess, long commentId, String content, String nick, String commentContent, String headurl, String commentUserId, String createTime) {
        if (replySuccess) {
            int size = commentBeanList.size();
            // The first reply hides the empty view, because the list is no longer empty.
            if (size == 0) {
                bookCommentDetailEmptyItem.setCount(0);
            }
            lastCommentID = 0;
            int total = commentBean.getReplyCount();
            // For example, a count of 7 becomes 8. The cache is saved with this new total.
            commentBean.setReplyCount(total + 1);
            //埋点
            EventTracker.getInstance().logEvent("book_comment_reply", bookId, bookName, String.valueOf(commentId));
            // This local shadows the parent field. The cache save at the end uses this.commentBean
            // to reach the parent's reply count.
            CommentBean commentBean = new CommentBean();
            commentBean.setContent(commentContent);
            commentBean.setCommentId(commentId); // 评论ID
            // commentUserId must be numeric. Long.parseLong throws NumberFormatException
            // otherwise, and the reply is not added.
            commentBean.setReplyToId(Long.parseLong(commentUserId));
            commentBean.setTime("刚刚");
            commentBean.setThumbUpCount(0);
            commentBean.setUser(GlobalApp.getInstance().getAccountData());
            boolean isCowcarkVip = GlobalApp.getInstance().getAccountData().isCowCardVip();
            boolean isVip = GlobalApp.getInstance().getAccountData().isValidityVip();
            // A card member gets level 100 and any other valid member gets 1, which matches the
            // badge checks in convert. A level of 0 shows no badge.
            commentBean.setUserLevel(isCowcarkVip ? 100 : isVip ? 1 : 0);
            commentBeanList.add(commentBean);
            recyclerDelegateAdapter.notifyDataSetChanged();
            // Unlike the page loads, this save passes true as its last argument.
            CommentCacheManager.getInstance().saveCache(replyID, commentBeanList, this.commentBean.getReplyCount(), 1, true);
        }
        ToastUtil.showToast2(content);
    }

    /**
     * The first page replaces the whole list. Both branches post BookCommentNoMoreTask and refresh
     * the adapter, so the footer and empty views follow the new counts.
     */
    @Override
    public void resultComments(CommentItem commentList) {
        if (commentList != null && commentList.getData() != null && commentList.getData().size() > 0) {
            // A full page of 10 allows more loading. A shorter page ends it.
            canLoadMore = commentList.getData().size() >= mPageSize;
            indexCount = 1;
            commentBeanList.clear();
            commentBeanList.addAll(commentList.getData());
            bookCommentListItem.setEmptyData(false);
            bookCommentListItem.setData(commentBeanList);
            bookCommentDetailEmptyItem.setCount(0);
            bookCommentFooterItem.setCount(1);
            CommentCacheManager.getInstance().saveCache(replyID, commentBeanList, commentBean.getReplyCount(), 1, false);
        } else {
            // When no replies arrive, the existing list is passed unchanged. The empty view shows
            // and the footer is hidden.
            canLoadMore = false;
            bookCommentDetailEmptyItem.setCount(1);
            bookCommentListItem.setEmptyData(true);
            bookCommentListItem.setData(commentBeanList);
            bookCommentFooterItem.setCount(0);
            recyclerDelegateAdapter.setFooterStatusGone();
        }

        recyclerView.postDelayed(new BookCommentNoMoreTask(this), 200);

        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a later page and updates the cache. A null or empty page first sets the load-error
     * status, but canLoadMore is then false, so the no-more status is set next and is the final
     * one. A short non-empty page of 4 is appended and also ends with no-more.
     */
    @Override
    public void resultLoadMoreComments(CommentItem commentList) {
        List<CommentBean> data;
        if (commentList != null && commentList.getData() != null && commentList.getData().size() > 0) {
            canLoadMore = commentList.getData().size() >= mPageSize;
            indexCount++;
            data = commentList.getData();
            commentBeanList.addAll(data);
            bookCommentListItem.setEmptyData(false);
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
     * Lets the presenter close the loading view shown by getComments.
     */
    @Override
    public void hideLoading() {
        dismissLoading();
    }


}
