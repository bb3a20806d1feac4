/*
 * Exercises the channel board page and the full list of one board against the server's in-memory
 * store, which tests edit between requests to shape the replies. Each of channel flags 0 to 5 must
 * show three boards in a given order and a given first book. Pull-to-refresh is triggered by
 * calling SwipeRefreshLayout's private listener directly. Loss of network is faked by clearing the
 * active network info; the @After restores it and clears the hot words so the next test starts
 * connected. The h1600dp qualifier gives a tall screen so more rows are laid out at once.
 */
package com.ixneren.reader.index;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.newboard.more.BoardMoreActivity;
import com.ixneren.reader.search.HotWordManager;
import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.ui.BoardActivity;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.ui.view.widget.TitleInputView;
import com.ixneren.readerapi.entity.BookDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel board page (BoardActivity) and a board's whole list (BoardMoreActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BoardTest extends AppTestSupport {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @After
    public void networkBack() {
        network(true);
        HotWordManager.getInstance().setHotWords(null);
    }

    private static void network(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity check report no network; a connected
        // Wi-Fi info restores it.
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The board titles the page shows, in order. */
    private static List<String> titles(View root) {
        List<String> out = new ArrayList<>();
        // Only laid-out children are visited, so the result lists boards on screen; rows without a
        // board_title view, such as book rows, are skipped.
        RecyclerView list = root.findViewById(R.id.recycler_board);
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.board_title);
            if (title != null) {
                out.add(((android.widget.TextView) title).getText().toString());
            }
        }
        return out;
    }

    private static BoardActivity board(int flag) {
        return launch(BoardActivity.class, BoardActivity.newIntent(app(), flag));
    }

    @Test
    public void eachChannelShowsItsBoardsFromTheServer() {
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("男生精选", "女生精选", "悬疑推理"),
                Arrays.asList("男生精选", "女生精选", "猜你喜欢"),
                Arrays.asList("女生精选", "悬疑推理", "猜你喜欢"),
                Arrays.asList("男生精选", "女生精选", "悬疑推理"),
                Arrays.asList("男生精选", "女生精选", "悬疑推理"),
                Arrays.asList("男生精选", "女生精选", "悬疑推理"));
        // First book of the first board: most read, most read boys', most read girls', best scored,
        // newest, most read finished.
        String[] firstBook = {"万古天帝", "万古天帝", "花开半夏", "万古天帝", "万古天帝", "青云志"};
        for (int flag = 0; flag <= 5; flag++) {
            BoardActivity page = board(flag);
            View root = page.getWindow().getDecorView();
            // Waits for exactly three titles before comparing, so a half-filled list does not fail
            // the order check.
            waitFor("boards of flag " + flag, () -> titles(root).size() == 3);
            assertEquals(expected.get(flag), titles(root));
            assertTrue(firstBook[flag], hasText(root, firstBook[flag]));
            // Each flag gets a fresh page, and the old one is finished so it does not linger.
            page.finish();
        }
    }

    @Test
    public void refreshReloadsAnEmptyReplyShowsTheEmptyViewAndItsRetryLoads() throws Exception {
        BoardActivity page = board(2);
        View root = page.getWindow().getDecorView();
        waitFor("boards", () -> titles(root).contains("女生精选"));

        // Pull to refresh asks again: a board gone from the server is gone from the page.
        server.store().array("boards").remove(1);
        // The board removed from the store just above must vanish after the refresh while the
        // others stay.
        pull(root);
        waitFor("reloaded", () -> !titles(root).contains("女生精选") && titles(root).contains("悬疑推理"));

        // An empty reply: the empty view tells there is nothing.
        JsonArray books = server.store().array("books");
        // A deep copy is kept to restore the books later; the array is emptied in place because
        // the server answers from this same JsonArray.
        JsonArray saved = books.deepCopy();
        while (books.size() > 0) {
            books.remove(0);
        }
        pull(root);
        EmptyView empty = root.findViewById(R.id.layout_error_img);
        waitFor("empty view", () -> empty.isShown() && hasText(empty, "暂无内容"));

        // Without network nothing is asked: the empty view offers a retry, which loads again.
        books.addAll(saved);
        network(false);
        pull(root);
        // Without network the refresh asks nothing and the empty view shows the retry text.
        waitFor("network error", () -> hasText(empty, "点击重试"));
        network(true);
        // Tapping the empty view is the retry; the boards must come back and the empty view hide.
        empty.performClick();
        waitFor("boards again", () -> titles(root).contains("悬疑推理") && !empty.isShown());
    }

    private static void pull(View root) throws Exception {
        SwipeRefreshLayout refresh = root.findViewById(R.id.refresh_board);
        // The listener is read by reflection; setRefreshing(true) sets the spinner state a real
        // pull would set, since setRefreshing does not call the listener itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void aBookOpensDetailSwapBackSearchAndHotWord() {
        // A hot word set before launch becomes the search hint, and setting another one later must
        // update the hint on the page already shown.
        HotWordManager.getInstance().setHotWords(Arrays.asList("斗罗"));
        BoardActivity page = board(1);
        View root = page.getWindow().getDecorView();
        EditText input = find(find(root, TitleInputView.class), EditText.class);
        assertEquals("斗罗", input.getHint().toString());
        HotWordManager.getInstance().setHotWords(Arrays.asList("凡人"));
        assertEquals("凡人", input.getHint().toString());

        waitFor("boards", () -> hasText(root, "万古天帝"));
        // The row holding the title is clicked rather than the text view, which may not take
        // clicks itself.
        cell(find(root, "万古天帝")).performClick();
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page gets the book as a serialized BookDetail extra; 万古天帝 must arrive as book
        // 1010.
        assertEquals("1010", ((BookDetail) detail.getSerializableExtra(BookDetailActivity.EXTRA_BOOK)).getBookId());

        // The boys' board's swap button shows its next books.
        assertFalse(hasText(root, "都市神医"));
        // 都市神医 must not be shown before the swap, so finding it afterwards shows the swap loaded
        // new books.
        find(root, "换一批").performClick();
        waitFor("next books", () -> hasText(root, "都市神医"));

        find(root, TitleInputView.class).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The title bar's first child is the back control; clicking it must finish the page.
        find(root, TitleBarView.class).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    /** The shown text view under root reading text. */
    private static View find(View root, String text) {
        List<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches a case-insensitive substring of the text, so the first
        // shown match wins; the raw cast only lets the ArrayList be passed where the list type is
        // expected.
        root.findViewsWithText((ArrayList<View>) (List) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The list row that holds view. */
    private static View cell(View view) {
        // Climbs the parents until the one whose parent is the RecyclerView, which is the row
        // itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aBoardsBooksComeTwentyAPageAndABookOpensDetail() {
        JsonArray ids = new JsonArray();
        // Adds 25 books copied round-robin from the first 12, with ids 2000 to 2024 and names 书0
        // to 书24: for example i = 13 copies book 1 as id 2013, named 书13.
        for (int i = 0; i < 25; i++) {
            JsonObject book = server.store().array("books").get(i % 12).getAsJsonObject().deepCopy();
            book.addProperty("bookId", String.valueOf(2000 + i));
            book.addProperty("name", "书" + i);
            server.store().array("books").add(book);
            ids.add(String.valueOf(2000 + i));
        }
        JsonObject board = new JsonObject();
        board.addProperty("boardId", "9");
        board.addProperty("name", "长榜");
        board.add("bookIds", ids);
        server.store().array("boards").add(board);

        BoardMoreActivity more = launch(BoardMoreActivity.class, BoardMoreActivity.createIntent(app(), 9, "长榜", "boy_channel"));
        View root = more.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        assertTrue(hasText(root, "长榜"));
        // The first page holds 20 books, and the adapter reports one item more than the books it
        // holds.
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20 + 1);

        // Scrolling far past the end asks for the next page, which adds the remaining 5 books.
        list.scrollBy(0, 100000);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 25 + 1);
        list.scrollToPosition(0);
        // After scrolling back to the top, 书0 must be laid out again before its row can be
        // clicked.
        waitFor("laid out", () -> hasText(root, "书0"));
        cell(find(root, "书0")).performClick();
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2000", ((BookDetail) detail.getSerializableExtra(BookDetailActivity.EXTRA_BOOK)).getBookId());
    }

    @Test
    public void signedOutTheBoardListShowsTheEmptyView() {
        // The network is off before launch, so the list never asks the server.
        network(false);
        BoardMoreActivity more = launch(BoardMoreActivity.class, BoardMoreActivity.createIntent(app(), 1, "男生精选", ""));
        View root = more.getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.empty_view).isShown());
        assertTrue(hasText(root, "网络未连接"));
        // With no network the empty view shows the not-connected text and the refresh layout is
        // hidden.
        assertFalse(root.findViewById(R.id.swipe_refresh_widget).isShown());
    }
}
