/*
 * Keeps one paged list of records inside a frame with an empty-text overlay. load is the one path
 * to the server: the first resume starts it, and scrolling to the last row calls it again. The
 * page, loading and hasMore fields are shared between those triggers and the response callback, so
 * one request runs at a time and paging stops after a short page. destroy cancels requests still
 * tagged with this tab.
 */
package com.ixneren.reader.integral.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;

import java.lang.reflect.Type;
import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * A page of the earnings records: a list of one kind of record, loaded page by page from
 * /api/coin/records?type=... as {"code":0,"data":[...]} when the page is first shown and when
 * the list is scrolled to its end. An empty first page shows the empty text.
 */
abstract class RecordTab<T> extends com.ixneren.reader.ui.view.TabPageView {

    /**
     * Also the threshold for hasMore, so a page with fewer than 20 items ends paging.
     */
    private static final int PAGE_SIZE = 20;

    protected final ListView listView;
    protected final BaseListAdapter<T> adapter;
    private final FrameLayout root;
    private final TextView emptyView;
    /**
     * The last page number received. It stays 0 until the first success, which is what resume
     * checks.
     */
    private int page;
    private boolean loading;
    private boolean hasMore = true;

    RecordTab(Context context, BaseListAdapter<T> adapter) {
        super(context);
        this.adapter = adapter;
        root = new FrameLayout(context);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        root.addView(listView);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.integral_record_empty);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // onScroll fires often, including on layout. total > 0 skips an empty list, and
                // load itself drops calls while a request runs or after the last page.
                if (total > 0 && first + visible >= total) {
                    load();
                }
            }
        });
    }

    /** The record kind asked from the server. */
    protected abstract String getType();

    /** List type of the records. */
    protected abstract Type getItemsType();

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void resume() {
        // page stays 0 after a failed first load, so the next resume retries it. After any
        // success, resume does nothing.
        if (page == 0) {
            load();
        }
    }

    private void load() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // next is captured so page only advances on success. For example, page 2 requests 3 and
        // sets page to 3 once the response parses.
        final int next = page + 1;
        HttpClient.<JsonObject>get(UrlManager.getMainUrl() + "/api/coin/records")
                .params("uid", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("type", getType())
                .params("page", String.valueOf(next))
                .params("pageSize", String.valueOf(PAGE_SIZE))
                .tag(this)
                .execute(new JsonCallback<JsonObject>() {
                    @Override
                    public void onSuccess(Response<JsonObject> response) {
                        JsonObject body = response.body();
                        // A non-zero code leaves page and hasMore unchanged, so the same page is
                        // asked for again on the next trigger.
                        if (body == null || body.get("code").getAsInt() != 0) {
                            return;
                        }
                        JsonElement data = body.get("data");
                        List<T> items = new Gson().fromJson(data, getItemsType());
                        page = next;
                        // For example, 20 items keep hasMore true, while 7 items or a null list
                        // set it false and stop further loads.
                        hasMore = items != null && items.size() >= PAGE_SIZE;
                        adapter.addItems(items);
                        // The empty text depends on the adapter's total count, so it shows only
                        // when nothing has been loaded at all.
                        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        // Reset here rather than in onSuccess, so the early returns above do not
                        // skip it and the next load can run.
                        loading = false;
                    }
                });
    }

    @Override
    public void destroy() {
        // Cancels by the tag set in load, which is this tab.
        HttpClient.getInstance().cancelTag(this);
    }
}
