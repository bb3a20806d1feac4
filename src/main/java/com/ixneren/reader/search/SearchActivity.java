/*
 * The screen switches between two modes, keyed on the keyword field. When it is null, the default
 * page shows the hot labels, the boards and the adapter's default items; when it is set, the
 * adapter shows that keyword's results. SearchPresenter calls back through the View methods, and
 * each callback checks the current keyword or input text so that a late answer cannot overwrite
 * newer content. Taps on adapter rows return through onItemClick, keyed on ClickItemType. The
 * settingText flag keeps the TextWatcher quiet while the activity itself writes into the input.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.index.entity.BoardHotLabelInfo;
import com.ixneren.reader.search.bean.SearchRecommendBean;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.List;

import kernel.dispatch.base.common.ActionDispatcher;

/**
 * The search screen. Before a search it shows hot labels, hot words, "everyone reads", the
 * history, the ranking cards and the boards; while typing, suggestions; after a search, the
 * results (paged as the list is scrolled to its end), a label block, or recommendations when
 * nothing was found.
 */
public class SearchActivity extends AnalyticsSupportedActivity implements SearchPresenter.View,
        SearchAdapter.ItemClickListener {

    /** Where the search was opened from (channel or page name). */
    public static final String EXTRA_FROM = "from";
    /**
     * Used as the page id, as the detail-page source for every book opened here, and as the
     * adapter's source when no EXTRA_FROM was given.
     */
    private static final String PAGE = "search_page";

    private String from;
    private SearchPresenter presenter;
    private SearchAdapter adapter;
    private SearchMindAdapter mindAdapter;

    private EditText input;
    private ListView mindList;
    private NestedScrollView scrollView;
    private SearchHotWordLayout hotLabels;
    private SearchBoardLayout boards;

    /** The keyword whose results are shown; null while the page before a search is shown. */
    private String keyword;
    /**
     * True only around the activity's own setText calls, so the watcher neither asks for
     * suggestions nor resets the page for them.
     */
    private boolean settingText;
    /**
     * Starts at 1 and goes up by one on each hot-word refresh (a null RECOMMEND_KEYWORD binding),
     * so the first refresh asks for page 2.
     */
    private int hotWordPage = 1;
    /**
     * Reset to 1 by every search and raised before each TAG_CHANGE request, so the first
     * label-block refresh asks for page 2.
     */
    private int tagPage = 1;
    /**
     * The last hot words received; while it is null, showHotWords treats the next answer as the
     * first one.
     */
    private List<RecommendWord> hotWords;
    /**
     * Null until showDefault arrives; showDefaultPage passes nulls for its parts until then.
     */
    private SearchPresenter.DefaultPage defaultPage;

    /** Opens the search screen from a store channel. */
    public static Intent newIntent(Context context, String channel) {
        // The channel is stored under the same EXTRA_FROM as a page name.
        return createIntent(context, channel);
    }

    /** Opens the search screen from a page. */
    public static Intent createIntent(Context context, String from) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        from = getIntent().getStringExtra(EXTRA_FROM);
        presenter = new SearchPresenter(this);

        input = findViewById(R.id.search_input);
        mindList = findViewById(R.id.search_mind_list);
        scrollView = findViewById(R.id.search_scroll);
        hotLabels = findViewById(R.id.search_hot_labels);
        boards = findViewById(R.id.search_boards);
        RecyclerView list = findViewById(R.id.search_list);

        String hint = HotWordManager.getInstance().getHotWord();
        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }

        adapter = new SearchAdapter(this, TextUtils.isEmpty(from) ? PAGE : from, this);
        // The grid has five spans. TYPE_RECOMMEND cells take one span, so five sit in a row, and
        // every other row type takes all five, filling the width.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == SearchAdapter.TYPE_RECOMMEND ? 1 : 5;
            }
        });
        list.setLayoutManager(layoutManager);
        // The outer NestedScrollView does the scrolling, and paging is driven by its scroll
        // listener below rather than by the list.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);

        mindAdapter = new SearchMindAdapter(this);
        mindList.setAdapter(mindAdapter);
        mindList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(mindAdapter.getItem(position).getText());
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text the activity writes itself is ignored.
                if (settingText) {
                    return;
                }
                String text = s.toString().trim();
                // An emptied input hides the suggestions and, when results were shown, returns to
                // the default page.
                if (text.isEmpty()) {
                    hideSuggestions();
                    if (keyword != null) {
                        showDefaultPage();
                    }
                } else {
                    // The answer arrives in showSuggestions, which drops it if the input has
                    // changed since.
                    presenter.suggest(text);
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(input.getText().toString());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(input.getText().toString());
            }
        });
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hotLabels.setOnTagClickListener(new SearchHotWordLayout.OnTagClickListener() {
            @Override
            public void onTagClick(BoardHotLabelInfo.LabelInfo labelInfo, boolean isMore) {
                if (isMore) {
                    // The more tag leaves for the store instead of searching.
                    ActionDispatcher.dispatch(SearchActivity.this, "client://store");
                } else {
                    search(labelInfo.getName());
                }
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View content = v.getChildAt(0);
                // Fires when the viewport's bottom comes within 50dp of the content's bottom. For
                // example, with content 2000px high, a view 800px high and 50dp at 150px, it fires
                // from scrollY 1050 on. It fires on every such scroll event, so loadMore does its
                // own gating.
                if (content != null && scrollY + v.getHeight() >= content.getHeight() - NetworkUtils.dpToPx(50)) {
                    loadMore();
                }
            }
        });

        EventTracker.getInstance().trackEvent("search_page_view", from);
        // The default data and the first page of hot words are requested together. Each answer
        // only stores its state and redraws while the default page is shown, so their order does
        // not matter.
        presenter.loadDefault();
        presenter.loadHotWords(hotWordPage);
    }

    /**
     * Searches the keyword: remembers it in the history and shows its first page. A blank keyword
     * is not searched; false then.
     */
    public boolean search(String word) {
        // A null word counts as blank.
        String text = word == null ? "" : word.trim();
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.search_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The flag wraps setText so the watcher does not request suggestions for the keyword being
        // searched.
        settingText = true;
        input.setText(text);
        // Puts the caret after the text.
        input.setSelection(text.length());
        settingText = false;
        hideSuggestions();
        NetworkUtils.hideSoftInput(this, input);
        // The keyword enters the history before the request, so it is kept even when the search
        // fails.
        HistoryManager.getInstance().add(text);
        keyword = text;
        tagPage = 1;
        hotLabels.setVisibility(View.GONE);
        boards.setVisibility(View.GONE);
        // The first page comes back in showResult, or in showSearchError with page 1.
        presenter.search(text, 1);
        return true;
    }

    /** Asks for the next page of the shown results when the list allows it. */
    public void loadMore() {
        // Only results can page. The next page is currPageNo + 1, for example 3 after two pages
        // are shown, and the adapter is put into its loading state before the request.
        if (keyword != null && adapter.canPullLoadMore()) {
            adapter.setPullLoadingMore();
            presenter.search(keyword, adapter.getCurrPageNo() + 1);
        }
    }

    private void showDefaultPage() {
        // A null keyword is what every callback reads as default mode.
        keyword = null;
        hotLabels.setVisibility(View.VISIBLE);
        boards.setVisibility(View.VISIBLE);
        adapter.setDefaultItems(hotWords, defaultPage == null ? null : defaultPage.everyone,
                defaultPage == null ? null : defaultPage.recommends);
    }

    private void hideSuggestions() {
        mindList.setVisibility(View.GONE);
    }

    @Override
    public void showDefault(SearchPresenter.DefaultPage page) {
        // Labels and boards are updated in either mode because they are only hidden during
        // results; the adapter is redrawn only in default mode.
        defaultPage = page;
        hotLabels.setTags(page.labels);
        boards.setData(page.boards);
        if (keyword == null) {
            showDefaultPage();
        }
    }

    @Override
    public void showHotWords(int page, List<RecommendWord> words) {
        // The first list, or any list that arrives while results are shown, is stored and drawn
        // through showDefaultPage when in default mode. A later list in default mode replaces only
        // the adapter's word block.
        if (hotWords == null || keyword != null) {
            hotWords = words;
            if (keyword == null) {
                showDefaultPage();
            }
        } else {
            adapter.resetRecommendWords(words);
            hotWords = words;
        }
    }

    @Override
    public void showSuggestions(String word, List<SearchMindItem> items) {
        // The answer is dropped when the input no longer holds the requested word, or when that
        // word is the keyword whose results are showing.
        if (!word.equals(input.getText().toString().trim()) || word.equals(keyword)) {
            return;
        }
        mindAdapter.setItems(items, word);
        // An empty or null list hides the suggestion list.
        mindList.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showResult(SearchPresenter.SearchResult result) {
        // Answers for an older keyword are dropped: after searching "a" and then "b", a late page
        // for "a" is ignored.
        if (keyword == null || !keyword.equals(result.keyword)) {
            return;
        }
        // A later page is appended; an empty one marks the list as having no more.
        if (result.page > 1) {
            if (result.items == null || result.items.isEmpty()) {
                adapter.setPullLoadingOver(SearchAdapter.STATE_NO_MORE);
            } else {
                adapter.addItems(result.keyword, result.page, result.items, result.hasMore);
            }
            return;
        }
        // The first page has three outcomes: result books, no-result recommendations (with paging
        // off and a read count of 0), or an empty result.
        if (result.items != null && !result.items.isEmpty()) {
            adapter.setItems(result.keyword, result.items, result.tag, null, result.hasMore, result.readCount);
        } else if (result.noResult != null && result.noResult.getResults() != null
                && !result.noResult.getResults().isEmpty()) {
            adapter.setItems(result.keyword, null, result.tag, result.noResult, false, 0);
        } else {
            adapter.setItems(result.keyword, (List<SearchBookItem>) null);
        }
        // Only a first page scrolls back to the top.
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void showTagBooks(SearchTagInfo tag) {
        // A tag answer with a null list leaves the label block as it is.
        if (tag.getList() != null) {
            adapter.exchangeBooks(tag);
        }
    }

    @Override
    public void showSearchError(String word, int page) {
        // A failed later page shows in the list footer; a failed first page shows a toast.
        if (page > 1) {
            adapter.setPullLoadingOver(SearchAdapter.STATE_FAIL);
        } else {
            Toast.makeText(this, R.string.load_meet_error_pull_to_retry, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(Object binding, SearchAdapter.ClickItemType type) {
        switch (type) {
            case HISTORY:
            case RECOMMEND_KEYWORD:
            case RECOMMEND_KEYWORD_BOOK:
                // A String or a RecommendWord is searched. A null binding comes from the hot-word
                // refresh and asks for the next page of words.
                if (binding instanceof String) {
                    search((String) binding);
                } else if (binding instanceof RecommendWord) {
                    search(((RecommendWord) binding).getWord());
                } else if (binding == null) {
                    presenter.loadHotWords(++hotWordPage);
                }
                break;
            case RECOMMEND_BOOK:
                if (binding instanceof BookDetail) {
                    BookDetailLauncher.openBookDetail(this, (BookDetail) binding, PAGE);
                } else if (binding instanceof SearchNoResultRecommendInfo.ResultsBean) {
                    BookDetailLauncher.openBookDetail(this,
                            ((SearchNoResultRecommendInfo.ResultsBean) binding).getBookId(), PAGE);
                }
                break;
            case RESULT_BOOK:
                if (binding instanceof SearchBookItem) {
                    BookDetailLauncher.openBookDetail(this, ((SearchBookItem) binding).getBookId(), PAGE);
                }
                break;
            case RESULT_LABELS:
                if (binding instanceof SearchTagInfo.ListBean) {
                    BookDetailLauncher.openBookDetail(this, ((SearchTagInfo.ListBean) binding).getBookId(), PAGE);
                }
                break;
            case TAG_CHANGE:
                if (binding instanceof String) {
                    // Increments tagPage before asking, so the first refresh after a search
                    // requests page 2.
                    presenter.loadTagBooks((String) binding, ++tagPage);
                }
                break;
            case RECOMMEND_MORE:
                // The binding is not read for this type.
                ActionDispatcher.dispatch(this, "client://ranking?from=搜索页");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes step by step: first it closes the suggestions, then it leaves the results for
        // the default page, and only then does it close the screen.
        if (mindList.getVisibility() == View.VISIBLE) {
            hideSuggestions();
        } else if (keyword != null) {
            // The input is cleared without waking the watcher; showDefaultPage is called directly
            // instead.
            settingText = true;
            input.setText("");
            settingText = false;
            showDefaultPage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.onResume();
        // The history block is reset on each resume only in default mode; in result mode it waits
        // for showDefaultPage.
        if (keyword == null) {
            adapter.resetHistory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the adapter is destroyed and before super.onDestroy
        // runs.
        presenter.detach();
        adapter.destroy();
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        return PAGE;
    }
}
