/*
 * Backs a RecyclerView whose rows are a mixed list of plain objects: ranking books, a single
 * trailing load-more marker, an empty-state marker, and pairs of classification title and content
 * entries. The view type of each row is chosen from the runtime class of the object at that
 * position. addAll keeps the load-more marker at the tail, and the paging methods change only that
 * tail item's state before refreshing its one row. Each classification content row holds its own
 * two-column grid adapter, whose cells dispatch an action URL built from mType, pinDaoId and
 * mBdName. addAll and addBookStackAll do not notify the RecyclerView themselves.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.ads.view.RankingsAdView;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BookRankingsListBean;
import com.ixneren.reader.index.entity.BookStackClassificationBean;
import com.ixneren.reader.index.entity.ListLoadMoreItem;
import com.ixneren.reader.index.entity.ListNoResultItem;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.BookCoverUtil;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kernel.dispatch.base.common.ActionDispatcher;

/**
 * 书库 排行榜列表 的适配器
 */

public class BookRankingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BookRankingsAdapter";

    /**
     * These codes come from getItemViewType. onCreateViewHolder builds a holder only for the five
     * non-negative codes, so TYPE_INVALID has no matching branch there.
     */
    private static final int TYPE_INVALID = -1;
    private static final int TYPE_BOOK_CONTENT = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_NO_RESULT = 2;
    private static final int TYPE_CLASSIFICATION_TITLE = 4;
    private static final int TYPE_CLASSIFICATION_CONTENT = 5;
    List<String> mExposureAdvIds;
    Context mContext;
    private ViewGroup mParentGroup;
    private RankingsAdView.RankingsAdClickListener mRankingsAdViewOnAdClickListener;
    private LayoutInflater mLayoutInflater;
    private int mCoverWidth;
    private int mCoverHeight;
    OnBookClickListener onBookClickListener;
    EmptyView.EmptyViewListener mEmptyViewClickedListener;
    /**
     * Rows are mixed, and the class of each element decides how it is shown. Every method that
     * changes the list locks on this list, but reads such as getItemCount and get do not take the
     * lock.
     */
    private final List<Object> mItems;
    String mType;
    String mBdName;
    /**
     * Inserted as the pindaoId parameter of the URL that a classification cell dispatches when
     * clicked.
     */
    private int pinDaoId;
    /**
     * Pixel sizes for classification cells, converted once in the constructor rather than on every
     * cell creation.
     */
    private int dp55 = 0;
    private int dp23 = 0;
    private int dp32 = 0;
    /**
     * Keyed by category id, and read by addBookStackAll to seed CategoryTitleItem.sent. An id with
     * no entry counts as false.
     */
    private Map<Integer, Boolean> sends = new HashMap<>();


    private RankingsAdView.RankingsAdEventListener mOnRankingsAdViewListener = new RankingsAdViewEventListener(this);

    public BookRankingsAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        // The cover width is 15% of the first component of the screen size, and the height is 1.4
        // times that width, truncated. For example, 1080 gives a width of 162 and a height of
        // (int) 226.8 = 226.
        mCoverWidth = (int) (NetworkUtils.getScreenSize().first * 0.15f);
        mCoverHeight = (int) (mCoverWidth * 1.4);
        mExposureAdvIds = new ArrayList<>();
        dp55 = NetworkUtils.dpToPx(55);
        dp23 = NetworkUtils.dpToPx(23);
        dp32 = NetworkUtils.dpToPx(32);
    }

    public void setPindaoId(int p) {
        this.pinDaoId = p;
    }

    /**
     * Appends a page of ranking books and keeps exactly one load-more item at the end. For
     * example, [b1, b2, L] plus [b3, b4] becomes [b1, b2, b3, b4, L], with L now holding b4. If
     * books is empty and the list was [b1, L], L is removed and added back, still holding b1.
     * Nothing is added around an empty page on an empty list.
     */
    public void addAll(List<BookRankingsListBean.DataBean.DataListBean> books) {
        synchronized (mItems) {
            ListLoadMoreItem loadMoreItem = null;
            // 移除之前的加载更多状态的对象
            if (getItemCount() > 0) {
                Object objTmp = mItems.get(getItemCount() - 1);
                if (objTmp instanceof ListLoadMoreItem) {
                    loadMoreItem = (ListLoadMoreItem) objTmp;
                    mItems.remove(objTmp);
                }
            }
            mItems.addAll(books);

            // 恢复加载更多对象
            Object objTmp = getItemCount() > 0 ? mItems.get(getItemCount() - 1) : null;
            if (objTmp != null && !(objTmp instanceof ListLoadMoreItem)) {
                if (loadMoreItem != null) {
                    loadMoreItem.update(0, objTmp);
                } else {
                    loadMoreItem = new ListLoadMoreItem(0, objTmp);
                }
                mItems.add(loadMoreItem);
            }
        }
    }

    /**
     * Each DTO adds two consecutive rows: a title row carrying its id and name, followed by the
     * DTO itself, which is shown as a grid. No load-more item is added or moved here.
     */
    public void addBookStackAll(List<BookStackClassificationBean.DataListDTO> books) {
        synchronized (mItems) {
            for (BookStackClassificationBean.DataListDTO item : books) {
                CategoryTitleItem titleItem = new CategoryTitleItem(item.getId(), item.getName());
                titleItem.sent = sends.get(item.getId()) == null ? false : sends.get(item.getId());
                mItems.add(titleItem);
                mItems.add(item);
            }
        }

    }

    /**
     * Returns true only when the tail is a load-more item in state 0 (hidden) or state 2 (failed).
     * A failed page can therefore be requested again, while state 1 (loading) or state 3 (no more)
     * blocks another request.
     */
    public boolean canPullLoadMore() {
        int itemCount = getItemCount();
        if (itemCount > 0) {

            Object objTmp = mItems.get(itemCount - 1);
            if (objTmp instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) objTmp;
                return loadMoreItem.state == 0
                        || loadMoreItem.state == 2;
            }
        }
        return false;
    }

    /**
     * Unlike the add methods, this refreshes the whole list right away.
     */
    public void clear() {
        synchronized (mItems) {
            mItems.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * State 3 makes LoadMoreViewHolder show the no-more text. Only the tail row is refreshed, and
     * this does nothing when the tail is not a load-more item.
     */
    public void disablePullLoading() {
        int itemCount = getItemCount();
        if (itemCount > 0) {
            Object objTmp = mItems.get(itemCount - 1);
            if (objTmp instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) objTmp;
                loadMoreItem.state = 3;
                notifyItemChanged(itemCount - 1);
            }
        }
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The order of the instanceof checks decides the type. An index outside 0..size-1 also yields
     * TYPE_INVALID instead of throwing.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < getItemCount()) {
            Object objTmp = mItems.get(position);
            if (objTmp instanceof BookRankingsListBean.DataBean.DataListBean) {
                return TYPE_BOOK_CONTENT;
            } else if (objTmp instanceof ListLoadMoreItem) {
                return TYPE_LOAD_MORE;
            } else if (objTmp instanceof ListNoResultItem) {
                return TYPE_NO_RESULT;
            } else if (objTmp instanceof CategoryTitleItem) {
                return TYPE_CLASSIFICATION_TITLE;
            } else if (objTmp instanceof BookStackClassificationBean.DataListDTO) {
                return TYPE_CLASSIFICATION_CONTENT;
            }
        }
        return TYPE_INVALID;
    }

    /**
     * 返回最后一个加载更多项所持有的对象
     */
    public Object getLastObject() {
        int itemCount = getItemCount();
        if (itemCount > 0) {
            Object objTmp = mItems.get(itemCount - 1);
            if (objTmp instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) objTmp;
                return loadMoreItem.getObject();
            }
        }
        return null;
    }

    public String getmBdName() {
        return mBdName;
    }

    public String getmType() {
        return mType;
    }

    /**
     * Returns true only when the tail is an empty-state item of type NO_DATA or NO_NET.
     * showEmptyView makes such an item the only row.
     */
    public boolean isShowEmptyView() {
        int itemCount = getItemCount();
        if (itemCount > 0) {
            Object objTmp = mItems.get(itemCount - 1);
            if (objTmp instanceof ListNoResultItem) {
                ListNoResultItem loadMoreItem = (ListNoResultItem) objTmp;
                return loadMoreItem.getType() == EmptyView.EmptyViewType.NO_DATA
                        || loadMoreItem.getType() == EmptyView.EmptyViewType.NO_NET;
            }
        }
        return false;
    }

    public boolean isShowLoadingMore() {
        int itemCount = getItemCount();
        if (itemCount > 0) {
            Object objTmp = mItems.get(itemCount - 1);
            if (objTmp instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) objTmp;
                return loadMoreItem.state == 1;
            }
        }
        return false;
    }

    /**
     * Refreshes the row at index only when it holds a ranking book whose id equals the shelf
     * book's id. A null book is ignored, and an index outside the list makes List.get throw.
     */
    public void notifyItem(ShelfBook book, int index) {
        if (book != null) {
            Object obj = mItems.get(index);
            if (obj instanceof BookRankingsListBean.DataBean.DataListBean) {
                if (((BookRankingsListBean.DataBean.DataListBean) obj).getBookid().equals(book.getBookId()))
                    notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A row is bound only when both the holder class and the object class match as a pair. If
        // they do not match, for example after the list changed without a notify, the holder keeps
        // its old content.
        Object objTmp = mItems.get(position);
        if (holder instanceof LoadMoreViewHolder && objTmp instanceof ListLoadMoreItem) {
            ((LoadMoreViewHolder) holder).bind((ListLoadMoreItem) objTmp);
        } else if (holder instanceof BookViewHolder && objTmp instanceof BookRankingsListBean.DataBean.DataListBean) {
            ((BookViewHolder) holder).bind((BookRankingsListBean.DataBean.DataListBean) objTmp, position);
        } else if (holder instanceof TitleViewHolder && objTmp instanceof CategoryTitleItem) {
            ((TitleViewHolder) holder).bind((CategoryTitleItem) objTmp);
        } else if (holder instanceof ClassificationGroupViewHolder && objTmp instanceof BookStackClassificationBean.DataListDTO) {
            ((ClassificationGroupViewHolder) holder).bind((BookStackClassificationBean.DataListDTO) objTmp, position == mItems.size() - 1);
        } else if (holder instanceof EmptyViewHolder && objTmp instanceof ListNoResultItem) {
            ((EmptyViewHolder) holder).bind((ListNoResultItem) objTmp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mParentGroup = parent;
        RecyclerView.ViewHolder viewHolder = null;
        // These are separate ifs, but the type codes differ, so at most one branch runs. Any other
        // code returns null.
        if (viewType == TYPE_LOAD_MORE) {
            viewHolder = new LoadMoreViewHolder(mLayoutInflater.inflate(R.layout.view_load_more, parent, false));
        }
        if (viewType == TYPE_BOOK_CONTENT) {
            viewHolder = new BookViewHolder(mLayoutInflater.inflate(R.layout.item_book_ranking, parent, false));
        }
        if (viewType == TYPE_NO_RESULT) {
            viewHolder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.view_empty, parent, false));
        }
        if (viewType == TYPE_CLASSIFICATION_TITLE) {
            viewHolder = new TitleViewHolder(mLayoutInflater.inflate(R.layout.header_bookstore_bookbord, parent, false));
        }
        if (viewType == TYPE_CLASSIFICATION_CONTENT) {
            viewHolder = new ClassificationGroupViewHolder(mLayoutInflater.inflate(R.layout.stackgroup_view, parent, false));
        }
        return viewHolder;
    }

    public void setEmptyViewClickedListener(EmptyView.EmptyViewListener listener) {
        mEmptyViewClickedListener = listener;
    }

    public void setOnBookClickListener(OnBookClickListener listener) {
        onBookClickListener = listener;
    }

    /**
     * State 2 shows the network-error text, and canPullLoadMore then allows a retry.
     */
    public void setPullLoadingFail() {
        int itemCount = getItemCount();
        if (itemCount > 0) {
            Object objTmp = mItems.get(itemCount - 1);
            if (objTmp instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) objTmp;
                loadMoreItem.state = 2;
                notifyItemChanged(itemCount - 1);
            }
        }
    }

    public void setRaninkgsAdViewOnAdClickListener(RankingsAdView.RankingsAdClickListener listener) {
        mRankingsAdViewOnAdClickListener = listener;
    }

    public void setmBdName(String bdName) {
        this.mBdName = bdName;
    }

    public void setmType(String type) {
        this.mType = type;
    }

    /**
     * This replaces every row, including the load-more item. Afterwards canPullLoadMore and
     * isShowLoadingMore return false, and isShowEmptyView depends on the type passed in.
     */
    public void showEmptyView(EmptyView.EmptyViewType type) {
        synchronized (mItems) {
            mItems.clear();
            mItems.add(new ListNoResultItem(type));
            notifyDataSetChanged();
        }
    }

    /**
     * State 1 shows the loading text and the spinner, and canPullLoadMore then returns false until
     * the state changes again.
     */
    public void showPullLoadingMore() {
        int itemCount = getItemCount();
        if (itemCount > 0) {
            Object objTmp = mItems.get(itemCount - 1);
            if (objTmp instanceof ListLoadMoreItem) {
                ListLoadMoreItem loadMoreItem = (ListLoadMoreItem) objTmp;
                loadMoreItem.state = 1;
                notifyItemChanged(itemCount - 1);
            }
        }
    }

    /**
     * A row marker placed before each classification group. Only name is read when binding; id and
     * sent are carried along with it.
     */
    public static class CategoryTitleItem {
        int id;
        String name;
        boolean sent;

        public CategoryTitleItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public interface OnBookClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Shows a group heading in bold. The typeface is set once per holder, not on each bind.
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private int titleIndex = 0;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_bookbord);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        public void bind(CategoryTitleItem item) {
            titleView.setText(item.name);
        }
    }

    /**
     * Each holder creates its nested two-column grid and adapter once. A bind only swaps the
     * group's data and refreshes the whole nested grid.
     */
    public final class ClassificationGroupViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView recyclerView;
        private final ClassificationContentAdapter contentAdapter;

        public ClassificationGroupViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.stack_info);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            recyclerView.setLayoutManager(layoutManager);
            contentAdapter = new ClassificationContentAdapter();
            recyclerView.addItemDecoration(new ClassificationItemDecoration(this, BookRankingsAdapter.this));
            recyclerView.setAdapter(contentAdapter);

        }

        public void bind(BookStackClassificationBean.DataListDTO item, boolean isLast) {
            // The existing params object is changed in place on every bind. A recycled holder
            // therefore always has its margins rewritten: 12dp on top, 18dp on each side, and a
            // 30dp bottom for the last row against 3dp for the others.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.topMargin = NetworkUtils.dpToPx(12);
            layoutParams.rightMargin = NetworkUtils.dpToPx(18);
            layoutParams.leftMargin = NetworkUtils.dpToPx(18);

            if (isLast) {
                layoutParams.bottomMargin = NetworkUtils.dpToPx(30);
            } else {
                layoutParams.bottomMargin = NetworkUtils.dpToPx(3);
            }
            contentAdapter.setData(item);
            contentAdapter.notifyDataSetChanged();
        }

    }

    public final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView loadingFailedText;
        TextView noMoreText;
        ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadingFailedText = (TextView) itemView.findViewById(R.id.loading_failed_text);
            noMoreText = (TextView) itemView.findViewById(R.id.no_more_text);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_image);
        }

        /**
         * Both texts are hidden first because holders are reused. Each state then shows only its
         * own views: state 0 hides the row, state 2 shows the error text, state 3 shows the
         * no-more text, and any other state, such as 1, shows the loading text on a white
         * background with the spinner.
         */
        void bind(ListLoadMoreItem item) {
            loadingFailedText.setVisibility(View.GONE);
            noMoreText.setVisibility(View.GONE);
            if (item.state == 0) {
                itemView.setVisibility(View.GONE);
            } else if (item.state == 2) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                loadingFailedText.setVisibility(View.VISIBLE);
                loadingFailedText.setText(R.string.booklist_network_error);
                progressBar.setVisibility(View.GONE);
            } else if (item.state == 3) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                noMoreText.setVisibility(View.VISIBLE);
                noMoreText.setText(R.string.booklist_no_more);
                progressBar.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                loadingFailedText.setVisibility(View.VISIBLE);
                loadingFailedText.setText(R.string.booklist_loading);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public final class BookViewHolder extends RecyclerView.ViewHolder {
        final BookRankingsAdapter adapter = BookRankingsAdapter.this;
        ImageView coverView;
        //徽标
        ImageView rankBadgeView;
        TextView nameView;
        TextView rankView;
        TextView infoView;
        TextView actionView;
        //评分
        TextView gradeView;
        TextView readerCountView;

        public BookViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.item_bookitem_cover);
            rankBadgeView = (ImageView) itemView.findViewById(R.id.item_book_rank);
            nameView = (TextView) itemView.findViewById(R.id.item_bookitem_book_name);
            rankView = (TextView) itemView.findViewById(R.id.item_bookitem_rank_number);
            infoView = (TextView) itemView.findViewById(R.id.item_bookitem_book_info);
            actionView = itemView.findViewById(R.id.item_bookitem_action);
            readerCountView = (TextView) itemView.findViewById(R.id.item_bookitem_reader_count);
            gradeView = itemView.findViewById(R.id.item_bookitem_book_grade);

            // The cover size is fixed once, when the holder is created, from the values the
            // adapter computed in its constructor.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
            params.width = mCoverWidth;
            params.height = mCoverHeight;
            coverView.setLayoutParams(params);
        }

        public void bind(final BookRankingsListBean.DataBean.DataListBean book, int position) {
            // A cached bitmap is used only if it has not been recycled. Otherwise the default
            // cover is shown at once, and a load is started only when the cover URL is non-empty.
            Bitmap coverBitmap = BookCoverUtil.getCachedBitmap(book.getCover());
            if (coverBitmap != null && !coverBitmap.isRecycled()) {
                coverView.setImageBitmap(coverBitmap);
            } else {
                coverView.setImageBitmap(BookCoverUtil.getDefaultCover());
                if (!TextUtils.isEmpty(book.getCover())) {
                    ImageLoader.with(coverView).load(book.getCover(), R.drawable.cover_default_portrait);
                }

            }
            nameView.setText(book.getNewBookName());
            readerCountView.setText(book.getOnline() + "人在读");

            //评分
            float score = 9.9f;
            if (!TextUtils.isEmpty(book.getGrade())) {
                score = Float.valueOf(book.getGrade());
            }
            ViewEffectUtils.showGrade(score, gradeView, R.color.color_text_active);
            // Joins category, status and word count with "·", skipping empty parts. For example,
            // A, B and C give "A·B·C", while an empty word count leaves a trailing dot, as in
            // "A·B·".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(book.getCategoryName())) {
                builder.append(book.getCategoryName()).append("·");
            }
            if (!TextUtils.isEmpty(book.getBookStatue())) {
                builder.append(book.getBookStatue()).append("·");
            }
            if (!TextUtils.isEmpty(book.getWordCount())) {
                builder.append(book.getWordCount());
            }
            infoView.setText(builder.toString());
            // The rank comes from the layout position, not from the position argument, so position
            // 0 is shown as "1".
            rankView.setText(String.valueOf(getLayoutPosition() + 1));

            // Positions 0 to 2 get their own badges and positions 3 to 99 share a generic one.
            // Position 100 and above, or RecyclerView.NO_POSITION (-1), clear the badge, and the
            // rank text is made INVISIBLE, which keeps its space in the layout.
            switch (getLayoutPosition()) {
                case 0:
                    rankBadgeView.setImageResource(R.mipmap.ic_ranking_1);
                    rankView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    rankBadgeView.setImageResource(R.mipmap.ic_ranking_2);
                    rankView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    rankBadgeView.setImageResource(R.mipmap.ic_ranking_3);
                    rankView.setVisibility(View.VISIBLE);
                    break;
                default:
                    if (getLayoutPosition() > 2 && getLayoutPosition() < 100) {
                        rankBadgeView.setImageResource(R.mipmap.ic_ranking_orther);
                        rankView.setVisibility(View.VISIBLE);
                    } else {
                        rankBadgeView.setImageDrawable(null);
                        rankView.setVisibility(View.INVISIBLE);
                    }
                    break;

            }

            // New listeners are made on each bind, so they carry the book and position of the
            // current binding rather than those of an earlier reuse of the holder.
            itemView.setOnClickListener(new BookRankingClickListener(this, position, book));
            actionView.setOnClickListener(new BookRankingReadClickListener(this, book));
        }
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        final BookRankingsAdapter adapter = BookRankingsAdapter.this;
        EmptyView emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyView = (EmptyView) itemView.findViewById(R.id.empty_view);
        }

        /**
         * NO_DATA shows a custom no-more message, and NO_NET uses the view's default for that
         * type. Any other type hides the view. The click listener is attached in every case.
         */
        void bind(ListNoResultItem item) {
            if (item.getType() == EmptyView.EmptyViewType.NO_DATA) {
                emptyView.show(EmptyView.EmptyViewType.NO_DATA,
                        -1, mContext.getString(R.string.booklist_error_nomore), "");
            } else if (item.getType() == EmptyView.EmptyViewType.NO_NET) {
                emptyView.show(EmptyView.EmptyViewType.NO_NET);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            emptyView.setOnClickListener(new EmptyViewClickListener(this));
        }
    }

    /**
     * This is an inner class, so it reads the outer adapter's mContext, mType, pinDaoId, mBdName
     * and dp sizes. Its own mItems hides the outer list of the same name.
     */
    public class ClassificationContentAdapter extends RecyclerView.Adapter<ClassificationContentAdapter.ClassificationViewHolder> {

        private List<BookStackClassificationBean.DataListDTOInfo> mItems;

        private BookStackClassificationBean.DataListDTO mData;

        @Override
        public int getItemCount() {
            // A null list shows an empty grid instead of throwing.
            return mItems == null ? 0 : mItems.size();
        }

        /**
         * mData has to be set before a cell is clicked, because its name goes into the dispatched
         * URL. setItems replaces the list but leaves mData as it was.
         */
        public void setData(BookStackClassificationBean.DataListDTO data) {
            mData = data;
            mItems = data.getDataList();
        }

        public void setItems(List<BookStackClassificationBean.DataListDTOInfo> items) {
            mItems = items;
        }

        @Override
        public void onBindViewHolder(ClassificationViewHolder holder, int position) {
            // A null entry is skipped, so that holder keeps whatever it last showed.
            BookStackClassificationBean.DataListDTOInfo info = mItems.get(position);
            if (info == null) {
                return;
            }
            holder.bind(info);
        }

        @Override
        public ClassificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ClassificationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.classificationcontent_view, parent, false));
        }

        public class ClassificationViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private TextView hotView;
            private ImageView hiddenIcon;
            private ImageView coverView;

            public ClassificationViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.stack_title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(15);
                hiddenIcon = itemView.findViewById(R.id.hidden_icon);
                coverView = itemView.findViewById(R.id.cover);
                hotView = itemView.findViewById(R.id.stack_hot);

                // The cell height and cover size come from the precomputed dp values. The cover
                // params are changed in place without a setLayoutParams call.
                itemView.getLayoutParams().height = dp55;
                hiddenIcon.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
                params.width = dp23;
                params.height = dp32;
            }

            public void bind(BookStackClassificationBean.DataListDTOInfo item) {
                // mType, pinDaoId, mBdName and mData are read when the cell is clicked, not when
                // it is bound. Values set on the adapter after binding therefore go into the URL.
                // The click is tracked before the dispatch.
                itemView.setOnClickListener(v -> {
                    EventTracker.getInstance().trackClick(
                            "BookstorePageClick", mType, item.getName(), "分类", "");
                    ActionDispatcher.dispatch(mContext, "client://store_child?flid=" + item.getId()
                            + "&mChannelType=" + mType
                            + "&pindaoId=" + pinDaoId
                            + "&mLeftTypeName=" + mBdName
                            + "&modle_name=" + mData.getName()
                            + "&mBoardName=" + item.getName()
                            + "&mAction=" + item.getActionUrl()
                            + "&from=书库");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // An empty URL hides the cover. Otherwise only the first comma-separated part is
                // loaded, with the default cover as both placeholder and error image.
                String portrait = item.getImgUrl();
                if (TextUtils.isEmpty(portrait)) {
                    coverView.setVisibility(View.GONE);
                    hiddenIcon.setVisibility(View.GONE);
                } else {
                    coverView.setVisibility(View.VISIBLE);
                    hiddenIcon.setVisibility(View.GONE);
                    // 可能有多张图片，以逗号分隔，只取第一张
                    String[] strs = portrait.split(",");
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.cover_default_portrait)
                            .placeholder(R.drawable.cover_default_portrait);
                    // This guard matters: a value made only of commas, such as ",,", splits into
                    // an empty array. The cover is then visible, but no image is requested.
                    if (strs.length > 0) {
                        Glide.with(mContext).load(strs[0]).apply(options).into(coverView);

                    }
                }

                titleView.setText(item.getName());
                // The hot marker is shown only when getHot() is exactly 1.
                hotView.setVisibility(item.getHot() == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
