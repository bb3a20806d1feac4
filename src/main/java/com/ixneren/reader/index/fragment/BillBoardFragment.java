/*
 * Shows a list of BillBoardInfo items in a RecyclerView with pull-to-refresh and an empty view,
 * fetching data through BillBoardPresenter. The first fetch is lazy: onViewCreated sets isPrepared
 * and setUserVisibleHint sets isUIVisible, and lazyLoadcli fetches only once both are true. The
 * presenter answers through responseBillBoardInfo, which fills the adapter, or responseShowEmpty,
 * which swaps in the empty view. Both answers dismiss the loading indicator and stop the refresh
 * spinner.
 */
package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixneren.mvp.presenter.BillBoardPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.BillBoardAdapter;
import com.ixneren.reader.index.entity.BillBoardInfo;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;

import java.util.List;

import reader.mvp.contract.index.billboard.BillBoardContract;

/**
 * 排行榜Fragment
 */
public class BillBoardFragment extends BaseMVPFragment<BillBoardPresenter> implements BillBoardContract.View {

    private RecyclerView rvBillBoard;
    private EmptyView mEmptyView;
    private BillBoardAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout srlLayout;
    boolean mRefreshLock;
    /**
     * Pixel height given to the header image in initWidget. It stays 0 unless onCreate finds
     * fragment arguments.
     */
    private int totalHeaderHeight = 0;
    /**
     * False until the first setUserVisibleHint call, so that first call is not forwarded to
     * onHiddenChanged.
     */
    private boolean hasVisible = false;


    /**
     * Each listener is created once per fragment instance and registered in initWidget. Only the
     * scroll listener is removed again, in onDestroy.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new BillBoardRefreshListener(this);
    private EmptyView.EmptyViewListener mEmptyListener = new BillBoardRetryListener(this);
    private RecyclerView.OnScrollListener mListener = new BillBoardScrollListener(this);


    /**
     * Needs rvBillBoard, so it must run after initWidget has looked it up.
     */
    private void initBillBoardData() {
        mAdapter = new BillBoardAdapter(getActivity());
        rvBillBoard.setAdapter(mAdapter);

        mLayoutManager = new LinearLayoutManager(getActivity());
        rvBillBoard.setLayoutManager(mLayoutManager);
        rvBillBoard.addItemDecoration(getRecyclerViewDivider(R.drawable.comm_recycle_split_line));
    }

    private void initWidget() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_bill_board_head_img);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // onCreate runs before the view is built, so totalHeaderHeight already holds its final
        // value here.
        linearParams.height = totalHeaderHeight;

        srlLayout = (SwipeRefreshLayout) findViewById(R.id.ptr_layout);
        rvBillBoard = (RecyclerView) findViewById(R.id.bill_board_rv);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);

        rvBillBoard.addOnScrollListener(mListener);
        srlLayout.setOnRefreshListener(mRefreshListener);
        mEmptyView.setOnClickListener(mEmptyListener);
    }

    /**
     * Lazy-load flags: isPrepared means the view exists, and isUIVisible means the fragment was
     * last reported visible.
     */
    private boolean isPrepared;
    private boolean isUIVisible;

    /**
     * Both flags are cleared after loading, so the fetch happens once. For example, if the hint
     * arrives before the view, isPrepared is still false and nothing loads; the later
     * onViewCreated sets it and triggers the fetch.
     */
    private void lazyLoadcli() {
        if (isPrepared && isUIVisible) {
            onLazyLoadData();
            isPrepared = false;
            isUIVisible = false;
        }
    }

    private void onLazyLoadData() {
        // This loading indicator is dismissed in responseBillBoardInfo or responseShowEmpty.
        getMainActivty().showLoading();
        mPresenter.getBillBoardInfo();

    }

    final void setRefreshLayoutEnabled(boolean enabled) {
        if (enabled) {
            srlLayout.setEnabled(true);
        } else {
            srlLayout.setEnabled(false);
        }
    }

    /**
     * 根据position获取Item的类型，不存在时返回-1
     */
    public int getPositionType(int position) {
        // Returns -1 before initBillBoardData has created the adapter, after onDestroy has cleared
        // it, or when position is not below the item count.
        if (mAdapter != null && mAdapter.getItemCount() > position) {
            return mAdapter.getItemViewType(position);
        }
        return -1;
    }

    public RecyclerView.ItemDecoration getRecyclerViewDivider(@DrawableRes int resId) {
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(resId));
        return divider;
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
    public boolean canScroll() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_billboard;
    }

    @Override
    protected void init(Bundle paramBundle) {

    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        initWidget();
        // initWidget must come first because initBillBoardData attaches the adapter to
        // rvBillBoard.
        initBillBoardData();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The dim_23 offset is used only when arguments exist but lack the key. With no
            // arguments at all, the height stays 0.
            totalHeaderHeight = bundle.getInt("margrinTop", getActivity().getResources().getDimensionPixelOffset(R.dimen.dim_23));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view may never have been created, so the listener is removed only if it exists.
        if (rvBillBoard != null) {
            rvBillBoard.removeOnScrollListener(mListener);
        }
        if (null != mAdapter) {
            // Clearing mAdapter makes the guard in responseBillBoardInfo ignore any answer that
            // arrives after destruction.
            mAdapter.onDestroy();
            mAdapter = null;
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        lazyLoadcli();
    }


    /**
     * 刷新列表数据
     */
    public void refreshData() {
        // Does nothing before the views and presenter exist.
        if (srlLayout != null && mPresenter != null && rvBillBoard != null) {
            rvBillBoard.scrollToPosition(0);
            // When isLoggedIn is false, the user gets only a toast and no request is sent.
            if (NetworkUtils.isLoggedIn()) {
                srlLayout.setRefreshing(true);
                mPresenter.getBillBoardInfo();
            } else {
                ToastUtil.showToast(R.string.network_error);
            }
        }
    }


    @Override
    public void responseBillBoardInfo(List<BillBoardInfo> list) {
        // list must be non-null. Its items replace what the adapter held. An empty list leaves the
        // empty view and list visibility unchanged but still ends the refresh.
        if (mAdapter != null && srlLayout != null && rvBillBoard != null) {
            getMainActivty().dismissLoading();
            if (!list.isEmpty()) {
                mEmptyView.setVisibility(View.GONE);
                rvBillBoard.setVisibility(View.VISIBLE);

            }
            // Clearing first makes the new list replace the old one instead of adding to it.
            mAdapter.clear();
            for (BillBoardInfo book : list) {
                mAdapter.addBillBoardInfo(book);
            }

            mAdapter.doCompleted();
            mAdapter.refreshItems();
            // Stops the spinner started by refreshData or by a swipe.
            srlLayout.setRefreshing(false);
            ((FrameActivity) getActivity()).configTitleStyle(0);

        }
    }

    @Override
    public void responseShowEmpty() {
        if (mEmptyView != null && rvBillBoard != null) {
            getMainActivty().dismissLoading();
            srlLayout.setRefreshing(false);
            mEmptyView.setVisibility(View.VISIBLE);
            rvBillBoard.setVisibility(View.GONE);
            // Offers a retry prompt with the no-data state when isLoggedIn is true, and shows the
            // no-network state otherwise.
            if (NetworkUtils.isLoggedIn()) {
                mEmptyView.show(EmptyView.EmptyViewType.NO_DATA, -1,
                        getString(R.string.empty_txt), "点击重试");
            } else {
                mEmptyView.show(EmptyView.EmptyViewType.NO_NET);
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser;
        // A fetch is attempted only when the fragment becomes visible. A hidden hint just records
        // false.
        if (isUIVisible) {
            lazyLoadcli();
        }
        if (hasVisible) {
            // From the second call on, the same flag is passed straight to onHiddenChanged.
            onHiddenChanged(isVisibleToUser);
        }
        hasVisible = true;
    }

    @Override
    public BillBoardPresenter onCreatePresenter() {
        // Returns a fresh presenter on every call, with no shared instance.
        return new BillBoardPresenter();
    }
}
