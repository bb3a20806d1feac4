/*
 * Each test hosts one store fragment in Host or launches BookStoreListActivity, then waits for the
 * text the server's data should produce. host() gives a fragment its single argument and adds it
 * synchronously, and text() finds a shown TextView by its exact text. Tests reshape the server
 * store's "books" array in place, for example by removing, restoring or copying entries, to reach
 * empty, retry and paging cases.
 */
package com.ixneren.reader.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.BookStoreClassficationFragment;
import com.ixneren.reader.index.fragment.BookStoreMainFragment;
import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.ui.BookStoreListActivity;
import com.ixneren.reader.ui.SecondContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The store main page and its channel classification pages (fragments that no screen of the app
 * hosts, so a plain activity shows them), and the store list of a board.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreMainTest extends AppTestSupport {

    /** A plain activity for a fragment that no screen of the app hosts. */
    public static class Host extends AppCompatActivity {
        /**
         * setTheme runs before super.onCreate so that AppCompat and the inflated support widgets
         * start with the app's theme.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * A Boolean value is stored with putBoolean; any other value is cast to String, so a
     * non-String throws ClassCastException. The arguments are set before the fragment is added,
     * and commitNow adds it synchronously, so getView() is ready when this returns.
     */
    private static Host host(Fragment fragment, String key, Object value) {
        Bundle args = new Bundle();
        if (value instanceof Boolean) {
            args.putBoolean(key, (Boolean) value);
        } else {
            args.putString(key, (String) value);
        }
        fragment.setArguments(args);
        Host host = launch(Host.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The shown TextView under view that reads text, or null. */
    private static TextView text(View view, String text) {
        // The view itself is checked before its children, depth first. Only a shown TextView whose
        // text equals text character by character matches.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mainPageHasServerChannelTabsWithSearchAndBack() {
        BookStoreMainFragment main = new BookStoreMainFragment();
        // "isMain" false is the single argument given to the main fragment.
        Host host = host(main, "isMain", false);
        View root = main.getView();
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        ViewPager pager = root.findViewById(R.id.viewPager);
        waitFor("channel tabs", () -> tabs.getTabCount() == 2);
        String[] channels = {"男生", "女生"};
        for (int i = 0; i < 2; i++) {
            // The adapter is asked directly for page i, so the check reads the channel argument
            // the adapter assigns to that position and compares it with tab i's label.
            Fragment page = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(channels[i], ((BookStoreClassficationFragment) page).getArguments().getString("channel"));
            assertEquals(channels[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.textView)).getText());
        }
        waitFor("boys' categories", () -> text(pager, "仙侠") != null);

        // Selecting tab 1 must move the pager and move the underline: tab 1's line becomes VISIBLE
        // and tab 0's becomes INVISIBLE.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.line).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.line).getVisibility());
        waitFor("girls' categories", () -> text(pager, "言情") != null);

        root.findViewById(R.id.search_btn).performClick();
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("classification_channel", search.getStringExtra(SearchActivity.EXTRA_FROM));
        // Back finishes the hosting activity itself.
        root.findViewById(R.id.back).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void classificationGridRefreshesRetriesAndOpensCategory() throws Exception {
        JsonArray books = server.store().array("books");
        // The deep copy keeps the full list so the retry step can put the books back.
        JsonArray saved = books.deepCopy();
        // The loop runs backwards so each removal leaves the indexes still to visit unchanged. It
        // removes every book whose gender field is 0.
        for (int i = books.size() - 1; i >= 0; i--) {
            if (books.get(i).getAsJsonObject().get("gender").getAsInt() == 0) {
                books.remove(i);
            }
        }
        BookStoreClassficationFragment page = new BookStoreClassficationFragment();
        host(page, "channel", "女生");
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view_book_store);
        // pull to refresh: the girls' channel has no categories now
        SwipeRefreshLayout refresh = page.getView().findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it starts a refresh as a pull would, without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor("empty view", () -> text(grid, "暂无内容") != null);

        // The saved books are put back before the click on the empty view's parent, so the retry
        // loads categories again.
        books.addAll(saved);
        ((View) text(grid, "暂无内容").getParent()).performClick();
        waitFor("tiles after retry", () -> text(grid, "言情") != null && text(grid, "悬疑") != null);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // Two spans with item 0 taking one span means two tiles per row.
        assertEquals(2, layout.getSpanCount());
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(0));

        ((View) text(grid, "言情").getParent()).performClick();
        Intent list = nextStarted();
        assertEquals(SecondContainerActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(9, list.getIntExtra("flag", 0));
        assertEquals("7", list.getStringExtra("flid"));
    }

    @Test
    public void storeListOfABoardShowsFiltersAndPages() {
        // Adds 20 copies of books[1] with ids 3001 to 3020 and names 都市新书0 to 都市新书19. This makes
        // the board long enough to need a second page.
        JsonArray books = server.store().array("books");
        for (int i = 0; i < 20; i++) {
            JsonObject book = books.get(1).getAsJsonObject().deepCopy();
            book.addProperty("bookId", String.valueOf(3001 + i));
            book.addProperty("name", "都市新书" + i);
            books.add(book);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStoreListActivity.class);
        intent.putExtra(BookStoreListActivity.BOARD_ID_KEY, 8);
        intent.putExtra(BookStoreListActivity.BOARD_NAME_KEY, "都市");
        BookStoreListActivity activity = launch(BookStoreListActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.recycler_view_book_store);
        // The first page must show the newest copy together with the filter row.
        waitFor("first page with filters", () -> text(root, "都市新书19") != null && text(root, "女频") != null);
        int firstPage = list.getAdapter().getItemCount();
        // Scrolling to the last loaded item must trigger the next page load, which raises the item
        // count.
        list.smoothScrollToPosition(firstPage - 1);
        waitFor("second page", () -> list.getAdapter().getItemCount() > firstPage);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("last book", () -> text(root, "都市神医") != null);
        // The status filter 完结 must keep 重生之商海 and drop 都市神医.
        text(root, "完结").performClick();
        waitFor("finished only", () -> text(root, "重生之商海") != null && text(root, "都市神医") == null);
    }
}
