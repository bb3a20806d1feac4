/*
 * Lets the user pick books to attach. The first view lists shelf books filtered in loadShelfBook.
 * The search button or the keyboard action resets pageNo to 1 and calls doSeach. The presenter
 * answers in resultSearch, which appends the page, swaps the shelf list for the search list and
 * advances pageNo. Scrolling the search list to its footer requests the next page after a
 * one-second delay. serachContet, pageNo, canLoadMore and mLoadingMore are shared between these
 * listeners and callbacks. Both list items read the same addBookTopicList instance to decide which
 * add buttons are disabled.
 */
package com.ixneren.topic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.mvp.contract.topic.TopicReplyContract;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.mvp.presenter.TopicReplyPresenter;
import com.ixneren.reader.search.SearchBookItem;
import com.ixneren.reader.search.SearchNoResultRecommendInfo;
import com.ixneren.reader.search.SearchTagInfo;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.ui.view.widget.TitleInputView;
import com.ixneren.reader.util.NumberFormatUtil;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.topic.event.AddBookEvent;
import com.common.util.image.ImageLoader;
import com.google.gson.reflect.TypeToken;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Picker for books to attach to a post. It lists Type_IxneRen shelf books plus a paged search
 * list. A chosen book is posted as AddBookEvent for the screen that opened it.
 */
public class TopicAddBookActivity extends BaseMVPActivity<TopicReplyPresenter>
                    implements TopicReplyContract.TopicReplyView {
    private static final String TAG = "TopicAddBookActivity";
    private static final int resultCode = 1001;

    RecyclerView recyclerView; // 书架列表
    private BookCommentListItem bookCommentListItem;//显示书架的item
    public RecyclerDelegateAdapter recyclerDelegateAdapter;
    private List<ShelfBook> shelfBooks;//书架书籍
    RecyclerView searchRecyclView; // 搜索列表
    private SearchBookCommentListItem searchBookCommentListItem;//显示搜索的item
    public RecyclerDelegateAdapter serachrecyclerDelegateAdapter;
    BookDetailMoreItem bookDetailMoreItem;
    private List<SearchBookItem> searchBookItemList;//搜索到的书籍

    EmptyView mEmptyView;
    TitleInputView mTitleInputView;
    TextView tvTips;
    private TitleBarView titleView;

    private List<String> addBookTopicList;//已经添加的书籍列表
    private LinearLayout linearLayout;
    /**
     * Becomes true after a non-empty page and false after an empty one. The scroll listener only
     * loads more while it is true.
     */
    boolean canLoadMore;
    /**
     * Updated on every scroll and compared with the adapter size to detect that the footer is
     * visible.
     */
    int mLastVisibleItemPosition;
    /**
     * Set when a next-page request starts and cleared by resultSearch, errorData and NetWorkError,
     * so only one page request is pending at a time.
     */
    private boolean mLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_frag_book_add);

        initSuspension();
        this.mContext = this;
        initViews();
    }

    private void initViews() {
        // One list shared by both list items, so both render add buttons against the same set of
        // IDs.
        addBookTopicList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {// 添加列表上版传过来
            ArrayList<String> lists = intent.getStringArrayListExtra("AddList");
            // IDs already attached on the publishing screen. Rows whose book ID is in this list
            // get a disabled add button.
            addBookTopicList.addAll(lists);
        }

        // Must run before setData below, because it is what creates shelfBooks.
        loadShelfBook();

        titleView = findViewById(R.id.title_view);
        titleView.setTitle("添加书籍");
        titleView.setLeftDrawable(2131558439);
        titleView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick(int index) {
            }
        });

        mEmptyView = (EmptyView) findViewById(R.id.emptyView);
        tvTips = (TextView) findViewById(R.id.textview_tips);
        final TextView tvSearch = findViewById(R.id.right_tv);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the typed text into the field before doSeach, which validates the field.
                // Resetting pageNo makes the first result page replace the old list.
                serachContet = mTitleInputView.getText();
                pageNo = 1;
                doSeach(serachContet);
            }
        });

        linearLayout = findViewById(R.id.header_layout);
        // 头部布局获取焦点
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
        // Focus starts on the header layout rather than on the search input.
        linearLayout.requestFocus();
        //搜索
        mTitleInputView = new TitleInputView(TopicAddBookActivity.this, true);
        mTitleInputView.setmFrom("topic_add_book");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                NetworkUtils.dpToPx(35));
        linearLayout.addView(mTitleInputView, params);
        mTitleInputView.setInputListener(new TitleInputView.OnInputListener() {
            @Override
            public void EditTextChanged(TextView textView, String content, int start, int before, int count) {
                // The search button is clickable only while the input has text.
                tvSearch.setClickable(!TextUtils.isEmpty(content));
            }

            @Override
            public void EditorAction(TextView textView) {
                // The keyboard action runs the same path as the search button: fresh query, page
                // 1.
                serachContet = mTitleInputView.getText();
                pageNo = 1;
                doSeach(serachContet);
            }
        });

        //书架
        bookCommentListItem = new BookCommentListItem(addBookTopicList);
        bookCommentListItem.setData(shelfBooks);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        recyclerDelegateAdapter.registerItem(bookCommentListItem);//书架列表
        recyclerView.setAdapter(recyclerDelegateAdapter);
        recyclerDelegateAdapter.notifyDataSetChanged();
        //搜索
        searchBookItemList = new ArrayList<>();
        searchBookCommentListItem = new SearchBookCommentListItem(addBookTopicList);
        searchBookCommentListItem.setData(searchBookItemList);
        bookDetailMoreItem = new BookDetailMoreItem();
        // One footer row is shown after the search results. resultSearch sets it to 0 once a page
        // comes back empty.
        bookDetailMoreItem.setCount(1);
        serachrecyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        serachrecyclerDelegateAdapter
                .registerItem(searchBookCommentListItem)//搜索列表
                .registerItem(bookDetailMoreItem);//搜索显示加载特征
        searchRecyclView = (RecyclerView) findViewById(R.id.searchreclyclerview);
        searchRecyclView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclView.setAdapter(serachrecyclerDelegateAdapter);
        // Stays hidden until resultSearch receives a non-empty page.
        searchRecyclView.setVisibility(View.GONE);
        // 滚动加载更多
        searchRecyclView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (null == recyclerView) return;
                if (serachrecyclerDelegateAdapter == null) return;
                // No request while the last page was empty or while a page is already pending.
                if (!canLoadMore || mLoadingMore) return;
                // Fires only once scrolling stops with the footer as the last visible row. For
                // example, 20 results plus the footer make 21 items, so a last visible index of 20
                // gives 20+1 == 21.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLastVisibleItemPosition + 1 == serachrecyclerDelegateAdapter.getItemCount()) {
                    bookDetailMoreItem.showLoading();//加载动画
                    // Scrolls the footer fully into view so its loading state is seen.
                    recyclerView.scrollToPosition(serachrecyclerDelegateAdapter.getItemCount() - 1);
                    // Set before the delayed request so further idle events during the wait are
                    // ignored.
                    mLoadingMore = true;
                    checkMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }

            // Waits 1000 ms, then repeats the current query. pageNo was already advanced by the
            // previous resultSearch, so this fetches the next page.
            private void checkMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doSeach(serachContet);
                    }
                }, 1000);
            }
        });

        // The shelf count decides the first view. With no Type_IxneRen shelf books, both lists
        // are hidden and the "no books" empty view is shown.
        if (recyclerDelegateAdapter.getItemCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            searchRecyclView.setVisibility(View.GONE);  //隐藏搜索
            mEmptyView.show(EmptyView.EmptyViewType.NO_DATA,
                    R.drawable.navi_icon_search_nodata, "书架还没有图书哦！", "");
        }
    }

    private void loadShelfBook() {
        shelfBooks = new ArrayList<>();
        try {
            Type type = new TypeToken<List<ShelfBook>>() {
            }.getType();
            List<ShelfBook> fbBooks = GlobalApp.getInstance().getShelfBooks();
            if (fbBooks != null && !fbBooks.isEmpty()) {
                for (ShelfBook item : fbBooks) {
                    // Keeps only books whose type equals the Type_IxneRen ordinal. Other shelf
                    // books are never listed.
                    if (item.getBookType() == IBook.BookType.Type_IxneRen.ordinal())
                        shelfBooks.add(item);
                }
            }
        } catch (Exception e) {
            // On any failure shelfBooks keeps whatever was added before it, possibly nothing, so
            // the screen shows the empty view.
            e.printStackTrace();
        }
    }


    /**
     *执行搜索请求
     */
    String serachContet;
    int pageNo = 1; // 页码
    final void doSeach(String serachContet){
        // Checks the field, not the parameter. Each caller sets serachContet before calling, so
        // both hold the same text.
        if (TextUtils.isEmpty(this.serachContet)) {
            ToastUtil.showToast2("搜索内容不能为空");
            return;
        }
        this.serachContet = serachContet;

        if (mPresenter != null) {
            // The page number comes from the field. It is reset by the search triggers and
            // advanced only in resultSearch.
            mPresenter.requestSearch(pageNo, serachContet);
        }
    }

    @Override
    public void errorData(String msg) {
        // Clearing the flag lets the next scroll to the footer retry the same page.
        mLoadingMore = false;
        dismissLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void NetWorkError() {
        // Clears the flag so scrolling can retry after a network failure.
        mLoadingMore = false;

    }

    @Override
    public void resultPostSuccess(int posionCode, String content, long idx, int logID) {

    }

    @Override
    public void resultPostFail(String content) {

    }

    @Override
    public void resultSearch(boolean hasData, String duration, int fromIndex, int iTotalRecord, int iTotalPage, List<SearchBookItem> data, SearchTagInfo searchTagInfo, SearchNoResultRecommendInfo noResultRecommendInfo) {
        mLoadingMore = false;
        dismissLoading();
        // Non-empty page: switch from the shelf view to the search list.
        if (data != null && data.size() > 0){ // 有数据
            // Pages are appended. The list is reset only for page 1.
            if (pageNo == 1 ) searchBookItemList.clear();
            bookDetailMoreItem.setCount(1);
            bookDetailMoreItem.showLoadComplete();
            canLoadMore = true;
            searchRecyclView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            // 刷新
            searchBookCommentListItem.setmKeyword(duration);
            searchBookItemList.addAll(data);
            serachrecyclerDelegateAdapter.notifyDataSetChanged();

            // For example, after page 1 arrives pageNo is 2, so the next scroll request asks for
            // page 2.
            pageNo++;// 添加页码
        }else{
            // Empty page: the footer row is removed and scroll loading stops.
            bookDetailMoreItem.setCount(0);
            canLoadMore = false;
        }

        tvTips.setVisibility(View.GONE);
        // Runs after the list update and decides what is finally shown. Only hasData with a
        // nonzero fromIndex keeps the empty view hidden. Otherwise both lists are hidden, and the
        // empty view shows NO_DATA with the not-found message when hasData is true, or NET_ERR
        // with no message when it is false.
        if (hasData && fromIndex != 0){
            mEmptyView.setVisibility(View.GONE);
        }else{
            mEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            searchRecyclView.setVisibility(View.GONE);  //隐藏搜索
            mEmptyView.show(hasData ? EmptyView.EmptyViewType.NO_DATA : EmptyView.EmptyViewType.NET_ERR,
                    R.drawable.navi_icon_search_nodata,hasData ? "抱歉未找到您想要的图书！" : null,"");
        }

    }

    @Override
    public void emptyData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface OnBookDetailListener {
        void onBookSelected(BookDetail bookDetail);
    }

    /**
     * 书架书籍列表
     */
    public static class BookCommentListItem extends CommonItem<ShelfBook> {
        /**
         * The activity's own list instance, read on every bind.
         */
        List<String> addBookTopicList;

        public BookCommentListItem(List<String> addBookTopicList) {
            super(R.layout.layout_bookdetail_adapter);
            this.addBookTopicList = addBookTopicList;
        }

        @Override
        protected void convert(CommentViewHolder holder, int dataIndex, int itemPosition, ShelfBook data) {
            if (data == null) return;

            ImageLoader.with(holder.getView(R.id.img_book_cover))
                    .load(data.getBookImg(), 2131231087);

            holder.setText(R.id.search_book_name, data.getBookName());
            holder.setText(R.id.search_book_auth_type, data.getAuthorName());
            final TextView tvAdd = holder.getTextView(R.id.tv_add);
            // Both branches are needed because views are recycled. A button disabled for one book
            // must be re-enabled for the next.
            if (addBookTopicList.contains(data.getBookId())){//已经添加过了
                tvAdd.setEnabled(false);
            }else{
                tvAdd.setEnabled(true);
            }
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps the shelf book in a CommentBooksBean and sends it together with the
                    // button view.
                    EventBus.getDefault().post(new AddBookEvent(new CommentBooksBean(data),tvAdd));
                }
            });

        }
    }

    /**
     * 搜索结果列表
     */
    public static class SearchBookCommentListItem extends CommonItem<SearchBookItem> {
        List<String> addBookTopicList;

        public SearchBookCommentListItem(List<String> addBookTopicList) {
            super(R.layout.item_search_book);
            this.addBookTopicList = addBookTopicList;
        }

        /**
         * Set from resultSearch before each refresh and used to highlight matching text in names.
         */
        private String mKeyword;

        public void setmKeyword(String mKeyword) {
            this.mKeyword = mKeyword;
        }

        @Override
        protected void convert(CommentViewHolder holder, int dataIndex, int itemPosition, SearchBookItem data) {
            if (data == null) return;

            ImageLoader.with(holder.getView(R.id.img_book_cover))
                    .load(data.getCover(), 2131231087);

            TextView textView = holder.getTextView(R.id.search_book_name);
            //显示关键字
            if (!TextUtils.isEmpty(mKeyword)) {
                if (!TextUtils.isEmpty(data.getName())) {
                    textView.setText(NumberFormatUtil.highlightKeyword(Color.RED, data.getName(), mKeyword));
                }
            } else {
                if (!TextUtils.isEmpty(data.getName())) {
                    textView.setText(data.getName());
                }
            }

            TextView tvStarType = holder.getTextView(R.id.search_book_star);
            ViewEffectUtils.applyTextStyle(tvStarType);
            tvStarType.setText(data.getGrade());
            holder.setVisibility(R.id.search_book_score, View.VISIBLE);
            holder.setText(R.id.search_book_score, "分");

            // Always joins author and category with " · ", even when the category is empty.
            holder.setText(R.id.search_book_auth_type, data.getAuthor() + " · " + data.getCategoryName());
            final TextView tvAdd = holder.getTextView(R.id.tv_add);
            // Same recycled-view rule as the shelf list: the enabled state is set on every bind.
            if (addBookTopicList.contains(data.getBookId())){
                tvAdd.setEnabled(false);
            }else{
                tvAdd.setEnabled(true);
            }
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the search item itself together with the button view.
                    EventBus.getDefault().post(new AddBookEvent(data,tvAdd));
                }
            });

        }
    }


    /**
     * Footer row of the search list. It is controlled through showLoading, showLoadComplete and
     * setCount from the scroll listener and resultSearch.
     */
    public static class BookDetailMoreItem extends CommentDelegateItem {

        public BookDetailMoreItem() {
            super(R.layout.layout_list_load_footview);
        }

        @Override
        protected void bindViewHolder(CommentViewHolder holder) {
            ((View) holder.itemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public CommentDelegateItem.LoadStateListener createViewHolder() {
            return new LoadMoreStateListener(this);
        }
    }
}
