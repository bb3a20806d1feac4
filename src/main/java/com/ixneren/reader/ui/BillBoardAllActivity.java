/*
 * Shows the overall billboard ranking as a vertical list. onCreate reads the board id from the
 * intent, then finds the views and sets the listeners, then sets up the title bar, and last builds
 * the adapter, which also starts the first page request through the presenter. The presenter
 * replies through the BillBoardView callbacks: the first page fills the adapter, later pages are
 * appended under the next page number, an end marker is shown when there is no more data, and an
 * empty state can be shown instead. While data is on screen the title bar is white with the normal
 * back icon. In the empty or no-network state it turns transparent, uses the other back icon and
 * shows the title text.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.mvp.presenter.BillBoardAllPresenter;
import com.ixneren.reader.index.adapter.BillBoardAdapter2;
import com.ixneren.reader.index.entity.BillBoardAllInfo;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import java.util.List;

import reader.mvp.contract.index.billboard.BillBoardContract;

/**
 * 总排行榜
 */
public class BillBoardAllActivity extends BaseMVPActivity<BillBoardAllPresenter> implements BillBoardContract.BillBoardView {
    TitleBarView mTitleBar;
    SwipeRefreshLayout srlBillBoard;
    BillBoardAdapter2 mAdapter;
    /**
     * Board id taken from the intent, or -1 when the extra is missing. The same value goes to the
     * presenter as an int and to the adapter as a string.
     */
    int bid;
    LinearLayoutManager mLayoutManager;
    //字段、变量
    private static final int PAGE_COUNT = 20;
    //总榜
    private static final String TITLE_NAME = "风云榜总榜";
    /**
     * Key for the board id extra. instance() writes it and initIntent() reads it, so both sides
     * must use this constant.
     */
    public static final String BILL_BOARD_ALL_BID = "bill_board_all_bid";
    private EmptyView mEmptyView;

    private RecyclerView rvBillBoard;
    boolean mRefreshLock;
    /**
     * Builds the launch Intent for a given board id. The caller is responsible for starting it.
     */
    public static Intent instance(Context context, int bid) {
        Intent intent = new Intent(context, BillBoardAllActivity.class);
        intent.putExtra(BILL_BOARD_ALL_BID, bid);
        return intent;
    }
    /**
     * These listeners are created when the activity is constructed, so they already exist when
     * initBillView registers them in onCreate.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new BillBoardRefreshListener(this);
    private EmptyView.EmptyViewListener mEmptyListener = new BillBoardEmptyListener(this);
    private RecyclerView.OnScrollListener mRecyclerListener = new BillBoardScrollListener(this);

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_board);
        // The order matters here: bid must be read before initBillData uses it, and mTitleBar is
        // only found in initBillView, so initTitle has to come after that.
        initIntent();
        initBillView();
        initTitle();
        initBillData();
        EventTracker.getInstance().trackPageView("BillboardOverallListPageView");
    }

    @Override
    public String getPageId() {
        return null;
    }

    private void initIntent() {
        // With no extra, -1 is sent to the presenter and shows up as "-1" in the adapter.
        bid = getIntent().getIntExtra(BILL_BOARD_ALL_BID, -1);
    }

    private void initBillView() {
        mTitleBar = findViewById(R.id.title_bar);
        mEmptyView = findViewById(R.id.layout_error);
        rvBillBoard = findViewById(R.id.rv_bill_board);
        srlBillBoard = findViewById(R.id.srl_bill_board);
        // The refresh spinner stops at 100dp, converted to pixels, below its start position.
        srlBillBoard.setProgressViewEndTarget(false, NetworkUtils.dpToPx(100));
        srlBillBoard.setOnRefreshListener(mRefreshListener);
        mEmptyView.setOnClickListener(mEmptyListener);
    }

    private void initTitle() {
        mTitleBar.setLeftDrawable(R.mipmap.icon_back);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTitleBar.setOnTitleBarClickListener(new BillBoardTitleBarListener(this));
    }

    /**
     * The adapter and layout manager are set before the first request, so the first response
     * always has an adapter to fill.
     */
    private void initBillData() {
        //初始化总榜adapter
        mAdapter = new BillBoardAdapter2(this, bid + "");
        rvBillBoard.setAdapter(mAdapter);
        // 初始化LinearLayoutManager
        mLayoutManager = new LinearLayoutManager(this);
        rvBillBoard.setLayoutManager(mLayoutManager);
        // 滑动监听,
        rvBillBoard.addOnScrollListener(mRecyclerListener);// 滑动监听,
        // The item spacing comes from BillBoardItemDecoration, which is built for this activity.
        rvBillBoard.addItemDecoration(new BillBoardItemDecoration(this));
        getBillBoardAllInfo();
    }

    /**
     * Loads page 1 with PAGE_COUNT (20) items when NetworkUtils.isLoggedIn() is true. Otherwise it
     * shows the NO_NET empty view and switches the title bar to its transparent style, setting the
     * title.
     */
    final void getBillBoardAllInfo() {
        if (NetworkUtils.isLoggedIn()) {
            showLoading();
            //获取数据
            mPresenter.getBillBoardAllInfo(bid, 1, PAGE_COUNT);
        } else {
            mEmptyView.show(EmptyView.EmptyViewType.NO_NET);
            mTitleBar.setLeftDrawable(R.drawable.icon_back_r);
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.title_bg_transparent));
            mTitleBar.setTitle(TITLE_NAME);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void responseBillBoardAllInfo(List<BillBoardAllInfo> book) {
        // Returns without touching the UI if the adapter, refresh layout or empty view has not
        // been set yet.
        if (mAdapter == null || srlBillBoard == null || mEmptyView == null)
            return;
        dismissLoading();
        mEmptyView.setVisibility(View.GONE);
        mTitleBar.setLeftDrawable(R.mipmap.icon_back);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // Stops the pull-to-refresh spinner so that a refresh which started this load ends here.
        srlBillBoard.setRefreshing(false);
        // Items are added one at a time to whatever the adapter already holds, since nothing is
        // cleared here. doCompleted runs once, after the last item.
        for (BillBoardAllInfo bb : book) {
            mAdapter.addItem(bb);
        }
        mAdapter.doCompleted();
    }

    @Override
    public void responseMoreBillBoardAllInfo(List<BillBoardAllInfo> data) {
        if (mAdapter == null || srlBillBoard == null) return;
        // The new data is stored as the page after the current one. For example, if page 1 is
        // showing, this list becomes page 2.
        mAdapter.addItems(data, mAdapter.getCurrentPage() + 1);
    }

    @Override
    public void responseNoMore() {
        mAdapter.showNoMore();
    }

    /**
     * 显示为空
     */
    @Override
    public void responseShowEmpty() {
        // Returns if the empty view or title bar has not been set up yet.
        if (mEmptyView == null || mTitleBar == null) return;
        dismissLoading();
        srlBillBoard.setRefreshing(false);
        mEmptyView.setVisibility(View.VISIBLE);
        // Shows the NO_DATA state with the empty-data text and a "tap to retry" label. Its clicks
        // go to mEmptyListener, which was set in initBillView.
        mEmptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, getString(R.string.empty_data), "点击重试");
        mTitleBar.setLeftDrawable(R.drawable.icon_back_r);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.title_bg_transparent));
        mTitleBar.setTitle(TITLE_NAME);
    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void errorData(String code) {

    }

    /**
     * Turns pull-to-refresh on or off by passing the flag straight to the refresh layout.
     */
    final void setRefreshLayoutEnabled(boolean enabled) {
        if (enabled) {
            srlBillBoard.setEnabled(true);
        } else {
            srlBillBoard.setEnabled(false);
        }
    }
}
