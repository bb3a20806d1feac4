/*
 * Feeds a book-store RecyclerView from one mixed list of objects: book entries, an optional filter
 * bar at index 0, ad-feed entries, an empty-state marker and a trailing load-more marker.
 * getItemViewType maps each element's class to a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder passes the element to that holder's bind. addAll keeps a
 * load-more marker as the last element. The state setters change that marker's state field and
 * redraw only its row, and the query methods read it back. The ad helper is built on the same list
 * and adapter, and the bulk list changes lock on that list.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdFeedsUtil;
import com.ixneren.ads.view.StoreAdView;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.ixneren.reader.index.entity.BookStoreListBean;
import com.ixneren.reader.index.entity.ListLoadMoreItem;
import com.ixneren.reader.index.entity.ListNoResultItem;
import com.ixneren.reader.index.fragment.BookStoreChildFragment;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.ui.view.BookStoreFilterView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import lib.drawable.shape.common.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView内容适配器
 */
public class BookStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched one by one in onCreateViewHolder.
     */
    public static final int TYPE_BOOK_CONTENT = 0;
    public static final int TYPE_LOAD_MORE = 1;
    public static final int TYPE_NO_RESULT = 2;
    public static final int TYPE_BOOK_FILTER = 3;
    /**
     * Returned for a position outside the list, or for an element of a class none of the checks
     * recognise.
     */
    public static final int TYPE_INVALID = -1;

    private static final String TAG = "BookStoreAdapter";
    /**
     * Private code for BoardAdInfo rows, which are inflated from the store ad-feed layout.
     */
    private static final int TYPE_AD_FEED = 4;

    final BookStoreChildFragment mFragment;
    Context mContext;
    /**
     * Ordered rows of mixed types. The same instance is handed to the ad helper in the constructor
     * and serves as the lock for addAll, clear, updateFilterView and both showEmptyView overloads.
     */
    private final List<Object> mItems;
    private LayoutInflater mLayoutInflater;
    private ViewGroup mParentGroup;
    /**
     * Cover size in pixels, computed once in the constructor and written into every book holder's
     * cover layout params.
     */
    private int mCoverWidth;
    private int mCoverHeight;
    private AdFeedsUtil mAdFeedsUtil;
    /**
     * Starts empty in the constructor and is never reset by any method shown here.
     */
    List<String> mExposureAdvIds;//已曝光的广告id
    /**
     * Default filter labels, replaced only through the matching setters below.
     */
    String categoryLable = "热门";
    String categoryName = "全部";
    String categoryStatus = "全部";
    int mSort;
    String page_name;
    String second_page_name;
    EmptyView.EmptyViewListener mEmptyViewClickedListener;
    private BookStoreFilterView.OnBookStoreCheckedListener mOnBookStoreCheckedListener;
    /**
     * Stored by setFilterViewShowType and pushed into the filter bar each time it binds.
     */
    @BookStoreChildFragment.BookStorePageType
    private int mCurrtPageType;
    /**
     * One exposure tracker, built with this adapter, shared by every ad row.
     */
    private StoreAdView.ExposureTracker mOnStoreAdViewListener = new AdExposureCallback(this);
    StoreAdView.OnAdClickListener mStoreAdViewOnAdClickListener;

    /**
     * Reads the context once from the fragment; the inflater and the ad helper are both built from
     * it.
     */
    public BookStoreAdapter(BookStoreChildFragment fragment) {
        mFragment = fragment;
        mContext = fragment.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        mItems = new ArrayList<>();
        mCoverWidth = NetworkUtils.dpToPx(85);
        // Height is width × 1.4, truncated by the cast; for example, a width of 255 px gives (int)
        // 357.0 = 357.
        mCoverHeight = (int) (mCoverWidth * 1.4);
        mExposureAdvIds = new ArrayList<>();
        // The helper receives the live mItems list and this adapter, not a copy. Both listeners
        // registered below are also given this adapter.
        mAdFeedsUtil = new AdFeedsUtil(mContext, mItems, this);
        mAdFeedsUtil.addListener(new AdClickForwarder(this));
        mAdFeedsUtil.addListener(new AdExposureRemover(this));
    }

    /**
     * 添加广告
     */
    public void addAd(String source, AdvertData advertData) {
        // The helper is assigned in the constructor, so this check only matters if it is later set
        // to null.
        if (mAdFeedsUtil != null) {
            mAdFeedsUtil.addAd(source, advertData);
        }
    }

    /**
     * Moves the load-more marker behind newly appended books. For example, [filter, b1, b2, more]
     * plus [b3, b4] becomes [filter, b1, b2, b3, b4, more]: the old marker is reused and updated
     * with 0 and b4. The ListLoadMoreItem check guards a marker that is not last; such a marker is
     * not found or moved.
     */
    public void addAll(List<BookStoreListBean.DataListBean> items) {
        synchronized (mItems) {
            ListLoadMoreItem listLoadMoreItem = null;
            if (getItemCount() > 0) {
                Object lastItem = mItems.get(getItemCount() - 1);
                if (lastItem instanceof ListLoadMoreItem) {
                    listLoadMoreItem = (ListLoadMoreItem) lastItem;
                    // Removing the marker first means the appended items land before it rather
                    // than after it.
                    mItems.remove(lastItem);
                }
            }
            mItems.addAll(items);
            // Null only when the list was empty, or held only the marker, and items was empty. In
            // that case no marker is re-added.
            Object lastItem = getItemCount() > 0 ? mItems.get(getItemCount() - 1) : null;
            if (null != lastItem && !(lastItem instanceof ListLoadMoreItem)) {
                if (listLoadMoreItem != null) {
                    // Reusing the existing instance keeps a single marker object across pages. The
                    // stored element is what getLastObject later returns.
                    listLoadMoreItem.update(0, lastItem);
                } else {
                    listLoadMoreItem = new ListLoadMoreItem(0, lastItem);
                }
                mItems.add(listLoadMoreItem);
            }
            // A full refresh, since the marker row moves along with the inserted rows.
            notifyDataSetChanged();
        }
    }

    /**
     * 是否支持上拉加载更多
     */
    public boolean canPullLoadMore() {
        // True only when the trailing marker is in state 0 (idle) or state 2 (failed). A failed
        // page can therefore be retried, but not while state 1 (loading) or state 3 (no more) is
        // set.
        int count = getItemCount();
        if (count > 0) {
            Object lastObj = mItems.get(count - 1);
            if (lastObj instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) lastObj;
                return loadMoreItem.state == 0
                        || loadMoreItem.state == 2;
            }
        }
        return false;
    }

    /**
     * 删除所有广告和实体内容
     */
    public void clear() {
        // Removes everything, including the filter bar and the marker, so the next addAll creates
        // a fresh marker.
        synchronized (mItems) {
            mItems.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 清除所有缓存的广告
     */
    public void clearAllFeedAdsCache() {
        if (mAdFeedsUtil != null) {
            mAdFeedsUtil.clearAll();
        }
    }

    /**
     * 清除缓存的广告
     */
    public void clearFeedAdsCache(String source) {
        if (mAdFeedsUtil != null) {
            mAdFeedsUtil.clearAds(source);
        }
    }

    /**
     * 禁止底部加载更多，显示没有更多数据了
     */
    public void disablePullLoading() {
        // Sets state 3, which bind shows as the no-more text. This is a no-op when the last
        // element is not a marker, for example after an empty-state item was appended.
        int count = getItemCount();
        if (count > 0) {
            Object lastObj = mItems.get(count - 1);
            if (lastObj instanceof ListLoadMoreItem) {
                ((ListLoadMoreItem) lastObj).state = 3;
                // Only the marker row is redrawn; the other rows keep their bound views.
                notifyItemChanged(count - 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Guards the list index, so an out-of-range position yields TYPE_INVALID instead of an
        // exception.
        if (position >= 0 && position < getItemCount()) {
            Object item = mItems.get(position);
            if (item instanceof BookStoreListBean.DataListBean) {
                return TYPE_BOOK_CONTENT;
            } else if (item instanceof ListLoadMoreItem) {
                return TYPE_LOAD_MORE;
            } else if (item instanceof ListNoResultItem) {
                return TYPE_NO_RESULT;
            } else if (item instanceof BookStoreListBean.CateListTwoBean) {
                return TYPE_BOOK_FILTER;
            } else if (item instanceof BoardAdInfo) {
                return TYPE_AD_FEED;
            }
        }
        return TYPE_INVALID;
    }

    /**
     * 获取最后一项内容或者广告
     */
    public Object getLastObject() {
        // Returns the element the marker was built with in addAll, which is the last real row
        // before it. Returns null if the list is empty or does not end in a marker.
        int count = getItemCount();
        if (count > 0) {
            Object lastObj = mItems.get(count - 1);
            if (lastObj instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) lastObj;
                return loadMoreItem.getObject();
            }
        }
        return null;
    }

    /**
     * 是否显示空视图
     */
    public boolean isShowEmptyView() {
        // True only when the last element is an empty-state item of type NO_DATA or NO_NET. Any
        // other type counts as not shown.
        int count = getItemCount();
        if (count > 0) {
            Object lastObj = mItems.get(count - 1);
            if (lastObj instanceof ListNoResultItem) {
                ListNoResultItem noResultItem = (ListNoResultItem) lastObj;
                return noResultItem.getType() == EmptyView.EmptyViewType.NO_DATA
                        || noResultItem.getType() == EmptyView.EmptyViewType.NO_NET;
            }
        }
        return false;
    }

    /**
     * 是否显示正在加载更多
     */
    public boolean isShowLoadingMore() {
        // True only in state 1, the state set by showPullLoadingMore.
        int count = getItemCount();
        if (count > 0) {
            Object lastObj = mItems.get(count - 1);
            if (lastObj instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) lastObj;
                return loadMoreItem.state == 1;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binds only when the holder class and the element class match. A mismatched pair leaves
        // the holder as it was last bound.
        final Object object = mItems.get(position);
        if (viewHolder instanceof LoadMoreViewHolder && object instanceof ListLoadMoreItem) {
            ((LoadMoreViewHolder) viewHolder).bind((ListLoadMoreItem) object);
        } else if (viewHolder instanceof BookViewHolder && object instanceof BookStoreListBean.DataListBean) {
            ((BookViewHolder) viewHolder).bind((BookStoreListBean.DataListBean) object);
        } else if (viewHolder instanceof EmptyViewHolder && object instanceof ListNoResultItem) {
            ((EmptyViewHolder) viewHolder).bind((ListNoResultItem) object);
        } else if (viewHolder instanceof FilterViewHolder && object instanceof BookStoreListBean.CateListTwoBean) {
            ((FilterViewHolder) viewHolder).bind((BookStoreListBean.CateListTwoBean) object);
        } else if (viewHolder instanceof AdViewHolder && object instanceof BoardAdInfo) {
            ((AdViewHolder) viewHolder).bind((BoardAdInfo) object);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any viewType that none of the checks below match, such as TYPE_INVALID.
        RecyclerView.ViewHolder viewHolder = null;
        // Records the parent passed in the most recent call.
        mParentGroup = viewGroup;
        if (viewType == TYPE_LOAD_MORE) {
            viewHolder = new LoadMoreViewHolder(
                    mLayoutInflater.inflate(
                            R.layout.bookstore_item_load_more, viewGroup, false
                    )
            );
        }
        if (viewType == TYPE_BOOK_CONTENT) {
            viewHolder = new BookViewHolder(
                    mLayoutInflater.inflate(
                            R.layout.item_book_store_child_rv_book, viewGroup, false
                    )
            );
        }
        if (viewType == TYPE_NO_RESULT) {
            viewHolder = new EmptyViewHolder(
                    mLayoutInflater.inflate(
                            R.layout.empty_view, viewGroup, false
                    )
            );
        }
        if (viewType == TYPE_BOOK_FILTER) {
            viewHolder = new FilterViewHolder(
                    mLayoutInflater.inflate(
                            R.layout.layout_bookstore_filter, viewGroup, false
                    )
            );
        }
        if (viewType == TYPE_AD_FEED) {
            viewHolder = new AdViewHolder(
                    mLayoutInflater.inflate(
                            R.layout.item_store_ad_feed, viewGroup, false
                    )
            );
        }
        return viewHolder;
    }

    /**
     * 设置标签
     */
    public void setCategoryLable(String categoryLable) {
        this.categoryLable = categoryLable;
    }

    /**
     * 设置分类名称
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 设置更新状态
     */
    public void setCategoryStatus(String categoryStatus) {
        this.categoryStatus = categoryStatus;
    }

    /**
     * 设置空界面点击事件监听
     */
    public void setEmptyViewClickedListener(EmptyView.EmptyViewListener listener) {
        mEmptyViewClickedListener = listener;
    }

    /**
     * 设置过滤栏的显示类型
     */
    public void setFilterViewShowType(@BookStoreChildFragment.BookStorePageType int pageType) {
        // Takes effect only when the filter bar next binds, because no notify call is made here.
        mCurrtPageType = pageType;
    }

    /**
     * 筛选栏变化监听
     */
    public void setOnBookStoreCheckedListener(BookStoreFilterView.OnBookStoreCheckedListener listener) {
        // Like the page type, the filter bar picks this listener up on its next bind.
        mOnBookStoreCheckedListener = listener;
    }

    /**
     * 页面名称
     */
    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    /**
     * 设置变更为加载更多失败
     */
    public void setPullLoadingFail() {
        // Sets state 2, which bind shows as the load-failed text. canPullLoadMore returns true
        // again, so loading can be retried.
        int count = getItemCount();
        if (count > 0) {
            Object lastObj = mItems.get(count - 1);
            if (lastObj instanceof ListLoadMoreItem) {
                ((ListLoadMoreItem) lastObj).state = 2;
                notifyItemChanged(count - 1);
            }
        }
    }

    /**
     * 二级页面名称
     */
    public void setSecond_page_name(String second_page_name) {
        this.second_page_name = second_page_name;
    }

    /**
     * 设置排序方式
     */
    public void setSort(int sort) {
        this.mSort = sort;
    }

    /**
     * 广告信息流点击监听
     */
    public void setStoreAdViewOnAdClickListener(StoreAdView.OnAdClickListener storeAdViewOnAdClickListener) {
        mStoreAdViewOnAdClickListener = storeAdViewOnAdClickListener;
    }

    /**
     * 显示空界面
     */
    public void showEmptyView(EmptyView.EmptyViewType emptyViewType) {
        // Appends without clearing, so the empty-state item goes after any existing rows,
        // including a trailing marker.
        synchronized (mItems) {
            mItems.add(new ListNoResultItem(emptyViewType));
            notifyDataSetChanged();
        }
    }

    /**
     * 设置状态为正在加载更多
     */
    public void showPullLoadingMore() {
        // Sets state 1, which bind shows as the spinner. canPullLoadMore then returns false until
        // the state changes.
        int count = getItemCount();
        if (count > 0) {
            Object lastObj = mItems.get(count - 1);
            if (lastObj instanceof ListLoadMoreItem) {
                ((ListLoadMoreItem) lastObj).state = 1;
                notifyItemChanged(count - 1);
            }
        }
    }

    /**
     * 用替换方式更新过滤样式
     */
    public void updateFilterView(BookStoreListBean.CateListTwoBean cateListTwoBean) {
        // Replaces element 0 when it is already a filter bean; otherwise it inserts in front. For
        // example, [filter, b1] becomes [new, b1], and [b1] becomes [new, b1].
        synchronized (mItems) {
            if (getItemCount() > 0) {
                Object lastObj = mItems.get(0);
                if (lastObj instanceof BookStoreListBean.CateListTwoBean) {
                    mItems.remove(lastObj);
                }
            }
            mItems.add(0, cateListTwoBean);
            notifyDataSetChanged();
        }
    }

    /**
     * 显示空界面
     * @param showFilter 为false时先清空已有内容
     */
    public void showEmptyView(EmptyView.EmptyViewType emptyViewType, boolean showFilter) {
        // With showFilter false, every row is removed first, including the filter bar. With true,
        // existing rows stay, so a filter bar at index 0 remains above the empty view.
        synchronized (mItems) {
            if (!showFilter) {
                mItems.clear();
            }
            mItems.add(new ListNoResultItem(emptyViewType));
            notifyDataSetChanged();
        }
    }

    /**
     * 上拉加载更多视图
     */
    public final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView statusText;
        TextView endText;
        ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.load_more_status_text);
            endText = (TextView) itemView.findViewById(R.id.tvSeparator);
            progressBar = (ProgressBar) itemView.findViewById(R.id.load_more_progress);
        }

        /**
         * Holders are recycled, so both texts and the end-text effect are reset before the state
         * chooses what to show.
         */
        void bind(ListLoadMoreItem item) {
            statusText.setVisibility(View.GONE);
            endText.setVisibility(View.GONE);
            ViewEffectUtils.resetEffect(endText);
            // State 0 hides the row, 2 shows the failure text, and 3 shows the no-more text. Every
            // other value, in practice state 1, shows the spinner.
            if (item.state == 0) {
                //未加载时隐藏
                itemView.setVisibility(View.GONE);
            } else if (item.state == 2) {
                //加载时发生失败
                itemView.setVisibility(View.VISIBLE);
                // The failure row has no background.
                itemView.setBackgroundColor(Color.TRANSPARENT);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.text_load_fail);
                // The progress bar is hidden explicitly in the failure and no-more branches,
                // because a recycled holder may still show it from the loading branch.
                progressBar.setVisibility(View.GONE);
            } else if (item.state == 3) {
                //没有更多数据
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                endText.setVisibility(View.VISIBLE);
                endText.setText(R.string.text_no_more);
                progressBar.setVisibility(View.GONE);
            } else {
                //正在加载
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.text_loading);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 小说内容视图
     */
    public final class BookViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reference to the outer adapter held by each holder.
         */
        final BookStoreAdapter adapter = BookStoreAdapter.this;
        ImageView cover;
        TextView name;
        TextView author;
        TextView wordCount;
        TextView category;
        TextView intro;
        TextView grade;

        public BookViewHolder(View itemView) {
            super(itemView);
            // Set once at creation; bind never changes the background.
            itemView.setBackgroundResource(R.color.white_bg);
            cover = (ImageView) itemView.findViewById(R.id.item_book_cover);
            name = (TextView) itemView.findViewById(R.id.item_book_name);
            author = (TextView) itemView.findViewById(R.id.item_book_author);
            wordCount = (TextView) itemView.findViewById(R.id.item_book_word_nums);
            category = (TextView) itemView.findViewById(R.id.item_book_category);
            intro = (TextView) itemView.findViewById(R.id.item_book_intro);
            grade = (TextView) itemView.findViewById(R.id.tvJoinPeopleLabel);

            //按预先算好的封面尺寸设置控件宽度和高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cover.getLayoutParams();
            // The cast needs the cover's parent to be a RelativeLayout; any other parent type
            // throws ClassCastException here.
            layoutParams.width = mCoverWidth;
            layoutParams.height = mCoverHeight;
            cover.setLayoutParams(layoutParams);
        }

        public void bind(final BookStoreListBean.DataListBean listBean) {
            // The default cover drawable is passed to the loader alongside the cover URL.
            ImageLoader.with(cover)
                    .load(listBean.getCover(), R.drawable.bg_defaltbook_book_cover);
            name.setText(listBean.getNewBookName());
            author.setText(listBean.getAuthorName());
            wordCount.setText(listBean.getWordCount());
            wordCount.setBackgroundDrawable(ActionDispatcher.createBackground());
            category.setText(listBean.getCategoryName());
            // The category text colour is white when the colour string is empty or does not start
            // with "#". Otherwise the trimmed string is parsed. For example, "#ff6600" is parsed,
            // while "red" and " #ff6600", which has a leading space, both fall back to white.
            int selectTextColor = TextUtils.isEmpty(listBean.getCategoryColor()) || !listBean.getCategoryColor().startsWith("#") ?
                    Color.parseColor("#ffffff") : Color.parseColor(listBean.getCategoryColor().trim());
            category.setTextColor(selectTextColor);
            category.setBackgroundDrawable(
                    ActionDispatcher.createBackground(
                            GlobalApp.getInstance().getResources().getColor(R.color.transparent)
                    )
            );
            intro.setText(listBean.getIntro());
            // A new listener is built on every bind, so a recycled row never keeps the previous
            // book.
            itemView.setOnClickListener(new BookItemClickListener(this, listBean));
            // A non-empty grade string is parsed with Float.valueOf, so "8.5" becomes 8.5f. An
            // empty grade clears the text, which a recycled holder may still carry from another
            // book.
            if (!TextUtils.isEmpty(listBean.getGrade())) {
                ViewEffectUtils.showGrade(Float.valueOf(listBean.getGrade()), grade);
            } else {
                grade.setText("");
            }
        }
    }

    /**
     * 空内容视图
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        final BookStoreAdapter adapter = BookStoreAdapter.this;
        EmptyView emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // The inflated root of the empty_view layout must itself be an EmptyView for this cast
            // to succeed.
            emptyView = (EmptyView) itemView;
        }

        void bind(ListNoResultItem item) {
            // NO_DATA shows the store's no-data string, with -1 and an empty string as the other
            // arguments. NO_NET uses the single-argument show. Any other type hides the view.
            if (item.getType() == EmptyView.EmptyViewType.NO_DATA) {
                emptyView.show(EmptyView.EmptyViewType.NO_DATA,-1, mContext.getString(R.string.store_no_data),"");
            } else if (item.getType() == EmptyView.EmptyViewType.NO_NET) {
                emptyView.show(EmptyView.EmptyViewType.NO_NET);
            } else {
                //隐藏
                emptyView.setVisibility(View.GONE);
            }
            // The click relay is given this holder and is re-created on each bind.
            emptyView.setOnClickListener(new StoreEmptyClickRelay(this));
        }
    }

    /**
     * 过滤栏视图
     */
    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        BookStoreFilterView filterView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            filterView = (BookStoreFilterView) itemView;
        }

        void bind(BookStoreListBean.CateListTwoBean cateListTwoBean) {
            filterView.setShowType(mCurrtPageType);
            // The listener is detached while the buttons and states are applied below. Any
            // callback fired by those calls therefore reaches no listener; the listener is
            // reattached at the end.
            filterView.setOnBookStoreCheckedListener(null);
            // Key 0 holds the "more" entry, and each third-level category is keyed by its id.
            // Capacity is the category count plus one. For example, ids 5 and 9 give keys {0, 5,
            // 9}. A category whose id is 0 replaces the "more" entry.
            SparseArray<String> types = new SparseArray<>(cateListTwoBean.getThirdCateList().size() + 1);
            types.put(0, GlobalApp.getInstance().getString(R.string.text_more));
            for (BookStoreListBean.CateListTwoBean.ThirdCateListBean category : cateListTwoBean.getThirdCateList()) {
                types.put(category.getId(), category.getName());
            }
            filterView.setTypeFilterButton(types);
            // Restores the sort type, third-level category id, book status and word-count type
            // saved in the bean.
            filterView.setFilterStates(cateListTwoBean.getSortType(), cateListTwoBean.getThirdCateId(), cateListTwoBean.getBookStatus(),
                    cateListTwoBean.getWordCountType());
            filterView.setOnBookStoreCheckedListener(mOnBookStoreCheckedListener);
        }
    }

    /**
     * 广告信息流视图
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder {
        final BookStoreAdapter adapter = BookStoreAdapter.this;
        StoreAdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            // The StoreAdView is looked up by id inside the inflated row, not cast from the root.
            adView = (StoreAdView) itemView.findViewById(R.id.ad_store_board);
        }

        void bind(BoardAdInfo boardAdInfo) {
            // Every ad row reports exposure to the one shared tracker. The click relay is rebuilt
            // per bind with this holder.
            adView.bind(boardAdInfo, mOnStoreAdViewListener);
            adView.setOnAdClickListener(new AdClickRelay(this));
        }
    }
}
