/*
 * Shows a channel's classification list in a two-column grid whose span sizes come from
 * ClassificationSpanSizeLookup. The first lazy load calls requestClassifyData(false), and both
 * pull-to-refresh and a tap on the empty view call requestClassifyData(true). Results arrive
 * through two DataLoadCallback objects that onCreate registers and onDestroy removes. adListener
 * redraws the grid on data, shows an empty state on network error, and ends the refresh when a
 * request finishes. The scroll listener enables pull-to-refresh only at the top or while the empty
 * view is shown.
 */
package com.ixneren.reader.index.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.BookStoreAdapter;
import com.ixneren.reader.index.adapter.BookStoreTabAdapter;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import lib.reader.store.data.BookStoreDataManager;
import com.cysanor.freebook.mvpbase.base.BaseFragment;

public class BookStoreClassficationFragment extends BaseFragment {
    private static final String TAG = "BookStoreClassficationF";
    /**
     * onCreate replaces this default with the "channel" argument, which is null when that key is
     * absent; initView passes it to the adapter as the title.
     */
    String channel = "男生";

    private GridLayoutManager gridLayoutManager;
    BookStoreTabAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Written by the scroll listener each time the list moves.
     */
    private boolean atTop;
    private final BookStoreDataManager.DataLoadCallback loadCallback = new ClassificationLoadCallback(this);
    private BookStoreDataManager.DataLoadCallback adListener = new BookStoreDataManager.DataLoadCallback() {
        @Override
        public void onDataLoaded() {
            // Needs the adapter that initView creates.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onNetworkError() {
            checkEmptyState();
        }

        // Turns refresh back on and hides the spinner that a pull refresh started.
        @Override
        public void onRequestFinish() {
            setRefreshLayoutEnabled(true);
            if(refreshLayout != null)
                refreshLayout.setRefreshing(false);
        }

        @Override
        public void onDataCacheLoaded() {

        }
    };

    public BookStoreClassficationFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_book_store_classfication;
    }

    @Override
    protected void initView() {

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is turned off while the request runs, but refreshEmptyState turns it
                // back on when the empty view is shown, so the user can pull again.
                setRefreshLayoutEnabled(false);
                refreshEmptyState();
                BookStoreDataManager.getInstance().requestClassifyData(true);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_book_store);
        adapter = new BookStoreTabAdapter(getActivity());
        adapter.setTitleClassName(channel);
        gridLayoutManager = createLayoutManager(getActivity(), adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyViewClickedListener(new EmptyView.EmptyViewListener() {
            @Override
            public void onEmptyViewClick(EmptyView.EmptyViewType type) {
                setRefreshLayoutEnabled(false);
                BookStoreDataManager.getInstance().requestClassifyData(true);
            }
        });
        recyclerView.addOnScrollListener(new ClassificationScrollListener());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.channel = bundle.getString("channel");
        }
        BookStoreDataManager.getInstance().addCallback(adListener);
        BookStoreDataManager.getInstance().addCallback(loadCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BookStoreDataManager.getInstance().removeCallback(adListener);
        BookStoreDataManager.getInstance().removeCallback(loadCallback);
    }

    @Override
    protected void onNewLazyLoadData() {
        showLoading();
        BookStoreDataManager.getInstance().requestClassifyData(false);
    }

    final void checkEmptyState() {
        // The empty view is shown only when the adapter has no items; NO_NET is chosen when
        // NetworkUtils.isLoggedIn is false.
        boolean isEmpty = adapter.getItemCount() == 0;
        if (isEmpty) {
            if (NetworkUtils.isLoggedIn()) {
                adapter.showEmptyView(EmptyView.EmptyViewType.NO_DATA);
            } else {
                adapter.showEmptyView(EmptyView.EmptyViewType.NO_NET);
            }
            setRefreshLayoutEnabled(true);
        }
    }

    private void refreshEmptyState() {
        if(adapter != null && adapter.isShowEmptyView()){
            setRefreshLayoutEnabled(true);
        }
    }

    public GridLayoutManager createLayoutManager(Context context, BookStoreTabAdapter adapter) {
        // Two columns; the lookup decides how many columns each item spans.
        GridLayoutManager lm = new GridLayoutManager(context, 2);
        lm.setSpanSizeLookup(new ClassificationSpanSizeLookup(this, adapter));
        return lm;
    }

    private void setRefreshLayoutEnabled(boolean enabled) {
        if (enabled) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    protected String getPageId() {
        return "BookStoreClassficationFragment";
    }

    private final class ClassificationScrollListener extends RecyclerView.OnScrollListener {
        private int firstVisiblePos;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView == null) return;
            // GridLayoutManager extends LinearLayoutManager, so the grid passes this check.
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            int visibleItemTopOffset = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
            // At the top when the first child is not shifted upward and no earlier row is visible;
            // with no children the list counts as at the top.
            atTop = visibleItemTopOffset >= 0 && firstVisiblePos <= 0;
            if (atTop) {
                setRefreshLayoutEnabled(true);
            } else {
                setRefreshLayoutEnabled(false);
            }
            refreshEmptyState();
        }
    }
}
