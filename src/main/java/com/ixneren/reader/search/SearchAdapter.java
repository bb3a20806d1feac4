/*
 * Builds the search screen's scrolling list from one heterogeneous list, mItems, whose element
 * classes decide what each row looks like. getItemViewType maps each element's class to a TYPE_
 * constant, onCreateViewHolder inflates the matching holder, and onBindViewHolder binds only when
 * both the holder class and the element class agree. The setItems overloads and setDefaultItems
 * clear and rebuild the list and reset paging to page 1, while the addItems overloads append a
 * page behind a trailing LoadMoreState footer. Holders read shared adapter fields such as
 * mKeyword, readCount, haveRecommed, isShowAllHistory and mRecommendWords at bind time, so those
 * must be set before a notify call. destroy nulls mContext, the listener and the handler that the
 * other methods use, so it has to be the last call.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.search.bean.SearchRecommendBean;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.util.BookCoverUtil;
import com.ixneren.reader.util.NumberFormatUtil;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import lib.drawable.shape.common.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; a new row
     * kind needs a new id here plus a branch in all three of getItemViewType, onCreateViewHolder
     * and onBindViewHolder.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_KEYWORD = 2;
    public static final int TYPE_RESULT = 3;
    public static final int TYPE_LOADING = 4;
    public static final int TYPE_RECOMMEND = 5;
    public static final int TYPE_SEARCH_NO_RESULT = 6;
    public static final int TYPE_HISTORY = 7;
    public static final int TYPE_NORESULT_RECOMMEND = 8;
    public static final int TYPE_LABELS = 9;
    public static final int TYPE_NEW_STYLE = 10;
    /**
     * Values for LoadMoreState.state; canPullLoadMore allows a new page only in HIDE or FAIL, and
     * LoadMoreViewHolder treats any value other than HIDE, FAIL and NO_MORE like LOADING.
     */
    public static final int STATE_HIDE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_FAIL = 3;

    private boolean isPaused = false;
    /**
     * Created on the first setDefaultItems call that has books and reused afterwards, so the same
     * title object comes back on every rebuild.
     */
    private TitleItem mEveryOneTitle;

    /**
     * Chooses which action button and which title styling TitleViewHolder.bind applies to a
     * TitleItem.
     */
    private enum TitleType {HISTORY, KEYWORDS, BOOKS, BOOKS_AD, NORESULT_RECOMMEND, LABEL}

    Context mContext; //上下文
    /**
     * Main-looper handler that setDefaultItems creates lazily when it shows books; destroy drops
     * its pending callbacks and messages before nulling it.
     */
    private Handler mHandler;
    private LayoutInflater mInflater;
    /**
     * Marker objects such as mHistory and mRecommendWordsItem are found again with contains and
     * indexOf, which match the very same instance because those classes do not override equals.
     */
    private List<Object> mItems;//这里面存的是最终要被渲染的数据
    ItemClickListener mListener;
    private String mKeyword;//当前文本框内关键字
    /**
     * Reset to 1 by every rebuild; only the keyword overload of addItems sets it to a
     * caller-supplied page, and the two-argument overload leaves it alone.
     */
    private int mPageNo;//翻页页码

    /**
     * Count shown on the first result row's read-count line; BookItemViewHolder shows any value
     * above 999 as "999+".
     */
    int readCount;

    /**
     * Keeps the parent passed to the first onCreateViewHolder call; later parents are ignored and
     * destroy clears it.
     */
    private ViewGroup mRootView;
    /**
     * Words drawn by KeywordsViewHolder; it binds nothing while this is null or empty.
     */
    private List<RecommendWord> mRecommendWords;
    String last_page;
    /**
     * Tag string from the latest SearchTagInfo, overwritten by the six-argument setItems and by
     * exchangeBooks when the new tags are non-empty.
     */
    String labTags;
    /**
     * True when the six-argument setItems placed a tag block or a no-result recommendation block;
     * the three search overloads that clear it are the ones that take a hasMore flag.
     */
    private boolean haveRecommed;
    /**
     * When non-null, the BOOKS_AD title shows an ad button using this object's SDK id instead of
     * the "more" button.
     */
    AdvertData mTxtAd;
    private int mTxtAdCurrId = -1;

    /**
     * 记录当前历史记录是否为显示全部
     **/
    boolean isShowAllHistory = false;
    /**
     * 历史记录条目的占位对象
     **/
    private HistoryItem mHistory;
    /**
     * 最热搜索里流式布局的容器
     **/
    private RecommendWordsItem mRecommendWordsItem;

    /**
     * 封面宽度
     */
    private int mCoverWidth;
    /**
     * 封面高度
     */
    private int mCoverHeight;


    /**
     * page is kept as last_page; the cover size computed here is shared by the tag and no-result
     * recommendation holders.
     */
    public SearchAdapter(Context context, String page,ItemClickListener listener) {
        mContext = context;
        mListener = listener;
        last_page = page;
        mItems = new ArrayList();
        mInflater = LayoutInflater.from(mContext);
        mPageNo = 1;
        isShowAllHistory = false;

        mHistory = new HistoryItem();
        mRecommendWordsItem = new RecommendWordsItem();

        // Cover width is 20.3% of getScreenSize().first and height is 1.4 times that, truncated at
        // each step, e.g. 1080 gives a width of 219 (from 219.24) and a height of 306 (from
        // 306.6).
        mCoverWidth = (int) (NetworkUtils.getScreenSize().first * 0.203f);
        mCoverHeight = (int) (1.4 * mCoverWidth);
    }

    /**
     * Only stores the keyword; nothing is redrawn, so rows already on screen keep their old
     * highlighting until they are bound again.
     */
    public void setmKeyword(String key){this.mKeyword = key;};
    public String getKeyword() {
        return mKeyword;
    }

    public int getCurrPageNo() {
        return mPageNo;
    }

    /**
     * True only when the last element is the footer in HIDE or FAIL; an empty list, a list without
     * a footer (hasMore was false), or a footer in LOADING or NO_MORE all return false.
     */
    public boolean canPullLoadMore() {
        if (mItems.size() > 0) {
            Object item = mItems.get(mItems.size() - 1);
            if (item instanceof LoadMoreState && (((LoadMoreState) item).state == STATE_HIDE || ((LoadMoreState) item).state == STATE_FAIL)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Switches the trailing footer to LOADING and redraws only that row; without a footer this
     * does nothing, so pair it with a later setPullLoadingOver or addItems.
     */
    public void setPullLoadingMore() {
        if (mItems.size() > 0) {
            Object item = mItems.get(mItems.size() - 1);
            if (item instanceof LoadMoreState) {
                ((LoadMoreState) item).state = STATE_LOADING;
                notifyItemChanged(mItems.size() - 1);
            }
        }
    }

    /**
     * Ends a page load by storing the given STATE_ value in the trailing footer, e.g.
     * STATE_NO_MORE shows the no-more text and STATE_FAIL shows the retry text; it does nothing
     * when the last row is not a footer.
     */
    public void setPullLoadingOver(int state) {
        if (mItems.size() > 0) {
            Object item = mItems.get(mItems.size() - 1);
            if (item instanceof LoadMoreState) {
                ((LoadMoreState) item).state = state;
                notifyItemChanged(mItems.size() - 1);
            }
        }
    }

    /**
     * Unregisters from EventBus, cancels handler work and drops references; mItems is cleared
     * without a notify, so the RecyclerView should be detached or torn down together with this
     * call.
     */
    public void destroy() {
        mContext = null;
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mItems.clear();
        mListener = null;
        if(mRecommendWords != null){
            mRecommendWords.clear();
        }
        mRecommendWords = null;
        mRootView = null;
    }

    /**
     * Builds the "everyone reads" list: a BOOKS title (no action button), the items, then a hidden
     * footer; null or empty input leaves an empty list, and mKeyword is not changed.
     */
    public void setItems(List<SearchBookItem> items) {
        mItems.clear();
        mPageNo = 1;
        if (items != null && !items.isEmpty()) {
            mItems.add(new TitleItem(TitleType.BOOKS, mContext.getString(R.string.everyone_reads)));
            mItems.addAll(items);
            mItems.add(new LoadMoreState(STATE_HIDE));
        }
        notifyDataSetChanged();
    }

    /**
     * Plain search results without any title row; a hidden footer is added only when hasMore is
     * true, so with hasMore false canPullLoadMore stays false.
     */
    public void setItems(String keyword, List<SearchBookItem> items, boolean hasMore, int readCount) {
        mItems.clear();
        haveRecommed = false;
        mKeyword = keyword;
        mPageNo = 1;
        if (items != null && !items.isEmpty()) {
            mItems.addAll(items);
            if (hasMore) {
                mItems.add(new LoadMoreState(STATE_HIDE));
            }
        }
        this.readCount = readCount;
        notifyDataSetChanged();
    }

    /**
     * Builds up to three blocks in this order: a LABEL title with at most four tag books, a
     * NORESULT_RECOMMEND title with at most four recommended books, then the results plus an
     * optional footer.
     */
    public void setItems(String keyword, List<SearchBookItem> items, SearchTagInfo tag, SearchNoResultRecommendInfo info, boolean hasMore, int readCount) {
        mItems.clear();
        haveRecommed = false;
        mKeyword = keyword;
        mPageNo = 1;
        if (tag != null) {
            if (tag.getList() != null && !tag.getList().isEmpty()) {
                labTags = tag.getTags();
                // The LABEL title falls back to the typed keyword when the tag has no display
                // string; a non-empty getShowText becomes the subText that TitleViewHolder shows
                // in bold instead.
                String showString = mKeyword;
                if (!TextUtils.isEmpty(tag.getShowTags())) {
                    showString = tag.getShowTags();
                }
                TitleItem titleItem = null;
                if (!TextUtils.isEmpty(tag.getShowText())) {
                    titleItem = new TitleItem(TitleType.LABEL, showString, tag.getShowText());
                } else {
                    titleItem = new TitleItem(TitleType.LABEL, showString);
                }
                List<SearchTagInfo.ListBean> tagList = new ArrayList<>();
                // Caps the tag block at four rows, e.g. six tag books give the first four; addAll
                // copies those elements into mItems.
                if (tag.getList().size() > 4) {
                    tagList = tag.getList().subList(0, 4);
                } else {
                    tagList.addAll(tag.getList());
                }
                mItems.add(titleItem);
                mItems.addAll(tagList);
                // Until a later setItems call resets this flag, every result row binds with
                // isShowReadCount false.
                haveRecommed = true;
                // Tracking events fire once per rebuild that shows the block, here for the tag
                // block and below for the recommendation block.
                EventTracker.getInstance().trackEvent("5008", "2-2");
            }
        }
        if (info != null) {
            if (info.getResults() != null && !info.getResults().isEmpty()) {
                // The recommendation title falls back to the keyword when getRecommendation is
                // empty; TitleViewHolder formats it into the no-result sentence.
                String showText = mKeyword;
                if (!TextUtils.isEmpty(info.getRecommendation())) {
                    showText = info.getRecommendation();
                }
                TitleItem titleItem = new TitleItem(TitleType.NORESULT_RECOMMEND, showText);
                List<SearchNoResultRecommendInfo.ResultsBean> recommendList = new ArrayList<>();
                mItems.add(titleItem);
                // Same four-row cap as the tag block, e.g. five results give the first four.
                if(info.getResults().size()>4){
                    recommendList = info.getResults().subList(0,4);
                }else{
                    recommendList.addAll(info.getResults());
                }
                mItems.addAll(recommendList);
                haveRecommed = true;
                EventTracker.getInstance().trackEvent("5008", "2-1");
            }
        }
        if (items != null && !items.isEmpty()) {
            mItems.addAll(items);
            if (hasMore) {
                mItems.add(new LoadMoreState(STATE_HIDE));
            }
        }
        this.readCount = readCount;
        notifyDataSetChanged();
    }

    /**
     * 填充域搜索下的推荐分类
     *
     * @param labTypes
     * @param booksData
     * @param recommendBeans
     */
    public void setDefaultItems(List<RecommendWord> labTypes, List<BookDetail> booksData, List<SearchRecommendBean> recommendBeans){
        // Rebuilds the default screen in this order: keywords title and cloud row, "everyone
        // reads" title with up to ten books, history title and placeholder, then a
        // RecommendListItem that is appended even when recommendBeans is null or empty.
        mKeyword = null;
        mPageNo = 1;
        mItems.clear();
        mRecommendWords = labTypes;

        // Each block is added only when it has data, so with no words, no books and no history the
        // list holds just the RecommendListItem.
        if(labTypes != null && !labTypes.isEmpty()){
            mItems.add(new TitleItem(TitleType.KEYWORDS, mContext.getString(R.string.recommend_word)));
            mItems.add(mRecommendWordsItem);
        }

        if(booksData != null && !booksData.isEmpty()){
            // Registration is guarded so that repeated setDefaultItems calls subscribe this
            // adapter to EventBus only once, for onEventMainThread below.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            if(mEveryOneTitle == null){
                mEveryOneTitle = new TitleItem(TitleType.BOOKS_AD, mContext.getString(R.string.everyone_reads));
            }
            mItems.add(mEveryOneTitle);
            // Caps the grid at ten books, e.g. twelve books give the first ten; BookGridViewHolder
            // has rank badges only for positions 0 to 9.
            if(booksData.size() >= 10){
                mItems.addAll(booksData.subList(0,10));
            }else {
                mItems.addAll(booksData);
            }
            if(mHandler == null){
                mHandler = new Handler(Looper.getMainLooper());
            }
        }

        // The history block is decided from HistoryManager at build time; later changes go through
        // resetHistory.
        if(!HistoryManager.getInstance().getHistories().isEmpty()){
            mItems.add(new TitleItem(TitleType.HISTORY, mContext.getString(R.string.recommend_history)));
            mItems.add(mHistory);
        }
        // Kept as the last element; resetHistory inserts the history rows just before the last
        // element, which relies on this order.
        mItems.add(new RecommendListItem(recommendBeans));
        notifyDataSetChanged();
    }

    /**
     * 无结果时显示
     *
     * @param keyword
     * @param items
     */
    public void setItems(String keyword, List<SearchBookItem> items) {
        // No-result layout: the PlaceholderItem row comes first, followed by a recommendation
        // title and books when items are present; there is no footer, so pull-to-load stays off.
        mItems.clear();
        mKeyword = keyword;
        mPageNo = 1;
        mItems.add(new PlaceholderItem());
        if (items != null && !items.isEmpty()) {
            mItems.add(new TitleItem(TitleType.BOOKS, mContext.getString(R.string.search_recommend_books)));
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }


    /**
     * Appends one page: the old trailing footer is removed first so that the new footer, added
     * only when hasMore is true, ends up last again.
     */
    public void addItems(String keyword, int pageNo, List<SearchBookItem> items, boolean hasMore) {
        mKeyword = keyword;
        mPageNo = pageNo;

        // With null or empty items the list is left as it is, including a footer still in LOADING
        // from setPullLoadingMore, so the caller must end that state with setPullLoadingOver.
        if (items != null && !items.isEmpty()) {
            if (mItems.size() > 0) {
                Object item = mItems.get(mItems.size() - 1);
                if (item instanceof LoadMoreState) {
                    mItems.remove(item);
                }
            }
            mItems.addAll(items);
            if (hasMore) {
                mItems.add(new LoadMoreState(STATE_HIDE));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same page append as above but keeps mKeyword and mPageNo unchanged.
     */
    public void addItems(List<SearchBookItem> items, boolean hasMore) {
        if (items != null && !items.isEmpty()) {
            if (mItems.size() > 0) {
                Object item = mItems.get(mItems.size() - 1);
                if (item instanceof LoadMoreState) {
                    mItems.remove(item);
                }
            }
            mItems.addAll(items);
            if (hasMore) {
                mItems.add(new LoadMoreState(STATE_HIDE));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the tag book rows in place after a "change" request, leaving all other rows untouched;
     * tagInfo and its getList() must be non-null.
     */
    public void exchangeBooks(SearchTagInfo tagInfo){
        if(!TextUtils.isEmpty(tagInfo.getTags())){
            labTags = tagInfo.getTags();
        }

        synchronized(mItems) {
            List<Integer> positions = new ArrayList();

            // Only the first ten positions are scanned, which covers the title plus at most four
            // tag books placed at the top by the six-argument setItems.
            for(int i = 0; i < 10 && i < mItems.size(); ++i) {
                if (mItems.get(i) instanceof SearchTagInfo.ListBean) {
                    positions.add(i);
                }
            }

            // Replaces min(tag rows found, new books) rows in list order, e.g. four rows at
            // positions 1 to 4 and two new books replace positions 1 and 2 and keep 3 and 4, while
            // six new books replace all four.
            int setSize = positions.size() > tagInfo.getList().size() ? tagInfo.getList().size() : positions.size();
            for(int i = 0; i < setSize; ++i) {
                int pos = (Integer)positions.get(i);
                SearchTagInfo.ListBean bean = tagInfo.getList().get(i);
                mItems.set(pos, bean);
                // Redraws each replaced position on its own instead of the whole list.
                this.notifyItemChanged(pos);
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Maps element classes to view types in a fixed test order; any other class yields
     * NO_POSITION, which onCreateViewHolder has no branch for, so only the listed classes may be
     * put in mItems.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        Object item = getItem(position);
        if (item instanceof TitleItem) {
            return TYPE_TITLE;
        } else if (item instanceof SearchBookItem) {
            return TYPE_RESULT;
        } else if (item instanceof SearchNoResultRecommendInfo.ResultsBean) {
            return TYPE_NORESULT_RECOMMEND;
        } else if (item instanceof SearchTagInfo.ListBean) {
            return TYPE_LABELS;
        } if (item instanceof RecommendWordsItem) {
            return TYPE_KEYWORD;
        } else if (item instanceof LoadMoreState) {
            return TYPE_LOADING;
        } else if (item instanceof PlaceholderItem) {
            return TYPE_SEARCH_NO_RESULT;
        } else if (item instanceof BookDetail) {
            return TYPE_RECOMMEND;
        } else if (item instanceof HistoryItem) {
            return TYPE_HISTORY;
        } else if (item instanceof RecommendListItem){
            return TYPE_NEW_STYLE;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Each branch checks both the holder class and the element class, so a holder bound with a
     * mismatched element is left untouched.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (holder instanceof TitleViewHolder && item instanceof TitleItem) {
            ((TitleViewHolder) holder).bind((TitleItem) item);
        } else if (holder instanceof KeywordsViewHolder && item instanceof RecommendWordsItem) {
            ((KeywordsViewHolder) holder).bind();
        } else if ((holder instanceof BookItemViewHolder) && item instanceof SearchBookItem) {
            boolean isShowReadCount = false;
            // 判断是否显示占比 ：推荐搜索结果不显示
            if (position == 0 || !(getItem(position - 1) instanceof SearchBookItem)) {
                // Only the first result in a run of results (position 0 or following a non-result
                // row) shows the read-count line, e.g. results at 0, 1 and 2 show it only at 0,
                // and a row appended by addItems after other results never shows it.
                isShowReadCount = true;
            }

            // A recommendation block shown by the current search suppresses the read-count row for
            // every result.
            if(haveRecommed) isShowReadCount = false;

            ((BookItemViewHolder) holder).bind((SearchBookItem) item, isShowReadCount, position);
        } else if (holder instanceof LoadMoreViewHolder && item instanceof LoadMoreState) {
            ((LoadMoreViewHolder) holder).bind((LoadMoreState) item);
        } else if (holder instanceof BookGridViewHolder && item instanceof BookDetail) {
            ((BookGridViewHolder) holder).bind((BookDetail) item);
        } else if (holder instanceof HistoryViewHolder && item instanceof HistoryItem) {
            ((HistoryViewHolder) holder).bind();
        } else if (holder instanceof TagBookViewHolder && item instanceof SearchTagInfo.ListBean) {
            ((TagBookViewHolder) holder).bind((SearchTagInfo.ListBean) item);
        }  else if (holder instanceof ResultBookViewHolder && item instanceof SearchNoResultRecommendInfo.ResultsBean) {
            ((ResultBookViewHolder) holder).bind((SearchNoResultRecommendInfo.ResultsBean) item);
        } else if (holder instanceof RecommendViewHolder && item instanceof RecommendListItem){
            ((RecommendViewHolder) holder).bind((RecommendListItem) item);
        }
    }


    /**
     * TYPE_HISTORY reuses the keywords layout with a different holder, LABELS and
     * NORESULT_RECOMMEND share one layout, and TYPE_NEW_STYLE builds its view in code instead of
     * inflating.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRootView == null) {
            mRootView = parent;
        }
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TITLE) {
            View view = mInflater.inflate(R.layout.search_item_title, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == TYPE_KEYWORD) {
            View view = mInflater.inflate(R.layout.search_item_keywords, parent, false);
            holder = new KeywordsViewHolder(view);
        } else if (viewType == TYPE_RESULT) {
            View view = mInflater.inflate(R.layout.search_item_result, parent, false);
            holder = new BookItemViewHolder(view);
        } else if (viewType == TYPE_LOADING) {
            View view = mInflater.inflate(R.layout.list_load_state, parent, false);
            holder = new LoadMoreViewHolder(view);
        } else if (viewType == TYPE_SEARCH_NO_RESULT) {
            View view = mInflater.inflate(R.layout.search_item_noresult, parent, false);
            holder = new PlaceholderViewHolder(this, view);
        } else if (viewType == TYPE_RECOMMEND) {
            View view = mInflater.inflate(R.layout.search_everyone_book_grid_item, parent, false);
            holder = new BookGridViewHolder(view);
        } else if (viewType == TYPE_HISTORY) {
            View view = mInflater.inflate(R.layout.search_item_keywords, parent, false);
            holder = new HistoryViewHolder(view);
        } else if (viewType == TYPE_NORESULT_RECOMMEND) {
            View view = mInflater.inflate(R.layout.search_item_recommend, parent, false);
            holder = new ResultBookViewHolder(view);
        } else if (viewType == TYPE_LABELS) {
            View view = mInflater.inflate(R.layout.search_item_recommend, parent, false);
            holder = new TagBookViewHolder(view);
        } else if (viewType == TYPE_NEW_STYLE){
            SearchRecommentView view = new SearchRecommentView(mContext);
            holder = new RecommendViewHolder(view);
        }
        return holder;
    }

    /**
     * Only records the pause; onResume clears the flag again.
     */
    public void onPause() {
        isPaused = true;
    }

    public void onResume() {
        if (isPaused) {
            isPaused = false;
        }
    }

    /**
     * Brings the history rows in line with HistoryManager: removes them when the history is empty,
     * inserts them when they are missing, and otherwise just redraws so HistoryViewHolder reads
     * the fresh list.
     */
    public void resetHistory() {
        final List<String> partHistories = HistoryManager.getInstance().getHistories();
        if (partHistories.isEmpty()) {
            if (mItems.contains(mHistory)) {
                int index = mItems.indexOf(mHistory);
                mItems.remove(index);
                // The element before the placeholder is taken to be its HISTORY title and removed
                // with it; when the placeholder is at index 0 nothing before it is removed.
                if (index != 0) {
                    mItems.remove(index - 1);
                }
                notifyDataSetChanged();
            }
        } else {
            int index = mItems.indexOf(mHistory);
            if (index < 0) {
                // Inserts the title and then the placeholder before the last element, e.g.
                // [KEYWORDS title, cloud, RecommendListItem] of size 3 gets the title at 2 and
                // then the placeholder at 3, giving [KEYWORDS title, cloud, HISTORY title,
                // history, RecommendListItem].
                int historyIndex = mItems.size();
                mItems.add(Math.max(historyIndex - 1, 0), new TitleItem(TitleType.HISTORY, mContext.getString(R.string.recommend_history)));

                historyIndex = mItems.size();
                mItems.add(historyIndex - 1, mHistory);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * New words are taken only when the current words are non-empty and the cloud row is in the
     * list; in every other case they are dropped, and only the cloud row is redrawn.
     */
    public void resetRecommendWords(List<RecommendWord> recommendWords) {
        if (recommendWords == null || recommendWords.isEmpty())
            return;
        if (mRecommendWords != null && !mRecommendWords.isEmpty()
                && mItems.contains(mRecommendWordsItem)) {
            int index = mItems.indexOf(mRecommendWordsItem);
            mRecommendWords = recommendWords;
            notifyItemChanged(index);
        }
    }

    /**
     * Footer row object; its state is changed in place by the pull-loading methods and read by
     * LoadMoreViewHolder at bind time.
     */
    private class LoadMoreState{
        private int state;

        public LoadMoreState(int state) {
            this.state = state;
        }
    }

    /**
     * 新样式推荐
     */
    private class RecommendListItem {
        /**
         * May be null when setDefaultItems received null; RecommendViewHolder hands it on
         * unchanged.
         */
        private List<SearchRecommendBean> recommendList;

        public RecommendListItem(List<SearchRecommendBean> recommendList) {
            this.recommendList = recommendList;
        }

        public List<SearchRecommendBean> getRecommendList() {
            return recommendList;
        }

        public void setRecommendList(List<SearchRecommendBean> recommendList) {
            this.recommendList = recommendList;
        }
    }

    /**
     * Marker whose presence produces the no-result placeholder row.
     */
    private class PlaceholderItem {
    }

    /**
     * subText is set only by the three-argument constructor and is read only for LABEL titles,
     * where a non-empty value replaces the spanned keyword text.
     */
    class TitleItem {
        private TitleType type;
        private String text;
        private String subText;

        public TitleItem(TitleType type, String text, String subText) {
            this.text = text;
            this.type = type;
            this.subText = subText;
        }


        public TitleItem(TitleType type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    /**
     * RecyclerView item 标题布局的ViewHolder
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * The default style fields captured in the constructor let bind undo the color, size,
         * typeface and gravity that NORESULT_RECOMMEND and LABEL titles apply, because a recycled
         * holder may come from another title type.
         */
        private TextView titleView;
        private View divider;
        private TextView actionView;
        private ImageView iconView;
        private ColorStateList defaultTitleColors;
        private float defaultTitleSize;
        private Typeface defaultTitleTypeface;
        private int defaultTitleGravity;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.search_item_title_name);
            divider = itemView.findViewById(R.id.search_item_title_divider);
            actionView = (TextView) itemView.findViewById(R.id.action_more);
            iconView = (ImageView) itemView.findViewById(R.id.icon_refresh);
            defaultTitleColors = titleView.getTextColors();
            defaultTitleSize = titleView.getTextSize();
            defaultTitleTypeface = titleView.getTypeface();
            defaultTitleGravity = titleView.getGravity();
        }

        public void bind(final TitleItem item) {
            // The divider above a title is hidden only for the top row of the list.
            if (getLayoutPosition() == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            iconView.setVisibility(View.GONE);
            titleView.setTextColor(defaultTitleColors);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
            titleView.setTypeface(defaultTitleTypeface);
            titleView.setGravity(defaultTitleGravity);
            titleView.setText(item.text);
            // BOOKS titles hide the action button; every other type sets its own text, drawable
            // and click listener, since a recycled holder keeps the previous type's values.
            if (TitleType.BOOKS.equals(item.type)) {
                actionView.setVisibility(View.GONE);
            } else if (TitleType.KEYWORDS.equals(item.type)) {
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(R.string.change_keywords);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_refresh);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    actionView.setCompoundDrawables(null, null, drawable, null);
                }
                actionView.setOnClickListener(new KeywordsClickListener(this));
            } else if (TitleType.HISTORY.equals(item.type)) {
                // HISTORY titles show a clear-all action whose icon and text are tinted the same
                // grey.
                actionView.setText(R.string.all_clear);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.delete_icon);
                if (drawable != null) {
                    DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#666666")));
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    actionView.setCompoundDrawables(null, null, drawable, null);
                }
                actionView.setTextColor(Color.parseColor("#666666"));
                actionView.setVisibility(View.VISIBLE);
                actionView.setOnClickListener(new HistoryClickListener(this));
            } else if (TitleType.BOOKS_AD.equals(item.type)) {

                // With an ad the action shows the ad's SDK id, limited to six ems, with the ad
                // icon on the left; without one it shows "more" with an arrow on the right.
                if (mTxtAd != null) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setMaxEms(6);
                    actionView.setText(mTxtAd.getSdkId());
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_ad_txt);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    actionView.setCompoundDrawables(drawable, null, null, null);
                    actionView.setOnClickListener(new BooksAdClickListener(this));
                } else {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText("更多");
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.arrows);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        actionView.setCompoundDrawables(null, null, drawable, null);
                    }
                    actionView.setOnClickListener(new MoreClickListener(this, item));
                }
            } else if (TitleType.NORESULT_RECOMMEND.equals(item.type)) {
                actionView.setVisibility(View.GONE);
                titleView.setTextColor(Color.parseColor("#222222"));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.font_32));
                // The title text is passed into the no_result_recommend format string, bold and at
                // the font_32 size.
                titleView.setText(String.format(mContext.getResources().getString(R.string.no_result_recommend), item.text));
            } else if (TitleType.LABEL.equals(item.type)) {
                // LABEL titles start from the normal grey style; a non-empty subText switches to
                // bold dark text, otherwise the tag text goes into label_recommend twice.
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                titleView.setTextColor(mContext.getResources().getColor(R.color.color_606060));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.font_30));
                if (!TextUtils.isEmpty(item.subText)){
                    titleView.setTextColor(Color.parseColor("#222222"));
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.font_32));
                    titleView.setText(item.subText);
                }else {
                    // Black color and 1.4x size cover characters 0 to text.length() of the
                    // formatted string, e.g. a three-character tag styles characters 0 to 3.
                    SpannableString spannable = new SpannableString(
                            String.format(mContext.getResources().getString(R.string.label_recommend), item.text, item.text));
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, item.text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new RelativeSizeSpan(1.4f), 0,
                            item.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(spannable);
                }

                // The LABEL action is a blue "change" button whose listener triggers the tag swap
                // path.
                actionView.setTextColor(mContext.getResources().getColor(R.color.online_blue));
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(R.string.change_keywords);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_refresh);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    actionView.setCompoundDrawables(null, null, drawable, null);
                }
                actionView.setOnClickListener(new LabelClickListener(this));
            }
        }
    }

    /**
     * Marker for the single keyword-cloud row; the words themselves live in mRecommendWords.
     */
    private class RecommendWordsItem {
    }

    /**
     * Binds a no-result recommendation book: cover at the shared cover size, name with the keyword
     * highlighted, and the read-rate line.
     */
    class ResultBookViewHolder extends RecyclerView.ViewHolder{
        ImageView coverView;
        TextView nameView;
        TextView readRateView;

        public ResultBookViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.search_item_result_cover);
            nameView = (TextView) itemView.findViewById(R.id.search_item_recommend_name);
            readRateView = (TextView) itemView.findViewById(R.id.search_item_bookcount);
            FrameLayout.LayoutParams coverLParams = (FrameLayout.LayoutParams) coverView.getLayoutParams();
            coverLParams.width = mCoverWidth;
            coverLParams.height = mCoverHeight;
            coverView.setLayoutParams(coverLParams);

            LinearLayout.LayoutParams nameLParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();
        }

        public void bind(SearchNoResultRecommendInfo.ResultsBean item) {
            // A cached cover bitmap is shown at once; otherwise the default cover is shown first
            // and ImageLoader replaces it, so a recycled view never keeps the previous book's
            // cover, and an empty cover URL keeps the default.
            if (!TextUtils.isEmpty(item.getCover())) {
                Bitmap cachedBitmap = BookCoverUtil.getCachedBitmap(item.getCover());
                if (cachedBitmap != null) {
                    coverView.setImageBitmap(cachedBitmap);
                } else {
                    coverView.setImageBitmap(BookCoverUtil.getDefaultCover());
                    ImageLoader.with(coverView).load(item.getCover(), R.drawable.default_cover);
                }
            } else {
                coverView.setImageBitmap(BookCoverUtil.getDefaultCover());
            }
            // When a keyword is set, its matches in the name are colored red via NumberFormatUtil;
            // without a keyword the plain name is shown.
            if(!TextUtils.isEmpty(mKeyword)){
                if(!TextUtils.isEmpty(item.getBookName())){
                    nameView.setText(NumberFormatUtil.highlightKeyword(Color.RED, item.getBookName(), mKeyword));
                }
            }else{
                if(!TextUtils.isEmpty(item.getBookName())){
                    nameView.setText(item.getBookName());
                }
            }
            // The read rate is printed as given, followed by the fixed "people reading" suffix.
            readRateView.setText(item.getReadRate()+"的人在看");
            itemView.setOnClickListener(new ResultBookClickListener(this,item));
        }


    }

    /**
     * Binds a tag book row the same way as ResultBookViewHolder, but with a popularity line
     * instead of the read rate.
     */
    class TagBookViewHolder extends RecyclerView.ViewHolder{
        ImageView coverView;
        TextView nameView;
        TextView readPvView;

        public TagBookViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.search_item_result_cover);
            nameView = (TextView) itemView.findViewById(R.id.search_item_recommend_name);
            readPvView = (TextView) itemView.findViewById(R.id.search_item_bookcount);
            FrameLayout.LayoutParams coverLParams = (FrameLayout.LayoutParams) coverView.getLayoutParams();
            coverLParams.width = mCoverWidth;
            coverLParams.height = mCoverHeight;
            coverView.setLayoutParams(coverLParams);

            LinearLayout.LayoutParams nameLParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();
        }

        public void bind(SearchTagInfo.ListBean item) {
            if (!TextUtils.isEmpty(item.getCover())) {
                Bitmap cachedBitmap = BookCoverUtil.getCachedBitmap(item.getCover());
                if (cachedBitmap != null) {
                    coverView.setImageBitmap(cachedBitmap);
                } else {
                    coverView.setImageBitmap(BookCoverUtil.getDefaultCover());
                    ImageLoader.with(coverView).load(item.getCover(), R.drawable.default_cover);
                }
            } else {
                coverView.setImageBitmap(BookCoverUtil.getDefaultCover());
            }
            if(!TextUtils.isEmpty(mKeyword)){
                if(!TextUtils.isEmpty(item.getBookName())){
                    nameView.setText(NumberFormatUtil.highlightKeyword(Color.RED, item.getBookName(), mKeyword));
                }
            }else{
                if(!TextUtils.isEmpty(item.getBookName())){
                    nameView.setText(item.getBookName());
                }
            }
            // A value containing a decimal point gets the ten-thousand unit, e.g. "3.5" becomes
            // "3.5万人气值" and "820" becomes "820人气值"; getReadPv must be non-null.
            readPvView.setText(item.getReadPv().contains(".")?item.getReadPv()+"万人气值":item.getReadPv()+"人气值");
            itemView.setOnClickListener(new TagBookClickListener(this,item));
        }

    }


    /**
     * RecyclerView item 包含最热搜索布局的ViewHolder
     */
    class KeywordsViewHolder extends RecyclerView.ViewHolder {
        /** item 包含最热搜索布局 **/
        private SearchHistoryLayout historyLayout;

        /**
         * The layout binds mRecommendWords together with the shared isShowAllHistory flag, the
         * same flag the history row uses.
         */
        public KeywordsViewHolder(View itemView) {
            super(itemView);
            historyLayout = (SearchHistoryLayout) itemView.findViewById(R.id.history_layout);
        }

        public void bind() {
            // With no words it returns before setting anything, so the row keeps whatever it
            // showed before.
            if (mRecommendWords == null || mRecommendWords.isEmpty()) {
                return;
            }
            historyLayout.setCallback(new KeywordsCallback(this));
            historyLayout.setItems(mRecommendWords, isShowAllHistory);
        }

    }

    /** 历史搜索数据容器类 **/
    private class HistoryItem {

    }

    /**
     * 历史记录布局的ViewHolder
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shares the keywords layout; bind reads HistoryManager on every call, so
         * notifyDataSetChanged is enough to show new history.
         */
        private SearchHistoryLayout historyLayout;


        public HistoryViewHolder(View itemView) {
            super(itemView);
            historyLayout = (SearchHistoryLayout) itemView.findViewById(R.id.history_layout);
        }

        public void bind() {
            List<String> histories = HistoryManager.getInstance().getHistories();
            historyLayout.setCallback(new HistoryCallback(this));
            historyLayout.setStringItems(isShowAllHistory, histories);
        }
    }

    /**
     * RecyclerView item 大家正在读布局的ViewHolder
     */
    class BookGridViewHolder extends RecyclerView.ViewHolder {
        /**
         * Grid cell for "everyone reads" books; cover size and the five column margins are
         * computed once per holder from the screen width.
         */
        private ImageView coverView;
        private ImageView flagView;
        private TextView nameView;
        private RelativeLayout itemLayout;

        private int margin0;
        private int margin1;
        private int margin2;
        private int margin3;
        private int margin4;

        public BookGridViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.item_cover);
            flagView = (ImageView) itemView.findViewById(R.id.search_item_result_flag);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_Layout);
            nameView.setMaxLines(2);
            nameView.setTextSize(13);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            // Cover width is the screen width minus eleven paddings, divided by five, and height
            // is 1.4 times that, e.g. 1080 and a padding of 10 give (1080 - 110) / 5 = 194 and
            // 271.
            layoutParams.width = (int) (((NetworkUtils.getScreenSize().first - mContext.getResources()
                    .getDimensionPixelSize(R.dimen.search_recommend_padding) * 11) * 1.0f) / 5);
            layoutParams.height = (int) (1.4 * layoutParams.width);
            coverView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams playLayoutParams = itemLayout.getLayoutParams();

            playLayoutParams.width = layoutParams.width;
            itemLayout.setLayoutParams(playLayoutParams);
            int screenWidth = NetworkUtils.getScreenSize().first;
            // Each column gets a fifth of the screen, e.g. 216; with gap 20, font_24 as 24 and
            // width 194 the margins come out as margin4 = 216 - 24 - 194 = -2, margin1 = 20 + 2 =
            // 22, margin3 = 216 - 22 - 194 = 0 and margin2 = 20 - 0 = 20.
            int residue = screenWidth / 5;
            int gap = mContext.getResources().getDimensionPixelSize(R.dimen.search_recommend_padding) * 2;
            margin0 = mContext.getResources().getDimensionPixelSize(R.dimen.font_24);
            margin4 = residue - margin0 - layoutParams.width;
            margin1 = gap - margin4;
            margin3 = residue - margin1 - layoutParams.width;
            margin2 = gap - margin3;
        }

        public void bind(final BookDetail item) {
            RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) itemLayout
                    .getLayoutParams();
            // The book's own position modulo five picks its column margin, e.g. position 7 is
            // column 2 and gets margin2.
            if (item.getPosition() % 5 == 0) {
                playLayoutParams.setMargins(margin0, 0, 0, 0);
            } else if (item.getPosition() % 5 == 4) {
                playLayoutParams.setMargins(margin4, 0, 0, 0);
            } else if (item.getPosition() % 5 == 1) {
                playLayoutParams.setMargins(margin1, 0, 0, 0);
            } else if (item.getPosition() % 5 == 3) {
                playLayoutParams.setMargins(margin3, 0, 0, 0);
            } else if (item.getPosition() % 5 == 2) {
                playLayoutParams.setMargins(margin2, 0, 0, 0);
            }
            if (!TextUtils.isEmpty(item.getCover())) {
                Bitmap cachedBitmap = BookCoverUtil.getCachedBitmap(item.getCover());
                if (cachedBitmap != null) {
                    coverView.setImageBitmap(cachedBitmap);
                } else {
                    coverView.setImageBitmap(BookCoverUtil.getDefaultCover());
                    ImageLoader.with(coverView).load(item.getCover(), R.drawable.default_cover);
                }
            } else {
                coverView.setImageBitmap(BookCoverUtil.getDefaultCover());
            }
            nameView.setText(item.getName());

            // Positions 0 to 9 get badges rank_01 to rank_10; any other position hides the badge
            // and clears its image so a recycled cell does not keep an old badge.
            switch (item.getPosition()) {
                case 0:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.rank_01);
                    break;
                case 1:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.rank_02);
                    break;
                case 2:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.rank_03);
                    break;
                case 3:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.rank_04);
                    break;
                case 4:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.rank_05);
                    break;
                case 5:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.rank_06);
                    break;
                case 6:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.rank_07);
                    break;
                case 7:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.rank_08);
                    break;
                case 8:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.rank_09);
                    break;
                case 9:
                    flagView.setVisibility(View.VISIBLE);
                    flagView.setImageResource(R.drawable.rank_10);
                    break;
                default:
                    flagView.setVisibility(View.GONE);
                    flagView.setImageBitmap(null);
                    break;
            }
            itemView.setOnClickListener(new BookGridClickListener(this, item));
        }
    }

    /**
     * The item view is the SearchRecommentView created in onCreateViewHolder, so the cast here
     * always matches.
     */
    private class RecommendViewHolder extends RecyclerView.ViewHolder{

        private SearchRecommentView recommendView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            recommendView = (SearchRecommentView) itemView;
        }

        void bind(RecommendListItem item) {
            if(recommendView != null){
                recommendView.setRecommends(item.getRecommendList());
            }
        }
    }

    /**
     * RecyclerView item 书的item布局的ViewHolder
     */
    class BookItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * rankView and gradeView are both looked up with search_item_result_rank, so they point to
         * one view and hiding rankView also hides the grade.
         */
        ImageView coverView;
        TextView nameView;
        TextView wordsView;
        TextView typeView;
        TextView summaryView;
        TextView readCountView;
        TextView gradeView;
        TextView authorView;
        TextView rankView;
        ImageView rankFlagView;
        View divider;
        TextView readButton;
        TextView addShelfButton;

        public BookItemViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.search_item_result_cover);
            nameView = (TextView) itemView.findViewById(R.id.search_item_result_name);
            authorView = (TextView) itemView.findViewById(R.id.search_item_result_author);
            wordsView = (TextView) itemView.findViewById(R.id.search_item_result_words);
            typeView = (TextView) itemView.findViewById(R.id.search_item_result_type);
            summaryView = (TextView) itemView.findViewById(R.id.search_item_result_summary);
            summaryView.setMaxLines(2);
            rankView = (TextView) itemView.findViewById(R.id.search_item_result_rank);
            rankFlagView = (ImageView) itemView.findViewById(R.id.search_item_result_flag);
            readCountView = (TextView) itemView.findViewById(R.id.search_item_result_readcount);
            gradeView = (TextView) itemView.findViewById(R.id.search_item_result_rank);
            divider = itemView.findViewById(R.id.search_item_result_divider);
            readButton = (TextView) itemView.findViewById(R.id.search_item_result_read);
            addShelfButton = (TextView) itemView.findViewById(R.id.search_item_result_add_shelf);
        }

        /**
         * Recommended items either show a rank badge or just hide the read-count line, while
         * ordinary results show the read-count line only when isShowReadCount is set.
         */
        void bind(SearchBookItem item, boolean isShowReadCount, int position) {
            if (!TextUtils.isEmpty(item.getCover())) {
                Bitmap cachedBitmap = BookCoverUtil.getCachedBitmap(item.getCover());
                if (cachedBitmap != null) {
                    coverView.setImageBitmap(cachedBitmap);
                } else {
                    coverView.setImageBitmap(BookCoverUtil.getDefaultCover());
                    ImageLoader.with(coverView).load(item.getCover(), R.drawable.default_cover);
                }
            } else {
                coverView.setImageBitmap(BookCoverUtil.getDefaultCover());
            }
            if(!TextUtils.isEmpty(mKeyword)){
                if(!TextUtils.isEmpty(item.getName())){
                    nameView.setText(NumberFormatUtil.highlightKeyword(Color.RED, item.getName(), mKeyword));
                }
            }else{
                if(!TextUtils.isEmpty(item.getName())){
                    nameView.setText(item.getName());
                }
            }
            authorView.setText(item.getAuthor() + " · " + item.getCategoryName());
            wordsView.setText(item.getWords());
            wordsView.setBackgroundDrawable(ActionDispatcher.createBackground());
            typeView.setText(item.getType());
            typeView.setTextColor(item.getTypeColor());
            typeView.setBackgroundDrawable(ActionDispatcher.createBackground(GlobalApp.getInstance().getResources().getColor(R.color
                    .common_red_1)));
            summaryView.setText(item.getSummary());
            itemView.setOnClickListener(new BookItemClickListener(this, item, position));
            if (!TextUtils.isEmpty(item.getGrade())) {
                // A non-empty grade must parse as a float, otherwise Float.valueOf throws
                // NumberFormatException.
                ViewEffectUtils.showGrade(Float.valueOf(item.getGrade()), gradeView);
            } else {
                gradeView.setText("");
            }
            if (item.isRecommend()) {
                if (item.isShowRanking()) {
                    divider.setVisibility(View.GONE);
                    readCountView.setVisibility(View.GONE);
                    rankView.setVisibility(View.GONE);
                    // Only the first three ranks get the extra left offset from BookCoverUtil on
                    // their flag.
                    if (item.getPosition() < 3) {
                        FrameLayout.LayoutParams flagParams = (FrameLayout.LayoutParams) rankFlagView.getLayoutParams();
                        flagParams.leftMargin = BookCoverUtil.getOffsetX();
                    }
                    // Same position-to-badge mapping as the grid: 0 to 9 show rank_01 to rank_10,
                    // and any other position hides the badge.
                    switch (item.getPosition()) {
                        case 0:
                            rankFlagView.setVisibility(View.VISIBLE);
                            rankFlagView.setImageResource(R.drawable.rank_01);
                            break;
                        case 1:
                            rankFlagView.setVisibility(View.VISIBLE);
                            rankFlagView.setImageResource(R.drawable.rank_02);
                            break;
                        case 2:
                            rankFlagView.setVisibility(View.VISIBLE);
                            rankFlagView.setImageResource(R.drawable.rank_03);
                            break;
                        case 3:
                            rankFlagView.setVisibility(View.VISIBLE);
                            rankFlagView.setImageResource(R.drawable.rank_04);
                            break;
                        case 4:
                            rankFlagView.setVisibility(View.VISIBLE);
                            rankFlagView.setImageResource(R.drawable.rank_05);
                            break;
                        case 5:
                            rankFlagView.setVisibility(View.VISIBLE);
                            rankFlagView.setImageResource(R.drawable.rank_06);
                            break;
                        case 6:
                            rankFlagView.setVisibility(View.VISIBLE);
                            rankFlagView.setImageResource(R.drawable.rank_07);
                            break;
                        case 7:
                            rankFlagView.setVisibility(View.VISIBLE);
                            rankFlagView.setImageResource(R.drawable.rank_08);
                            break;
                        case 8:
                            rankFlagView.setVisibility(View.VISIBLE);
                            rankFlagView.setImageResource(R.drawable.rank_09);
                            break;
                        case 9:
                            rankFlagView.setVisibility(View.VISIBLE);
                            rankFlagView.setImageResource(R.drawable.rank_10);
                            break;
                        default:
                            rankFlagView.setVisibility(View.GONE);
                            rankFlagView.setImageBitmap(null);
                            break;
                    }
                } else {
                    divider.setVisibility(View.GONE);
                    readCountView.setVisibility(View.GONE);
                }
            } else {
                rankFlagView.setVisibility(View.GONE);
                rankFlagView.setImageBitmap(null);
                if (isShowReadCount) {
                    divider.setVisibility(View.VISIBLE);
                    readCountView.setVisibility(View.VISIBLE);
                    SpannableString cs;
                    int offset = 0;
                    // The number is colored from character 4 for as many characters as it has,
                    // e.g. 1500 becomes "999+" with offset 4 (span 4 to 8), and 42 gets offset 2
                    // (span 4 to 6).
                    if (readCount > 999) {
                        offset = 4;
                        cs = new SpannableString(GlobalApp.getInstance().getString(R.string.read_count_plus, "999+"));
                    } else {
                        String readCountStr = String.valueOf(readCount);
                        offset = readCountStr.length();
                        cs = new SpannableString(GlobalApp.getInstance().getString(R.string.read_count_plus, readCount + ""));
                    }
                    cs.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.online_blue)),
                            4, offset + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    readCountView.setText(cs);
                    readButton.setOnClickListener(new ReadClickListener(this, item, position));
                    // The add-to-shelf button shows only for books the ShelfManager does not hold;
                    // it is checked at bind time, so a change in shelf state shows after the row
                    // is bound again.
                    if (ShelfManager.getInstance().isInShelf(item.getBookId())) {
                        addShelfButton.setVisibility(View.GONE);
                    } else {
                        addShelfButton.setVisibility(View.VISIBLE);
                        addShelfButton.setOnClickListener(new AddShelfClickListener(this, item));
                    }
                } else {
                    divider.setVisibility(View.GONE);
                    readCountView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * RecyclerView 加载更多布局的ViewHolder
     */
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shows the footer for the current LoadMoreState; HIDE sets the row GONE but it still
         * takes a position, so it stays the last element.
         */
        private TextView messageView;
        private ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(R.id.message);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        }

        void bind(LoadMoreState state) {
            if (state.state == STATE_HIDE) {
                itemView.setVisibility(View.GONE);
            } else if (state.state == STATE_FAIL) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                messageView.setText(R.string.load_meet_error_pull_to_retry);
                progressBar.setVisibility(View.GONE);
            } else if (state.state == STATE_NO_MORE) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                messageView.setText(R.string.load_no_more);
                progressBar.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.common_white_2));
                messageView.setText(R.string.search_book_loading);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * item 被点击的事件分类
     */
    public enum ClickItemType {
        /** 点击搜索历史记录 **/
        HISTORY,
        /** 点击最热搜索下搜索 **/
        RECOMMEND_KEYWORD,
        /** 点击最热搜索下大家还在搜关键字进行搜索 **/
        RECOMMEND_KEYWORD_BOOK,
        /** 点击大家正在读下的书本 **/
        RECOMMEND_BOOK,
        /** 点击item进行阅读等 **/
        RESULT_BOOK,
        /** 点击推荐作者 **/
        RECOMMEND_AUTHOR,
        /** 点击分类 **/
        RECOMMEND_CLASSIFY,
        /** 点击热门书评 **/
        RECOMMEND_BOARD,
        /*** 历史记录更多点击 **/
        RECOMMEND_MORE,
        /** 搜索结果标签 **/
        RESULT_LABELS,
        /** 无结果且无推荐 **/
        NO_RESULT_NO_RECOMMEND,
        TAG_CHANGE;
    }

    /**
     * binding carries the element or data that was tapped, and type tells the receiver which kind
     * of row or action produced the click.
     */
    public interface ItemClickListener {
        void onItemClick(Object binding, ClickItemType type);
    }

    /**
     * EventBus delivers AdvertData events here on the main thread once setDefaultItems has
     * registered this adapter; destroy unregisters it.
     */
    public void onEventMainThread(AdvertData event) {
    }

}
