/*
 * Cards come in through load(), which passes the label id, sort order, page and page size to the
 * presenter; the presenter answers through responseTopicList or responseTopicListError. topics
 * holds every card loaded so far and backs listItem, and a footer item follows it in the adapter.
 * mCurrentPage and the footer state together decide what the next loadMore asks for. initView must
 * run before any response arrives, because the response methods use mEmptyView, moreCommonItem and
 * mAdapter without null checks.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.ixneren.mvp.presenter.TopicListPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.TopicBookInfo;
import com.ixneren.reader.index.entity.TopicListInfo;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.adapter.TopicListCommonItem;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic cards of one plaza label (PlazaFragment shows one per label): 20 a page, loaded
 * further at the end of the list, sorted hot (1) or newest (2). A card opens its topic page, a
 * book its detail page; the like count likes the topic.
 */
public class TopicListFragment extends BaseMVPFragment<TopicListPresenter>
        implements TopicListCommonItem.OnTopicItemClickListener {

    /**
     * Used both as the size of each request and as the test for a last page: a reply shorter than
     * this means no more pages.
     */
    private static final int PAGE_SIZE = 20;

    int mTopicLabelId;
    String mTopicLabelName;
    int mSortBy = 1;
    /** The page (from 1) asked for last. */
    int mCurrentPage = 1;
    RecyclerDelegateAdapter mAdapter;
    MoreCommonItem moreCommonItem;
    private TopicListCommonItem listItem;
    private final List<TopicListInfo> topics = new ArrayList<>();
    private EmptyView mEmptyView;
    private RecyclerView mRecyclerView;

    /** The footer: state 1 more pages may follow, 2 loading, 3 no more. */
    static class MoreCommonItem extends CommentDelegateItem {
        /**
         * Starts at 3, so the footer reads as finished until the first page says more may follow.
         */
        private int state = 3;

        MoreCommonItem() {
            super(R.layout.item_list_load_status_layout);
        }

        int getState() {
            return state;
        }

        void setState(int state) {
            this.state = state;
            // The footer redraws itself on every state change, so callers need no separate adapter
            // refresh.
            notifyDataSetChanged();
        }

        @Override
        protected void bindViewHolder(CommentViewHolder holder) {
            holder.setText(R.id.item_topic_load_state_tv, state == 2 ? "加载中..." : state == 1 ? "上拉加载更多" : "没有更多了");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_topic_label_list;
    }

    @Override
    public TopicListPresenter onCreatePresenter() {
        return new TopicListPresenter();
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            mTopicLabelId = args.getInt("topic_list_topic_label_id");
            mTopicLabelName = args.getString("topic_list_topic_label_name");
            // Without the argument, or without any arguments, the list starts sorted hot (1).
            mSortBy = args.getInt("topic_list_sort_by", 1);
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mEmptyView = (EmptyView) findViewById(R.id.emptyView);
        mEmptyView.setOnClickListener(new TopicListEmptyRetryListener(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecyclerDelegateAdapter(getActivity());
        listItem = new TopicListCommonItem();
        listItem.setData(topics);
        listItem.setOnTopicItemClickListener(this);
        moreCommonItem = new MoreCommonItem();
        mAdapter.registerItem(listItem).registerItem(moreCommonItem);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new TopicListScrollListener(this));
    }

    @Override
    protected void onNewLazyLoadData() {
        load(1);
    }

    private void load(int page) {
        // The page is recorded before the request and even when no presenter exists yet, so a
        // later loadMore counts on from here.
        mCurrentPage = page;
        if (mPresenter != null) {
            mPresenter.getTopicListInfo(mTopicLabelId, mSortBy, page, PAGE_SIZE);
        }
    }

    /** The next page, asked for at the end of the list. */
    void loadMore() {
        // The footer shows loading before the request goes out, so it already says so while the
        // page is in flight.
        moreCommonItem.setState(2);
        load(mCurrentPage + 1);
    }

    /** Shows the cards in another order (1 hot, 2 newest), from page 1; the same order is kept. */
    public void changeTopicListSortBy(int sortBy) {
        // An empty list is reloaded even in the same order, so this also works as a retry.
        if (sortBy == mSortBy && !topics.isEmpty()) {
            return;
        }
        mSortBy = sortBy;
        // Before initView has built the adapter only the order is stored, and the first lazy load
        // then uses it.
        if (mAdapter != null) {
            load(1);
        }
    }

    /** A page of cards: page 1 replaces the list, later pages are added. */
    public void responseTopicList(int page, List<TopicListInfo> list) {
        // Page 1 replaces the cards, so a re-sort or refresh never mixes old and new.
        if (page == 1) {
            topics.clear();
        }
        topics.addAll(list);
        mEmptyView.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
        if (topics.isEmpty()) {
            mEmptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, "暂无话题", "");
        }
        // For example, 20 cards leave the footer at 1 (more may follow), while 7 cards set it to
        // 3. A last page of exactly 20 costs one more request, which comes back empty and then
        // sets 3.
        moreCommonItem.setState(list.size() < PAGE_SIZE ? 3 : 1);
        mAdapter.notifyDataSetChanged();
    }

    /** A page could not be loaded: page 1 shows the retry view, a later page stops loading. */
    public void responseTopicListError(int page) {
        // Only a failed first page with nothing shown gets the error view; cards already on screen
        // stay.
        if (page == 1 && topics.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.show(EmptyView.EmptyViewType.NET_ERR);
        } else {
            // The page counter steps back, so the next loadMore asks for the failed page again: if
            // page 3 fails, mCurrentPage becomes 2 and the next request is page 3 again.
            mCurrentPage = Math.max(1, page - 1);
        }
        moreCommonItem.setState(3);
    }

    @Override
    public void onItemClick(TopicListInfo item, int groupPosition) {
        // The topic page is opened by a view intent on a custom scheme, built from this app's
        // package name, the topic id and a URI-encoded fixed label.
        Uri uri = Uri.parse("opentopicdetail://" + GlobalApp.getInstance().getPackageName() + "/"
                + item.getTopicId() + "/" + Uri.encode("官方话题"));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onTopicThumbsUpClick(TopicListInfo item, int groupPosition) {
        boolean up = !item.isThumbsUp();
        item.setThumbsUp(up);
        // The like is flipped and counted on screen at once, before the presenter is told; the
        // count never drops below 0.
        item.setThumbsUpCount(Math.max(0, item.getThumbsUpCount() + (up ? 1 : -1)));
        mAdapter.notifyDataSetChanged();
        mPresenter.thumbsUpTopic(item.getTopicId(), up);
    }

    @Override
    public void onTopicBookClick(TopicListInfo item, TopicBookInfo book, int groupPosition) {
        BookDetailLauncher.startBookDetail(getActivity(), book.getBookId(), "topic_plaza");
    }
}
