/*
 * Shows the current user's own topics as a paged list, either the ones they started or the ones
 * under review, as chosen by the type argument. A delegate adapter combines topic rows, an empty
 * placeholder and a load-more footer. The first page is requested lazily once the view exists and
 * the fragment is visible. The TopicView result callbacks then set the footer and placeholder
 * counts, keep the last topic id as a paging cursor and decide whether doLoadMore may fetch
 * further pages.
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

import com.ixneren.mvp.presenter.TopicUserCenterPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import lib.reader.mvp.contract.topic.TopicContract;

/**
 * 我发起和审核中的话题
 */
public class TopicUserCenterListFragment extends BaseMVPFragment<TopicUserCenterPresenter> implements
        View.OnClickListener, TopicContract.TopicView {
    private static final String TAG = "TopicSquareListFragment";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView tvStartPk;

    public RecyclerDelegateAdapter recyclerDelegateAdapter;

    /**
     * 当前列表的属性 1 我发起的  2 审核中心
     */
    private int type;


    private int userID;//用户ID

    /**
     * 第一次进入是否显示过
     */
    private boolean hasVisible = false;
    /**
     * isPrepared and isUIVisible form the lazy-load gate: onViewCreated sets the first,
     * setUserVisibleHint sets the second, and lazyLoadcli clears both after loading.
     */
    private boolean isPrepared;
    private boolean isUIVisible;


    /**
     * Load-more footer row: each bind paints the more layout white and attaches a click listener
     * built on this item.
     */
    public static class TopicMoreItem extends CommentDelegateItem {
        public TopicMoreItem() {
            super(R.layout.comment_more);
        }

        @Override
        protected void bindViewHolder(CommentViewHolder holder) {
            ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.more);
            constraintLayout.setBackgroundColor(Color.WHITE);
            holder.itemView.setOnClickListener(new TopicUserCenterClickListener(this));
        }

        @Override
        public CommentDelegateItem.LoadStateListener createViewHolder() {
            return new TopicSquareLoadStateListener2(this);
        }


    }

    private BookCommentListItem bookCommentListItem;

    /**
     * Row renderer for one topic; type, copied from the fragment's type, selects the intro text,
     * and page holds the page label from initWidget.
     */
    public static class BookCommentListItem extends CommonItem<TopicSquareBean> {
        ViewGroup.MarginLayoutParams layoutParams;
        int type;
        String page;

        public BookCommentListItem() {
            super(R.layout.item_topic_square);
            layoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dpToPx(15), NetworkUtils.dpToPx(15));
        }

        public void setIndex(int index) {
            this.type = index;
        }

        public void setPage(String page) {
            this.page = page;
        }


        @Override
        protected void convert(CommentViewHolder holder, int position, int index, TopicSquareBean topicSquareBean) {
            // A null bean returns before binding, leaving whatever the recycled row last showed.
            if (topicSquareBean == null) return;
            holder.setText(R.id.itemTopicName, "#" + topicSquareBean.getTopicName());
            TextView label1 = holder.getTextView(R.id.itemTopicIntro);

            label1.setTextColor(Color.parseColor("#333333"));
            String intro = "";
            // Type 1 shows participation count and publish time; type 2 reveals the status views
            // and fills them by topic state; any other type leaves the intro empty.
            if (type == 1) {
                //我发起的话题
                intro = topicSquareBean.getVoteNumStr() + "参与" + "     " + topicSquareBean.getCreateTime() + "发布";
            } else if (type == 2) {
                TextView tvStatus = holder.getTextView(R.id.tv_topic_status);
                SuperTextView superTextView = (SuperTextView) holder.getView(R.id.topic_superText);
                tvStatus.setVisibility(View.VISIBLE);
                superTextView.setVisibility(View.VISIBLE);
                // States 1 and 4 both show under review with the submit time and differ only by a
                // space before the colon; state 3 shows the rejection and uses the audit opinion
                // as the intro; other states leave the intro empty and the status text unset.
                if (topicSquareBean.getTopicState() == 1) {
                    tvStatus.setText("审核中");
                    superTextView.p(Color.parseColor("#CBB896"));
                    tvStatus.setTextColor(getContext().getResources().getColor(R.color.topic_audit));
                    intro = "提交审核时间 ：" + topicSquareBean.getCreateTime();
                } else if (topicSquareBean.getTopicState() == 4) {
                    tvStatus.setText("审核中");
                    superTextView.p(Color.parseColor("#CBB896"));
                    tvStatus.setTextColor(getContext().getResources().getColor(R.color.topic_audit));
                    intro = "提交审核时间：" + topicSquareBean.getCreateTime();
                } else if (topicSquareBean.getTopicState() == 3) {
                    //未通过审核
                    tvStatus.setText("审核未通过");
                    superTextView.p(Color.parseColor("#FADED5"));
                    tvStatus.setTextColor(getContext().getResources().getColor(R.color.topic_audit_ncps));
                    intro = topicSquareBean.getAuditOpinion();
                    label1.setTextColor(getContext().getResources().getColor(R.color.topic_audit_ncps));
                }
            }
            label1.setText(intro);


            holder.setOnClickListener(R.id.itemTopic, new TopicUserCenterItemClickListener(this, topicSquareBean));
        }

    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_simple_list;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        initWidget();

    }

    /**
     * Paging cursor: the id of the last topic from the latest full page, reset on every first-page
     * load.
     */
    private String lastTopicID = "";

    /**
     * Page label, recomputed from type in initWidget and shared with the row item and the
     * page-view event.
     */
    private String page = "我发起的";

    /**
     * Builds the list once the view exists. type must already be set, since it picks the page
     * label, the row item's mode and the placeholder text; 1 gives the started-topics label and
     * any other value gives the review-center label.
     */
    private void initWidget() {
        page = "我发起的";
        if (type != 1) {
            page = "审核中心";
        }
        EventTracker.getInstance().track("mine_topic_page_view", "page_name", page);
        //开启PK话题
        tvStartPk = (TextView) findViewById(R.id.tvStartPk);
        tvStartPk.setVisibility(View.GONE);
        tvStartPk.setOnClickListener(new TopicUserCenterPostClickListener(this));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(getActivity());
        bookCommentListItem = new BookCommentListItem();
        bookCommentListItem.setIndex(type);
        bookCommentListItem.setPage(page);
        // Before any result the footer has one row and the placeholder none; the result callbacks
        // switch these counts.
        moreItem = new TopicMoreItem();
        moreItem.setCount(1);
        bookCommentNullItem = new BookCommentNullItem();
        bookCommentNullItem.setCount(0);
        bookCommentNullItem.setType(type);
        recyclerDelegateAdapter.registerItem(bookCommentListItem).registerItem(bookCommentNullItem)
                .registerItem(moreItem);
        recyclerView.setAdapter(recyclerDelegateAdapter);
        recyclerView.addOnScrollListener(new TopicUserCenterScrollListener(this));
        swipeRefreshLayout.setOnRefreshListener(new TopicUserCenterRefreshListener(this));
    }

    int mLastVisibleItemPosition;

    TopicMoreItem moreItem;
    /**
     * canLoadMore is true after a page of 20 or more and false after a shorter page or a failed
     * further page; first-page failures leave it unchanged.
     */
    boolean canLoadMore;

    /**
     * Increments pageNo before requesting, so after page 0 the next request is page 1, sent with
     * lastTopicID as cursor and the same user id and type.
     */
    final void doLoadMore() {
        pageNo++;
        mPresenter.requestMoreSquareList(String.valueOf(userID), pageNo, lastTopicID, type);
    }

    private BookCommentNullItem bookCommentNullItem;


    /**
     * Empty-state row: typess 1 shows the no-started-topics tip and any other value shows the
     * none-under-review tip, both with a start-topic action handled by the attached click
     * listener.
     */
    public static class BookCommentNullItem extends FixItemT<String> {
        int typess;

        public BookCommentNullItem() {
            super(R.layout.comment_empty);

        }

        public void setType(int type) {
            this.typess = type;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int index, String data) {
            EmptyView view = (EmptyView) holder.getView(R.id.empty);
            String tip = typess == 1 ? "暂无发起成功的话题" : "暂无审核中的话题";
            view.show(EmptyView.EmptyViewType.NO_DATA, -1, tip, "发起PK话题");
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new TopicUserCenterEmptyClickListener(this, view));
        }
    }


    /**
     * Page index: 0 for the first request, reset by onLazyLoadData and advanced by doLoadMore.
     */
    private int pageNo = 0;

    /**
     * Each visible hint tries the lazy load; from the second call on, the hint is also forwarded
     * to onHiddenChanged, while the first call only sets hasVisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUIVisible = isVisibleToUser;
        if (isUIVisible) {
            lazyLoadcli();
        }
        if (hasVisible) {
            onHiddenChanged(isVisibleToUser);
        }
        hasVisible = true;
    }

    /**
     * Loads once both flags are true, whichever comes last: a visible hint before view creation
     * only sets isUIVisible, and onViewCreated then loads. Clearing both means a later hint alone
     * cannot reload.
     */
    private void lazyLoadcli() {
        if (isPrepared && isUIVisible) {
            onLazyLoadData();
            isPrepared = false;
            isUIVisible = false;
        }
    }

    @Override
    public boolean canScroll() {
        return false;
    }


    private List<TopicSquareBean> topicSquareBeanList;

    /**
     * Restarts from page 0 with an empty cursor and the user id from GlobalApp; without a
     * presenter nothing is requested, yet the caller still clears the gate flags.
     */
    final void onLazyLoadData() {
        if (mPresenter != null) {
            userID = GlobalApp.getInstance().getUserId();
            lastTopicID = "";
            pageNo = 0;
            mPresenter.requestSquareList(String.valueOf(userID), pageNo, lastTopicID, type);
        }
    }

    @Override
    public TopicUserCenterPresenter onCreatePresenter() {
        return new TopicUserCenterPresenter();
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // type defaults to 1 when the argument is absent, but stays 0 when there are no arguments
        // at all, which initWidget treats as the review-center page.
        if (data != null) {
            getActivity().getResources().getDimensionPixelOffset(
                    R.dimen.reader_tab_item_defaut_margin_top);
            type = data.getInt("type", 1);
        }
    }


    /**
     * Replaces the list with a fresh first page. With 20 or more topics paging stays on and the
     * last id becomes the cursor; with fewer, the no-more footer shows; with none, the footer is
     * hidden and the placeholder shown. For example, 7 topics give placeholder 0, footer 1 in the
     * no-more state and canLoadMore false.
     */
    @Override
    public void resultTopicList(List<TopicSquareBean> topicSquareBeans) {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        // The list is cleared rather than replaced, so the same instance is handed to the row item
        // on every refresh.
        if (topicSquareBeanList == null) {
            topicSquareBeanList = new ArrayList<>();
        } else {
            topicSquareBeanList.clear();
        }
        canLoadMore = true;
        if (topicSquareBeans.size() > 0) {
            bookCommentNullItem.setCount(0);
            topicSquareBeanList.addAll(topicSquareBeans);
            bookCommentListItem.setData(topicSquareBeanList);
            if (topicSquareBeans.size() < 20) {
                moreItem.setCount(1);
                canLoadMore = false;
                moreItem.showNoMore();
            } else {
                moreItem.setCount(1);
                canLoadMore = true;
                moreItem.showLoadComplete();
                try {
                    lastTopicID = String.valueOf(topicSquareBeans.get(topicSquareBeans.size() - 1).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            moreItem.setCount(0);
            moreItem.showNoMore();
            bookCommentNullItem.setCount(1);
        }
        bookCommentListItem.notifyDataSetChanged();

    }


    /**
     * Appends a further page to the row item's data and refreshes the whole adapter. The footer
     * first shows load-complete and switches to no-more for a short page, so 12 new topics end
     * paging, while 20 move the cursor to the last new topic.
     */
    @Override
    public void resultMoreTopicList(List<TopicSquareBean> topicSquareBeans) {
        moreItem.showLoadComplete();
        canLoadMore = true;
        if (topicSquareBeans.size() < 20) {
            canLoadMore = false;
            moreItem.showNoMore();
        } else {
            canLoadMore = true;
            try {
                lastTopicID = String.valueOf(topicSquareBeans.get(topicSquareBeans.size() - 1).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bookCommentListItem.getData().addAll(topicSquareBeans);
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    /**
     * A failed further page stops paging and shows the no-more footer; pageNo keeps its advanced
     * value until the next first-page load.
     */
    @Override
    public void resultMoreTopicListFail(String msg) {
        canLoadMore = false;
        moreItem.showNoMore();
    }

    /**
     * A failed first page hides the footer and shows the placeholder; earlier topic rows are not
     * cleared.
     */
    @Override
    public void resultTopicListFail(String msg) {
        moreItem.setCount(0);
        swipeRefreshLayout.setRefreshing(false);
        bookCommentNullItem.setCount(1);
        bookCommentNullItem.notifyDataSetChanged();
    }

    /**
     * Handled like a first-page failure: no footer, placeholder shown, refresh spinner stopped.
     */
    @Override
    public void noNetBack() {
        moreItem.setCount(0);
        swipeRefreshLayout.setRefreshing(false);
        bookCommentNullItem.setCount(1);
        bookCommentNullItem.notifyDataSetChanged();
    }


    /**
     * Marks the view ready and tries the lazy load, covering a visibility hint that arrived before
     * the view existed.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        lazyLoadcli();
    }

    /**
     * Only reports the click to the Sensors Data auto-track helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
