/*
 * Shows a recommendation page in a RecyclerView: a header card with today's reading minutes, a
 * sign-in or task button and up to four recent books, then a paged list of board books and a
 * load-more footer. The first load is lazy. It runs through the presenter once the view exists and
 * the page is visible, and the presenter answers through resultInitData or errorData. After the
 * first time, the header's recent list and reading minutes are rebuilt whenever the page resumes
 * or its visibility changes. A main-thread handler registered with MessageCenter redraws the list
 * when shelf books change, and can start a full refresh.
 */
package com.ixneren.reader.index.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mvp.contract.store.recommend.NewRecommendContract;

import com.bumptech.glide.request.RequestOptions;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.mvp.presenter.NewRecommendPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.BookStoreStatus;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.util.BookViewUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.ui.view.CustomHorizontalScrollView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.DateFormatter;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.ixneren.readerapi.utils.DataCache;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.DividerItemDecoration2;
import com.common.util.image.ShelfCornersTransformation;
import com.common.util.image.ImageLoader;
import com.google.gson.reflect.TypeToken;
import com.cysanor.freebook.common.utils.FileTotalUtils;
import com.cysanor.freebook.common.utils.LocalFileUtils;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 推荐
 */
public class NewRecommendFragment extends BaseMVPFragment<NewRecommendPresenter> implements View.OnClickListener, NewRecommendContract.RecommendView {

    /**
     * Header model, created in onLazyLoadData; most header updates check it for null, so they do
     * nothing before the first lazy load.
     */
    private BookStoreStatus bookStoreStatus;
    BookListItem bookCommentListItem;
    private EmptyView emptyView;
    /**
     * Top padding for the header view: the "margrinTop" argument, or a dimension resource by
     * default, plus 10dp. It stays 0 when the fragment has no arguments.
     */
    private int totalHeaderHeight = 0;
    private LoadMoreItem loadMore;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    RecyclerDelegateAdapter recyclerDelegateAdapter;
    /**
     * False until the first setUserVisibleHint call, so that first call does not forward to
     * onHiddenChanged.
     */
    private boolean hasVisible = false;
    private BookHeaderItem bookHeaderItem;
    /**
     * Skips the header rebuild on the first onResume or onHiddenChanged(true), because
     * onLazyLoadData has just built the header.
     */
    private boolean isFirst = true;

    // 页数
    int page = 1;
    // 每页多少个
    private int pageSize = 20;
    // 分页标签
    private String pageName = "";

    /**
     * Initial sign state from the "havSign" argument, copied into the header model on lazy load.
     */
    private boolean haveSign;
    private static final String TAG = "NewRecommendFragment";
    /**
     * Set in onViewCreated. Together with isUIVisible it gates the one-time lazy load, and both
     * are cleared once it runs.
     */
    private boolean isPrepared;
    private boolean isUIVisible;
    private FragmentHandler mHandler;
    private DataCache mACache;

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_new_fragment_recommend;
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    @Override
    public NewRecommendPresenter onCreatePresenter() {
        return new NewRecommendPresenter();
    }

    /**
     * Header row bound to a BookStoreStatus. It draws the login prompt, reading minutes, the sign
     * or task button and a horizontal strip of recent book covers.
     */
    public static class BookHeaderItem extends FixItemT<BookStoreStatus> {

        String pageName;

        public BookHeaderItem(String pageName) {
            super(R.layout.item_book_recommend_header);
            this.pageName = pageName;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int itemViewType, BookStoreStatus status) {
            if (status == null) {
                return;
            }
            ConstraintLayout login = (ConstraintLayout) holder.getView(R.id.ic_login);
            AccountData accountData = GlobalApp.getInstance().getAccountData();
            int count = status.getBookList().size();
            boolean isBind;
            if (accountData != null && accountData.isBind()) {
                login.setVisibility(View.GONE);
                count = status.getBookList().size();
                isBind = true;
            } else {
                login.setVisibility(View.VISIBLE);
                count = 1;
                isBind = false;
            }
            holder.setText(R.id.txt_read_minu, String.valueOf(status.getReadMinutes()));
            holder.setOnClickListener(R.id.tv_account_login, new BookHeaderLoginClickListener(this));
            TextView signView = holder.getTextView(R.id.tv_user_sign);
            if (status.isHaveSign()) {
                signView.setText("做任务领金币");
            } else {
                signView.setText("签到领金币");
            }
            signView.setOnClickListener(new BookHeaderReadClickListener(this));
            ConstraintLayout readCardLayout = (ConstraintLayout) holder.getView(R.id.ic_read);
            LinearLayout lateReadLayout = (LinearLayout) holder.getView(R.id.layout_late_read);
            LinearLayout lateReadList = (LinearLayout) holder.getView(R.id.lineLayout_late_read_image);
            // Visibility set here from the flags is overridden for the recent strip by the
            // bound-account check at the end.
            readCardLayout.setVisibility(status.isShowReadDuration() ? View.VISIBLE : View.GONE);
            lateReadLayout.setVisibility(status.isShowLateRead() ? View.VISIBLE : View.GONE);
            // Cover width is taken from the measured read card's second dimension divided by 1.43.
            // For example, a measured 286 gives a width of 200.
            int coverHeight = (int) (BookViewUtils.measureView(readCardLayout).second / 1.43);
            if (status.getBookList() != null && status.getBookList().size() > 0 && status.isShowLateRead()) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                lateReadList.setVisibility(View.VISIBLE);
                // Holders are reused, so earlier covers are removed before new ones are added.
                lateReadList.removeAllViews();
                for (int i = 0; i < count; i++) {
                    LinearLayout.LayoutParams lateParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    View lateView = inflater.inflate(R.layout.item_late_read, null);
                    // Every cover after the first gets a 12dp left gap.
                    lateParams.leftMargin = NetworkUtils.dpToPx(i == 0 ? 0 : 12);
                    ImageView coverImg = (ImageView) lateView.findViewById(R.id.iv_storage_icon);
                    ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) coverImg.getLayoutParams();
                    coverParams.width = coverHeight;
                    RequestOptions options = RequestOptions.bitmapTransform(new ShelfCornersTransformation(18, 0)).centerCrop().placeholder(R.drawable.ic_shelf_mobile).error(R.drawable.ic_shelf_mobile);
                    ImageLoader.with(coverImg).load(status.getBookList().get(i).getCover(), options);
                    TextView nameTV = (TextView) lateView.findViewById(R.id.txt_book_name);
                    // The first cover is labelled as the book to continue reading; the others show
                    // their own names.
                    nameTV.setText(i == 0 ? "继续阅读" : status.getBookList().get(i).getName());
                    lateReadList.addView(lateView, lateParams);
                    lateView.setOnClickListener(new BookHeaderReadClickListener2(this, status, i));
                }
            }
            // The recent strip shows only for a bound account that has at least one cover added.
            lateReadLayout.setVisibility(isBind && lateReadList.getChildCount() >= 1 ? View.VISIBLE : View.GONE);
            lateReadLayout.setOnClickListener(new RecentlyReadClickListener(this));
            CustomHorizontalScrollView svView = (CustomHorizontalScrollView) holder.getView(R.id.sv_late_read);
            // Resets the reused scroll view to its start so a rebind does not keep an old
            // horizontal offset.
            svView.scrollTo(0, 0);
            holder.getView(R.id.ic_read).setFocusable(true);
        }
    }

    /**
     * List row for a BoardBookInfo. It renders either a book card or a male/female preference
     * selector, and keeps shelf membership per adapter position in hashAdd.
     */
    public static class BookListItem extends CommonItem<BoardBookInfo> {

        /**
         * Caches the result of the shelf lookup for each adapter position. When the database call
         * fails, the last stored value for that position is used, or false if there is none.
         */
        SparseArray<Boolean> hashAdd = new SparseArray<>();
        private int mCoverWidth;
        private int mCoverHeight;
        private int mScreenWidth;
        private boolean isAdd;
        ItemClickListener itemClick;
        private float moveLength;

        public BookListItem(ItemClickListener itemClick) {
            super(R.layout.item_book_recommend2);
            this.itemClick = itemClick;
            refreshUI();
        }

        /**
         * Slides both preference panels by moveLength in one direction over 500ms, and fades the
         * tapped side (the right one when isRight) over 300ms. MoveAnimatorListener is told the
         * direction.
         */
        final void moveSelect(ConstraintLayout leftLayout, ConstraintLayout rightLayout, boolean isRight) {
            ObjectAnimator moveLeft = ObjectAnimator.ofFloat(leftLayout, "translationX", isRight ? moveLength : -moveLength);
            moveLeft.setDuration(500);
            ObjectAnimator moveRight = ObjectAnimator.ofFloat(rightLayout, "translationX", isRight ? moveLength : -moveLength);
            moveRight.setDuration(500);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(isRight ? rightLayout : leftLayout, "alpha", 1, 0);
            animator2.setDuration(300);
            AnimatorSet set = new AnimatorSet();
            set.play(moveLeft).with(moveRight).with(animator2);
            set.addListener(new MoveAnimatorListener(this, isRight));
            set.start();
        }

        /**
         * Recomputes cover size only when the screen width differs from the cached one. For
         * example, with width 1080 and dpToPx(220) at 660, the width is (1080-660)/3 = 140 and the
         * height is 140*1.43 = 200.
         */
        private void refreshUI() {
            if (mScreenWidth != (int) NetworkUtils.getScreenSize().first) {
                mScreenWidth = (int) NetworkUtils.getScreenSize().first;
                mCoverWidth = (mScreenWidth - NetworkUtils.dpToPx(220)) / 3;
                mCoverHeight = (int) (mCoverWidth * 1.43f);
                // Half of a 152dp panel plus a 16dp gap, so the slide is 84dp converted to pixels.
                moveLength = (NetworkUtils.dpToPx(152) + NetworkUtils.dpToPx(16)) / 2.0f;
            }
        }

        @Override
        protected void convert(final CommentViewHolder holder, final int position, int type, final BoardBookInfo data) {
            if (data != null) {
                // The board named "male_female_select" swaps the book card for the preference
                // selector, and logs a view event on each bind.
                if (!TextUtils.isEmpty(data.getBoardName()) && data.getBoardName().equals("male_female_select")) {
                    holder.setVisibility(R.id.ic_select, View.VISIBLE);
                    holder.setVisibility(R.id.ic_book, View.GONE);
                    ConstraintLayout leftLayout = (ConstraintLayout) holder.getView(R.id.read_prefer_left);
                    ConstraintLayout rightLayout = (ConstraintLayout) holder.getView(R.id.read_prefer_right);
                    leftLayout.setOnClickListener(new MaleSelectClickListener(this, leftLayout, rightLayout));
                    rightLayout.setOnClickListener(new FemaleSelectClickListener(this, leftLayout, rightLayout));
                    EventTracker.getInstance().trackEvent("read_prefer_view", "position", "精品页-推荐");
                } else {
                    holder.setVisibility(R.id.ic_select, View.GONE);
                    holder.setVisibility(R.id.ic_book, View.VISIBLE);
                    ImageView coverImg = holder.getView(R.id.iv_book_cover);
                    ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) coverImg.getLayoutParams();
                    coverParams.width = mCoverWidth;
                    coverParams.height = mCoverHeight;
                    coverImg.setLayoutParams(coverParams);
                    RequestOptions options = RequestOptions.bitmapTransform(new ShelfCornersTransformation(18, 0)).centerCrop().placeholder(R.drawable.ic_shelf_mobile).error(R.drawable.ic_shelf_mobile);
                    ImageLoader.with(coverImg).load(data.getCover(), options);
                    holder.setText(R.id.txt_book_name, data.getName());
                    TextView mGrade = holder.getTextView(R.id.txt_commend_grade);
                    mGrade.setText(data.getGrade());
                    ViewEffectUtils.applyTextStyle(mGrade);
                    holder.setText(R.id.txt_book_intro, TextUtils.isEmpty(data.getSummary()) ? "": data.getSummary());
                    // The divider is hidden when there is no summary, so no separator appears
                    // before empty text.
                    holder.setVisibility(R.id.read_divide, TextUtils.isEmpty(data.getSummary())? View.GONE: View.VISIBLE);
                    holder.setText(R.id.txt_bookstatus_words, (data.isEnd() ? "完结" : "连载中") + " · " + data.getWords());
                    Group account = (Group) holder.getView(R.id.new_rank);
                    String rankInfoName = data.getRankInfoName();
                    if (TextUtils.isEmpty(rankInfoName)) {
                        account.setVisibility(View.GONE);
                    } else {
                        // Rank text must be "name,number" with exactly two parts. For example,
                        // "X,3" shows "X" and "NO.3"; any other split hides the rank group.
                        String[] ranks = rankInfoName.split(",");
                        if (ranks.length == 2) {
                            account.setVisibility(View.VISIBLE);
                            holder.setText(R.id.txt_new_rank, ranks[0]);
                            holder.setText(R.id.txt_rank, "NO." + ranks[1]);
                        } else {
                            account.setVisibility(View.GONE);
                        }
                    }
                    BookViewUtils.addBookLabels(getContext(), (LinearLayout) holder.getView(R.id.ic_book_label), data);
                    TextView mAddShelf = holder.getTextView(R.id.txt_add_shelf);
                    try {
                        // Asks the database service synchronously on every bind whether the book
                        // is on the shelf.
                        isAdd = GlobalApp.getDbService().isShelfBookExist(data.getBookId());
                        hashAdd.put(position, isAdd);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Chooses the grey "already on shelf" style or the accent "add to shelf" style
                    // from the cached flag.
                    if (hashAdd.get(position, false)) {
                        mAddShelf.setText("已在书架");
                        mAddShelf.setTextColor(Color.parseColor("#999999"));
                        mAddShelf.setBackgroundResource(R.drawable.ic_rounded_add_pressed);

                    } else {
                        mAddShelf.setText("加入书架");
                        mAddShelf.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                        mAddShelf.setBackgroundResource(R.drawable.ic_rounded_add);
                    }
                    mAddShelf.setOnClickListener(new AddToShelfClickListener(this, position, data, mAddShelf));
                    holder.itemView.setOnClickListener(new BookItemClickListener(this, data));
                    holder.setOnClickListener(R.id.recommond_reason, new RecommendBookClickListener(this, data));
                }
            }
        }

        public interface ItemClickListener {

            void onAddShelfClick(int position);

            void onBookClick(int position);
        }
    }

    /**
     * Footer row that starts hidden with a count of 0 and is shown after the first result arrives.
     */
    public static class LoadMoreItem extends CommentDelegateItem {
        public LoadMoreItem() {
            super(R.layout.item_load_more);
        }

        @Override
        protected void bindViewHolder(CommentViewHolder holder) {
            holder.getView(R.id.ic_state_container).setBackgroundColor(Color.WHITE);
            holder.setText(R.id.txt_state, "加载完成");
            holder.itemView.setOnClickListener(new TrackingClickListener(this));
        }

        @Override
        public CommentDelegateItem.LoadStateListener createViewHolder() {
            return new FooterStateListener(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initWidget();
        initBillBoardData();

    }

    /**
     * Empty and called only from initView.
     */
    private void initBillBoardData() {

    }

    /**
     * Wires the views and the adapter. Three items are registered: the header with a count of 1,
     * the book list, and the footer with a count of 0.
     */
    private void initWidget() {
        ConstraintLayout header = (ConstraintLayout) findViewById(R.id.header);
        // Pushes the content below the space given by the argument-derived totalHeaderHeight.
        header.setPadding(0, totalHeaderHeight, 0, 0);
        // View outlines exist only from API 21, so the bounds outline provider is set only there.
        if (Build.VERSION.SDK_INT >= 21) {
            header.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_book_container);
        emptyView = (EmptyView) findViewById(R.id.empty_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration2 itemDecoration2 = new DividerItemDecoration2(getActivity(), 0, NetworkUtils.dpToPx(15), Color.parseColor("#f2f2f2"));
        recyclerView.addItemDecoration(itemDecoration2);
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(getActivity());
        swipeRefreshLayout.setOnRefreshListener(new NewRecommendRefreshListener(this));
        bookHeaderItem = new BookHeaderItem(pageName);
        bookHeaderItem.setCount(1);
        bookCommentListItem = new BookListItem(new NewRecommendBookListListener(this));
        loadMore = new LoadMoreItem();
        loadMore.setCount(0);
        recyclerDelegateAdapter.registerItem(bookHeaderItem).registerItem(bookCommentListItem).registerItem(loadMore);
        recyclerView.setAdapter(recyclerDelegateAdapter);
        recyclerView.addOnScrollListener(new NewRecommendScrollListener(this));
    }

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
     * The load runs only when the view is prepared and the page is visible, whichever comes last.
     * Clearing both flags afterwards stops it from running again unless both are set again.
     */
    private void lazyLoadcli() {
        if (isPrepared && isUIVisible) {
            onLazyLoadData();
            isPrepared = false;
            isUIVisible = false;
        }
    }

    /**
     * Asks the presenter for the current page, then builds a fresh header model from the sign
     * flag, the recent books and the reading minutes.
     */
    private void onLazyLoadData() {
        if (mPresenter != null) {
            mPresenter.getData(true, "", "", page);
        }
        items = new ArrayList<>();
        bookStoreStatus = new BookStoreStatus();
        bookStoreStatus.setHaveSign(haveSign);
        getRecentBooks();
        bookStoreStatus.setReadMinutes(getReadTime());
        bookHeaderItem.setData(bookStoreStatus);
    }

    private List<BookRecentlyInfoNew.BookRecentlyInfoBeanNew> items;

    /**
     * Reads a file whose text is split on "_". The first part is checked with
     * DateFormatter.isToday, and the second part is milliseconds converted to whole minutes. For
     * example, 5400000 becomes 90. The result is "0" when the file is missing or empty, the date
     * is not today, or the number does not parse.
     */
    private synchronized String getReadTime() {
        long result = 0;
        String readtime = "0";
        String readTimePath = GlobalConstants.READER_ROOT_PATH + "/.readtime";
        if (LocalFileUtils.isFileExists(readTimePath)) {
            final String mTrafficBook = (FileTotalUtils.getInstance().readFile(new File(readTimePath), "utf-8"));
            if (!TextUtils.isEmpty(mTrafficBook)) {
                String[] timeStr = mTrafficBook.split("_");
                boolean today = DateFormatter.isToday(timeStr[0]);
                try {
                    // Both a missing second part and a number that does not parse are caught here,
                    // and result stays 0.
                    result = Long.parseLong(timeStr[1]) / 1000 / 60;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                readtime = today ? String.valueOf(Math.abs(result)) : String.valueOf(0);
            }
        }
        return readtime;
    }

    private BookRecentlyInfoNew mBookRecentlyInfo;

    /**
     * Builds the header's recent list: cached recently read books in reversed order, then shelf
     * books of type Type_IxneRen until there are four. The result is capped at four entries.
     */
    private void getRecentBooks() {
        mBookRecentlyInfo = null;
        items.clear();
        // Recent books come from DataCache under "recently_read_new". The reverse puts them in the
        // opposite order to the map's key iteration.
        mBookRecentlyInfo = (BookRecentlyInfoNew) DataCache.getInstance(GlobalApp.getInstance()).getObject("recently_read_new");
        if (mBookRecentlyInfo != null) {
            Map<String, BookRecentlyInfoNew.BookRecentlyInfoBeanNew> map = mBookRecentlyInfo.getMapNew();
            if (map.size() > 0) {
                for (String key : map.keySet()) {
                    items.add(map.get(key));
                }
            }
            Collections.reverse(items);
        }
        // fill up to four entries with books from the shelf
        if (items.size() < 4) {
            // For example, with 1 cached book, need is 3, and the loop stops after the third
            // matching shelf book.
            int need = 4 - items.size();
            try {
                List<ShelfBook> lists = (List<ShelfBook>) JsonConverter
                        .fromJson(GlobalApp.getDbService().getBooks(), new TypeToken<List<ShelfBook>>() {
                        }.getType());
                if (lists != null && !lists.isEmpty()) {
                    int count = 0;
                    for (ShelfBook book : lists) {
                        // Only shelf books of type Type_IxneRen are used to fill the list.
                        if (book.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
                            BookRecentlyInfoNew.BookRecentlyInfoBeanNew beanNew = new BookRecentlyInfoNew.BookRecentlyInfoBeanNew();
                            beanNew.setBookId(book.getBookId());
                            beanNew.setCover(book.getBookImg());
                            beanNew.setName(book.getBookName());
                            beanNew.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                            beanNew.setAuthor(book.getAuthorName());
                            items.add(beanNew);
                            if (++count >= need) {
                                break;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Caps the header list at four entries.
        bookStoreStatus.setBookList(items.subList(0, Math.min(4, items.size())));
    }

    @Override
    public void resultInitData(boolean isRefresh, List<BoardBookInfo> data, boolean showReadTime, boolean isLogin) {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        loadMore.setCount(1);
        emptyView.setVisibility(View.GONE);
        if (bookStoreStatus != null) {
            bookStoreStatus.setShowReadDuration(showReadTime);
            bookStoreStatus.setShowLateRead(isLogin);
        }
        if (data.size() > 0) {
            // A full page means there may be more. For example, 20 items with pageSize 20 keeps
            // loading on, while 12 shows the no-more state.
            canLoadMore = data.size() >= pageSize;
            if (isRefresh) {
                bookCommentListItem.setData(data);
            } else {
                bookCommentListItem.getData().addAll(data);
            }
            if (canLoadMore) loadMore.showLoadComplete(); else loadMore.showNoMore();
        } else {
            if (isRefresh) {
                errorData("");
            }
        }
        recyclerDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultMoreData(List<BoardBookInfo> data) {

    }

    /**
     * Set from the size of the last result and decides the footer state.
     */
    boolean canLoadMore;
    int mLastVisibleItemPosition;
    int startContinueReadPop;

    /**
     * Resets to page 1 and scrolls to the top. It requests data only when
     * NetworkUtils.isLoggedIn() holds, and shows a toast otherwise. It does nothing until the
     * views and the presenter exist.
     */
    public void refreshData(final boolean hasFirst) {
        if (swipeRefreshLayout == null || mPresenter == null || recyclerView == null) {
            return;
        }
        page = 1;
        recyclerView.scrollToPosition(0);
        if (NetworkUtils.isLoggedIn()) {
            swipeRefreshLayout.setRefreshing(true);
            mPresenter.getData(hasFirst, "", "", page);
        } else {
            ToastUtil.showToast(2131690323);
        }
    }


    @Override
    public void errorData(String message) {
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, "暂无数据", "点击重试");
        emptyView.setOnClickListener(new NewRecommendEmptyViewListener(this));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to the analytics helper; it has no other behaviour.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 上拉加载更多
    final void doLoadMore() {
        // Pre-increments page, so each call requests the next page after putting the footer into
        // its loading state.
        if (NetworkUtils.isLoggedIn()) {
            if (mPresenter != null){
                recyclerDelegateAdapter.setFooterStatusLoading();
                mPresenter.getData(false,"","",++page);
            }
        }else {
            ToastUtil.showToast2(getString(R.string.bookStore_login_hint));
        }
    }

    /**
     * Updates the sign label only after the header model exists, then redraws the header.
     */
    public void setSignStatus(boolean isSign) {
        if (bookStoreStatus != null) {
            bookStoreStatus.setHaveSign(isSign);
            bookHeaderItem.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main looper, so list updates happen on the UI thread. The weak reference keeps
     * the fragment collectable while the handler stays registered with MessageCenter.
     */
    private static class FragmentHandler extends Handler {

        private WeakReference<NewRecommendFragment> fragmentRef;

        public FragmentHandler(NewRecommendFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            NewRecommendFragment fragment = fragmentRef == null ? null : fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    // several shelf books changed
                    case 4097:
                        // The inner break stops only the search for one displayed book, so the
                        // list may be redrawn once for each matching displayed book. Any exception
                        // here is ignored.
                        try {
                            List<BoardBookInfo> bookInfos;
                            if (fragment.bookCommentListItem != null) {
                                bookInfos = fragment.bookCommentListItem.getData();
                                List<ShelfBook> lists = (List<ShelfBook>) msg.obj;
                                if (bookInfos != null && bookInfos.size() > 0 && lists != null && lists.size() > 0) {
                                    for (int i = 0; i < bookInfos.size(); i++) {
                                        for (int j = 0; j < lists.size(); j++) {
                                            if (lists.get(j).getBookId().equals(bookInfos.get(i).getBookId())) {
                                                fragment.bookCommentListItem.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        break;
                    // a single shelf book changed
                    case 519:
                        // The whole list is redrawn only when the changed book's id matches a
                        // displayed book.
                        if (fragment.bookCommentListItem != null) {
                            List<BoardBookInfo> data = fragment.bookCommentListItem.getData();
                            if (data != null && data.size() > 0) {
                                ShelfBook book = (ShelfBook) msg.obj;
                                if (book != null) {
                                    for (int i = 0; i < data.size(); i++) {
                                        if (book.getBookId().equals(data.get(i).getBookId())) {
                                            fragment.bookCommentListItem.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 4134:
                        // Any message with this code triggers a full reload from page 1.
                        fragment.refreshData(true);
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        mACache = DataCache.getInstance(GlobalApp.getInstance());
        if (data != null) {
            // Reads the layout arguments: the header offset plus 10dp, the sign state, and the tag
            // name used for the header item.
            totalHeaderHeight = data.getInt("margrinTop", getActivity().getResources().getDimensionPixelOffset(R.dimen.book_store_header_height)) + NetworkUtils.dpToPx(10);
            haveSign = data.getBoolean("havSign", false);
            pageName = data.getString("tagName");
        }
        // Registers the handler once per instance. onDestroy unregisters it.
        if (mHandler == null) {
            mHandler = new FragmentHandler(this);
            MessageCenter.register(mHandler);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            MessageCenter.unregister(mHandler);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready and tries the lazy load in case the page is already visible.
        isPrepared = true;
        lazyLoadcli();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The header rebuilds only when hidden is true and only after the first call.
        // setUserVisibleHint passes its visibility flag into this parameter.
        if (hidden) {
            if (bookStoreStatus != null && bookHeaderItem != null && !isFirst) {
                items.clear();
                getRecentBooks();
                bookStoreStatus.setReadMinutes(getReadTime());
                bookHeaderItem.notifyDataSetChanged();
            }
            isFirst = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the rebuild. Otherwise, after the first resume, the recent books
        // and reading minutes are reloaded and the header is redrawn.
        if (isHidden()) return;
        if (bookStoreStatus != null && bookHeaderItem != null && !isFirst) {
            items.clear();
            getRecentBooks();
            bookStoreStatus.setReadMinutes(getReadTime());
            bookHeaderItem.notifyDataSetChanged();
        }
        isFirst = false;
    }

}
