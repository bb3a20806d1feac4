/*
 * Shows one topic's detail page: a header describing the topic (with a two-option vote for PK
 * topics), a tab row with the comment count and sort switch, and a paged comment list, all
 * rendered as delegate items in a single RecyclerView. onCreate resolves the topic id from extras
 * or a deep link and builds the views; initViews asks the presenter for topic details.
 * restulTopicDetails then fixes the cache key mTopicID and requests the comment count and the
 * first page of comments, which come back through the TopicView callbacks. Comments are served
 * from CommentCacheManager when a cached list exists for the current key and sort type. EventBus
 * events for likes and newly posted comments patch the shared commentBeanList in place and re-save
 * that cache.
 */
package com.ixneren.topic;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.mvp.presenter.TopicPresenter;
import com.ixneren.reader.index.topic.TopicDetailsBean;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.BookCommentHotSwitch;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.CommentCacheManager;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.topic.event.CommentPostEvent;
import com.ixneren.topic.view.topicText.BgColorTextView;
import com.ixneren.topic.view.votinglayout.VotingLayout;
import com.common.libraries.log.LogUtils;
import com.common.util.image.ImageLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import core.mvp.app.contract.topic.TopicContract;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Every list change is driven by the presenter callbacks below (restulTopicDetails,
 * resultCommentCount, resultComments, resultLoadMore and the error callbacks) or by EventBus
 * events; the activity itself only issues requests through mPresenter.
 */
public class TopListActivity extends BaseMVPActivity<TopicPresenter>
        implements TopicContract.TopicView {
    private static final String TAG = "TopListActivity";

    private static final int resultCode = 1001;
    /**
     * While true, BookCommentHeaderItem.convert returns without rebinding the header; onCreate and
     * onDestroy both reset it to false.
     */
    boolean isInit = false;
    TopListActivity.BookCommentNullItem bookCommentNullItem;
    TopListActivity.BookCommentHeaderItem detailHeaderItem;
    private TopListActivity.BookCommentTabItem bookCommentTabItem;
    TopListActivity.TopicListCommentAdapter bookCommentListItem;
    /**
     * Created once in initViews and afterwards only mutated in place (clear, addAll, add, field
     * updates), never reassigned; the same object is handed to the comment item and to the cache
     * manager, so every mutation is followed by an adapter notify.
     */
    List<CommentBean> commentBeanList;
    TopListActivity.DetailMoreItem bookDetailMoreItem;
    TitleBarView titleView;

    private String mUserId = "";
    /**
     * Sent with every comment request and paired with mTopicID as the cache key, so each sort
     * order keeps its own cached list.
     */
    int mSortType = CommentConstants.SORT_TYPE.HOT_TYPE.value;
    //评论排序方式 默认热评

    int mPageSize = 10;
    /**
     * 1-based page index for comment requests. getComments sends the current value and
     * loadMoreData increments it before each load-more call. mPageSize is only compared against
     * result sizes to set canLoadMore.
     */
    int indexCount = 1;
    /**
     * Total comment count shown in the tab row. The presenter sets it, a posted comment increments
     * it, and it is saved alongside every cached list.
     */
    private int mCommentCount;

    public RecyclerDelegateAdapter recyclerDelegateAdapter;
    private EmptyView emptyView;
    private RecyclerView recyclerView;

    /**
     * True only when the last page returned at least mPageSize items. For example, 10 results
     * gives true and 7 gives false, which switches the footer to its no-more state.
     */
    boolean canLoadMore;
    int mLastVisibleItemPosition;

    /**
     * 话题id
     */
    String mTopicID;

    /**
     * Raw topic id used in all server requests, whereas mTopicID is the prefixed key used for the
     * cache and the count request.
     */
    String realTopicID;

    private Context mContext;
    /**
     * Name of the page the deep link came from, URL-decoded in onCreate and passed only to
     * page-view tracking.
     */
    String lastPage;
    /**
     * Stays -1 until topic details arrive, and post-success tracking is skipped while it is -1; a
     * value of 2 is tracked as a PK topic.
     */
    private int topicType = -1;
    private ImageView imgAdd;

    /**
     * 话题字段返回的名称
     */
    String topicName;
    int topicUserId;
    private ConstraintLayout constraintLayout;
    /**
     * Defaults to 1 until details arrive. A value of 1 produces the "topic_" cache-key prefix and
     * any other value produces "post_"; it is also sent with every comment request.
     */
    int topicCategory = 1;
    int tempY = 0;
    float duration = 280.0F;
    ArgbEvaluator evaluator = new ArgbEvaluator();

    @Override
    public void init(Bundle savedInstanceState) {
    }

    /**
     * Order matters here: the id is resolved first, the activity finishes if none is found, and
     * only then are the key, EventBus subscription and views set up. initViews ends by sending the
     * topic detail request.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_topic_list);
        isInit = false;
        Intent intent = getIntent();
        // The path segments are copied into the same extras the deep-link branch reads below. For
        // example, segments [42, home] become topicid "42" and lastPage "home".
        if (intent.getData() != null && intent.getData().getPathSegments().size() >= 2) { // opentopicdetail://<package>/<topicId>/<lastPage>
            intent.putExtra("is_deep_link_flag", true).putExtra("topicid", intent.getData().getPathSegments().get(0)).putExtra("lastPage", intent.getData().getPathSegments().get(1));
        }
        // A normal launch passes the id under "topicID". The lowercase "topicid" extra is read
        // only when that is empty and the deep-link flag is set.
        realTopicID = intent.getStringExtra("topicID");
        if (TextUtils.isEmpty(realTopicID) && intent.getBooleanExtra("is_deep_link_flag", false)) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.getString("topicid") != null) {
                realTopicID = extras.getString("topicid");
            }
            if (extras != null && extras.getString("lastPage") != null) {
                lastPage = extras.getString("lastPage");
                // If decoding fails, the exception is only printed and lastPage keeps its
                // undecoded value.
                try {
                    lastPage = URLDecoder.decode(lastPage, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Without an id there is nothing to request, so the activity closes before any views or
        // subscriptions are created.
        if (TextUtils.isEmpty(realTopicID)) {
            ToastUtil.showToast2("数据异常,请稍后重试");
            finish();
            return;
        }
        // Provisional cache key that assumes category 1, e.g. "42" becomes "topic_42".
        // restulTopicDetails rebuilds it once the real category is known.
        mTopicID = "topic_" + realTopicID;
        initSuspension();
        // Subscribes this activity so onEventMainThread receives RxObject events for likes and new
        // posts.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInit = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void getComments() {

        // Appending "" turns the numeric user id from GlobalApp into the string the presenter
        // expects.
        String userId = GlobalApp.getInstance().getUserId() + "";

        LogUtils.debug(TAG, "111<<-mSortType->>111" + mSortType);

        if (!TextUtils.isEmpty(realTopicID)) {
            showLoading();
            // The lookup uses the current mTopicID and mSortType, so it must run after
            // restulTopicDetails has corrected the key prefix; a lookup under the provisional key
            // would miss a "post_" cache.
            CommentCacheBean cacheBean = CommentCacheManager.getInstance().getCache(mTopicID, mSortType);

            if (cacheBean != null) {
                List<CommentBean> data = cacheBean.getData();
                if (data != null && data.size() > 0) {

                    //延时显示缓存的评论
                    recyclerView.postDelayed(new CommentListUpdater(this, data), 200L);
                    dismissLoading();
                } else {
                    // A cache entry with a null or empty list is treated like a miss and falls
                    // through to a network request for page indexCount.
                    mPresenter.requestComment(realTopicID, userId, indexCount, mSortType, topicCategory);
                }
            } else {
                mPresenter.requestComment(realTopicID, userId, indexCount, mSortType, topicCategory);
            }
        } else {
            // Reached only when realTopicID is empty; no request is sent.
            ToastUtil.showToast2(getString(R.string.string_error_data));
        }
    }

    /**
     * 获取话题详情
     */
    final void getTopicDetailByID() {
        // The detail request is skipped silently when the id or presenter is missing, so no detail
        // or comment callbacks follow.
        if (!TextUtils.isEmpty(realTopicID)) {
            if (null != mPresenter) {
                mPresenter.getTopicDetails("jcyd", realTopicID, GlobalApp.getInstance().getUserId() + "");
            }
        }
    }

    /**
     * Builds the list from five delegate items. The header and tab start with count 1, the empty
     * placeholder with 0 (raised to 1 by resultComments or errorData), and the more item with 1.
     * The method ends by firing the detail request.
     */
    private void initViews() {

        titleView = (TitleBarView) findViewById(R.id.title_view);
        titleView.setTitle("");
        titleView.setLeftDrawable(R.drawable.book_store_back);

        //设置标题颜色
        titleView.getmTitleView().setTextColor(getResources().getColor(R.color.color_333333));
        //添加title 返回点击事件
        titleView.setOnTitleBarClickListener(new TopListTitleBarListener(this));

        //添加内容布局
        constraintLayout = (ConstraintLayout) findViewById(R.id.all_content_layout);
        //添加空页面
        emptyView = (EmptyView) findViewById(R.id.emptyview);

        //评论列表
        commentBeanList = new ArrayList<>();

        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // mOnScrollListener is a field initialised when the activity is constructed, before
        // onCreate runs, so it is already non-null here even though it is declared further down.
        recyclerView.addOnScrollListener(mOnScrollListener);

        imgAdd = (ImageView) findViewById(R.id.reader_add);
        imgAdd.setColorFilter(0xFFFFFFFF);
        //话题头部信息
        detailHeaderItem = new TopListActivity.BookCommentHeaderItem();
        detailHeaderItem.setCount(1);
        //数据初始化完成的回调
        detailHeaderItem.setIsInitHeader(new TopListInitCallback(this));

        //tab切换按钮,条数显示
        bookCommentTabItem = new TopListActivity.BookCommentTabItem();
        //已有评论数
        bookCommentTabItem.setmCommentCount(mCommentCount);
        // Together with setmCommentCount above, this seeds the tab row with a count of 0 until
        // resultCommentCount supplies the real total.
        bookCommentTabItem.setCount(1);

        //评论排序切换
        bookCommentTabItem.setCommentHotSwitchLisener(new TopListSortSwitchListener(this));

        mUserId = String.valueOf(GlobalApp.getInstance().getUserId());

        //评论
        bookCommentListItem = new TopListActivity.TopicListCommentAdapter();
        bookCommentListItem.setmUserId(mUserId);


        bookCommentNullItem = new TopListActivity.BookCommentNullItem();
        bookCommentNullItem.setCount(0);

        //加载更多
        bookDetailMoreItem = new TopListActivity.DetailMoreItem();
        bookDetailMoreItem.setCount(1);


        //详细信息内容
        BookDetail bookDetail = new BookDetail();
        // The tab item is bound to an empty BookDetail; its convert ignores the item and renders
        // its own mCommentCount instead.
        bookCommentTabItem.setData(bookDetail);

        recyclerDelegateAdapter.registerItem(detailHeaderItem)
                .registerItem(bookCommentTabItem)
                .registerItem(bookCommentListItem)
                .registerItem(bookCommentNullItem)
                .registerItem(bookDetailMoreItem);
        recyclerView.setAdapter(recyclerDelegateAdapter);
        // The first layout shows only the header shell and tab row; comments appear after the
        // detail and comment callbacks.
        recyclerDelegateAdapter.notifyDataSetChanged();

        //空布局
        emptyView.setOnClickListener(new TopListEmptyRetryListener(this));

        // Starts the loading chain: details, then comment count and comments from
        // restulTopicDetails.
        getTopicDetailByID();

        // A second scroll listener is added alongside mOnScrollListener; both stay attached for
        // the activity's lifetime.
        recyclerView.addOnScrollListener(new TopListLoadMoreScrollListener(this));
        //投票接口处理
        detailHeaderItem.setmClickVote(new TopListVoteListener(this));

        constraintLayout.setOnClickListener(new TopListPublishClickListener(this));

        // When NetworkUtils.isLoggedIn() is false, the no-network empty view replaces the list and
        // the publish area. The detail request above has already been sent either way, and a
        // successful result makes the content visible again.
        if (!NetworkUtils.isLoggedIn()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.GONE);
            emptyView.show(EmptyView.EmptyViewType.NO_NET, -1, "网络异常", "点击重试");
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            constraintLayout.setVisibility(View.VISIBLE);
        }

    }


    private RecyclerView.OnScrollListener mOnScrollListener = new TopListScrollListener(this);

    /**
     * Advances the page and then requests it, so after the first page indexCount goes from 1 to 2.
     * The footer shows loading until resultLoadMore sets its final state.
     */
    final void loadMoreData() {

        if (!TextUtils.isEmpty(realTopicID)) {
            indexCount = indexCount + 1;

            // The user id is re-read on every load-more call rather than taken from the value
            // cached in initViews.
            mUserId = String.valueOf(GlobalApp.getInstance().getUserId());

            mPresenter.requestLoadMoreComment(realTopicID, mUserId, indexCount, mSortType, topicCategory);
            recyclerDelegateAdapter.setFooterStatusLoading();
        } else {
            // Without a topic id the footer is set straight to no-more, so further scrolling has
            // nothing to load.
            recyclerDelegateAdapter.setFooterStatusNoMore();
            ToastUtil.showToast2(getString(R.string.string_error_data));
        }

    }

    /**
     * Handles two event payloads. A CommentThumbupBean updates the like state of a matching
     * comment, and a CommentPostEvent prepends a newly posted comment. Both paths re-save the
     * cache under the current key and sort type.
     */
    public void onEventMainThread(RxObject object) {
        if (object != null) {
            Object bean = object.getBean();
            if (bean instanceof CommentThumbupBean) {
                CommentThumbupBean thumbupBean = (CommentThumbupBean) bean;
                if (thumbupBean != null && recyclerDelegateAdapter != null) {
                    boolean changed = false;
                    for (int i = 0; i < commentBeanList.size(); i++) {
                        // The event carries the comment id as a string, so it is parsed to long
                        // for comparison; comments with other ids are skipped.
                        if (commentBeanList.get(i).getCommentId() != Long.parseLong(thumbupBean.getCommentId())) {
                            continue;
                        }
                        if (commentBeanList.get(i).getThumbUpStatus() == (thumbupBean.isThumb() ? CommentConstants.THUMBUP_STATUS.THUMBUP : CommentConstants.THUMBUP_STATUS.THUMBUP_NO).value) { changed = true; break; } // already counted by this page's own like listener
                        int thumbupCount = commentBeanList.get(i).getThumbUpCount();
                        // For example, a count of 5 with isThumb true becomes 6 with status
                        // THUMBUP, and with isThumb false it becomes 4 with THUMBUP_NO.
                        int newCount = thumbupBean.isThumb() ? thumbupCount + 1 : thumbupCount - 1;
                        commentBeanList.get(i).setThumbUpCount(newCount);
                        commentBeanList.get(i)
                                .setThumbUpStatus((thumbupBean.isThumb() ? CommentConstants.THUMBUP_STATUS.THUMBUP
                                        : CommentConstants.THUMBUP_STATUS.THUMBUP_NO).value);
                        bookCommentListItem.notifyDataSetChanged();
                        changed = true;
                        break;
                    }
                    // The cache is re-saved only when a matching comment was found, including the
                    // already-counted case where no count changed.
                    if (changed) {
                        CommentCacheManager.getInstance()
                                .saveCache(mTopicID, commentBeanList, mCommentCount, 1, mSortType, true);
                    }
                    return;
                }
            } else if (bean instanceof CommentPostEvent) {
                CommentPostEvent postEvent = (CommentPostEvent) bean;
                if (postEvent != null) {
                    CommentBean comment = postEvent.getComment();
                    // Post-success tracking needs topic details, so it is skipped if the event
                    // arrives before restulTopicDetails has set topicName and topicType.
                    if (!TextUtils.isEmpty(topicName) && topicType != -1) {
                        EventTracker.getInstance()
                                .trackPost("post_suc", topicName, topicType == 2 ? "pk" : "文本");
                    }
                    if (postEvent != null && comment != null && recyclerDelegateAdapter != null) {
                        // When the list was empty, the empty placeholder's count is set to 0 so it
                        // does not appear above the first new comment.
                        if (commentBeanList.size() == 0) {
                            bookCommentNullItem.setCount(0);
                        }
                        mCommentCount++;
                        bookCommentTabItem.setmCommentCount(mCommentCount);
                        // The new comment goes to index 0 so it appears at the top of the list,
                        // and the incremented total is shown in the tab row.
                        commentBeanList.add(0, comment);
                        recyclerDelegateAdapter.notifyDataSetChanged();
                        CommentCacheManager.getInstance()
                                .saveCache(mTopicID, commentBeanList, mCommentCount, 1, mSortType, true);
                    }
                }
            }
        }
    }

    @Override
    public void restulTopicDetails(TopicDetailsBean bean) {
        if (bean != null && bean.getData() != null) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            constraintLayout.setVisibility(View.VISIBLE);
            topicName = bean.getData().getTopicName();
            topicType = bean.getData().getTopicType();
            topicUserId = bean.getData().getUserId();
            topicCategory = bean.getData().getTopicCategory();
            // For example, category 2 with id "42" gives "post_42", while category 1 keeps
            // "topic_42".
            mTopicID = (topicCategory == 1 ? "topic_" : "post_") + realTopicID;
            EventTracker.getInstance()
                    .trackPageView("topicdetail_pageview", bean.getData().getTopicName(), lastPage,
                            bean.getData().getTopicType().intValue() == 1 ? "文本" : "PK");
            titleView.setTitle(bean.getData().getTopicName());
            detailHeaderItem.setData(bean.getData());
            // The header's convert does nothing while isInit is true, so this refresh only
            // re-renders the header before that flag is set.
            detailHeaderItem.notifyDataSetChanged();
            mPresenter.getCommentCount(mTopicID);
            getComments();
        }
    }

    @Override
    public void resultCommentCount(int mCommentCount) {
        this.mCommentCount = mCommentCount;
        bookCommentTabItem.setmCommentCount(this.mCommentCount);
        bookCommentTabItem.notifyDataSetChanged();
    }

    @Override
    public void resultComments(CommentItem item) {
        if (item != null && item.getData() != null && item.getData().size() > 0) {
            canLoadMore = item.getData().size() >= mPageSize;
            commentBeanList.clear();
            commentBeanList.addAll(item.getData());
            bookCommentListItem.setEmptyData(false);
            bookCommentListItem.setData(commentBeanList);
            bookCommentNullItem.setCount(0);
            // The fresh page is saved under the current key and sort type so getComments can later
            // serve it without a request.
            CommentCacheManager.getInstance().saveCache(mTopicID, commentBeanList, mCommentCount, 1, mSortType, false);
        } else {
            canLoadMore = false;
            bookCommentNullItem.setCount(1);
            bookCommentNullItem.setStr("nodata");
            bookCommentListItem.setEmptyData(true);
            bookCommentListItem.setData(commentBeanList);
            bookDetailMoreItem.setCount(0);
            recyclerDelegateAdapter.setFooterStatusGone();
        }
        if (!canLoadMore) {
            recyclerDelegateAdapter.setFooterStatusNoMore();
        }
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultLoadMore(CommentItem item) {
        if (item != null && item.getData() != null && item.getData().size() > 0) {
            canLoadMore = item.getData().size() >= mPageSize;
            commentBeanList.addAll(item.getData());
            bookCommentListItem.setEmptyData(false);
            CommentCacheManager.getInstance().saveCache(mTopicID, commentBeanList, mCommentCount, 1, mSortType, false);
        } else {
            canLoadMore = false;
            recyclerDelegateAdapter.setFooterStatusLoadError();
        }
        if (!canLoadMore) {
            recyclerDelegateAdapter.setFooterStatusNoMore();
        }
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayout() {
        return 0;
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

    @Override
    public void noNetBack() {
        {
            dismissLoading();
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.GONE);
            emptyView.show(EmptyView.EmptyViewType.NO_NET, -1, "网络异常", "点击重试");
        }
    }

    @Override
    public void errorData(String error) {
        if (commentBeanList != null && commentBeanList.size() > 3) {
            bookDetailMoreItem.setCount(1);
            bookDetailMoreItem.showLoadComplete();
        } else {
            bookDetailMoreItem.setCount(0);
            bookCommentNullItem.setCount(1);
        }
        dismissLoading();
    }

    /**
     * 显示错误页面
     *
     * @param error
     */
    @Override
    public void errorTopic(String error) {
        {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.GONE);
            emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, "暂无数据~", "");
        }
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    /**
     * 公用的 更多item
     */
    public static class DetailMoreItem extends CommentDelegateItem {

        public DetailMoreItem() {
            super(R.layout.item_booklist_detail_more);
        }


        @Override
        protected void bindViewHolder(CommentViewHolder commentViewHolder) {
            commentViewHolder.itemView.setOnClickListener(new TopListHeaderClickListener(this));
        }

        @Override
        public CommentDelegateItem.LoadStateListener createViewHolder() {
            CommentDelegateItem.LoadStateListener footerStatesBinder = new CommentFooterStateBinder(this);
            return footerStatesBinder;
        }
    }

    /**
     * 未加载出评论数据时显示的布局
     */
    public static class BookCommentNullItem extends FixItemT<String> {


        private String state = "null";

        public BookCommentNullItem() {
            super(R.layout.item_booklist_comment_null);
        }

        public void setStr(String state) {
            this.state = state;
        }

        @Override
        protected void convert(CommentViewHolder holder, int viewType, int layoutPosition, String item) {
        }
    }


    /**
     * 评论数量与排序切换
     */
    public static class BookCommentTabItem extends FixItemT<BookDetail> {

        CommentHotSwitchListener commentHotSwitchLisener;
        private int mCommentCount;

        //评论数量
        public void setmCommentCount(int mCommentCount) {
            this.mCommentCount = mCommentCount;
        }


        public BookCommentTabItem() {
            super(R.layout.item_booklist_comment_tab);
        }

        /**
         * 切换按钮监听事件
         *
         * @param commentHotSwitchLisener
         */
        public void setCommentHotSwitchLisener(CommentHotSwitchListener commentHotSwitchLisener) {
            this.commentHotSwitchLisener = commentHotSwitchLisener;
        }

        @Override
        protected void convert(CommentViewHolder holder, int viewType, int layoutPosition, BookDetail item) {

            // The count is formatted through the book_comment_count string resource.
            holder.setText(R.id.txt_comment_total, context.getString(R.string.book_comment_count, mCommentCount));

            //评论 切换按钮
            ((BookCommentHotSwitch) holder.getView(R.id.cf_comment_hot))
                    .setChangGenderOnListener(new CommentHotSwitchForwarder(this));
        }

        /**
         * Adds nothing to BookCommentHotSwitch.HotSwitchListener; it only gives the sort-switch
         * callback a name local to this item.
         */
        public interface CommentHotSwitchListener extends BookCommentHotSwitch.HotSwitchListener {

        }


    }


    /**
     * 话题详情头部
     */
    public class BookCommentHeaderItem extends FixItemT<TopicDetailsBean.DataBean> {

        private HeaderInitListener isInitHeader;
        VoteClickListener mClickVote;

        //头部数据初始化完成的回调
        public HeaderInitListener getIsInitHeader() {
            return isInitHeader;
        }

        public void setIsInitHeader(HeaderInitListener isInitHeader) {
            this.isInitHeader = isInitHeader;
        }

        public BookCommentHeaderItem() {
            super(R.layout.item_book_comment_header);
        }


        public void setmClickVote(VoteClickListener mClickVote) {
            this.mClickVote = mClickVote;
        }

        @Override
        protected void convert(CommentViewHolder holder, int viewType, int layoutPosition, TopicDetailsBean.DataBean item) {
            // Once isInit is true, later binds of this row leave the previously rendered header
            // untouched.
            if (isInit) {
                return;
            }
            if (item == null) {
                return;
            }

            LogUtils.debug(TAG, "BookCommentHeaderItem convert");

            String mTopicName = item.getTopicName();

            BgColorTextView bgColorTextView = (BgColorTextView) holder.getView(R.id.headName);
            bgColorTextView.setText(mTopicName);
            holder.setText(R.id.head_note, item.getTopicContent());

            // logo头像
            ImageView imgView = (ImageView) holder.getView(R.id.img_header);
            ImageLoader.with(imgView).loadCircle(item.getAvatar(), R.drawable.default_avatar);
            //userName
            holder.setText(R.id.detail_author, item.getUserName() + " · 发起话题");
            //draftTopic
            holder.setVisibility(R.id.draftTopic, item.getExpired() ? View.VISIBLE : View.GONE);

            //PK类型话题显示投票布局
            if (item.getTopicType() == 2) {
                holder.setVisibility(R.id.txt_voting_num, View.VISIBLE);
                holder.setText(R.id.txt_voting_num, item.totalVoteNum + "人已参与");

                final VotingLayout votingLayout = (VotingLayout) holder.getView(R.id.voting_layout);
                final List<TopicDetailsBean.DataBean.ItemsBean> itemsBeen = item.getItems();
                // The vote needs at least two options. Only the first two are shown as left and
                // right, and any further items are used only in the selection lookup below.
                if (itemsBeen == null || itemsBeen.size() <= 1) {
                    votingLayout.setVisibility(View.GONE);
                } else {
                    votingLayout.setVisibility(View.VISIBLE);

                    int votingNum = item.getGiveVoteItemId();
                    boolean voting = false;
                    TopicDetailsBean.DataBean.ItemsBean selectItemsBeen = null;
                    int index = -1;

                    int leftVoteNum = item.getItems().get(0).getVoteNum();
                    int rightVoteNum = item.getItems().get(1).getVoteNum();


                    //设置标题
                    votingLayout.setLeftSelectStr(item.getItems().get(0).getName());
                    votingLayout.setRightSelectStr(item.getItems().get(1).getName());

                    //将已选择的内容显示在左右布局
                    if (votingNum != 0) {  // 如果是0 代表没有选择

                        // Finds the chosen option by id. For example, items with ids [7, 9] and
                        // giveVoteItemId 9 give index 1, and the name of item 9 is passed to
                        // selectItem.
                        for (int i = 0; i < itemsBeen.size(); i++) {
                            if (itemsBeen.get(i).getId() == votingNum) {
                                selectItemsBeen = itemsBeen.get(i);
                                index = i;
                                break;
                            }
                        }

                        if (selectItemsBeen != null) {
                            votingLayout.selectItem(selectItemsBeen.getName(), index);
                        }

                        // Marked as voted whenever a non-zero choice id exists, even if no item
                        // matches that id.
                        voting = true;
                    }

                    // For an expired topic this overrides the user's own choice: results show
                    // whenever anyone voted. For example, total 12 gives true and total 0 gives
                    // false.
                    if (item.getExpired()) {
                        voting = item.totalVoteNum == 0 ? false : true;
                    }


                    //没有选择 传进来数据跟   已选择
                    votingLayout.setExpired(item.getExpired())
                            .setLeftVoteNum(leftVoteNum)
                            .setRightVoteNum(rightVoteNum)
                            .setSelect(voting);

                    //点击复合控件回调
                    votingLayout.setClickVote(new VotingItemListener(this, holder, item, itemsBeen, mTopicName));

                    // The init callback fires only from this PK branch with at least two options;
                    // other topic types never trigger it.
                    if (null != isInitHeader) {
                        isInitHeader.init(true);
                    }

                }
            } else {
                holder.setVisibility(R.id.txt_voting_num, View.GONE);
                holder.setVisibility(R.id.voting_layout, View.GONE);
            }

        }
    }

    /**
     * Callback for a vote choice, implemented by TopListVoteListener and held by the header item.
     */
    public interface VoteClickListener {
        void onVote(int id, String name, String type);
    }

    /**
     * Callback the header uses to report that its vote layout has been bound; TopListInitCallback
     * implements it.
     */
    public interface HeaderInitListener {
        void init(boolean init);
    }

    /**
     * 评论列表的Item
     */
    public class TopicListCommentAdapter extends CommonItem<CommentBean> {


        private boolean isEmpty;
        private String mUserId;

        private final static String TAG = "UserCenterCommentAdapte";
        int mMaxCollapsedLines = 5;  //评论内容最多显示的行数

        public void setEmptyData(boolean hasEmpty) {
            isEmpty = hasEmpty;
        }

        public TopicListCommentAdapter() {
            super(R.layout.item_book_comment);
        }


        public void setmUserId(String mUserId) {
            this.mUserId = mUserId;
        }

        @Override
        protected void convert(CommentViewHolder holder, final int viewType, final int layoutPosition, final CommentBean bean) {

            if (bean != null) {
                holder.itemView.setVisibility(View.VISIBLE);

                TextView txt_comment_content = (TextView) holder.getView(R.id.txt_comment_content);
                final TextView txt_more = (TextView) holder.getView(R.id.txt_more);
                // Rows are recycled, so the more link is reset to hidden on every bind; the layout
                // listener added next receives both views once the text has been laid out.
                txt_more.setVisibility(View.GONE);
                txt_comment_content.setText(bean.getContent());
                txt_comment_content.getViewTreeObserver().addOnGlobalLayoutListener(
                        new CommentExpandLayoutListener(this, txt_comment_content, txt_more));

                ImageView avatar, backage;
                String nickName;
                boolean isSelfUid = false;

                //定义的是userId
                if (!TextUtils.isEmpty(mUserId) && mUserId.equals(String.valueOf(bean.getUser().getId()))) {
                    nickName = "我";
                    isSelfUid = true;
                } else {
                    nickName = bean.getUser().getNickName();
                }
                // 点击跳转到相应的页面书籍

                ConstraintLayout consLayout = (ConstraintLayout) holder.getView(R.id.consLayout_comment);

                List<CommentBooksBean> list = bean.getBooks();

                // Only the first attached book is shown. The extra icon marks comments with more
                // than one book, and without books the book panel is hidden.
                if (null != list && list.size() > 0) {

                    //多本书籍封面
                    if (list.size() > 1) {
                        holder.setVisibility(R.id.img_books_more, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.img_books_more, View.GONE);
                    }

                    CommentBooksBean commentBooksBean = list.get(0);

                    consLayout.setVisibility(View.VISIBLE);
                    backage = (ImageView) holder.getView(R.id.img_back);
                    ImageLoader.with(backage).load(commentBooksBean.getCover(), R.drawable.default_book);
                    holder.setText(R.id.txt_book_name, commentBooksBean.getBookName());

                    // The description is the author alone, or "author · category" when a category
                    // name is present.
                    if (TextUtils.isEmpty(commentBooksBean.getCategoryName())) {
                        holder.setText(R.id.txt_book_description, commentBooksBean.getAuthorName());
                    } else {
                        holder.setText(R.id.txt_book_description, commentBooksBean.getAuthorName() + " · " + commentBooksBean.getCategoryName());
                    }


                    consLayout.setOnClickListener(new CommentBookClickListener(this, commentBooksBean));

                    holder.setOnClickListener(R.id.txt_book_entry, new CommentDetailClickListener(this, bean));
                } else {
                    consLayout.setVisibility(View.GONE);
                }

                //更多按钮
                txt_more.setOnClickListener(new CommentExpandClickListener(this, bean));

                holder.itemView.setOnClickListener(new CommentItemClickListener(this, bean));


                //昵称
                holder.setText(R.id.txt_user_name, nickName);
                avatar = (ImageView) holder.getView(R.id.image_user_head);
                ImageLoader.with(avatar).loadCircle(bean.getUser().getLogo(), R.drawable.default_avatar);

                //发表时间
                holder.setText(R.id.txt_pub_time, bean.getTime());

                TextView textViewNum = (TextView) holder.getView(R.id.txt_likecount);
                textViewNum.setText(bean.getThumbUpCount() + "");

                ImageView thumbUpImage = (ImageView) holder.getView(R.id.image_like);
                //点赞状态
                if (bean.getThumbUpStatus() == 1) {
                    thumbUpImage.setImageResource(R.drawable.cm_icon_praised);
                    thumbUpImage.setColorFilter(context.getResources().getColor(R.color.free_color));
                } else {

                    thumbUpImage.setColorFilter(context.getResources().getColor(R.color.color_999999));
                    thumbUpImage.setImageResource(R.drawable.cm_icon_praise);
                }

                //判断精华图标
                ImageView essenceFlag = (ImageView) holder.getView(R.id.img_huajiao);
                ImageView essenceRecommendFlag = (ImageView) holder.getView(R.id.img_je);
                TextView tv_user_vip = (TextView) holder.getView(R.id.tv_user_vip);

                essenceFlag.setVisibility(bean.getBestFlag() == 1 ? View.VISIBLE : View.GONE);
                essenceRecommendFlag.setVisibility(bean.getHotFlag() == 1 ? View.VISIBLE : View.GONE);

                if (bean.getUser() != null && bean.getUserLevel() > 0) {
                    tv_user_vip.setVisibility(View.VISIBLE);
                    if (bean.getUserLevel() == 100 || bean.getUserLevel() == 101) {
                        holder.setVisibility(R.id.img_user_vip, View.VISIBLE);
                    }
                } else {
                    tv_user_vip.setVisibility(View.GONE);
                    holder.setVisibility(R.id.img_user_vip, View.GONE);
                }
                // User levels 100 and 101 show the VIP icon and set isVip for the avatar click
                // listener; any level above 0 shows the level badge.
                boolean isVip = false;
                if (bean.getUser() != null && bean.getUserLevel() > 0) {
                    tv_user_vip.setVisibility(View.VISIBLE);
                    if (bean.getUserLevel() == 100 || bean.getUserLevel() == 101) {
                        holder.setVisibility(R.id.img_user_vip, View.VISIBLE);
                        isVip = true;
                    } else {
                        holder.setVisibility(R.id.img_user_vip, View.GONE);
                    }
                } else {
                    tv_user_vip.setVisibility(View.GONE);
                    holder.setVisibility(R.id.img_user_vip, View.GONE);
                }

                //头像点击事件
                final boolean finalIsSelfUid = isSelfUid;
                final boolean finalIsVip = isVip;
                avatar.setOnClickListener(new CommentUserClickListener(this, bean, finalIsSelfUid, finalIsVip));
                //回复条数
                holder.setText(R.id.txt_comment_reply_count, String.valueOf(bean.getReplyCount()));
                // The like listener receives the icon and count views so it can update this row
                // directly.
                holder.setOnClickListener(R.id.item_like_layout, new CommentThumbupClickListener(this, bean, thumbUpImage, textViewNum));

            }

        }
    }

}
