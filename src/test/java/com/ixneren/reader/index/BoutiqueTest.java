/*
 * openBoutiqueTab opens FrameActivity on the BOOK_STORE tab and waits until the tab's pager holds
 * six pages. page() then selects a page and returns the view of the visible child fragment, and
 * follow() launches whatever activity the app started last. The search helpers only look at shown
 * views, so hidden pages and gone rows never match. Tests reshape the server store's "books" and
 * "rankings" arrays in place to reach empty, retry, many-category and paging cases. The h1600dp
 * qualifier makes the screen tall, so more rows are laid out at once.
 */
package com.ixneren.reader.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.CompetitiveAllFragment;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.ui.BillBoardAllActivity;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.MustReadBoardHistoryActivity;
import com.ixneren.reader.ui.SecondContainerActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.BookDetail;
import com.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The boutique tab (tab 1 of the main shell) and the store pages its links open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BoutiqueTest extends AppTestSupport {

    /**
     * Replaced before each test by openBoutiqueTab with the fragment tagged "frame_tab_" plus
     * BOOK_STORE.
     */
    private CompetitiveAllFragment boutique;

    @Before
    public void openBoutiqueTab() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        FrameActivity frame = launch(FrameActivity.class,
                FrameActivity.instance(RuntimeEnvironment.getApplication(), FragmentTabIndex.BOOK_STORE));
        boutique = (CompetitiveAllFragment) frame.getSupportFragmentManager()
                .findFragmentByTag("frame_tab_" + FragmentTabIndex.BOOK_STORE);
        ViewPager pager = boutique.getView().findViewById(R.id.view_pager);
        // Waiting for all six pages makes sure the positions page() selects exist.
        waitFor("title tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
    }

    /** Shows the boutique page at pos and waits until it shows a view with id. */
    private View page(int pos, int id) {
        ((ViewPager) boutique.getView().findViewById(R.id.view_pager)).setCurrentItem(pos);
        // A one-element array lets the lambda store the found view for the return.
        View[] root = new View[1];
        waitFor("page " + pos, () -> {
            // The loop does not stop at the first match: the last child fragment in list order
            // that has a view and a true user-visible hint wins.
            for (Fragment f : boutique.getChildFragmentManager().getFragments()) {
                if (f.getView() != null && f.getUserVisibleHint()) {
                    root[0] = f.getView();
                }
            }
            // The page counts as ready only once it shows a view with id, so callers can use that
            // view at once.
            return root[0] != null && shown(root[0], id) != null;
        });
        return root[0];
    }

    /** Starts the activity the app asked for last, after checking its class. */
    private static <T extends Activity> T follow(Class<T> type) {
        Intent next = nextStarted();
        // The message makes a missing start fail clearly instead of with a NullPointerException on
        // the next line.
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Texts of the shown text views with id, in view order. */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        collect(view, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // A hidden view ends the walk for its whole subtree. Only non-empty texts are collected,
        // in depth-first order.
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The first shown view with id (or, for id 0, the first shown text view reading text). */
    private static View find(View view, int id, String text) {
        // A hidden view's subtree is skipped. With a nonzero id only the id is compared and text
        // is never read, which is why shown() can pass null. With id 0 the text is compared
        // instead.
        if (!view.isShown()) {
            return null;
        }
        if (id != 0 ? view.getId() == id
                : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View shown(View root, int id) {
        return find(root, id, null);
    }

    private static View text(View root, String text) {
        return find(root, 0, text);
    }

    /** The list row holding view. */
    private static View row(View view) {
        // Climbs parents until the parent is a RecyclerView. A view that is not inside one runs
        // off the top of the tree and fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean onShelf(String bookId) {
        try {
            // Matches the quoted pair "bookId":"<id>" in the JSON text of all books, so it relies
            // on that exact spacing in the stored JSON. Any exception reads as "not on the shelf".
            return GlobalApp.getDbService().getBooks().contains("\"bookId\":\"" + bookId + "\"");
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void recommendChooserReordersFeedAndAddsToShelf() {
        View feed = page(0, R.id.txt_book_name);
        // The first two titles are the feed's order before a preference is chosen.
        assertEquals(Arrays.asList("花开半夏", "深海密码"), texts(feed, R.id.txt_book_name).subList(0, 2));
        shown(feed, R.id.read_prefer_left).performClick();
        // The left preference button must store preference 1 and reorder the feed so 万古天帝 comes
        // first. After the choice the chooser is no longer shown.
        waitFor("boys' books first", () -> GlobalApp.getInstance().getReadPreference() == 1
                && "万古天帝".equals(texts(feed, R.id.txt_book_name).get(0)));
        assertEquals(null, shown(feed, R.id.read_prefer_left));

        TextView add = (TextView) shown(feed, R.id.txt_add_shelf);
        add.performClick();
        // The first add button on the feed is for book 1010; after it is clicked, its label must
        // become 已在书架.
        waitFor("on shelf", () -> onShelf("1010"));
        assertEquals("已在书架", add.getText().toString());

        ((View) shown(feed, R.id.ic_book).getParent()).performClick();
        BookDetail book = (BookDetail) nextStarted().getSerializableExtra("book");
        assertEquals("1010", book.getBookId());
    }

    @Test
    public void billboardOpensTheWholeRanking() {
        View billboard = page(1, R.id.btn_rank_all);
        shown(billboard, R.id.btn_rank_all).performClick();
        BillBoardAllActivity all = follow(BillBoardAllActivity.class);
        View list = all.findViewById(R.id.rv_bill_board);
        // The whole ranking must list rows with their popularity text, for example 1.2万人气值 for
        // 花开半夏.
        waitFor("ranking rows", () -> text(list, "1.2万人气值") != null);
        assertNotNull(text(list, "花开半夏"));
    }

    /** Starts refresh's pull-to-refresh as a pull does. */
    private static void pullToRefresh(SwipeRefreshLayout refresh) throws Exception {
        // The spinner is turned on first, as a pull would, and then the listener is called. The
        // tests then check that the page turns the spinner off again.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void billboardRefreshedToNothingStopsItsSpinner() throws Exception {
        View billboard = page(1, R.id.btn_rank_all);
        JsonArray rankings = server.store().array("rankings");
        // The array is emptied in place rather than replaced, so the server reads the same, now
        // empty, object.
        while (rankings.size() > 0) {
            rankings.remove(0);
        }
        SwipeRefreshLayout refresh = billboard.findViewById(R.id.ptr_layout);
        pullToRefresh(refresh);
        waitFor("empty view", () -> billboard.findViewById(R.id.empty_view).isShown());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void billboardRefreshedShowsEachRankingOnce() throws Exception {
        View billboard = page(1, R.id.btn_rank_all);
        RecyclerView list = billboard.findViewById(R.id.bill_board_rv);
        waitFor("rankings", () -> list.getAdapter().getItemCount() > 1);
        int rows = list.getAdapter().getItemCount();
        SwipeRefreshLayout refresh = billboard.findViewById(R.id.ptr_layout);
        pullToRefresh(refresh);
        waitFor("refreshed", () -> !refresh.isRefreshing());
        // An unchanged row count after a refresh means the refreshed rankings replace the old ones
        // rather than being appended.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void mustReadShowsBoysBestFirstAndOpensHistory() throws Exception {
        View mustRead = page(2, R.id.tv_history_board);
        // the indicator's line sits under the selected tab
        Field line = LinePagerIndicator.class.getDeclaredField("line");
        line.setAccessible(true);
        View tab = text(boutique.getView(), "必读榜");
        assertEquals(tab.getLeft() + tab.getWidth() / 2f, ((RectF) line.get(find(boutique.getView(), LinePagerIndicator.class))).centerX(), 1f);
        waitFor("board books", () -> text(mustRead, "万古天帝") != null);
        mustRead.findViewById(R.id.tv_history_board).performClick();
        MustReadBoardHistoryActivity history = follow(MustReadBoardHistoryActivity.class);
        // The history opened from this board carries must_read_history_type 1.
        assertEquals(1, history.getIntent().getIntExtra("must_read_history_type", 0));
        waitFor("history books", () -> text(history.getWindow().getDecorView(), "云端王座") != null);
    }

    @Test
    public void informationRowOpensItsBook() {
        View flow = page(3, R.id.constraint_layout_content);
        // The first shown information row must open the detail screen for book 1012.
        shown(flow, R.id.constraint_layout_content).performClick();
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1012", ((BookDetail) detail.getSerializableExtra("book")).getBookId());
    }

    /** Must-read "more rankings" (client://ranking) → the book stacks. */
    private SecondContainerActivity openStacks() {
        View mustRead = page(2, R.id.tv_more);
        shown(mustRead, R.id.tv_more).performClick();
        SecondContainerActivity stacks = follow(SecondContainerActivity.class);
        // The ranking link opens SecondContainerActivity with flag 6.
        assertEquals(6, stacks.getIntent().getIntExtra("flag", 0));
        return stacks;
    }

    @Test
    public void rankingLinkOpensBookStacks() {
        SecondContainerActivity stacks = openStacks();
        View root = stacks.getWindow().getDecorView();
        // the link names 追更榜: that ranking is selected (bold) and shows its rows
        waitFor("追更榜 rows", () -> text(root, "追更榜") != null && text(root, "10000人在读") != null
                && ((TextView) text(root, "追更榜")).getTypeface().getStyle() == android.graphics.Typeface.BOLD);
        View left = shown(root, R.id.tab_rank_left_list);
        ((ViewGroup) left).getChildAt(1).performClick();
        waitFor("ranking rows", () -> text(root, "10000人在读") != null);
        // The row containing the readers text is clicked as a whole, which opens the detail screen
        // for book 1010.
        row(text(root, "10000人在读")).performClick();
        assertEquals("1010", ((BookDetail) nextStarted().getSerializableExtra("book")).getBookId());
    }

    /** Book stacks → category tile (client://store_child) → that category's book list. */
    private View openCategory(String name) {
        View root = openStacks().getWindow().getDecorView();
        // the stacks open at 追更榜; the channel's categories are the first left tab
        waitFor("left tabs", () -> text(root, "追更榜") != null);
        ((ViewGroup) shown(root, R.id.tab_rank_left_list)).getChildAt(0).performClick();
        waitFor("categories", () -> text(root, name) != null);
        ((View) text(root, name).getParent()).performClick();
        SecondContainerActivity list = follow(SecondContainerActivity.class);
        // A category list opens as SecondContainerActivity with flag 9.
        assertEquals(9, list.getIntent().getIntExtra("flag", 0));
        return list.getWindow().getDecorView();
    }

    @Test
    public void categoryListFiltersByStatus() {
        View root = openCategory("都市");
        waitFor("books", () -> text(root, "都市神医") != null && text(root, "重生之商海") != null);
        text(root, "完结").performClick();
        // The filter 完结 keeps 重生之商海 and hides 都市神医.
        waitFor("finished only", () -> text(root, "都市神医") == null && text(root, "重生之商海") != null);
    }

    @Test
    public void storeLinkOpensCategoryTiles() {
        // more categories than the search page's two label rows hold: the last slot is "more"
        JsonArray books = server.store().array("books");
        // Adds eight copies of books[0] with ids 2001 to 2008 and categories 新分类0 to 新分类7. This
        // gives more categories than two label rows hold, so the search page shows 更多标签.
        for (int i = 0; i < 8; i++) {
            JsonObject book = books.get(0).getAsJsonObject().deepCopy();
            book.addProperty("bookId", String.valueOf(2001 + i));
            book.addProperty("category", "新分类" + i);
            books.add(book);
        }
        boutique.getView().findViewById(R.id.img_search).performClick();
        SearchActivity search = follow(SearchActivity.class);
        waitFor("more labels", () -> text(search.getWindow().getDecorView(), "更多标签") != null);
        text(search.getWindow().getDecorView(), "更多标签").performClick();
        SecondContainerActivity store = follow(SecondContainerActivity.class);
        // The label page opens as SecondContainerActivity with flag 8, and the 玄幻 tile must show
        // the count 2本.
        assertEquals(8, store.getIntent().getIntExtra("flag", 0));
        View root = store.getWindow().getDecorView();
        waitFor("tiles", () -> text(root, "玄幻") != null);
        assertNotNull(text(root, "2本"));
        ((View) text(root, "玄幻").getParent()).performClick();
        Intent category = nextStarted();
        assertEquals(9, category.getIntExtra("flag", 0));
        // the tile's own section, though the 女生 title below it was bound after it
        assertEquals("男生", category.getStringExtra("labelTitle"));
    }

    @Test
    public void filterLeavingNoBooksShowsEmptyViewUntilReset() {
        View root = openCategory("仙侠");
        waitFor("books", () -> text(root, "青云志") != null);
        // The filter 连载 leaves this category with no books, so the empty text 暂无书籍 must show. 全部
        // must then bring the books back.
        text(root, "连载").performClick();
        waitFor("empty", () -> text(root, "暂无书籍") != null && text(root, "青云志") == null);
        text(root, "全部").performClick();
        waitFor("books again", () -> text(root, "青云志") != null && text(root, "暂无书籍") == null);
    }

    /** Opens the whole ranking of the billboard's first card after change has altered the server's books. */
    private BillBoardAllActivity wholeRanking(Runnable change) {
        // The billboard page has loaded before change runs, so only the whole ranking opened
        // afterwards sees the changed data.
        View billboard = page(1, R.id.btn_rank_all);
        change.run();
        shown(billboard, R.id.btn_rank_all).performClick();
        return follow(BillBoardAllActivity.class);
    }

    @Test
    public void emptyRankingOffersRetryThatLoadsAgain() {
        JsonArray books = server.store().array("books");
        JsonArray saved = books.deepCopy();
        BillBoardAllActivity all = wholeRanking(() -> {
            // The books are removed in place, so the whole ranking loads empty and shows
            // layout_error with 点击重试.
            while (books.size() > 0) {
                books.remove(0);
            }
        });
        View empty = all.findViewById(R.id.layout_error);
        waitFor("empty view", () -> empty.isShown() && text(empty, "点击重试") != null);
        // The books are restored before the click, so the retry must hide the error and show rows
        // again.
        books.addAll(saved);
        empty.performClick();
        waitFor("rows after retry", () -> !empty.isShown() && text(all.findViewById(R.id.rv_bill_board), "花开半夏") != null);
    }

    @Test
    public void wholeRankingRefreshedToNothingStopsItsSpinner() throws Exception {
        // An empty change means the first load succeeds. The books are emptied only afterwards, so
        // the refresh is what loads nothing.
        BillBoardAllActivity all = wholeRanking(() -> { });
        waitFor("rows", () -> text(all.findViewById(R.id.rv_bill_board), "花开半夏") != null);
        JsonArray books = server.store().array("books");
        while (books.size() > 0) {
            books.remove(0);
        }
        SwipeRefreshLayout refresh = all.findViewById(R.id.srl_bill_board);
        pullToRefresh(refresh);
        waitFor("empty view", () -> all.findViewById(R.id.layout_error).isShown());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void scrollingToTheEndOfTheRankingAddsTheNextPage() {
        JsonArray books = server.store().array("books");
        BillBoardAllActivity all = wholeRanking(() -> {
            // Adds ten copies of books[0] with names 末页书0 to 末页书9 and reader counts 0 to 9, so the
            // ranking needs another page. The test expects 末页书0, the copy with 0 readers, to
            // appear at the end.
            for (int i = 0; i < 10; i++) {
                JsonObject book = books.get(0).getAsJsonObject().deepCopy();
                book.addProperty("bookId", String.valueOf(2001 + i));
                book.addProperty("name", "末页书" + i);
                book.addProperty("readers", i);
                books.add(book);
            }
        });
        RecyclerView list = all.findViewById(R.id.rv_bill_board);
        waitFor("first page", () -> list.getAdapter().getItemCount() > 1);
        int firstPage = list.getAdapter().getItemCount();
        // Scrolling to the last loaded row must load the next page, which raises the item count.
        // Scrolling to the new end must then show 末页书0.
        list.smoothScrollToPosition(firstPage - 1);
        waitFor("second page", () -> list.getAdapter().getItemCount() > firstPage);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("last book", () -> text(list, "末页书0") != null);
    }
}
