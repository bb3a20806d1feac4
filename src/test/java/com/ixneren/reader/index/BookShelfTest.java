/*
 * Robolectric tests of the shelf tab of FrameActivity and of the screens it leads to. openShelf
 * agrees to privacy, saves account 10001 and stores books 1001 and 1002 through ShelfManager, then
 * launches FrameActivity on tab 0 and takes its BookShelfFragment by the tag "frame_tab_0". Each
 * test drives views or managers and then polls with waitFor until the database, read through
 * GlobalApp.getDbService(), and the shown shelf agree. The database helpers turn any exception
 * into false, "" or null, so a poll keeps waiting instead of failing early. Activities the app
 * starts are taken with nextStarted and, where the flow goes on, launched.
 */
package com.ixneren.reader.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.BookShelfFragment;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ImportLocalBookActivity;
import com.ixneren.reader.ui.RecentlyReadActivity;
import com.ixneren.reader.ui.dialog.AddShelfGroupDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ShelfSelectionUtils;
import com.ixneren.reader.ui.util.ShelfSyncManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;
import com.zalratec.view.BookShelfGroupViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookShelfTest extends AppTestSupport {

    /**
     * Both fields are replaced before each test by openShelf. shelf is the fragment registered
     * under "frame_tab_0", so a different tag or fragment type on tab 0 fails the cast or yields
     * null.
     */
    private FrameActivity frame;
    private BookShelfFragment shelf;

    /**
     * The account and both books are stored before the activity is launched. The first shelf load
     * therefore already sees two books, which is the count shelfTabShowsBooksOfTheDatabase waits
     * for.
     */
    @Before
    public void openShelf() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        AccountData account = new AccountData();
        // Id 10001 is the user key "10001" that syncPullsTheAccountShelfFromTheServer fills in the
        // server store.
        account.setId(10001);
        GlobalApp.getInstance().saveAccountData(account);
        ShelfManager.getInstance().addBook(book("1001", "青云志"), "test");
        ShelfManager.getInstance().addBook(book("1002", "都市神医"), "test");
        // The 0 passed to FrameActivity.instance is the tab index whose fragment the next line
        // looks up as "frame_tab_0".
        frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 0));
        shelf = (BookShelfFragment) frame.getSupportFragmentManager().findFragmentByTag("frame_tab_0");
    }

    /**
     * Only the id and name are set; every other field keeps its default. bookView passes a null
     * name.
     */
    private static ShelfBook book(String id, String name) {
        ShelfBook book = new ShelfBook();
        book.setBookId(id);
        book.setBookName(name);
        return book;
    }

    /**
     * Returns -1 while the shelf has no RecyclerView or adapter yet, so a poll such as
     * shownItems() == 2 keeps waiting rather than throwing. The count is of adapter items, so a
     * group counts as one item: after 1002 is moved into a group, 1001 plus the group gives 2.
     */
    private int shownItems() {
        RecyclerView page = find(shelf.getView().findViewById(R.id.viewpager));
        return page == null || page.getAdapter() == null ? -1 : page.getAdapter().getItemCount();
    }

    /**
     * Depth-first search in child order that checks view itself first and returns the first
     * RecyclerView it meets. A null view fails both instanceof checks and gives null.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Any exception, including one from a service that is not bound yet, reads as "not on the
     * shelf", so polls wait instead of failing.
     */
    private static boolean onShelf(String bookId) {
        try {
            return GlobalApp.getDbService().isShelfBookExist(bookId);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void shelfTabShowsBooksOfTheDatabase() {
        // The two books are the ones openShelf stored.
        waitFor("two books on the shelf", () -> shownItems() == 2);
    }

    @Test
    public void syncPullsTheAccountShelfFromTheServer() {
        // Gives user 10001 on the server a shelf holding 1005. The sync must then write 1005 into
        // the database, and the tab must show 3 items: 1001, 1002 and 1005.
        server.store().user("10001").add("shelf", new com.google.gson.JsonArray());
        server.store().user("10001").getAsJsonArray("shelf").add("1005");
        ShelfSyncManager.getInstance().syncShelf(0);
        waitFor("server book in the database", () -> onShelf("1005"));
        waitFor("three books on the shelf", () -> shownItems() == 3);
    }

    @Test
    public void newGroupTakesSelectedBooksAndRefusesDuplicateName() throws Exception {
        waitFor("books shown", () -> shownItems() == 2);
        // The selection is the database's own record of 1002, converted from JSON, so the dialog
        // acts on a stored book.
        ShelfSelectionUtils.setSelectedBooks(Collections.singletonList(
                JsonConverter.fromJson(GlobalApp.getDbService().getBook("1002"), ShelfBook.class)));
        AddShelfGroupDialog add = AddShelfGroupDialog.newInstance(shelf);
        add.show(frame);
        waitFor("group dialog", () -> add.getView() != null);
        ((EditText) add.getView().findViewById(R.id.add_group_input)).setText("我的分组");
        add.getView().findViewById(R.id.add_group_confirm).performClick();
        // 1002 leaves the flat list and the new group takes its place, so the item count stays at
        // 2 while the group name appears in the groups JSON.
        waitFor("book moved into the group", () -> GlobalApp.getDbService() != null && shownItems() == 2
                && groupsJson().contains("我的分组"));
        assertTrue(GlobalApp.getDbService().hasGroupNamed("我的分组"));

        AddShelfGroupDialog again = AddShelfGroupDialog.newInstance(shelf);
        again.show(frame);
        waitFor("second dialog", () -> again.getView() != null);
        ((EditText) again.getView().findViewById(R.id.add_group_input)).setText("我的分组");
        again.getView().findViewById(R.id.add_group_confirm).performClick();
        // This is checked right after the click, with no wait, so the duplicate name must be
        // refused without any new group being written. One occurrence of the name means no second
        // group.
        assertEquals(1, count(groupsJson(), "我的分组"));
    }

    /**
     * Any exception gives "", which contains no group name.
     */
    private static String groupsJson() {
        try {
            return String.valueOf(GlobalApp.getDbService().getAllGroups());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one is
     * the number of occurrences. For example, "x我的分组y我的分组" splits into 3 pieces, giving 2. part is
     * read as a regex; the name used here has no regex metacharacters.
     */
    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void readingHistoryListsTheBookReadAndReopensIt() {
        // This intent is built only to supply the ReaderActivity component that both started
        // intents are compared against.
        Intent read = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class);
        ShelfBook book = book("1003", "星海归途");
        // Opening the book from frame starts the reader. Waiting for chapter text makes sure
        // reading really happened before the history is checked.
        com.obsalio.bookreader.manager.external.ExternalReaderManager.getInstance().openBook(frame, book, "test");
        Intent started = nextStarted();
        assertEquals(read.getComponent(), started.getComponent());
        ReaderActivity reader = launch(ReaderActivity.class, started);
        waitFor("chapter text", () -> ((TextView) reader.findViewById(R.id.reader_content)).getText().length() > 0);

        RecentlyReadActivity history = launch(RecentlyReadActivity.class);
        ListView list = history.findViewById(R.id.recently_read_list);
        assertEquals("1003", ((com.ixneren.readerapi.entity.BookRecentlyInfoNew.BookRecentlyInfoBeanNew) list.getAdapter().getItem(0)).getBookId());
        // Clicks position 0 with no view, which must start the reader again for the listed book.
        list.performItemClick(null, 0, 0);
        assertEquals(read.getComponent(), nextStarted().getComponent());
    }

    @Test
    public void importPutsATextFileOnTheShelfAsLocalBook() throws Exception {
        // A one-chapter UTF-8 text file in the app's files directory serves as the local book.
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "我的小说.txt");
        Files.write(txt.toPath(), "第一章".getBytes(StandardCharsets.UTF_8));
        ImportLocalBookActivity importer = launch(ImportLocalBookActivity.class);
        // importBooks is not public, so it is reached by reflection and given a one-file list.
        java.lang.reflect.Method importBooks = ImportLocalBookActivity.class.getDeclaredMethod("importBooks", java.util.List.class);
        importBooks.setAccessible(true);
        importBooks.invoke(importer, Collections.singletonList(txt));
        // The shelf id of the imported book is the file's absolute path.
        waitFor("imported", () -> onShelf(txt.getAbsolutePath()));
        waitFor("local tab", () -> ShelfManager.getInstance().getLocalBooks().size() == 1);
        assertFalse(ShelfManager.getInstance().getLocalBooks().isEmpty());
    }

    /** The item view of a shelf book on the shown shelf page, or null. */
    private View bookView(String bookId) {
        // Builds a book with a null name for getBookView.
        return shelf.getBookView(book(bookId, null));
    }

    /** The title bar's items: 0 sign-in (select all/none in edit mode), 1 title, 2 manage, 3 history, 4 find, 5 VIP. */
    private View titleItem(int index) {
        return ((ViewGroup) shelf.getView().findViewById(R.id.bookshelf_title)).getChildAt(index);
    }

    /**
     * The dialog fragment is looked up by its class's simple name as the tag, and the method waits
     * until it exists and has a view, so callers can go straight to its buttons.
     */
    private <T extends android.support.v4.app.Fragment> T dialog(Class<T> type) {
        waitFor(type.getSimpleName(), () -> frame.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null
                && frame.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()).getView() != null);
        return type.cast(frame.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /**
     * Any exception, such as a missing book or an unbound service, gives null, which never equals
     * a group id.
     */
    private static String groupOf(String bookId) {
        try {
            return JsonConverter.fromJson(GlobalApp.getDbService().getBook(bookId), ShelfBook.class).getGroupId();
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void longPressEditModeDeletesAndMovesSelectedBooksInTheDatabase() throws Exception {
        waitFor("books shown", () -> bookView("1001") != null && bookView("1002") != null);

        // A long press enters edit mode with that book selected: the count is 1. Title item 0 then
        // selects all (2) and a second click selects none (0), which disables delete.
        assertTrue(bookView("1001").performLongClick());
        View editBar = frame.findViewById(R.id.frame_edit_bar);
        View delete = frame.findViewById(R.id.frame_edit_delete);
        assertTrue(editBar.isShown());
        assertEquals(1, ShelfSelectionUtils.getSelectedCount());
        titleItem(0).performClick();
        assertEquals(2, ShelfSelectionUtils.getSelectedCount());
        titleItem(0).performClick();
        assertEquals(0, ShelfSelectionUtils.getSelectedCount());
        assertFalse(delete.isEnabled());

        bookView("1002").performClick();
        assertTrue(delete.isEnabled());
        delete.performClick();
        // Delete only asks for confirmation; the book leaves the database only after btn_sure is
        // clicked.
        dialog(com.ixneren.reader.ui.dialog.DeleteShelfBookDialog.class).getView().findViewById(R.id.btn_sure).performClick();
        // After the delete, 1001 is the only item and edit mode has ended, so the edit bar is
        // hidden.
        waitFor("book deleted", () -> !onShelf("1002") && shownItems() == 1);
        assertFalse(editBar.isShown());
        assertTrue(onShelf("1001"));

        ShelfBookGroup group = new ShelfBookGroup();
        group.setGroupId("g-fav");
        group.setGroupName("收藏");
        // The group is saved straight into the database, so the move dialog has a group to offer.
        GlobalApp.getDbService().saveGroup(JsonConverter.toJson(group));
        assertTrue(bookView("1001").performLongClick());
        frame.findViewById(R.id.frame_edit_move).performClick();
        RecyclerView groups = dialog(com.ixneren.reader.ui.dialog.MoveShelfBookDialog.class).getView().findViewById(R.id.recycle_view);
        waitFor("group rows", () -> groups.getChildCount() > 0);
        // Row 0 of the dialog is taken as the saved group g-fav.
        groups.getChildAt(0).findViewById(R.id.container).performClick();
        waitFor("book in the group", () -> "g-fav".equals(groupOf("1001")));
        // Only the group item remains, and its title shows the name with its book count, "收藏(1)".
        waitFor("shelf shows the group", () -> shownItems() == 1 && hasText(shelf.getView(), "收藏(1)"));
    }

    @Test
    public void readingAChapterShowsTheContinueCardThatReopensTheBook() {
        // Reading one chapter of 1008 is what makes the shelf's continue card show that book.
        ExternalReaderManager.getInstance().openBook(frame, book("1008", "云端王座"), "test");
        ReaderActivity reader = launch(ReaderActivity.class, nextStarted());
        waitFor("chapter text", () -> ((TextView) reader.findViewById(R.id.reader_content)).getText().length() > 0);

        View card = shelf.getView().findViewById(R.id.continue_reading_layout);
        waitFor("continue card of the book read", () -> card.getVisibility() == View.VISIBLE
                && "云端王座".contentEquals(((TextView) card.findViewById(R.id.bookTitle)).getText()));
        card.findViewById(R.id.btn_continue_reading).performClick();
        Intent again = nextStarted();
        assertEquals(ReaderActivity.class.getName(), again.getComponent().getClassName());
        // The continue button must pass the book itself, with id 1008, under EXTRA_BOOK.
        assertEquals("1008", ((ShelfBook) again.getSerializableExtra(ReaderActivity.EXTRA_BOOK)).getBookId());
    }

    @Test
    public void titleSignInOpensTheWelfareTabAndVipOpensTheVipPage() {
        // Outside edit mode, title item 0 switches FrameActivity to the welfare tab and hides the
        // shelf tab.
        titleItem(0).performClick();
        waitFor("welfare tab", () -> frame.findViewById(R.id.frame_tab_welfare).isShown());
        assertNotNull(frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.WELF_ARE));
        assertFalse(frame.findViewById(R.id.frame_tab_shelf).isShown());

        // Title item 5 starts StartNewWebActivity with web_refresh_flag 333; the default 0 in
        // getIntExtra fails the check if the extra is missing.
        titleItem(5).performClick();
        Intent vip = nextStarted();
        assertEquals(StartNewWebActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(333, vip.getIntExtra("web_refresh_flag", 0));
    }
}
