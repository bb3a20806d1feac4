/*
 * Shows the book store list in a RecyclerView inside a pull-to-refresh layout, fed by the shared
 * BookStoreDataManager singleton. The data callback is registered in onCreate and removed in
 * onDestroy, and initView shows the activity's loading view and starts the first load.
 * Pull-to-refresh is allowed when the title bar is fully expanded, no load-more footer is showing
 * and the list is at its very top, and an empty view on screen always turns it back on. The
 * title-bar handler and the scroll listener share the refreshEnabled and isAtTop flags to make
 * this decision. An item decoration adds gaps above type-3 rows and draws dividers between
 * adjacent type-0 rows.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.index.adapter.BookStoreTabAdapter;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;

import lib.reader.store.data.BookStoreDataManager;

public class BookStoreFragment extends BaseMainPageFragment {

    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    BookStoreTabAdapter adapter;

    /**
     * Set by onTitleBarOffsetChanged: true only when the title bar is fully expanded and no
     * load-more footer is showing.
     */
    private boolean refreshEnabled;
    /**
     * Updated by the scroll listener: true when the first visible item is position 0 and its top
     * is not above the list's top edge.
     */
    private boolean isAtTop;
    /**
     * Created together with the field so that the same instance is passed to both addCallback and
     * removeCallback.
     */
    private BookStoreDataManager.DataLoadCallback eventListener = new BookStoreDataCallback(this);

    private void setRefreshLayoutEnabled(boolean enabled) {
        if (enabled) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Does anything only when the adapter has no items. It shows NO_DATA when
     * NetworkUtils.isLoggedIn() returns true and NO_NET otherwise, and it enables refresh so the
     * user can pull to retry.
     */
    final void showEmptyState() {
        if (adapter.getItemCount() == 0) {
            if (NetworkUtils.isLoggedIn()) {
                adapter.showEmptyView(EmptyView.EmptyViewType.NO_DATA);
            } else {
                adapter.showEmptyView(EmptyView.EmptyViewType.NO_NET);
            }
            setRefreshLayoutEnabled(true);
        }
    }

    /**
     * Tells whether the list has content beyond its visible area in either direction. Even when
     * every position from 0 to n-1 is visible, it compares screen positions to see whether content
     * is clipped. Example: a list at y=200 with height 800 and a last item whose bottom is at 1050
     * gives 1050 > 1000, so the result is true.
     */
    @Override
    public boolean canScroll() {
        if (adapter.getItemCount() == 0) {
            return false;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // A hidden item at either end already proves the list can scroll, so no views need to be
        // measured in that case.
        boolean canScroll = (firstVisibleItem > 0 || lastVisibleItem != adapter.getItemCount() - 1) ? true : false;
        if (!canScroll) {
            // check the top item
            int[] loc = new int[2];
            layoutManager.findViewByPosition(firstVisibleItem).getLocationOnScreen(loc);
            int top = loc[1];
            // loc is reused: after this call loc[1] holds the list's own top on screen, and the
            // bottom check below needs that value too.
            recyclerView.getLocationOnScreen(loc);
            canScroll = top < loc[1];
            if (!canScroll) {
                // check the bottom item
                View bottomItem = layoutManager.findViewByPosition(lastVisibleItem);
                int listTop = loc[1];
                // This overwrites loc again, which is why listTop was copied out first.
                bottomItem.getLocationOnScreen(loc);
                int bottom = loc[1] + bottomItem.getHeight();
                canScroll = bottom > listTop + recyclerView.getHeight();
            }
        }
        return canScroll;
    }

    @Override
    protected void initView() {
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.refreshLayout);
        // The refresh listener is attached before the adapter exists, so any code reached from it
        // must tolerate a null adapter during the rest of initView.
        refreshLayout.setOnRefreshListener(new BookStoreRefreshListener2(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The divider drawable is drawn by BookStoreItemDecoration, and only between consecutive
        // type-0 rows.
        recyclerView.addItemDecoration(new BookStoreItemDecoration(getActivity().getResources().getDrawable(R.drawable.bookstore_item_line)));
        adapter = new BookStoreTabAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The adapter must exist before this call and before the load below, because
        // showEmptyState and the refresh checks read it.
        adapter.setEmptyViewClickedListener(new BookStoreEmptyRetryListener(this));

        BookStoreScrollListener scrollListener = new BookStoreScrollListener();
        recyclerView.addOnScrollListener(scrollListener);

        ((com.ixneren.reader.ui.AnalyticsSupportedActivity) getActivity()).showLoading();
        // Results arrive through eventListener, which was registered earlier in onCreate.
        BookStoreDataManager.getInstance().loadData(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookStoreDataManager.getInstance().addCallback(eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BookStoreDataManager.getInstance().removeCallback(eventListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An empty view on screen forces refresh on, overriding the top-of-list and title-bar
     * conditions, so an empty page can still be pulled to retry.
     */
    private void updateRefreshState() {
        if (adapter != null && adapter.isShowEmptyView()) {
            setRefreshLayoutEnabled(true);
        }
    }

    @Override
    public void reload() {

    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Reset first, so a collapsed bar or a showing load-more footer leaves the scroll listener
        // unable to turn refresh back on.
        refreshEnabled = false;
        // An AppBarLayout reports offset 0 when fully expanded and negative values as it
        // collapses; only the expanded state may allow refresh.
        if (verticalOffset >= 0) {
            if (adapter == null || adapter.isShowLoadingMore()) {
                setRefreshLayoutEnabled(false);
            } else {
                refreshEnabled = true;
                if (isAtTop) {
                    setRefreshLayoutEnabled(true);
                } else {
                    setRefreshLayoutEnabled(false);
                }
            }
            updateRefreshState();
        } else {
            setRefreshLayoutEnabled(false);

        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.content_view_book_store;
    }

    @Override
    protected String getPageId() {
        return BookStoreFragment.class.getSimpleName();
    }

    /**
     * Recomputes isAtTop on every scroll and combines it with refreshEnabled, so refresh switches
     * on and off as the list reaches or leaves the top.
     */
    private final class BookStoreScrollListener extends RecyclerView.OnScrollListener {
        private int firstVisiblePosition;

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            if (view == null) {
                return;
            }

            if (!(view.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();

            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // A first child with top 0 or more is not scrolled off. Example: position 0 with top
            // -12 is 12px past the top, so isAtTop becomes false.
            int top = view.getChildCount() == 0 ? 0 : view.getChildAt(0).getTop();

            isAtTop = top >= 0 && firstVisiblePosition == 0;
            if (refreshEnabled && isAtTop) {
                setRefreshLayoutEnabled(true);
            } else {
                setRefreshLayoutEnabled(false);
            }
            updateRefreshState();
        }
    }

    public final class BookStoreItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;
        /**
         * Both pixel values are computed once, when the decoration is created: an 11dp gap and an
         * 87dp left inset.
         */
        private int topSpacing = NetworkUtils.dpToPx(11);
        private int leftInset = NetworkUtils.dpToPx(87);

        BookStoreItemDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Type-3 rows get the 11dp gap above them except at position 0, so the list does not
            // start with blank space.
            outRect.top = adapter.getItemViewType(position) == 3 && position != 0 ? this.topSpacing : 0;
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(canvas, parent, state);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                int adapterPosition = parent.getChildAdapterPosition(child);
                int viewType = adapter.getItemViewType(adapterPosition);
                if (viewType == 0) {
                    // Defaults to 3, so the last item in the adapter never gets a divider below
                    // it.
                    int nextViewType = 3;
                    ++adapterPosition;
                    if (adapterPosition < adapter.getItemCount()) {
                        nextViewType = adapter.getItemViewType(adapterPosition);
                    }

                    // draw a divider only between two consecutive items of type 0
                    if (nextViewType == 0) {
                        ViewGroup.MarginLayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
                        // The divider sits just below the child's bottom margin and spans from
                        // 87dp past the left padding to the right padding.
                        int top = child.getBottom() + p.bottomMargin;
                        int bottom = top + this.divider.getIntrinsicHeight();
                        this.divider.setBounds(left + leftInset, top, right, bottom);
                        this.divider.draw(canvas);
                    }
                }
            }

        }
    }
}
