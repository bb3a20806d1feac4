/*
 * Shows one tab's topic list in a RecyclerView made of three delegate items: topic rows, an
 * empty-state item and a load-more footer, each turned on or off with setCount. The tab index and
 * title come from the fragment arguments. Index + 1 is sent to the presenter as the channel. Index
 * 1 shows the start button, and index 0 rows show the creation time where other tabs show heat.
 * The first page loads lazily, in the same way as the parent fragment. Later pages send pageNo
 * together with lastTopicID, the ID of the last item in a full page of 20. The sort switch calls
 * setDataByTime or setDataByHot, which reset paging and reload. Presenter callbacks either replace
 * the list or append to it.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.mvp.presenter.TopicSquarePresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.index.topic.TopicDetailsBean;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.LogUtils;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import core.mvp.contract.topic.square.TopicSquareContract;

public class TopicSquareListFragment extends BaseMVPFragment<TopicSquarePresenter> implements View.OnClickListener, TopicSquareContract.SquareView {
    private static final String TAG = "TopicSquareListFragment";
    public RecyclerDelegateAdapter recyclerDelegateAdapter;
    private RecyclerView recyclerView;
    private BookCommentListItem bookCommentListItem;
    private BookCommentNullItem bookCommentNullItem;
    private LoadMoreItem moreItem;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean hasVisible = false;
    /**
     * onCreate overwrites this from the "page" argument, which is null if the key is absent.
     */
    String page = "topicsquare";
    /**
     * Tab index from the "index" argument, or -1 when it is missing; requests send index + 1.
     */
    int indexPre;
    private int userID;
    int mLastVisibleItemPosition;
    boolean canLoadMore;
    /**
     * Paging cursor: empty for the first page, then set to the last item's ID whenever a page
     * returns 20 or more items.
     */
    private String lastTopicID = "";
    /**
     * 0 for the first page; doLoadMore increments it and resultMoreTopicListFail decrements it.
     */
    private int pageNo = 0;
    private List<TopicSquareBean> topicSquareBeanList;
    TextView tvStartPk;
    /**
     * 2 is the hot order set by setDataByHot, and 1 is the time order set by setDataByTime.
     */
    private int sortType = 2;

    private boolean isPrepared;  // 标识fragment视图已经初始化完毕
    private boolean isUIVisible; // Fragment的UI是否可见
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_topicsquare_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        initWidget();
    }

    private void initWidget() {
        tvStartPk = (TextView) findViewById(R.id.tv_start_pk);
        // The start button is shown only on the tab at index 1.
        tvStartPk.setVisibility(indexPre == 1 ? View.VISIBLE : View.GONE);
        tvStartPk.setOnClickListener(new TopicSquarePostClickListener(this));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(getActivity());

        bookCommentListItem = new BookCommentListItem();
        bookCommentListItem.setIndex(indexPre);
        bookCommentListItem.setPage(page);
        moreItem = new LoadMoreItem();
        // The footer starts shown and the empty item starts hidden; the counts are changed later
        // to switch them.
        moreItem.setCount(1);
        bookCommentNullItem = new BookCommentNullItem();
        bookCommentNullItem.setCount(0);
        recyclerDelegateAdapter.registerItem(bookCommentListItem).registerItem(bookCommentNullItem).registerItem(moreItem);
        recyclerView.setAdapter(recyclerDelegateAdapter);
        recyclerView.addOnScrollListener(new TopicSquareScrollListener(this));
        swipeRefreshLayout.setOnRefreshListener(new TopicSquareRefreshListener(this));
    }

    @Override
    public TopicSquarePresenter onCreatePresenter() {
        return new TopicSquarePresenter();
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            getActivity().getResources().getDimensionPixelOffset(R.dimen.comic_header_layout_height);
            indexPre = bundle.getInt("index", -1);
            page = bundle.getString("page");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        lazyLoadcli();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser;
        if (isUIVisible) {
            lazyLoadcli();
        }
        if (hasVisible) {
            onHiddenChanged(isVisibleToUser);
        }
        hasVisible = true;
    }

    private void lazyLoadcli() {
        if (isPrepared && isUIVisible) {
            onLazyLoadData();
            isPrepared = false;
            isUIVisible = false;
        }
    }

    /**
     * Hides the footer and resets the cursor for a fresh first page; the user ID read here is
     * reused by every later page and sort request.
     */
    final void onLazyLoadData(){
        if (mPresenter != null) {
            userID = GlobalApp.getInstance().getUserId();
            moreItem.setCount(0);
            lastTopicID = "";
            pageNo = 0;
            // For tab 0 this requests channel 1, page 0, an empty cursor and sort 2.
            mPresenter.requestSquareList(String.valueOf(userID), pageNo, lastTopicID, indexPre + 1, sortType);
        }
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void noNetBack() {
        // A missing network is handled the same way as a failed first-page load: loading stops and
        // the empty item is shown.
        hideLoading();
        moreItem.setCount(0);
        swipeRefreshLayout.setRefreshing(false);
        bookCommentNullItem.setCount(1);
        bookCommentNullItem.notifyDataSetChanged();
    }



    /**
     * pageNo is raised before the request, and resultMoreTopicListFail lowers it again so a retry
     * asks for the same page; for example, after the first page it goes from 0 to 1.
     */
    final void doLoadMore() {
        LogUtils.debug(TAG, "doLoadMore");
        moreItem.setCount(1);
        recyclerDelegateAdapter.setFooterStatusLoading();
        pageNo += 1;
        mPresenter.requestMoreSquareList(String.valueOf(userID), pageNo, lastTopicID, indexPre + 1, sortType);
    }

    @Override
    public void resultLoadMore(List<TopicSquareBean> topicSquareBeanList) {
        moreItem.showLoadComplete();
        // A page shorter than 20 marks the end; with exactly 20 items, loading more stays enabled
        // and the cursor becomes the ID of item 19.
        if (topicSquareBeanList.size() < 20) {
            canLoadMore = false;
            moreItem.showNoMore();
        } else {
            canLoadMore = true;
            try {
                lastTopicID = String.valueOf(topicSquareBeanList.get(topicSquareBeanList.size() - 1).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // New items are appended to the row item's data rather than replacing it.
        bookCommentListItem.getData().addAll(topicSquareBeanList);
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void restulTopicDetails(TopicDetailsBean detailsBean) {

    }

    @Override
    public void resultMoreTopicListFail(String message) {
        // Undoes doLoadMore's increment so the next attempt requests the same page.
        pageNo -= 1;
        moreItem.showLoadComplete();
    }

    @Override
    public void resultMoreTopicList(List<TopicSquareBean> topicSquareBeanList) {
        moreItem.showLoadComplete();
        // Uses the same end-of-list rule as resultLoadMore: fewer than 20 items means no more
        // pages.
        if (topicSquareBeanList.size() < 20) {
            canLoadMore = false;
            moreItem.showNoMore();
        } else {
            canLoadMore = true;
            try {
                lastTopicID = String.valueOf(topicSquareBeanList.get(topicSquareBeanList.size() - 1).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        bookCommentListItem.getData().addAll(topicSquareBeanList);
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorTopic(String errorMessage) {

    }

    @Override
    public void resultCommentCount(int count) {

    }

    @Override
    public void resultTopicListFail(String message) {
        hideLoading();
        moreItem.setCount(0);
        swipeRefreshLayout.setRefreshing(false);
        bookCommentNullItem.setCount(1);
        bookCommentNullItem.notifyDataSetChanged();
    }

    @Override
    public void resultTopicList(List<TopicSquareBean> topicSquareBeanList) {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        // The same list object is kept, cleared and refilled, so the row item can keep holding it
        // across refreshes.
        if (this.topicSquareBeanList == null) {
            this.topicSquareBeanList = new ArrayList<>();
        } else {
            this.topicSquareBeanList.clear();
        }
        if (topicSquareBeanList.size() > 0) {
            bookCommentNullItem.setCount(0);
            this.topicSquareBeanList.addAll(topicSquareBeanList);
            bookCommentListItem.setData(this.topicSquareBeanList);
            // For example, 7 items show the footer as "no more", while 20 items leave the footer
            // ready and set the cursor.
            if (topicSquareBeanList.size() < 20) {
                moreItem.setCount(1);
                canLoadMore = false;
                moreItem.showNoMore();
            } else {
                canLoadMore = true;
                moreItem.setCount(1);
                moreItem.showLoadComplete();
                try {
                    lastTopicID = String.valueOf(topicSquareBeanList.get(topicSquareBeanList.size() - 1).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty result hides the footer and shows the empty-state item in its place.
            moreItem.setCount(0);
            moreItem.showNoMore();
            bookCommentNullItem.setCount(1);
        }
        // The refresh is triggered through the row item.
        bookCommentListItem.notifyDataSetChanged();
    }

    @Override
    public void resultTopicBannerFail(String msg) {

    }

    @Override
    public void resultTopicBannerSuccess(String url) {

    }

    /**
     * One row per topic: the title is prefixed with "#", and the second line shows the creation
     * time on tab 0 and the vote-heat string on other tabs.
     */
    public static class BookCommentListItem extends CommonItem<TopicSquareBean> {
        private int index;
        String page;
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                NetworkUtils.dpToPx(15), NetworkUtils.dpToPx(15));

        public BookCommentListItem() {
            super(R.layout.item_list_topic_layout);
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setPage(String page) {
            this.page = page;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, TopicSquareBean data) {
            if (data != null) {
                holder.setText(R.id.tv_topic_title, "#" + data.getTopicName());
                holder.setText(R.id.item_topic_time_tv, index == 0 ? ("发起时间：" + data.getCreateTime()) : ("热度：" + data.getVoteNumStr()));
                holder.setOnClickListener(R.id.ll_item_root_Layout, new TopicClickListener(this, data));
            }
        }
    }

    /**
     * Empty-state row; convert always shows the no-data view with a fixed message and ignores the
     * bound data.
     */
    public static class BookCommentNullItem extends FixItemT<String> {
        private String str = "null";

        public BookCommentNullItem() {
            super(R.layout.item_list_comment_null_layout);
        }

        public void setStr(String str) {
            this.str = str;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int type, String data) {
            EmptyView emptyView = (EmptyView) holder.getView(R.id.emptyView);
            emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, "暂无话题", "");
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new TopicSquareEmptyListener(this));
        }
    }

    /**
     * Footer row whose view holder is a load-state listener built around this item.
     */
    public static class LoadMoreItem extends CommentDelegateItem {
        public LoadMoreItem() {
            super(R.layout.item_list_load_status_layout);
        }

        @Override
        public CommentDelegateItem.LoadStateListener createViewHolder() {
            return new TopicSquareLoadStateListener(this);
        }

        @Override
        protected void bindViewHolder(CommentViewHolder holder) {
            ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.item_topic_load_state_cl);
            constraintLayout.setBackgroundColor(Color.WHITE);
            // The label is set to a fixed load-complete text every time the footer is bound.
            holder.setText(R.id.item_topic_load_state_tv, "加载完成");
            holder.itemView.setOnClickListener(new TopicSquareClickListener(this));
        }
    }

    /**
     * Switches to time order and reloads from page 0 with an empty cursor; it uses the userID
     * saved by the last lazy load, which is 0 if none has run yet.
     */
    public void setDataByTime() {
        sortType = 1;
        pageNo = 0;
        lastTopicID = "";
        showLoading("加载中...");
        mPresenter.requestSquareList(String.valueOf(userID), pageNo, lastTopicID, indexPre + 1, sortType);
    }

    /**
     * Same as setDataByTime, but with sort type 2.
     */
    public void setDataByHot() {
        sortType = 2;
        pageNo = 0;
        lastTopicID = "";
        showLoading("加载中...");
        mPresenter.requestSquareList(String.valueOf(userID), pageNo, lastTopicID, indexPre + 1, sortType);
    }

}
