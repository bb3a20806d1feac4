/*
 * Shows every comment by one user as a paged list, with a placeholder when there are none and a
 * footer tracking load state. onCreate reads the target user from the Intent, then initViews
 * registers the comment list, placeholder and more items with one RecyclerDelegateAdapter, adds a
 * scroll listener and requests the first page. resultUserInfoAndComment replaces the list and
 * resets paging, while loadMoreData and resultLoadMoreUserInfoAndComment fetch and append later
 * pages, with canLoadMore and indexCount shared between them. onEventMainThread applies like
 * changes and new comments broadcast over EventBus to the loaded list.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.mvp.presenter.UserCenterPresenter;
import com.ixneren.reader.ui.adapter.UserCenterCommentAdapter;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.common.CommentConstants;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

import base.mvp.app.core.contract.UserCenterContract;

public class UserCenterMoreActivity extends BaseMVPActivity<UserCenterPresenter> implements UserCenterContract.View {
    private static final String TAG = "UserCenterMoreActivity";
    private static final int resultCode = 1001;

    public RecyclerDelegateAdapter recyclerDelegateAdapter;

    private RecyclerView recyclerView;
    private TitleBarView titleView;

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    private String mBookId = "";
    private String booName = "";
    private String bookAuthor = "";
    private String mUserId = "";
    private String targetUserId = "";
    private boolean isMySelf = false;
    private String headerUrl;
    private String nickName;
    private long lastTime;

    private BookCommentNullItem bookCommentNullItem;
    private BookCommentMoreItem bookDetailMoreItem;


    private UserCenterCommentAdapter userCenterCommentAdapter;
    private List<CommentBean> commentBeanList;


    /**
     * The argument is ignored; each call shows loading and requests the first page for
     * targetUserId with the viewer's id.
     */
    void getComments(int i) {
        showLoading();
        mPresenter.getUserCenterInfo(targetUserId, mUserId);
    }

    private void initViews() {
        titleView = findViewById(R.id.title_book_comment_detail);
        titleView.setTitle("全部书评");
        titleView.setLeftDrawable(R.drawable.back_white);
        titleView.setOnTitleBarClickListener(new UserCenterMoreTitleListener(this));
        commentBeanList = new ArrayList<>();
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        recyclerView = findViewById(R.id.rv_book_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Refreshed here, before the adapter and first request use it.
        mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
        userCenterCommentAdapter = new UserCenterCommentAdapter();
        userCenterCommentAdapter.setMySelf(isMySelf);
        userCenterCommentAdapter.setmUserId(mUserId);

        bookCommentNullItem = new BookCommentNullItem();
        // The placeholder starts hidden and the more item shown until the first reply decides.
        bookCommentNullItem.setCount(0);
        bookDetailMoreItem = new BookCommentMoreItem();
        bookDetailMoreItem.setCount(1);
        recyclerDelegateAdapter.registerItem(userCenterCommentAdapter).registerItem(bookCommentNullItem).registerItem(bookDetailMoreItem);
        recyclerView.setAdapter(recyclerDelegateAdapter);

        recyclerDelegateAdapter.notifyDataSetChanged();
        // Scrolling is the only path shown to loadMoreData; it is added after the adapter so the
        // listener sees a bound list.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        getComments(0);
    }

    /**
     * True only when the last page filled mPageSize, i.e. more pages may exist.
     */
    boolean canLoadMore;
    int mLastVisibleItemPosition;

    /**
     * Re-reads the viewer's id so a changed account is used, asks for page index and shows the
     * loading footer until a reply arrives.
     */
    final void loadMoreData(int index) {//加载更多 的请求
        mUserId = String.valueOf(GlobalApp.getInstance().getAccountData().getId());
        mPresenter.getUserCenterInfoMore(targetUserId, mUserId, index);
        recyclerDelegateAdapter.setFooterStatusLoading();
    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void errorData(String s) {
        // Up to three comments hides the more item and shows the placeholder with a full refresh;
        // otherwise only the more item rebinds.
        if (commentBeanList == null || commentBeanList.size() <= 3) {
            bookDetailMoreItem.setCount(0);
            bookCommentNullItem.setCount(1);
            recyclerDelegateAdapter.notifyDataSetChanged();
        } else {
            bookDetailMoreItem.setCount(1);
            bookDetailMoreItem.notifyDataSetChanged();
        }
        dismissLoading();

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void resultUserInfoAndComment(CommentItem o) {
        // A full page of 10 sets canLoadMore; 7 items clears it.
        if (o != null && o.getData() != null && o.getData().size() > 0) {
            canLoadMore = o.getData().size() >= mPageSize;
            // A fresh first page restarts page counting at 1.
            indexCount = 1;
            commentBeanList.clear();
            commentBeanList.addAll(o.getData());
            userCenterCommentAdapter.setEmptyData(false);
            userCenterCommentAdapter.setData(commentBeanList);
            bookCommentNullItem.setCount(0);
            bookDetailMoreItem.setCount(1);
        } else {
            // No data means no further paging and the placeholder shown.
            canLoadMore = false;
            bookCommentNullItem.setCount(1);
            bookCommentNullItem.setStr("nodata");
            userCenterCommentAdapter.setEmptyData(true);
            userCenterCommentAdapter.setData(commentBeanList);
            bookDetailMoreItem.setCount(0);
            recyclerDelegateAdapter.setFooterStatusGone();
        }
        // The task is posted 200 ms ahead, so it runs after the refresh queued below.
        recyclerView.postDelayed(new UserCenterNoMoreTask(this), 200);
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultLoadMoreUserInfoAndComment(CommentItem o) {
        // Each non-empty page is appended and advances indexCount by one.
        if (o != null && o.getData() != null && o.getData().size() > 0) {
            canLoadMore = o.getData().size() >= mPageSize;
            indexCount++;
            commentBeanList.addAll(o.getData());
            userCenterCommentAdapter.setEmptyData(false);
        } else {
            // A null or empty page sets the error footer, then the check below replaces it with
            // the no-more footer because canLoadMore is now false.
            canLoadMore = false;
            recyclerDelegateAdapter.setFooterStatusLoadError();
        }
        if (!canLoadMore) {
            recyclerDelegateAdapter.setFooterStatusNoMore();
        }
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishRequest() {

    }

    @Override
    public void hideLoading() {
        dismissLoading();

    }

    /**
     * Page size matching a full reply; used only to decide canLoadMore.
     */
    int mPageSize = 10;
    /**
     * Number of pages loaded so far; reset to 1 by the first page.
     */
    int indexCount = 1;

    @Override
    public String getPageId() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        EventBus.getDefault().register(this);
        initSuspension();

        Intent i = getIntent();
        if (i != null) {
            Bundle bundle = i.getExtras();
            // String.valueOf turns a missing userid into the text "null" instead of null, and no
            // check follows before initViews.
            targetUserId = String.valueOf(bundle.getString("userid"));
            // Reads back the "1"/"0" encoding of the boolean extra.
            isMySelf = bundle.getString("isMySelf").equals("1");
            headerUrl = bundle.getString("head");
            nickName = bundle.getString("username");
        }
        EventTracker.getInstance().track("all_comments_page_view", "is_self", isMySelf);
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Bus handler run on the main thread; the bean's type picks the branch.
     */
    public void onEventMainThread(final RxObject rxObject) {
        if (rxObject == null) {
            return;
        }
        Object bean = rxObject.getBean();
        if (bean instanceof CommentThumbupBean) {
            CommentThumbupBean thumbupBean = (CommentThumbupBean) bean;
            if (thumbupBean == null || recyclerDelegateAdapter == null) {
                return;
            }
            // Updates only the first comment with a matching id, adding or removing one like, e.g.
            // 5 to 6, then returns.
            for (int i = 0; i < commentBeanList.size(); i++) {
                if (commentBeanList.get(i).getCommentId() == Long.parseLong(thumbupBean.getCommentId())) {
                    int count = commentBeanList.get(i).getThumbUpCount();
                    if (thumbupBean.isThumb()) {
                        count = count + 1;
                    } else {
                        count = count - 1;
                    }
                    commentBeanList.get(i).setThumbUpCount(count);
                    commentBeanList.get(i).setThumbUpStatus(
                            thumbupBean.isThumb() ? CommentConstants.THUMBUP_STATUS.THUMBUP.value : CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
                    userCenterCommentAdapter.notifyDataSetChanged();
                    return;
                }
            }

        } else if (bean instanceof CommentBean) {
            CommentBean commentBean = (CommentBean) bean;
            // Unlike the profile page, new comments are added whoever the viewer is and the list
            // is not capped.
            if (commentBean == null || recyclerDelegateAdapter == null) {
                return;
            }

            // The first comment into an empty list hides the placeholder.
            if (commentBeanList.size() == 0) {
                bookCommentNullItem.setCount(0);
            }

            commentBeanList.add(0, commentBean);
            recyclerDelegateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * More item whose click goes to BookCommentMoreClickListener and whose load-state view comes
     * from UserCenterMoreStateListener.
     */
    public static class BookCommentMoreItem extends CommentDelegateItem {
        public BookCommentMoreItem() {
            super(R.layout.book_comment_more_item);
        }

        @Override
        protected void bindViewHolder(CommentViewHolder holder) {
            holder.itemView.setOnClickListener(new BookCommentMoreClickListener(this));
        }

        @Override
        public CommentDelegateItem.LoadStateListener createViewHolder() {
            return new UserCenterMoreStateListener(this);
        }


    }

    /**
     * Placeholder showing the comment_no_data text in a NO_DATA empty view; tapping it is routed
     * to EmptyViewClickListener.
     */
    public static class BookCommentNullItem extends FixItemT<String> {
        /**
         * Set to "nodata" by the empty first-page reply; convert does not read it.
         */
        private String str = "null";

        public BookCommentNullItem() {
            super(R.layout.book_detail_comment_null_item);
        }

        public void setStr(String str) {
            this.str = str;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, String data) {
            EmptyView emptyView = holder.getView(R.id.empty_view_comment);
            emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, context.getString(R.string.comment_no_data), "");
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new EmptyViewClickListener(this));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
