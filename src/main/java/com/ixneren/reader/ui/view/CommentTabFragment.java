/*
 * Shows one paged comment list inside a tab. The first call to refresh, through loadData or
 * directly, asks the presenter for page one at offset 0. Scrolling near the end calls loadMore,
 * which asks for the next page at an offset equal to the number of comments already held. Both
 * kinds of result land in the comments list and then notify the adapter. The loading flag allows
 * one request at a time and is cleared only by hideLoading; totalCount stops paging once every
 * comment has been fetched.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.mvp.presenter.CommentPresenter;
import com.ixneren.reader.ui.BookCommentListActivity;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.CommentConstants;

import java.util.ArrayList;
import java.util.List;

import lib.mvp.comment.contract.view.CommentContract;

/**
 * One tab of a book's comment screen: a paged list of comments under one topic key, loaded the
 * first time the tab is shown and again on refresh(); scrolling near the end loads the next page.
 * The rows are the book comment list's own rows (like, avatar, open the detail).
 */
public abstract class CommentTabFragment extends TabPageView implements CommentContract.CommentListView {

    /**
     * Number of comments asked for in each request, both for the first page and for each later
     * page.
     */
    private static final int PAGE_SIZE = 10;

    protected final Activity activity;
    protected final String bookId;
    protected final int index;
    protected final String bookName;
    protected final String author;

    /**
     * The presenter is attached to this view in the constructor and detached in release; its
     * results come back through resultComments and resultLoadMore.
     */
    private final CommentPresenter presenter = new CommentPresenter();
    private final List<CommentBean> comments = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerDelegateAdapter adapter;
    private BookCommentListActivity.BookCommentListItem listItem;
    private int totalCount;
    private boolean loaded;
    private boolean loading;

    public CommentTabFragment(Activity activity, String bookId, int index, String bookName, String author) {
        super(activity);
        this.activity = activity;
        this.bookId = bookId;
        this.index = index;
        this.bookName = bookName;
        this.author = author;
        presenter.attachView(this);
    }

    /** The topic key of the comments shown. */
    protected abstract String getTopicId();

    /** The order of the list (a CommentConstants.SORT_TYPE value). */
    protected abstract int getSortType();

    @Override
    public View getView() {
        // Builds the list once and returns the same RecyclerView on every later call, so
        // resultLoadMore can call this just to make sure the adapter exists.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new RecyclerDelegateAdapter(activity);
            listItem = new BookCommentListActivity.BookCommentListItem();
            listItem.setmUserId(userId());
            listItem.setBookID(bookId);
            listItem.setBookName(bookName);
            listItem.setBookAuthro(author);
            // The row item is handed the comments list itself, and the result methods change that
            // list before calling notifyDataSetChanged.
            listItem.setData(comments);
            adapter.registerItem(listItem);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                    // Starts the next page when one of the last two rows is visible; with 10
                    // comments, seeing position 8 triggers it. When the list is empty the
                    // threshold is -2, so any scroll reaches loadMore, and its guards decide.
                    if (manager.findLastVisibleItemPosition() >= comments.size() - 2) {
                        loadMore();
                    }
                }
            });
        }
        return recyclerView;
    }

    private static String userId() {
        return String.valueOf(GlobalApp.getInstance().getUserId());
    }

    /** Loads the first page the first time the tab is shown. */
    public void loadData() {
        if (!loaded) {
            refresh();
        }
    }

    /** Loads the first page again. */
    public void refresh() {
        loaded = true;
        loading = true;
        // A refresh always starts again at offset 0 with PAGE_SIZE items; the subclass supplies
        // the topic key and the sort order.
        presenter.requestComment(CommentConstants.FUN_TYPE.TIME_TYPE.value, getTopicId(), userId(), 0, PAGE_SIZE, getSortType());
    }

    private void loadMore() {
        // Asks for nothing while a request is in flight, before the first refresh, or once the
        // list holds totalCount comments; with 0 comments and a count of 0 this returns at once.
        if (loading || !loaded || comments.size() >= totalCount) {
            return;
        }
        loading = true;
        // The offset is the number of comments held: with 20 of 35 loaded, this asks for 10
        // starting at 20.
        presenter.requestLoadMoreComment(CommentConstants.FUN_TYPE.TIME_TYPE.value, getTopicId(), userId(), comments.size(), PAGE_SIZE, getSortType());
    }

    public void release() {
        presenter.detachView();
        comments.clear();
    }

    @Override
    public void resultComments(CommentItem item) {
        // A first-page result replaces the list: it is emptied here, then filled through the same
        // path as a later page.
        comments.clear();
        resultLoadMore(item);
    }

    @Override
    public void resultLoadMore(CommentItem item) {
        // Taken from every response, so the paging limit follows the server's latest count;
        // missing data adds no rows but still updates the count.
        totalCount = item.getCount();
        if (item.getData() != null) {
            comments.addAll(item.getData());
        }
        // Called so the adapter is built before it is notified; a result arriving before the tab
        // was first shown would otherwise find adapter null.
        getView();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void errorData(String message) {
    }

    @Override
    public void NetWorkError() {
    }

    @Override
    public void hideLoading() {
        // Clears the in-flight flag that loadMore checks; until this is called, scrolling asks for
        // no further page.
        loading = false;
    }
}
