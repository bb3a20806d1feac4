/*
 * Drives the reading app through Robolectric the way a user would: opening the shell at a tab,
 * tapping a shelf book, paging the reader, importing text files from external storage, and
 * following screens that other screens start. Helpers share the `frame` field, so `openShelf` or
 * `openTab` must run before any test reads `frame`. Each screen is reached by launching the
 * activity built from the intent the previous tap started. Conditions that depend on background
 * loading go through `waitFor`, while immediate UI effects are asserted directly.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ixneren.ads.AdConfigHelper;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.BookShelfFragment;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.index.fragment.TopicMainSquareFragment;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.obsalio.bookreader.activity.ReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reader and server stand-in jobs as a user meets them from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ReaderStandInTest extends AppTestSupport {

    /**
     * The shell activity last opened by `openShelf` or `openTab`; tests that check the shell's
     * views or fragments read it afterwards.
     */
    private FrameActivity frame;

    @Before
    public void signedInUser() {
        returningUser();
    }

    /**
     * Opens the shell at tab 0 and returns that tab's fragment, looked up by the
     * `frame_tab_<index>` tag the shell gives it.
     */
    private BookShelfFragment openShelf() {
        frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 0));
        return (BookShelfFragment) frame.getSupportFragmentManager().findFragmentByTag("frame_tab_0");
    }

    /** Taps the shelf book and opens the reader it starts, once its text shows. */
    private ReaderActivity readFromShelf(BookShelfFragment shelf, String bookId) {
        // A fresh `ShelfBook` with only its id set is enough for `getBookView` to find the shown
        // book in these tests.
        ShelfBook book = new ShelfBook();
        book.setBookId(bookId);
        waitFor("book " + bookId + " on the shelf", () -> shelf.getBookView(book) != null);
        shelf.getBookView(book).performClick();
        // The click only starts an intent, so the reader is launched from `nextStarted()` to get a
        // live activity.
        ReaderActivity reader = launch(ReaderActivity.class, nextStarted());
        waitFor("chapter text", () -> text(reader).length() > 0);
        return reader;
    }

    private static String text(ReaderActivity reader) {
        return ((TextView) reader.findViewById(R.id.reader_content)).getText().toString();
    }

    /**
     * Bottom edge in window coordinates: the view's window y plus its height, e.g. y 1700 and
     * height 120 give 1820.
     */
    private static int bottom(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }

    private static ShelfBook shelfBook(String id, String name) {
        ShelfBook book = new ShelfBook();
        book.setBookId(id);
        book.setBookName(name);
        return book;
    }

    @Test
    public void chapterTextFillsThePageWithTheAdsAfterItInTheScroll() {
        ShelfManager.getInstance().addBook(shelfBook("1001", "青云志"), "test");
        ReaderActivity reader = readFromShelf(openShelf(), "1001");
        View scroll = reader.findViewById(R.id.reader_scroll);
        View content = reader.findViewById(R.id.reader_content);
        View endAd = reader.findViewById(R.id.reader_chapter_end_ad);
        waitFor("chapter-end ad", () -> hasText(endAd, "AD"));
        // Equal heights mean the chapter text fills the scroll's viewport exactly, and the next
        // check shows that the bottom bar ends inside the window.
        assertEquals(scroll.getHeight(), content.getHeight());
        assertTrue(bottom(reader.findViewById(R.id.reader_bottom_bar)) <= reader.getWindow().getDecorView().getHeight());
        // The chapter-end ad must start exactly where the text ends, so it sits after the text
        // inside the scroll rather than over it.
        assertEquals(content.getBottom(), endAd.getTop());
        assertTrue(hasText(scroll, "AD") && find(scroll, com.ixneren.ads.view.AdvtisementChapterContentView.class) != null);
    }

    @Test
    public void importedLocalBookIsReadFromItsFileChapterByChapter() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "旧梦.txt");
        // One line comes before the first chapter heading, so the reader's first page is that line
        // alone, and each later page is a heading plus its body line.
        Files.write(txt.toPath(), "序言一段\n第一章 出门\n他出门了。\n第二章 回家\n他回家了。\n"
                .getBytes(StandardCharsets.UTF_8));
        ImportLocalBookActivity importer = launch(ImportLocalBookActivity.class);
        importer.findViewById(R.id.import_tab_local).performClick();
        ListView files = importer.findViewById(R.id.import_local_view).findViewById(R.id.import_file_list);
        // The search starts at row 1 and stops at the row whose adapter item equals the written
        // file. That row is passed as both the position and the id.
        int row = 1;
        while (!txt.equals(files.getAdapter().getItem(row))) {
            row++;
        }
        files.performItemClick(null, row, row);
        // Adding to the shelf stores the book under its absolute path, which is why the shelf
        // lookup below uses the path as the id.
        importer.findViewById(R.id.import_add_shelf).performClick();

        ReaderActivity reader = readFromShelf(openShelf(), txt.getAbsolutePath());
        assertEquals("序言一段", text(reader));
        reader.findViewById(R.id.reader_next).performClick();
        assertEquals("第一章 出门\n他出门了。", text(reader));
        reader.findViewById(R.id.reader_next).performClick();
        assertTrue(((TextView) reader.findViewById(R.id.reader_title)).getText().toString().endsWith("第二章 回家"));
    }

    @Test
    public void gbkLocalBookShowsItsTextAndItsContentsJumpToAChapterThenPreviousGoesToTheOneBefore() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "归乡.txt");
        // The same text as the UTF-8 import, encoded as GBK, so the reader has to decode it
        // correctly for the exact-string assertions to hold.
        Files.write(txt.toPath(), "序言一段\n第一章 出门\n他出门了。\n第二章 回家\n他回家了。\n"
                .getBytes("GBK"));
        ShelfManager.getInstance().addBook(shelfBook(txt.getAbsolutePath(), "归乡"), "test");
        ReaderActivity reader = readFromShelf(openShelf(), txt.getAbsolutePath());
        assertEquals("序言一段", text(reader));
        reader.findViewById(R.id.reader_catalog).performClick();
        ChapterContentActivity contents = launch(ChapterContentActivity.class, nextStarted());
        ListView list = contents.findViewById(R.id.chapter_list);
        // Three entries: the text before the first heading plus the two chapters. Index 2 is
        // therefore the second chapter.
        waitFor("three chapters", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Choosing a chapter starts a new reader instead of moving the open one, so the test
        // continues in `again`.
        ReaderActivity again = launch(ReaderActivity.class, nextStarted());
        waitFor("second chapter", () -> text(again).equals("第二章 回家\n他回家了。"));
        again.findViewById(R.id.reader_prev).performClick();
        assertEquals("第一章 出门\n他出门了。", text(again));
    }

    @Test
    public void utf8BookWithAByteOrderMarkKeepsItsFirstChapter() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "远行.txt");
        // The byte order mark is the file's first character. The assertion expects it gone and no
        // separate leading page, so the first page is chapter one.
        Files.write(txt.toPath(), "\uFEFF第一章 出门\n他出门了。\n第二章 回家\n他回家了。\n".getBytes(StandardCharsets.UTF_8));
        ShelfManager.getInstance().addBook(shelfBook(txt.getAbsolutePath(), "远行"), "test");
        ReaderActivity reader = readFromShelf(openShelf(), txt.getAbsolutePath());
        assertEquals("第一章 出门\n他出门了。", text(reader));
    }

    @Test
    public void continueCardOpensTheBookAtTheChapterLastRead() {
        ShelfManager.getInstance().addBook(shelfBook("1008", "云端王座"), "test");
        BookShelfFragment shelf = openShelf();
        ReaderActivity reader = readFromShelf(shelf, "1008");
        reader.findViewById(R.id.reader_next).performClick();
        // The reader has to reach chapter 2 before the shelf can offer that chapter on its
        // continue card.
        waitFor("second chapter", () -> text(reader).contains("第2章"));

        View card = shelf.getView().findViewById(R.id.continue_reading_layout);
        waitFor("continue card", () -> card.getVisibility() == View.VISIBLE);
        card.findViewById(R.id.btn_continue_reading).performClick();
        ReaderActivity again = launch(ReaderActivity.class, nextStarted());
        waitFor("the chapter last read", () -> text(again).contains("第2章"));
    }

    /** The shell opened at a tab, and that tab's view. */
    private View openTab(int index) {
        // Stores the shell in `frame` as well, so tests can reach its fragment manager after the
        // call.
        frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), index));
        return frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + index).getView();
    }

    @Test
    public void bookEndTagOpensTheBooksOfItsCategory() {
        BookEndActivity end = launch(BookEndActivity.class,
                BookEndActivity.newIntent(RuntimeEnvironment.getApplication(), "1002", "都市神医"));
        // Tags are added to `end_labels` after loading, so the first child exists only once the
        // wait below passes.
        android.widget.LinearLayout labels = end.findViewById(R.id.end_labels);
        waitFor("the book's tag", () -> labels.getChildCount() > 0);
        labels.getChildAt(0).performClick();
        Intent tag = nextStarted();
        // the same category's list from the store stays open behind the tag's list and keeps its own reply
        SecondContainerActivity category = launch(SecondContainerActivity.class, SecondContainerActivity.createIntent(
                RuntimeEnvironment.getApplication(), 9, "都市", tag.getStringExtra("flid"), "都市", "category", "store", ""));
        View behind = category.getWindow().getDecorView();
        waitFor("the category list", () -> hasText(behind, "重生之商海"));
        SecondContainerActivity list = launch(SecondContainerActivity.class, tag);
        View root = list.getWindow().getDecorView();
        waitFor("the category's books", () -> hasText(root, "都市神医") && hasText(root, "重生之商海"));
        // The tag's list must not show a book outside the category, and the list launched first
        // must still show its own book.
        assertTrue(!hasText(root, "星海归途") && hasText(behind, "重生之商海"));
    }

    /** The books the reader offers on leaving (loaded in the background). */
    private static java.util.List<?> nextBooks(ReaderActivity reader) throws ReflectiveOperationException {
        // `nextBooks` is private to the reader, so it is read through reflection. It stays null
        // until the background load sets it.
        java.lang.reflect.Field field = ReaderActivity.class.getDeclaredField("nextBooks");
        field.setAccessible(true);
        return (java.util.List<?>) field.get(reader);
    }

    @Test
    public void exitPopupShowsFinishedBooksAsFinished() throws Exception {
        ShelfManager.getInstance().addBook(shelfBook("1012", "花开半夏"), "test");
        ReaderActivity reader = readFromShelf(openShelf(), "1012");
        // Waiting for a non-null list before pressing back makes sure the exit popup has books to
        // show.
        waitFor("books to offer", () -> { try { return nextBooks(reader) != null; } catch (ReflectiveOperationException e) { throw new AssertionError(e); } });
        reader.onBackPressed();
        waitFor("exit popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        waitFor("first book's line", () -> popup.findViewById(R.id.tv_info) != null);
        // `tv_info` is the first book's line in the popup; a finished book carries the `·完结·`
        // marker.
        assertTrue(((TextView) popup.findViewById(R.id.tv_info)).getText().toString().contains("·完结·"));
    }

    @Test
    public void vipNearItsEndGetsTheExpiryReminderInTheShell() {
        AccountData account = new AccountData();
        // Only the id is set. The reminder must then come from what the shell loads for account
        // 20001.
        account.setId(20001);
        GlobalApp.getInstance().saveAccountData(account);
        openTab(FragmentTabIndex.MY_CENTER);
        waitFor("expiry reminder", () -> frame.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ReadVipPermissionDialog));
    }

    @Test
    public void myCenterCountsTheUsersTopicsAndWithdrawals() {
        JsonArray withdrawals = new JsonArray();
        // One empty object in the withdrawals array is enough for the tab to count one withdrawal.
        withdrawals.add(new com.google.gson.JsonObject());
        server.store().user("10001").add("withdrawals", withdrawals);
        View tab = openTab(FragmentTabIndex.MY_CENTER);
        waitFor("topic counts", () -> "2".contentEquals(((TextView) tab.findViewById(R.id.tv_pubish_number)).getText())
                && "1".contentEquals(((TextView) tab.findViewById(R.id.tv_modify_number)).getText()));
        waitFor("withdrawal count", () -> "1".contentEquals(((TextView) tab.findViewById(R.id.mine_tv_extracount)).getText()));
    }

    @Test
    public void topicSquareIsAStoreTab() {
        ViewPager pager = openTab(FragmentTabIndex.BOOK_STORE).findViewById(R.id.view_pager);
        // The store tab's pager has six title pages, and page index 5, the last, is where the
        // topic square should appear.
        waitFor("title tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        pager.setCurrentItem(5);
        Fragment store = frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.BOOK_STORE);
        // The square lives in the store fragment's child fragment manager, not the shell's, and it
        // counts only once its view exists.
        waitFor("topic square page", () -> store.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TopicMainSquareFragment && f.getView() != null));
    }

    @Test
    public void adFreeGroupOfTheVipPageShowsAfterStartUp() {
        launch(FlashActivity.class);
        // The start-up screen fills `AdCache`; waiting for the `GG-23` entry means the VIP page
        // opened next sees that config.
        waitFor("start-up's ad config", () -> AdConfigHelper.AdCache.containsKey("GG-23"));
        ReaderActivity reader = openReader();
        reader.findViewById(R.id.reader_vip).performClick();
        VipActivity vip = launch(VipActivity.class, nextStarted());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.group_ad_free).getVisibility());
    }

    /** The shelf shown again after another tab starts its text-ad marquee, which flips every few seconds. */
    @Test
    public void shelfMarqueeWithoutAdsFlipsNothing() {
        openShelf();
        // Switching to the store tab and back to the shelf leaves the marquee flipping, as the
        // next assertion checks.
        frame.findViewById(R.id.frame_tab_store).performClick();
        frame.findViewById(R.id.frame_tab_shelf).performClick();
        android.widget.ViewFlipper marquee = frame.findViewById(R.id.marqueeAdLayout);
        assertTrue(marquee.isFlipping());
        // Nothing is asserted after `showNext`, so the check is that flipping the marquee does not
        // throw.
        marquee.showNext();
    }
}
