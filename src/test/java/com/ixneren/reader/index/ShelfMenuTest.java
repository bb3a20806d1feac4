/*
 * Robolectric tests of the book shelf tab for a returning user with two books on the shelf. They
 * cover the float menu's import path, the VIP centre openers and the page's reopening on a VIP
 * message, the add-group and rename-group dialogs with empty or taken names, and the move dialog
 * creating a group and moving a book back. Each test starts from the shelf tab with both books'
 * views present. Helpers find items by book id or shown text, wait for a dialog fragment by its
 * class's simple name, read a book's group from the database service, and read the latest toast's
 * text. The tests check both the views and the stored groups.
 */
package com.ixneren.reader.index;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.BookShelfFragment;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ImportLocalBookActivity;
import com.ixneren.reader.ui.dialog.AddShelfGroupDialog;
import com.ixneren.reader.ui.dialog.EditGroupNameDialog;
import com.ixneren.reader.ui.dialog.MoveShelfBookDialog;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.view.ShelfBooksGroupLayout;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.MessageCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shelf's float menu, VIP-centre openers, group-name dialogs and move dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShelfMenuTest extends AppTestSupport {

    /**
     * Both are set in openShelf before each test; shelf is the fragment under tag frame_tab_0.
     */
    private FrameActivity frame;
    private BookShelfFragment shelf;

    @Before
    public void openShelf() {
        // Both books are added before the activity starts, so the shelf's first load already holds
        // them.
        returningUser();
        ShelfManager.getInstance().addBook(book("1001", "青云志"), "test");
        ShelfManager.getInstance().addBook(book("1002", "都市神医"), "test");
        frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), FragmentTabIndex.BOOK_SHELF));
        shelf = (BookShelfFragment) frame.getSupportFragmentManager().findFragmentByTag("frame_tab_0");
        waitFor("books shown", () -> bookView("1001") != null && bookView("1002") != null);
    }

    /**
     * Builds a shelf book with only id and name set; every other field keeps its default.
     */
    private static ShelfBook book(String id, String name) {
        ShelfBook book = new ShelfBook();
        book.setBookId(id);
        book.setBookName(name);
        return book;
    }

    /** The item view of a book on the shelf page or in the open group panel, or null. */
    private View bookView(String bookId) {
        // Only the id is filled in; the name is null.
        return shelf.getBookView(book(bookId, null));
    }

    /** The shelf item (book or group) that reads text, or null. */
    private View shelfItem(String text) {
        // Only the RecyclerView's current children are checked, so an item that is not laid out
        // gives null even if it is on the shelf.
        RecyclerView page = find(shelf.getView().findViewById(R.id.viewpager), RecyclerView.class);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (hasText(page.getChildAt(i), text)) {
                return page.getChildAt(i);
            }
        }
        return null;
    }

    /** The title bar's items: 2 manage (the float menu), 5 VIP. */
    private View titleItem(int index) {
        return ((ViewGroup) shelf.getView().findViewById(R.id.bookshelf_title)).getChildAt(index);
    }

    /**
     * Waits until a fragment tagged with type's simple name exists and has a view, then returns it
     * cast to type; a dialog shown under another tag never matches.
     */
    private <T extends android.support.v4.app.Fragment> T dialog(Class<T> type) {
        String tag = type.getSimpleName();
        waitFor(tag, () -> frame.getSupportFragmentManager().findFragmentByTag(tag) != null
                && frame.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return type.cast(frame.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /**
     * Parses the stored JSON for bookId and returns its group id. Any exception, such as no stored
     * book, gives null, while a book lying on the shelf itself reads as an empty id, as the move
     * test checks.
     */
    private static String groupOf(String bookId) {
        try {
            return JsonConverter.fromJson(GlobalApp.getDbService().getBook(bookId), ShelfBook.class).getGroupId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null when no toast has been shown since the last reset; otherwise the text of the toast's
     * message view.
     */
    private static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** Taps the row of the move dialog that reads text. */
    private void pickMoveRow(String text) {
        RecyclerView rows = dialog(MoveShelfBookDialog.class).getView().findViewById(R.id.recycle_view);
        // The click happens inside the condition. performClick returns true only when a click
        // listener handled it, so the wait ends once a matching row is laid out and has its
        // listener.
        waitFor("row " + text, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (hasText(rows.getChildAt(i), text)) {
                    return rows.getChildAt(i).findViewById(R.id.container).performClick();
                }
            }
            return false;
        });
    }

    @Test
    public void floatMenuImportPutsThePickedTextFileOnTheShelf() throws Exception {
        // The text file is written to external storage, where the importer's scan is expected to
        // find it, and both storage permissions are granted so the scan may run.
        File txt = new File(Environment.getExternalStorageDirectory(), "山海旧梦.txt");
        txt.getParentFile().mkdirs();
        Files.write(txt.toPath(), "第一章".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Item 2 opens the float menu as a popup window, taken as the application's latest one.
        titleItem(2).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView rows = find(menu.getContentView(), ListView.class);
        int row = 0;
        // Rows are built from the adapter one by one until a title reads the import label, leaving
        // row at that position.
        while (!app.getString(R.string.import_books).contentEquals(
                ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.menu_title)).getText())) {
            row++;
        }
        rows.performItemClick(null, row, row);
        Intent started = nextStarted();
        assertEquals(ImportLocalBookActivity.class.getName(), started.getComponent().getClassName());

        ImportLocalBookActivity importer = launch(ImportLocalBookActivity.class, started);
        ListView files = importer.findViewById(R.id.import_intelligent_view).findViewById(R.id.import_file_list);
        // The scan must list exactly one file, the one written above, so position 0 is that file.
        waitFor("the scan lists the file", () -> files.getAdapter().getCount() == 1);
        files.getAdapter().getView(0, null, files).findViewById(R.id.import_file_check).performClick();
        importer.findViewById(R.id.import_add_shelf).performClick();
        // An imported local book is keyed by its absolute path, so bookView looks it up by that
        // path, and the shelf must show its name.
        waitFor("the book on the shelf", () -> bookView(txt.getAbsolutePath()) != null && shelfItem("山海旧梦") != null);
    }

    /**
     * The extra must be 333, and 0 is the default, so a missing extra fails. The page is then
     * launched and must not finish right away.
     */
    private static void assertVipPage(Intent intent) {
        assertEquals(StartNewWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(333, intent.getIntExtra("web_refresh_flag", 0));
        assertFalse(launch(StartNewWebActivity.class, intent).isFinishing());
    }

    @Test
    public void shelfMyCenterAndExpiryDialogOpenTheVipCentrePage() {
        titleItem(5).performClick();
        assertVipPage(nextStarted());

        // The expiry check shows the read permission dialog, and its confirm button must open the
        // same VIP page.
        frame.getVipExpireRemind();
        dialog(ReadVipPermissionDialog.class).getView().findViewById(R.id.v_read_vip_spend_confirm_tv).performClick();
        assertVipPage(nextStarted());

        // Switching to My Center and clicking its VIP entry is the third path to the page.
        frame.setCurrentViewss(FragmentTabIndex.MY_CENTER, "");
        waitFor("my center", () -> frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.MY_CENTER) != null);
        frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.MY_CENTER).getView()
                .findViewById(R.id.linear_vip).performClick();
        assertVipPage(nextStarted());
    }

    @Test
    public void vipCentreReopensForTheSignedInUserOnAVipChange() {
        titleItem(5).performClick();
        StartNewWebActivity page = launch(StartNewWebActivity.class, nextStarted());
        // After this message is sent and the looper drained, the open page must finish and a new
        // VIP intent must start whose url carries the signed-in user's uid.
        MessageCenter.sendMessage(Message.obtain(null, 1554));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        Intent again = nextStarted();
        assertVipPage(again);
        assertTrue(again.getStringExtra("url").contains("uid=" + GlobalApp.getInstance().getUserId()));
    }

    @Test
    public void groupNameDialogsFollowTheFieldAndRefuseEmptyOrTakenNames() throws Exception {
        // Clicking confirm with an empty field must raise the empty-name toast while the dialog
        // stays open.
        AddShelfGroupDialog add = AddShelfGroupDialog.newInstance(shelf);
        add.show(frame);
        TextView confirm = dialog(AddShelfGroupDialog.class).getView().findViewById(R.id.add_group_confirm);
        EditText input = add.getView().findViewById(R.id.add_group_input);
        confirm.performClick();
        waitFor("empty name refused", () -> frame.getString(R.string.shelf_group_name_empty).equals(lastToast()));
        assertTrue(add.isShowing());
        // Any text makes confirm clickable, and the clear button empties the field and makes it
        // unclickable again.
        input.setText("新");
        assertTrue(confirm.isClickable());
        add.getView().findViewById(R.id.add_group_clear).performClick();
        assertEquals("", input.getText().toString());
        assertFalse(confirm.isClickable());

        // Each entry is a group id, a name and the book moved into it: 1001 goes into 收藏 and 1002
        // into 追更, written through the database service and shelf manager directly.
        for (String[] g : new String[][]{{"g-fav", "收藏", "1001"}, {"g-new", "追更", "1002"}}) {
            ShelfBookGroup group = new ShelfBookGroup();
            group.setGroupId(g[0]);
            group.setGroupName(g[1]);
            GlobalApp.getDbService().saveGroup(JsonConverter.toJson(group));
            ShelfManager.getInstance().moveBooks(Collections.singletonList(
                    JsonConverter.fromJson(GlobalApp.getDbService().getBook(g[2]), ShelfBook.class)), g[0], g[1]);
        }
        waitFor("groups on the shelf", () -> shelfItem("收藏(1)") != null);
        shelfItem("收藏(1)").performClick();
        // The panel title is taken as the first TextView in the open group panel.
        TextView panelTitle = find(find(frame.findViewById(R.id.frame_tab_shelf), ShelfBooksGroupLayout.class), TextView.class);
        // Two names are tried on 收藏: 追更, which the other group already has, and two spaces. Both
        // make sure clickable because the field is non-empty, yet confirm refuses them. The
        // trimmed spaces give the empty message and 追更 the exists message, and the dialog closes
        // in both cases.
        for (String name : new String[]{"追更", "  "}) {
            panelTitle.performClick();
            EditGroupNameDialog edit = dialog(EditGroupNameDialog.class);
            EditText field = edit.getView().findViewById(R.id.edit_group_name_text_input);
            TextView sure = edit.getView().findViewById(R.id.btn_sure);
            assertTrue(sure.isClickable());
            edit.getView().findViewById(R.id.btn_delete).performClick();
            assertEquals("", field.getText().toString());
            assertFalse(sure.isClickable());
            field.setText(name);
            assertTrue(sure.isClickable());
            sure.performClick();
            String refusal = frame.getString(name.trim().isEmpty() ? R.string.shelf_group_name_empty : R.string.shelf_group_name_exists);
            waitFor("refused: " + name, () -> refusal.equals(lastToast()) && !edit.isShowing());
            // Resetting the toasts stops the next round's wait from passing on this round's
            // message.
            ShadowToast.reset();
        }
        // After both refusals the group keeps its old name in the panel and in storage.
        assertEquals("收藏", panelTitle.getText().toString());
        assertTrue(GlobalApp.getDbService().getGroup("g-fav").contains("收藏"));
    }

    @Test
    public void moveDialogAddsANewGroupForTheSelectedBookAndMovesItBackToTheShelf() {
        // The long press must be handled; the move button then opens the move dialog for the
        // pressed book.
        assertTrue(bookView("1001").performLongClick());
        frame.findViewById(R.id.frame_edit_move).performClick();
        pickMoveRow("添加新分组");
        AddShelfGroupDialog add = dialog(AddShelfGroupDialog.class);
        ((EditText) add.getView().findViewById(R.id.add_group_input)).setText("周末读");
        add.getView().findViewById(R.id.add_group_confirm).performClick();
        // The new group's label shows a count of 1, so only 1001 moved; 1002 must still have no
        // group.
        waitFor("the new group holds the book", () -> shelfItem("周末读(1)") != null);
        String groupId = groupOf("1001");
        assertFalse(groupId.isEmpty());
        assertTrue(TextUtils.isEmpty(groupOf("1002")));

        // Opening the group panel makes 1001 findable there. Moving it to the shelf must set its
        // stored group to the empty string and show it on the shelf again.
        shelfItem("周末读(1)").performClick();
        assertTrue(bookView("1001").performLongClick());
        frame.findViewById(R.id.frame_edit_move).performClick();
        pickMoveRow("移动至书架");
        waitFor("the book back on the shelf", () -> "".equals(groupOf("1001")) && shelfItem("青云志") != null);
    }
}
