/*
 * Shows a paged, pull-to-refresh list of the books on one board, whose id, name and page name
 * arrive as Intent extras built by createIntent. onCreate builds the views and requests page 1
 * through loadPage, which posts the board id, page number and a page size of 20, and hands the
 * reply to a LoadCallback. The callback calls handleResponse, which parses the JSON into
 * BoardBookInfo objects and appends them to the books list. The adapter shares that list by
 * reference, so the list must exist before the first reply arrives. The refresh listener resets
 * the page to 1 and requests again, and page 1 replaces the list instead of adding to it.
 */
package com.ixneren.reader.index.newboard.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.adapter.LoadMoreWrapper;
import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.JsonUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.reader.ui.util.StatusBarHelper;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.net.http.client.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardMoreActivity extends AnalyticsSupportedActivity {
    private static final String TAG = "BoardMoreActivity";
    protected TitleBarView titleBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private BoardMoreAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * pageNo starts at 1 and the refresh listener resets it to 1; boardId comes from the "flag"
     * extra and is 0 when that extra is missing.
     */
    int pageNo = 1, boardId;
    boolean refreshEnabled = true;
    /**
     * Set to false only when a page after the first comes back with no items; a pull-to-refresh
     * sets it back to true.
     */
    boolean hasMore = true;
    /**
     * The same list object is handed to BoardMoreAdapter, so clear and addAll here change what the
     * adapter shows, followed by a notify on the wrapper.
     */
    List<BoardBookInfo> books;
    /**
     * Stays null until the first successful reply, because handleResponse creates the adapter and
     * this wrapper there.
     */
    LoadMoreWrapper loadMoreWrapper;
    EmptyView emptyView;

    private static final String EXTRA_FLAG = "flag";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_PAGE_NAME = "pagename";
    private String pageName;
    private String boardName;
    private HashMap<String, String> extraParams = new HashMap<>();

    @Override
    protected String getPtf() {
        return "";
    }

    @Override
    public String getPageId() {
        // Adding hashCode keeps ids apart for two open instances of the same board, e.g. board 12
        // gives "BoardActivity.12." followed by the instance hash.
        return "BoardActivity." + boardId + "." + hashCode();
    }

    /**
     * Hides the refresh layout entirely; handleResponse makes it visible again on the next reply.
     */
    private void showEmptyView() {
        dismissLoading();
        refreshLayout.setVisibility(View.GONE);
        // With the isLoggedIn check true it shows a no-data view with a retry label, otherwise a
        // no-network view.
        if (NetworkUtils.isLoggedIn()) {
            emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, getString(R.string.no_search_result), "点击重试");
        } else {
            emptyView.show(EmptyView.EmptyViewType.NO_NET);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_more);

        titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftDrawable(R.drawable.arrow_back_img);
        titleBar.setBackgroundColor(getResources().getColor(R.color.gl_titleBar_bg));
        titleBar.setOnTitleBarClickListener(new TitleBarListener(this));

        // The extra keys must match those written by createIntent.
        boardId = getIntent().getIntExtra(EXTRA_FLAG, 0);
        boardName = getIntent().getStringExtra(EXTRA_NAME);
        pageName = getIntent().getStringExtra(EXTRA_PAGE_NAME);
        titleBar.setTitle(boardName);
        EventTracker.getInstance().trackEvent("boutiqueSecondPageView", boardId + "", boardName, pageName);

        refreshLayout = findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setEnabled(true);
        // Resets paging before the request so that handleResponse treats the reply as page 1 and
        // clears the old items.
        refreshLayout.setOnRefreshListener(() -> {
            hasMore = true;
            pageNo = 1;
            loadPage(boardId, pageNo);
        });

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Created before the first loadPage because the adapter built in handleResponse keeps this
        // reference.
        books = new ArrayList<>();
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new RetryClickListener(this));

        // Loading is dismissed in handleResponse, in showEmptyView, or in LoadCallback.onError.
        showLoading();
        initSuspension();
        StatusBarHelper.setStatusBarColor(this, 0,
                null);

        loadPage(boardId, pageNo);
        ActionLogger.getInstance().log("", "2529", "1-3", "");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
     * Writes the three extras that onCreate reads back under the same keys.
     */
    public static Intent createIntent(Context context, int boardId, String boardName, String pageName) {
        Intent intent = new Intent(context, BoardMoreActivity.class);
        intent.putExtra(EXTRA_FLAG, boardId);
        intent.putExtra(EXTRA_NAME, boardName);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        return intent;
    }

    /**
     * The page number is passed to the callback, so the reply is handled as the page that was
     * asked for even if the pageNo field changes in the meantime.
     */
    void loadPage(int boardId, int pageNo) {
        if (NetworkUtils.isLoggedIn()) {
            HttpParams params = new HttpParams();
            params.put("bdId", boardId + "");
            params.put("pageNo", pageNo);
            params.put("pageSize", 20);
            // Tagging the request with this activity ties it to this instance in the HTTP client.
            PostRequest request = (PostRequest) HttpClient.post(UrlManager.ApiUrls.getBoardBooksUrl().toString()).params(params);
            ((PostRequest) request.tag(this)).execute(new LoadCallback(this, pageNo));
        } else {
            // When the isLoggedIn check fails, no request is made and the empty view is shown at
            // once.
            showEmptyView();
        }
    }

    private int[] getVisiblePositions(GridLayoutManager layoutManager) {
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisiblePos, lastVisiblePos};
    }

    /**
     * A staggered grid reports one first and one last position per span, so the two arrays are
     * reduced to one overall range by mergeRange.
     */
    private int[] getVisiblePositions(StaggeredGridLayoutManager layoutManager) {
        int[] firstVisiblePos = new int[layoutManager.getSpanCount()];
        firstVisiblePos = layoutManager.findFirstVisibleItemPositions(firstVisiblePos);
        int[] lastVisiblePos = new int[layoutManager.getSpanCount()];
        lastVisiblePos = layoutManager.findLastVisibleItemPositions(lastVisiblePos);
        int[] totalPos = mergeRange(firstVisiblePos, lastVisiblePos);

        return totalPos;
    }

    /**
     * Keeps the smallest first position and the largest last position, e.g. firsts {3,1,2} and
     * lasts {10,12,11} give {1,12}; both arrays must hold at least one element.
     */
    private int[] mergeRange(int[] firstVisiblePos, int[] lastVisiblePos) {
        int[] totalPos = new int[2];
        totalPos[0] = firstVisiblePos[0];
        totalPos[1] = lastVisiblePos[0];
        for (int i = 1; i < firstVisiblePos.length; i++) {
            if (totalPos[0] > firstVisiblePos[i]) {
                totalPos[0] = firstVisiblePos[i];
            }
        }
        for (int i = 1; i < lastVisiblePos.length; i++) {
            if (totalPos[1] < lastVisiblePos[i]) {
                totalPos[1] = lastVisiblePos[i];
            }
        }
        return totalPos;
    }

    private int[] getVisiblePositions(LinearLayoutManager layoutManager) {
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisiblePos, lastVisiblePos};
    }

    private void onScrolled(RecyclerView view) {
    }

    /**
     * Stops both loading indicators, lazily builds the adapter, and then parses the body. Only a
     * "code" of 0 yields items.
     */
    void handleResponse(Response<String> response, int pageNo) {
        dismissLoading();
        refreshLayout.setRefreshing(false);
        if (loadMoreWrapper != null) {
            // Resets the load-more footer state before any new items are added.
            loadMoreWrapper.setLoadState(2);
        }
        // The first reply creates the adapter over the shared books list and wraps it in
        // LoadMoreWrapper, which becomes the RecyclerView's adapter.
        if (adapter == null) {
            adapter = new BoardMoreAdapter(BoardMoreActivity.this, books, boardId + "", boardName, pageName);
            loadMoreWrapper = new LoadMoreWrapper(adapter);
            recyclerView.setAdapter(loadMoreWrapper);
        }
        // Page 1 replaces the list, so after a refresh the old items are dropped before the new
        // ones are appended.
        if (pageNo == 1) {
            books.clear();
            loadMoreWrapper.notifyDataSetChanged();
        }
        refreshLayout.setVisibility(View.VISIBLE);
        String jsonStr = response.body();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                List<BoardBookInfo> boardBookInfoList = new ArrayList<>();
                // getInt throws when "code" is missing or not a number, which skips to the catch
                // block and adds nothing.
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    JSONArray gsonArray = jsonObject.getJSONArray("data");
                    if (gsonArray != null && gsonArray.length() > 0) {
                        for (int i = 0; i < gsonArray.length(); i++) {
                            JSONObject book = gsonArray.getJSONObject(i);
                            BoardBookInfo boardBook = new BoardBookInfo();
                            // getString throws for any missing required field, so one malformed
                            // book discards the whole page, because items are added to books only
                            // after the loop ends.
                            boardBook.setBookId(book.getString("bookid"));
                            boardBook.setAuthor(book.getString("authorName"));
                            boardBook.setName(book.getString("newBookName"));
                            boardBook.setCover(book.getString("cover"));
                            boardBook.setSummary(book.getString("intro"));
                            boardBook.setStatus(book.getString("bookStatue"));
                            boardBook.setWords(book.getString("wordCount"));
                            boardBook.setCategoryName(book.getString("categoryName"));
                            String color = book.getString("categoryColor");
                            boardBook.setPopularity(book.getString("popularity"));
                            boardBook.setOnline(book.getString("online"));
                            boardBook.setGrade(book.getString("grade"));
                            boardBook.setItemSetId(JsonUtils.getString(book, "itemSetId"));
                            boardBook.setSceneId(JsonUtils.getString(book, "sceneId"));
                            boardBook.setContext(JsonUtils.getString(book, "context"));
                            // Only values starting with "#" are parsed; a parse failure is printed
                            // and the type colour is left unset.
                            if (!TextUtils.isEmpty(color) && color.startsWith("#"))
                                try {
                                    boardBook.setTypeColor(Color.parseColor(color.trim()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            boardBookInfoList.add(boardBook);
                        }
                    } else {
                        // An empty page 1 does not set hasMore to false; it only leads to the
                        // empty view further down.
                        if (pageNo > 1) {
                            hasMore = false;
                            loadMoreWrapper.setLoadState(3);
                        }
                    }
                }
                // Runs for any code, so a non-zero code adds nothing and falls through to the
                // empty-state check.
                books.addAll(boardBookInfoList);
                if (loadMoreWrapper != null && boardBookInfoList.size() > 0) {
                    loadMoreWrapper.notifyDataSetChanged();
                } else if (books != null && books.size() <= 0) {
                    if (NetworkUtils.isLoggedIn()) {
                        emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, getString(R.string.no_search_result), "点击重试");
                    } else {
                        emptyView.show(EmptyView.EmptyViewType.NET_ERR);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error keeps already loaded pages and shows the empty view only when the
                // list is empty.
                if (books.isEmpty()) {
                    showEmptyView();
                }
            }

        }

    }
}
