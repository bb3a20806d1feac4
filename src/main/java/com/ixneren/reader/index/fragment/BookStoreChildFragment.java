/*
 * Shows one book store listing page, either a category page or an action (channel) page, as a
 * RecyclerView with a filter bar, pull-to-refresh and page-by-page loading. initView reads the
 * arguments to pick the page type and default sort, then calls requestData, which passes the
 * current filter fields and pageNum to the BookStoreDataManager singleton. This fragment listens
 * to that manager through DataLoadCallback objects that onCreate registers and onDestroy removes.
 * Any filter change resets pageNum to 1 and requests again, while scrolling to the last row
 * increments pageNum. AdvertData events fill adCache, and FragmentHandler messages on the main
 * thread push the cached ads into the adapter.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.StoreAdView;
import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.BookStoreAdapter;
import com.cysanor.freebook.mvpbase.base.BaseFragment;
import com.ixneren.reader.index.entity.BookStoreListBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.BookStoreFilterView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.utils.NetworkUtils;
import lib.reader.store.data.BookStoreDataManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BookStoreChildFragment extends BaseFragment {
    public static final int PAGE_TYPE_CATEGORY = 1;
    public static final int PAGE_TYPE_ACTION = 2;
    /**
     * Ad ids this page accepts: initView seeds adCache with these keys, and onEventMainThread
     * stores only ads whose id is in this list.
     */
    private static final List<String> adIds = new ArrayList<>(Arrays.asList("GG-74"));
    /**
     * Set in initView to PAGE_TYPE_CATEGORY or PAGE_TYPE_ACTION; it picks the request method in
     * requestData and the default sort in refreshData.
     */
    @BookStorePageType
    int pageType = PAGE_TYPE_CATEGORY;
    public int firstLevelId;//数据模块
    public int thirdCateId;//内容分类
    public int pageNum = 1;//当前页数
    /**
     * Sort code as reported by reportFilterChange: 1 new, 2 popular, 3 score; category pages
     * default to 1 and action pages to 3.
     */
    public int sortType = 1; //书籍排序
    /**
     * minWordCount and maxWordCount are sent only by action-page requests, and wordCountType only
     * by category-page requests.
     */
    public int minWordCount = 1;
    public int maxWordCount = 100000000;
    public int wordCountType = 0;
    /**
     * Status filter code as reported by reportFilterChange: 0 all, 3 paid, 1 free.
     */
    public int mState;//书籍状态
    // 频道名称
    public String channelType = "男生";
    public String leftTypeName;
    // 页面名称
    public String boardName;
    public String actionType;
    // 书库版块ID
    public String channelId;

    public String moduleName;
    public String fromPage;

    /**
     * Supplies third-level categories for updateFilterView and showEmptyState; refreshData writes
     * the reset filter values back into it.
     */
    @Nullable
    BookStoreListBean.CateListTwoBean selectedCate;
    BookStoreAdapter adapter;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Posts ad refresh and clear messages; it keeps only a weak reference to this fragment.
     */
    FragmentHandler handler = new FragmentHandler(this);

    private PageCallback pageListener;
    private LoadMoreScrollListener scrollListener;
    private BookStoreFilterView filterView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Each handler resets pageNum to 1, syncs the filter bar with the fields, redraws the adapter,
     * scrolls to the top and calls requestData, so the new filter always starts from the first
     * page.
     */
    private BookStoreFilterView.OnBookStoreCheckedListener checkedListener = new BookStoreFilterView.OnBookStoreCheckedListener() {
        @Override
        public void onSortCategoryChecked(int checkedId) {
            // Maps the checked radio id to a report label; an unknown id reports a null button
            // name.
            reportButtonClick(checkedId == R.id.rb_new_book ? GlobalApp.getInstance().getString(R.string.label_new_book) : checkedId == R.id.rb_popular_book ?  GlobalApp.getInstance().getString(R.string.label_popular_book) : checkedId == R.id.rb_score_book ? "评分" : null);
            if(pageListener != null ){
                pageListener.onPageHide();
            }
            pageNum = 1;
            int newSortType = filterView.checkSortCategoryID();
            // Returns when the sort is unchanged, after pageNum is already 1 and onPageHide has
            // already run, so no request is sent.
            if (sortType == newSortType) return;
            sortType = newSortType;
            filterView.setFilterStates(sortType, thirdCateId, mState, wordCountType);
            adapter.setSort(sortType);

            adapter.notifyDataSetChanged();
            filterView.onClick(null);
            recyclerView.scrollToPosition(0);
            if (filterView != null) {
                filterView.onDismiss();
            }

            requestData();
        }

        @Override
        public void onStoryLenCategoryChecked(int checkedId) {
            pageNum = 1;
            // Only the lower bound comes from the filter bar; maxWordCount keeps its current
            // value.
            minWordCount = filterView.chectStoryLenID();
            wordCountType = filterView.checkStoryLenType();
            if(pageListener != null ){
                pageListener.onPageHide();
            }
            filterView.setFilterStates(sortType, thirdCateId, mState, wordCountType);

            adapter.notifyDataSetChanged();
            filterView.onClick(null);
            recyclerView.scrollToPosition(0);
            requestData();
        }

        @Override
        public void onStoryStatusCategoryChecked(int checkedId) {
            String targetText = null;
            if (checkedId == R.id.small_rb_current)
                targetText = GlobalApp.getInstance().getString(R.string.label_current_category);
            else if (checkedId == R.id.small_rb_pay)
                targetText = GlobalApp.getInstance().getString(R.string.label_pay_category);
            else if (checkedId == R.id.small_rb_free)
                targetText = GlobalApp.getInstance().getString(R.string.label_free_category);
            reportButtonClick(targetText);

            pageNum = 1;
            mState = filterView.checkStoryStatus();
            if(pageListener != null ){
                pageListener.onPageHide();
            }
            filterView.setFilterStates(sortType, thirdCateId, mState, wordCountType);

            adapter.notifyDataSetChanged();
            filterView.onClick(null);
            recyclerView.scrollToPosition(0);
            requestData();
        }

        @Override
        public void onTypeCategoryCheckedChanged(String thirdCateName, int checkID) {
            reportButtonClick(thirdCateName);
            // Reports the click even when the same category is chosen again, then returns without
            // requesting.
            if(thirdCateId == checkID) return;
            pageNum = 1;
            thirdCateId = checkID;
            filterView.setFilterStates(sortType, thirdCateId, mState, wordCountType);

            // Only a category change clears the adapter's feed-ad cache before the list reloads.
            clearAdCache();
            adapter.notifyDataSetChanged();
            filterView.onClick(null);
            recyclerView.scrollToPosition(0);
            requestData();
        }
    };

    /**
     * onScrolled records the visible positions and onScrollStateChanged reads them, so a page
     * request starts only once scrolling stops.
     */
    private final class LoadMoreScrollListener extends RecyclerView.OnScrollListener{
        private int lastVisiblePos;
        private int firstVisiblePos;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Loads more only when scrolling is idle, no pull refresh is running, the last fully
            // visible row is the adapter's last item and the adapter allows loading more.
            if (newState != RecyclerView.SCROLL_STATE_IDLE
                    || refreshLayout.isRefreshing()
                    || adapter == null
                    || lastVisiblePos != adapter.getItemCount() - 1
                    || !adapter.canPullLoadMore()
                    ) {
                return;
            }
            Object lastObject = adapter.getLastObject();
            if (lastObject == null) return;

            // Turns swipe refresh off while the next page loads; onScrolled turns it back on once
            // the list is at the top.
            setRefreshLayoutEnabled(false);
            adapter.showPullLoadingMore();
            loadMore(lastObject);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView == null) return;
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
            firstVisiblePos = layoutManager.findFirstVisibleItemPosition();

            // At the top when the first child is not shifted upward and no row before it is
            // visible; with no children the offset counts as 0 and the position as -1, so an empty
            // list counts as at the top.
            boolean atTop = (recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop()) >= 0 && firstVisiblePos <= 0;
            if (atTop) {
                setRefreshLayoutEnabled(true);
            } else {
                setRefreshLayoutEnabled(false);
            }

            // A shown empty view turns refresh back on even when the list is not at the top.
            refreshEnabledIfEmpty();

            // The filter bar state depends only on whether the first visible row has view type 3.
            int viewType = adapter.getItemViewType(firstVisiblePos);
            if (viewType == 3) {
                filterView.setState(4);
            } else {
                filterView.setState(5);
            }
        }
    }

    private void refreshEnabledIfEmpty() {
        if(adapter != null && adapter.isShowEmptyView()){
            setRefreshLayoutEnabled(true);
        }
    }

    /**
     * Walks adCache in insertion order, which is the adIds order from initView; values stay null
     * for ids whose ad has not arrived yet, and they are passed to the adapter as null.
     */
    private void addAdsToAdapter() {
        if(adapter == null) return;
        Set<Map.Entry<String, AdvertData>> entrySet = adCache.entrySet();
        for (Map.Entry<String, AdvertData> entry : entrySet) {
            String adId = entry.getKey();
            AdvertData advertData = entry.getValue();
            adapter.addAd(adId, advertData);
        }
    }

    /**
     * Static, holding only a WeakReference, so queued messages do not keep a destroyed fragment
     * alive; it uses the main looper, so adapter changes run on the UI thread.
     */
    static final class FragmentHandler extends Handler{
        static final int MSG_CLEAR_AD = 0x1000;
        static final int MSG_REFRESH_AD = 0x1001;
        private final WeakReference<BookStoreChildFragment> fragmentRef;

        FragmentHandler(BookStoreChildFragment fragment) {
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null
                    || fragmentRef.get() == null)
                return;
            switch (msg.what){
                case MSG_CLEAR_AD:
                    if(fragmentRef.get().adapter != null){
                        // msg.obj must be the String id of the ad to clear; every cached ad is
                        // then added to the adapter again.
                        fragmentRef.get().adapter.clearFeedAdsCache((String) msg.obj);
                        fragmentRef.get().addAdsToAdapter();
                    }
                    break;
                case MSG_REFRESH_AD:
                    // A TRUE payload clears the adapter's whole feed-ad cache before re-adding; a
                    // null payload from sendEmptyMessage does not.
                    Boolean isFull = (Boolean) msg.obj;
                    if (Boolean.TRUE.equals(isFull)) fragmentRef.get().clearAdCache();
                    fragmentRef.get().addAdsToAdapter();
                    break;
            }
        }
    }

    private LinkedHashMap<String, AdvertData> adCache = new LinkedHashMap<>(adIds.size());
    private final BookStoreDataManager.DataLoadCallback bookListCallback = new BookListLoadCallback(this);
    private BookStoreDataManager.DataLoadCallback adListener = new BookStoreDataManager.DataLoadCallback() {
        @Override
        public void onDataLoaded() {
            // Drops any pending refresh message, including a delayed one from loadAdsDelayed, and
            // posts one right away with no payload, so ads are re-added without a full clear.
            if(handler != null) {
                while (handler.hasMessages(FragmentHandler.MSG_REFRESH_AD)) {
                    handler.removeMessages(FragmentHandler.MSG_REFRESH_AD);
                }
                handler.sendEmptyMessage(FragmentHandler.MSG_REFRESH_AD);
            }
        }

        @Override
        public void onNetworkError() {
        }

        @Override
        public void onRequestFinish() {
        }

        @Override
        public void onDataCacheLoaded() {

        }
    };

    private StoreAdView.OnAdClickListener adClickListener = new StoreAdView.OnAdClickListener() {
        @Override
        public void onAdClick(final View v, String detail) {
            final String targetText;
            // The clicked view's tag must be a non-null Integer because it is unboxed here; an
            // unknown type reports a null button name.
            switch ((int)v.getTag()) {
                case StoreAdView.TYPE_AD_STORE_TOP_BAR:
                    targetText = GlobalApp.getInstance().getString(R.string.label_ads_navigation_bar);
                    break;
                case StoreAdView.TYPE_AD_STORE_FLOW_BAR:
                    targetText = GlobalApp.getInstance().getString(R.string.label_ads_carousel);
                    break;
                default:
                    targetText = null;
                    break;
            }
            reportButtonClick(targetText);
        }
    };

    public BookStoreChildFragment() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_book_store_single;
    }

    @Override
    protected void initView() {
        // Builds the views and adapter first, then reads the arguments and sends the first
        // request, then configures the filter bar and seeds the ad cache.
        EventTracker.getInstance().registerPage(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        filterView = (BookStoreFilterView) findViewById(R.id.book_store_filter_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_book_store);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new BottomDividerDecoration(getActivity().getResources().getDrawable(R.drawable.divider_line_index_horizontal)));
        adapter = new BookStoreAdapter(this);
        adapter.setEmptyViewClickedListener(new EmptyView.EmptyViewListener() {
            @Override
            public void onEmptyViewClick(EmptyView.EmptyViewType type) {
                requestData();
            }
        });
        adapter.setSort(sortType);
        adapter.setOnBookStoreCheckedListener(checkedListener);
        recyclerView.setAdapter(adapter);
        scrollListener = new LoadMoreScrollListener();
        recyclerView.addOnScrollListener(scrollListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle keys that are absent give 0 or null, so a fragment made by newInstance has a
            // null channelType and null names instead of the field defaults.
            firstLevelId = bundle.getInt("flid", 0);
            channelType = bundle.getString("channelType");
            boardName = bundle.getString("boardName");
            actionType = bundle.getString("actionType");
            fromPage = bundle.getString("from");
            moduleName = bundle.getString("modle_name");
            leftTypeName = bundle.getString("leftTypeName");
            channelId = bundle.getString("pindaoId");

            // For example, a null actionType or "category" makes a category page with sort 1, and
            // any other value makes an action page with sort 3.
            if (TextUtils.isEmpty(actionType) || actionType.equals("category")) {
                pageType = PAGE_TYPE_CATEGORY;
                sortType = 1;
            } else {
                pageType = PAGE_TYPE_ACTION;
                sortType = 3;
            }
        }
        showLoading();
        requestData();
        filterView.setShowType(pageType);
        adapter.setFilterViewShowType(pageType);
        filterView.setChannelType(channelType);
        adapter.setStoreAdViewOnAdClickListener(adClickListener);

        for (String adId : adIds) {
            // Adds only missing keys, so an ad already stored by onEventMainThread before initView
            // is kept.
            if (!adCache.containsKey(adId)) adCache.put(adId, null);
        }

        adapter.setPage_name(channelType);
        adapter.setSecond_page_name(boardName);
        EventTracker.getInstance().trackSecondPageView("BookstoreSecondPageView", channelType, boardName, "全部", "全部", "热门");

        EventTracker.getInstance().trackPositionView("RecommendedPositonView", "", boardName, new String[]{this.channelType, "bookstore"});

        reportPageView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From onCreate until onDestroy, AdvertData events reach onEventMainThread and
        // data-manager results reach the two callbacks.
        EventBus.getDefault().register(this);
        BookStoreDataManager.getInstance().addCallback(adListener);
        BookStoreDataManager.getInstance().addCallback(bookListCallback);
    }

    @Override
    public void onDestroy() {
        // Clears the adapter's ad cache before the base class tears the fragment down.
        clearAdCache();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BookStoreDataManager.getInstance().removeCallback(adListener);
        BookStoreDataManager.getInstance().removeCallback(bookListCallback);
    }

    @Override
    public void onDestroyView() {
        // A non-null scrollListener means initView ran, so recyclerView is set as well.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }

    /**
     * Only stores the ad; it reaches the list at the next MSG_REFRESH_AD or MSG_CLEAR_AD message.
     * A null event or one without an id is ignored.
     */
    public void onEventMainThread(AdvertData detail) {
        if (detail == null || TextUtils.isEmpty(detail.getAdvId())) return;
        if (adIds.contains(detail.getAdvId())) {
            adCache.put(detail.getAdvId(), detail);
        }
    }

    private void reportPageView() {
        HashMap<String, String> data = new HashMap<>();
        data.put("top_page_name", channelType);
        data.put("label_name", boardName);
        data.put("last_page", fromPage);
        EventTracker.getInstance().trackEvent("label_page_view", data);
    }

    private void reportButtonClick(String buttonName) {
        HashMap<String, String> clickMap = new HashMap<>();
        clickMap.put("modle_name", moduleName);
        clickMap.put("top_page_name", channelType);
        clickMap.put("label_name", boardName);
        clickMap.put("button_name", buttonName);
        EventTracker.getInstance().trackEvent("label_page_button_click", clickMap);
    }

    public boolean canScrollUp() {
        return recyclerView.canScrollVertically(-1);
    }

    /**
     * Skips publishing-channel category pages and categories with no third-level list. The
     * listener is detached while the filter bar is set up, so the programmatic checks do not reach
     * checkedListener.
     */
    final void updateFilterView() {
        if ("出版".equals(channelType)
                && pageType == PAGE_TYPE_CATEGORY) return;
        if (selectedCate == null
                || selectedCate.getThirdCateList() == null
                || selectedCate.getThirdCateList().isEmpty()) return;

        adapter.updateFilterView(selectedCate);
        filterView.setOnBookStoreCheckedListener(null);
        SparseArray<String> typeList = new SparseArray<>(selectedCate.getThirdCateList().size() + 1);
        // Key 0 holds the "all" label; a third-level category with id 0 would replace it.
        typeList.put(0, GlobalApp.getInstance().getString(R.string.label_current_category));
        for (BookStoreListBean.CateListTwoBean.ThirdCateListBean thirdCateBean : selectedCate.getThirdCateList()) {
            typeList.put(thirdCateBean.getId(), thirdCateBean.getName());
        }
        filterView.setTypeFilterButton(typeList);
        filterView.setFilterStates(selectedCate.getSortType(), selectedCate.getThirdCateId(),
                selectedCate.getBookStatus(), selectedCate.getWordCountType());
        filterView.setOnBookStoreCheckedListener(checkedListener);
    }

    public void clearAdCache() {
        if(adapter != null){
            adapter.clearAllFeedAdsCache();
        }
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public boolean isEmptyViewShown() {
        return adapter != null && adapter.isShowEmptyView();
    }

    public Object getLastItem() {
        return adapter.getLastObject();
    }

    public boolean isLoadingMore() {
        return adapter.isShowLoadingMore();
    }

    /**
     * When NetworkUtils.isLoggedIn is false, it stops the spinner and shows a toast. Otherwise it
     * resets the filters to this page type's defaults and reloads page 1.
     */
    public void refreshData() {
        if (!NetworkUtils.isLoggedIn()) {
            if (refreshLayout != null
                    && refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            ToastUtil.showToast(R.string.network_disable);
            return;
        }

        if (pageType == PAGE_TYPE_CATEGORY) {
            sortType = 1;
        } else {
            sortType = 3;
        }
        thirdCateId = 0;
        mState = 0;
        minWordCount = 1;
        maxWordCount = 100_000_000;

        if (selectedCate != null) {
            selectedCate.setSortType(sortType);
            selectedCate.setThirdCateId(thirdCateId);
            selectedCate.setBookStatus(mState);
            // wordCountType is not reset here, so its current value is written back into
            // selectedCate.
            selectedCate.setWordCountType(wordCountType);
        }

        adapter.setSort(sortType);

        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);

        pageNum = 1;
        requestData();
    }

    /**
     * Category pages send wordCountType; action pages send channelId and the word-count range
     * instead.
     */
    final void requestData() {
        if (pageType == PAGE_TYPE_CATEGORY) {
            BookStoreDataManager.getInstance().requestCategoryBooks(firstLevelId, thirdCateId, sortType, mState, pageNum, true, wordCountType);
        } else {
            BookStoreDataManager.getInstance().requestChannelBooks(firstLevelId, thirdCateId, channelId, minWordCount, maxWordCount, sortType, mState, pageNum, true);
        }
    }

    /**
     * Compares the new values with the current fields, so it must run before those fields change.
     * For example, sortType 1 and newSort 2 reports the popular label, and an unmatched code
     * reports null.
     */
    final void reportFilterChange(int newSort, int newThirdCateId, int newStatus, String newThirdCateName) {
        String targetText=null;
        if (sortType != newSort) {
            if (newSort == 1) targetText = GlobalApp.getInstance().getString(R.string.label_new_book);
            else if (newSort == 2) targetText = GlobalApp.getInstance().getString(R.string.label_popular_book);
            else if (newSort == 3) targetText = "评分";
            reportButtonClick(targetText);
        }

        if (newStatus != mState) {
            targetText = null;
            if (newStatus == 0) targetText = GlobalApp.getInstance().getString(R.string.label_current_category);
            else if (newStatus == 3) targetText = GlobalApp.getInstance().getString(R.string.label_pay_category);
            else if (newStatus == 1) targetText = GlobalApp.getInstance().getString(R.string.label_free_category);
            reportButtonClick(targetText);
        }

        if (thirdCateId != newThirdCateId) {
            reportButtonClick(newThirdCateName);
        }
    }

    public void loadMore(Object lastItem) {
        // Ignores a last item that is not a book entry; when NetworkUtils.isLoggedIn is false, it
        // marks the load as failed without changing pageNum.
        if (!(lastItem instanceof BookStoreListBean.DataListBean)) return;
        if (!NetworkUtils.isLoggedIn()) {
            adapter.setPullLoadingFail();
            ToastUtil.showToast(R.string.network_disable);
            return;
        }
        ++pageNum;
        requestData();
    }

    /**
     * With no third-level categories it always shows the empty view with filter state 1; otherwise
     * it uses state 2 and shows it only when the adapter holds zero or one items. In both cases,
     * NO_NET is chosen when NetworkUtils.isLoggedIn is false.
     */
    void showEmptyState(boolean showNetDisable) {
        if (selectedCate == null
                || selectedCate.getThirdCateList() == null
                || selectedCate.getThirdCateList().isEmpty()) {
            filterView.setState(1);
            if (NetworkUtils.isLoggedIn()) {
                adapter.showEmptyView(EmptyView.EmptyViewType.NO_DATA);
            } else {
                adapter.showEmptyView(EmptyView.EmptyViewType.NO_NET);
            }
            setRefreshLayoutEnabled(true);
        } else {
            filterView.setState(2);
            if (adapter.getItemCount() == 1 || adapter.getItemCount() == 0) {
                if (NetworkUtils.isLoggedIn()) {
                    adapter.showEmptyView(EmptyView.EmptyViewType.NO_DATA, showNetDisable);
                } else {
                    adapter.showEmptyView(EmptyView.EmptyViewType.NO_NET, showNetDisable);
                }
                setRefreshLayoutEnabled(true);
            }
        }
    }

    private void setRefreshLayoutEnabled(boolean enabled) {
        if (enabled) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Puts only "flid" in the arguments, so the page is a category page with null names.
     */
    public static BookStoreChildFragment newInstance(int flid) {
        BookStoreChildFragment fragment = new BookStoreChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flid", flid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public @interface BookStorePageType{}

    /**
     * Reserves dividerPadding below rows of view type 3 and draws the divider drawable below every
     * other row, leaving out the last two adapter positions.
     */
    private class BottomDividerDecoration extends RecyclerView.ItemDecoration {

        private int dividerPadding = NetworkUtils.dpToPx(10);
        private Drawable divider;

        BottomDividerDecoration(Drawable drawable) {
            this.divider = drawable;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            outRect.bottom = adapter.getItemViewType(position) == 3 ? dividerPadding : 0;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                // With 10 items, only positions 0 through 7 can get a divider.
                if (position < adapter.getItemCount() - 2) {
                    int viewType = adapter.getItemViewType(position);
                    if (viewType != 3) {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                        int top = child.getBottom() + params.bottomMargin;
                        // No offset is reserved for these rows, so the divider is drawn over the
                        // top edge of the next row, after the children are drawn.
                        int bottom = top + divider.getIntrinsicHeight();

                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
            }
        }
    }

    public void onUserVisible(boolean b) {
    }

    public void showLoadingMore() {
        adapter.showPullLoadingMore();
    }

    public boolean canLoadMore() {
        return adapter.canPullLoadMore();
    }

    public boolean canScroll() {
        return true;
    }

    /**
     * Does nothing while the empty view is shown. It replaces any pending refresh with one that
     * runs after delayMillis; isFullReset true makes the handler clear all feed ads before
     * re-adding them.
     */
    public void loadAdsDelayed(boolean isFullReset, long delayMillis) {
        if(this.adapter == null || this.adapter.isShowEmptyView()) return;
        this.onFilterText(null);
        while (handler.hasMessages(FragmentHandler.MSG_REFRESH_AD)) {
            handler.removeMessages(FragmentHandler.MSG_REFRESH_AD);
        }
        Message msg = Message.obtain();
        msg.obj = isFullReset;
        msg.what = FragmentHandler.MSG_REFRESH_AD;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void onFilterText(@Nullable String tag) {}

    public void setPageListener(PageCallback callback) {
        this.pageListener = callback;
    }

    /**
     * Filter changes call onPageHide before the list reloads.
     */
    public interface PageCallback{
        void onPageShow();
        void onPageHide();
        void onLoadFinish();
    }
}
