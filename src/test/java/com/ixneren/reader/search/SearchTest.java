/*
 * Exercises the search page reached from the bookstore tab of the main frame, judging page state
 * by the row view types its adapter reports. Every test starts through openFromStoreTab, which
 * launches the frame, taps the search icon and waits for the default page of hot words and ranking
 * cards. Small helpers then count adapter view types or find a laid-out row by id. The tests cover
 * keyword results with paging, recommendations on a miss, search history and clearing it, hot-word
 * and ranking taps that open a book detail, and the suggestion list shown while typing.
 */
package com.ixneren.reader.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {

    /**
     * Every check on page state goes through this adapter's view types rather than through the
     * views themselves.
     */
    private static SearchAdapter adapterOf(SearchActivity activity) {
        return (SearchAdapter) ((RecyclerView) activity.findViewById(R.id.search_list)).getAdapter();
    }

    /**
     * Builds a fresh snapshot on each call, so the conditions passed to waitFor see updates as
     * pages arrive.
     */
    private static List<Integer> types(SearchAdapter adapter) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    /**
     * Counts the rows whose view type equals type; for example, 10 result rows after the first
     * page.
     */
    private static int count(SearchAdapter adapter, int type) {
        int n = 0;
        for (int t : types(adapter)) {
            n += t == type ? 1 : 0;
        }
        return n;
    }

    /** The store tab's search button opens the search page; waits for its hot words and ranking cards. */
    private static SearchActivity openFromStoreTab() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        FrameActivity frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 0));
        frame.setCurrentViewss(FragmentTabIndex.BOOK_STORE, "test");
        // Idling the main looper lets the tab switch settle before the search icon is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        frame.findViewById(R.id.img_search).performClick();
        // The tap only records a started intent. The search page is launched from that intent by
        // hand, after checking that it targets SearchActivity.
        Intent next = nextStarted();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = launch(SearchActivity.class, next);
        SearchAdapter adapter = adapterOf(search);
        // Both the keyword row and the new-style row must be present before any test acts on the
        // default page.
        waitFor("default page", () -> types(adapter).contains(SearchAdapter.TYPE_KEYWORD)
                && types(adapter).contains(SearchAdapter.TYPE_NEW_STYLE));
        return search;
    }

    /**
     * Looks only among the currently laid-out children, so a row that is not bound yet is not
     * found and null comes back.
     */
    private static View rowView(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Measures at an exact width with unbounded height, then lays out at the measured size. This
     * makes a RecyclerView create its child rows without a real screen.
     */
    private static void layOut(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    @Test
    public void keywordFindsMatchingBooksOnlyAndPages() {
        // Adds ten copies of the first book, with new ids and names containing the keyword, so the
        // matches span more than one page.
        JsonArray books = server.store().array("books");
        for (int i = 0; i < 10; i++) {
            JsonObject copy = books.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("bookId", "20" + i);
            copy.addProperty("name", "都市故事" + i);
            books.add(copy);
        }
        SearchActivity search = openFromStoreTab();
        SearchAdapter adapter = adapterOf(search);
        // A keyword of only spaces is refused, and search returns false.
        assertFalse("blank keyword", search.search("  "));
        search.search("都市");
        // A trailing loading row marks that the first page arrived with more to come. The test
        // expects 10 results there and 12 in all, so the second page adds 2 and removes the
        // loading row.
        waitFor("first page", () -> types(adapter).contains(SearchAdapter.TYPE_LOADING));
        assertEquals(10, count(adapter, SearchAdapter.TYPE_RESULT));
        assertTrue("label block of the category", types(adapter).contains(SearchAdapter.TYPE_LABELS));
        search.loadMore();
        waitFor("second page", () -> !types(adapter).contains(SearchAdapter.TYPE_LOADING));
        assertEquals(12, count(adapter, SearchAdapter.TYPE_RESULT));
        // Every book row must contain the keyword in its name, author or category name.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof SearchBookItem) {
                SearchBookItem book = (SearchBookItem) adapter.getItem(i);
                assertTrue(book.getName(), (book.getName() + book.getAuthor() + book.getCategoryName()).contains("都市"));
            }
        }
    }

    @Test
    public void missShowsRecommendations() {
        SearchActivity search = openFromStoreTab();
        SearchAdapter adapter = adapterOf(search);
        search.search("不存在的书");
        // An unmatched keyword yields recommendation rows and no result rows.
        waitFor("recommendations", () -> types(adapter).contains(SearchAdapter.TYPE_NORESULT_RECOMMEND));
        assertEquals(0, count(adapter, SearchAdapter.TYPE_RESULT));
    }

    @Test
    public void historyKeepsLastSearchAndCanBeCleared() {
        // The search is saved to history at once, as the newest entry at index 0.
        openFromStoreTab().search("林远");
        assertEquals("林远", HistoryManager.getInstance().getHistories().get(0));
        SearchActivity again = openFromStoreTab();
        SearchAdapter adapter = adapterOf(again);
        assertTrue(types(adapter).contains(SearchAdapter.TYPE_HISTORY));
        RecyclerView list = again.findViewById(R.id.search_list);
        // The clear action sits on the row whose section title reads 搜索历史. Clicking it must empty
        // the stored history and also drop the history row from the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.search_item_title_name);
            if (title != null && "搜索历史".equals(title.getText().toString())) {
                list.getChildAt(i).findViewById(R.id.action_more).performClick();
            }
        }
        assertTrue(HistoryManager.getInstance().getHistories().isEmpty());
        assertFalse(types(adapter).contains(SearchAdapter.TYPE_HISTORY));
    }

    @Test
    public void hotWordSearchesAndRankingsOpenBooks() {
        SearchActivity search = openFromStoreTab();
        SearchAdapter adapter = adapterOf(search);
        RecyclerView list = search.findViewById(R.id.search_list);
        // The hot words are chips inside a SearchHistoryLayout; the first chip's text is the word
        // expected in the results and in history.
        SearchHistoryLayout words = (SearchHistoryLayout) rowView(list, R.id.history_layout);
        TextView chip = (TextView) words.getChildAt(0);
        String word = chip.getText().toString();
        chip.performClick();
        waitFor("results of " + word, () -> types(adapter).contains(SearchAdapter.TYPE_RESULT));
        assertEquals(word, HistoryManager.getInstance().getHistories().get(0));

        // Back from the results returns to the default page.
        search.onBackPressed();
        waitFor("default page again", () -> types(adapter).contains(SearchAdapter.TYPE_NEW_STYLE));
        // The list is laid out at 1080 pixels so the ranking card row gets bound. The card's own
        // RecyclerView is then laid out at 700 so that its first book exists to click.
        layOut(list, 1080);
        RecyclerView card = (RecyclerView) rowView(list, R.id.search_recommend_title);
        layOut(card, 700);
        card.getChildAt(0).performClick();
        assertEquals(BookDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The board pager's first page is itself a RecyclerView of books, and it too needs a
        // layout before its first child exists.
        ViewPager pager = search.findViewById(R.id.search_board_view_pager);
        RecyclerView board = (RecyclerView) pager.getChildAt(0);
        layOut(board, 1080);
        board.getChildAt(0).performClick();
        assertEquals(BookDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void suggestionsWhileTyping() {
        SearchActivity search = openFromStoreTab();
        ((EditText) search.findViewById(R.id.search_input)).setText("青");
        ListView suggestions = search.findViewById(R.id.search_mind_list);
        // Setting one character is enough for the suggestion list to appear, and the test expects
        // 青云志 first for 青.
        waitFor("suggestions", () -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("青云志", ((SearchMindItem) suggestions.getAdapter().getItem(0)).getText());
        // getView builds the item view from the adapter, because performItemClick needs one.
        // Picking it runs the search and hides the suggestions.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        waitFor("results", () -> types(adapterOf(search)).contains(SearchAdapter.TYPE_RESULT));
        assertEquals(View.GONE, suggestions.getVisibility());
    }
}
