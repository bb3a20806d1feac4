/*
 * Tests the book detail page and the reader it leads to, against the test server's book data.
 * openDetail launches the detail for an id and waits until the title matches the expected name.
 * openReader launches the reader with a ShelfBook and an optional chapter id, then waits for
 * chapter text. The tests cover adding to the shelf, the contents list opening a chapter, urging
 * an update, the add-to-shelf prompt on leaving the reader, the next-book card after the last
 * chapter, and the book-end recommendations.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.ShelfManager;
import com.obsalio.bookreader.activity.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookDetailTest extends AppTestSupport {

    /**
     * A title that equals name is the signal that the detail data has arrived.
     */
    private static BookDetailActivity openDetail(String bookId, String name) {
        BookDetailActivity detail = launch(BookDetailActivity.class,
                BookDetailActivity.instance(RuntimeEnvironment.getApplication(), bookId, "test"));
        TextView title = detail.findViewById(R.id.detail_name);
        waitFor("detail of " + name, () -> name.equals(title.getText().toString()));
        return detail;
    }

    private static ReaderActivity openReader(String bookId, String chapterId) {
        // The book name is set to the id, and the chapter extra is added only when chapterId is
        // given.
        ShelfBook book = new ShelfBook();
        book.setBookId(bookId);
        book.setBookName(bookId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class);
        intent.putExtra(ReaderActivity.EXTRA_BOOK, book);
        if (chapterId != null) {
            intent.putExtra(ReaderActivity.EXTRA_CHAPTER_ID, chapterId);
        }
        ReaderActivity reader = launch(ReaderActivity.class, intent);
        TextView content = reader.findViewById(R.id.reader_content);
        waitFor("chapter text", () -> content.getText().length() > 0);
        return reader;
    }

    /** The reader's recommendations for after the last chapter (loaded in the background). */
    private static java.util.List<?> nextBooks(ReaderActivity reader) {
        try {
            java.lang.reflect.Field field = ReaderActivity.class.getDeclaredField("nextBooks");
            field.setAccessible(true);
            Object books = field.get(reader);
            // The private nextBooks field is read by reflection and stays null until the
            // background load fills it. Null is treated as empty so waitFor can keep polling.
            return books == null ? java.util.Collections.emptyList() : (java.util.List<?>) books;
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    @Test
    public void detailAddsBookToShelf() throws Exception {
        BookDetailActivity detail = openDetail("1002", "都市神医");
        // The chapter preview lines fill in separately from the title, so they need a wait of
        // their own.
        waitFor("first chapter preview", () -> ((LinearLayout) detail.findViewById(R.id.detail_chapter_lines)).getChildCount() > 0);
        assertNotNull("cover", ((android.widget.ImageView) detail.findViewById(R.id.detail_cover)).getDrawable());
        // The cover URL is also fetched from the test server and decoded, so it must serve a
        // readable image.
        assertNotNull("cover picture", javax.imageio.ImageIO.read(new java.net.URL(server.url() + "/h5/cover/1002.png")));
        detail.findViewById(R.id.detail_add_shelf).performClick();
        // The shelf state is checked right after the click, with no wait, and the button text must
        // switch to 已在书架.
        assertTrue(ShelfManager.getInstance().isInShelf("1002"));
        assertEquals("已在书架", ((TextView) detail.findViewById(R.id.detail_add_shelf)).getText().toString());
    }

    @Test
    public void contentsOpenTheReaderAtThePickedChapter() {
        BookDetailActivity detail = openDetail("1002", "都市神医");
        detail.findViewById(R.id.detail_catalog).performClick();
        ChapterContentActivity contents = launch(ChapterContentActivity.class, nextStarted());
        ListView list = contents.findViewById(R.id.chapter_list);
        waitFor("three chapters", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Position 1 is the second of the three chapters; the reader opened from the next intent
        // must show text containing 第2章.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ReaderActivity reader = launch(ReaderActivity.class, nextStarted());
        TextView content = reader.findViewById(R.id.reader_content);
        waitFor("second chapter", () -> content.getText().toString().contains("第2章"));
    }

    @Test
    public void urgeIsStoredOnTheServer() {
        com.ixneren.dbservice.entity.AccountData account = new com.ixneren.dbservice.entity.AccountData();
        // Account 10001 is saved first because the server records the urge under that user.
        account.setId(10001);
        com.ixneren.reader.ui.util.GlobalApp.getInstance().saveAccountData(account);
        BookDetailActivity detail = openDetail("1002", "都市神医");
        detail.findViewById(R.id.detail_urge).performClick();
        // This matches against the serialized user JSON, so the urged list must be exactly the one
        // book 1002.
        waitFor("urge stored for the user", () -> server.store().user("10001").toString().contains("\"urgedBooks\":[\"1002\"]"));
        waitFor("urge popup", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && hasText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "催更成功"));
    }

    @Test
    public void leavingTheReaderOffersTheShelf() {
        ReaderActivity reader = openReader("1003", null);
        reader.onBackPressed();
        // Back on a book that is not on the shelf shows a dialog fragment instead of closing, and
        // its confirm button adds the book.
        waitFor("add-to-shelf dialog", () -> !reader.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment ask = (DialogFragment) reader.getSupportFragmentManager().getFragments().get(0);
        ask.getDialog().findViewById(R.id.tv_dialog_sure).performClick();
        waitFor("added", () -> ShelfManager.getInstance().isInShelf("1003"));
    }

    @Test
    public void lastChapterLeadsToTheNextBookCard() {
        // The reader opens at chapter 10043, which the test expects to show 第3章, the last chapter,
        // so the next tap goes past the end.
        ReaderActivity reader = openReader("1004", "10043");
        waitFor("third chapter", () -> ((TextView) reader.findViewById(R.id.reader_content)).getText().toString().contains("第3章"));
        // The recommendations load in the background, so the test waits for them before tapping
        // next.
        waitFor("next books loaded", () -> !nextBooks(reader).isEmpty());
        reader.findViewById(R.id.reader_next).performClick();
        waitFor("end popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog end = ShadowDialog.getLatestDialog();
        end.findViewById(R.id.tv_continue).performClick();
        // A one-element array lets the lambda keep the intent that it saw as non-null.
        Intent[] card = new Intent[1];
        waitFor("next-book card", () -> (card[0] = nextStarted()) != null);
        NewBookEndActivity next = launch(NewBookEndActivity.class, card[0]);
        TextView name = next.findViewById(R.id.tv_name);
        String first = name.getText().toString();
        // The change button must swap in a book with a different name.
        next.findViewById(R.id.tv_change).performClick();
        assertFalse(first.equals(name.getText().toString()));
        next.findViewById(R.id.tv_read).performClick();
        assertEquals(ReaderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bookEndRecommendationOpensItsDetail() {
        // The page is launched through its intent factory with a book id and name, and the test
        // waits for recommendation views before tapping the first.
        BookEndActivity end = launch(BookEndActivity.class, BookEndActivity.newIntent(RuntimeEnvironment.getApplication(), "1002", "都市神医"));
        LinearLayout recommend = end.findViewById(R.id.end_recommend);
        waitFor("recommendations", () -> recommend.getChildCount() > 0);
        recommend.getChildAt(0).performClick();
        assertEquals(BookDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
