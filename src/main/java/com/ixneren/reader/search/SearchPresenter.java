/*
 * Each public load method passes call() a path, query pairs and an Answer that parses the JSON
 * with the shared Gson and calls one View method. call() fetches through ContentApi on
 * TaskExecutor, then posts the outcome to the main-looper handler. The handler checks the view
 * field that detach() clears. Only search() passes an error action; a failed fetch of any other
 * call is dropped without telling the view.
 */
package com.ixneren.reader.search;

import android.os.Handler;
import android.os.Looper;

import com.common.libraries.utils.TaskExecutor;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.index.entity.BoardHotLabelInfo;
import com.ixneren.reader.index.entity.BookBoardGroupInfo;
import com.ixneren.reader.search.bean.SearchRecommendBean;
import com.ixneren.readerapi.content.ContentApi;
import com.ixneren.readerapi.entity.BookDetail;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The search page's server calls (under UrlManager's base URL, /api/search/...). Each runs off the
 * main thread and answers its View on the main thread; a view that has been detached hears
 * nothing.
 */
public class SearchPresenter {

    static final String BOOKS = "/api/search/books";
    static final String TAG_BOOKS = "/api/search/tagBooks";
    static final String HOT_WORDS = "/api/search/hotWords";
    static final String SUGGEST = "/api/search/suggest";
    static final String DEFAULT = "/api/search/default";

    private static final Gson GSON = new Gson();

    /**
     * Bound to the main looper, so posted deliveries run on the main thread whichever executor
     * thread did the fetch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared by detach() and read only inside the posted runnables, so an answer that arrives
     * after detach finds null and stops there.
     */
    private View view;

    public SearchPresenter(View view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    /** One page of a keyword search. */
    public static class SearchResult {
        /**
         * Gson fills these fields from JSON keys of the same names; a key absent from the answer
         * leaves its field null, 0 or false.
         */
        String keyword;
        int page;
        List<SearchBookItem> items;
        boolean hasMore;
        int readCount;
        SearchTagInfo tag;
        SearchNoResultRecommendInfo noResult;
    }

    /** The blocks of the page before a search. */
    public static class DefaultPage {
        List<BookDetail> everyone;
        List<SearchRecommendBean> recommends;
        List<BoardHotLabelInfo.LabelInfo> labels;
        List<BookBoardGroupInfo> boards;
    }

    public interface View {
        void showDefault(DefaultPage page);

        void showHotWords(int page, List<RecommendWord> words);

        void showSuggestions(String keyword, List<SearchMindItem> items);

        void showResult(SearchResult result);

        void showTagBooks(SearchTagInfo tag);

        /** A search of this page failed (network or server refusal). */
        void showSearchError(String keyword, int page);
    }

    /**
     * Receives the non-null view, read at delivery time, and the raw data, and turns the data into
     * a single View call.
     */
    private interface Answer {
        void deliver(View view, JsonElement data);
    }

    /**
     * params are name-value pairs in order, e.g. "keyword", "k", "page", "2"; onError may be null,
     * and then a failed fetch tells nothing.
     */
    private void call(final String path, final Answer answer, final Runnable onError, final String... params) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JsonElement data = null;
                // A separate flag keeps a thrown IOException apart from a fetch that succeeded but
                // returned no data.
                boolean ok;
                try {
                    data = ContentApi.get(path, params);
                    ok = true;
                } catch (IOException e) {
                    ok = false;
                }
                // Copied into final locals because the anonymous runnable below can only capture
                // final variables.
                final JsonElement result = data;
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread when the answer lands, not when the call
                        // started, so detaching mid-request silences it.
                        if (view == null) {
                            return;
                        }
                        if (success) {
                            answer.deliver(view, result);
                        } else if (onError != null) {
                            onError.run();
                        }
                    }
                });
            }
        });
    }

    public void loadDefault() {
        call(DEFAULT, new Answer() {
            @Override
            public void deliver(View view, JsonElement data) {
                view.showDefault(GSON.fromJson(data, DefaultPage.class));
            }
        }, null);
    }

    public void loadHotWords(final int page) {
        call(HOT_WORDS, new Answer() {
            @Override
            public void deliver(View view, JsonElement data) {
                // TypeToken keeps the List element type, which a plain class literal loses to
                // erasure, so Gson builds RecommendWord items.
                Type type = new TypeToken<List<RecommendWord>>() {
                }.getType();
                // The requested page is echoed back so the view knows which page these words fill.
                view.showHotWords(page, GSON.<List<RecommendWord>>fromJson(data, type));
            }
        }, null, "page", String.valueOf(page));
    }

    public void suggest(final String keyword) {
        call(SUGGEST, new Answer() {
            @Override
            public void deliver(View view, JsonElement data) {
                Type type = new TypeToken<List<SearchMindItem>>() {
                }.getType();
                // The keyword is echoed so the view can tell which typed text an answer belongs
                // to.
                view.showSuggestions(keyword, GSON.<List<SearchMindItem>>fromJson(data, type));
            }
        }, null, "keyword", keyword);
    }

    public void search(final String keyword, final int page) {
        call(BOOKS, new Answer() {
            @Override
            public void deliver(View view, JsonElement data) {
                view.showResult(GSON.fromJson(data, SearchResult.class));
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Reads the view field, which the posted runnable has just checked for null before
                // running this.
                view.showSearchError(keyword, page);
            }
        }, "keyword", keyword, "page", String.valueOf(page));
    }

    public void loadTagBooks(String tags, int page) {
        call(TAG_BOOKS, new Answer() {
            @Override
            public void deliver(View view, JsonElement data) {
                // Only a JSON object is parsed; null, an array or a primitive shows nothing and
                // tells the view nothing.
                if (data instanceof JsonObject) {
                    view.showTagBooks(GSON.fromJson(data, SearchTagInfo.class));
                }
            }
        }, null, "tags", tags, "page", String.valueOf(page));
    }
}
