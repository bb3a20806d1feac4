package com.ixneren.reader.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.BookShelfFragment;
import com.ixneren.reader.ui.util.ShelfManager;
import com.obsalio.bookreader.activity.ReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reader and server stand-in jobs as a user meets them from the launcher (issue 18). */
@RunWith(RobolectricTestRunner.class)
public class ReaderStandInTest extends AppTestSupport {

    private FrameActivity frame;

    @Before
    public void signedInUser() {
        returningUser();
    }

    private BookShelfFragment openShelf() {
        frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 0));
        return (BookShelfFragment) frame.getSupportFragmentManager().findFragmentByTag("frame_tab_0");
    }

    /** Taps the shelf book and opens the reader it starts, once its text shows. */
    private ReaderActivity readFromShelf(BookShelfFragment shelf, String bookId) {
        ShelfBook book = new ShelfBook();
        book.setBookId(bookId);
        waitFor("book " + bookId + " on the shelf", () -> shelf.getBookView(book) != null);
        shelf.getBookView(book).performClick();
        ReaderActivity reader = launch(ReaderActivity.class, nextStarted());
        waitFor("chapter text", () -> text(reader).length() > 0);
        return reader;
    }

    private static String text(ReaderActivity reader) {
        return ((TextView) reader.findViewById(R.id.reader_content)).getText().toString();
    }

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
        assertEquals(scroll.getHeight(), content.getHeight());
        assertTrue(bottom(reader.findViewById(R.id.reader_bottom_bar)) <= reader.getWindow().getDecorView().getHeight());
        assertEquals(content.getBottom(), endAd.getTop());
        assertTrue(hasText(scroll, "AD") && find(scroll, com.ixneren.ads.view.AdvtisementChapterContentView.class) != null);
    }

    @Test
    public void importedLocalBookIsReadFromItsFileChapterByChapter() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "旧梦.txt");
        Files.write(txt.toPath(), "序言一段\n第一章 出门\n他出门了。\n第二章 回家\n他回家了。\n"
                .getBytes(StandardCharsets.UTF_8));
        ImportLocalBookActivity importer = launch(ImportLocalBookActivity.class);
        importer.findViewById(R.id.import_tab_local).performClick();
        ListView files = importer.findViewById(R.id.import_local_view).findViewById(R.id.import_file_list);
        int row = 1;
        while (!txt.equals(files.getAdapter().getItem(row))) {
            row++;
        }
        files.performItemClick(null, row, row);
        importer.findViewById(R.id.import_add_shelf).performClick();

        ReaderActivity reader = readFromShelf(openShelf(), txt.getAbsolutePath());
        assertEquals("序言一段", text(reader));
        reader.findViewById(R.id.reader_next).performClick();
        assertEquals("第一章 出门\n他出门了。", text(reader));
        reader.findViewById(R.id.reader_next).performClick();
        assertTrue(((TextView) reader.findViewById(R.id.reader_title)).getText().toString().endsWith("第二章 回家"));
    }

    @Test
    public void continueCardOpensTheBookAtTheChapterLastRead() {
        ShelfManager.getInstance().addBook(shelfBook("1008", "云端王座"), "test");
        BookShelfFragment shelf = openShelf();
        ReaderActivity reader = readFromShelf(shelf, "1008");
        reader.findViewById(R.id.reader_next).performClick();
        waitFor("second chapter", () -> text(reader).contains("第2章"));

        View card = shelf.getView().findViewById(R.id.continue_reading_layout);
        waitFor("continue card", () -> card.getVisibility() == View.VISIBLE);
        card.findViewById(R.id.btn_continue_reading).performClick();
        ReaderActivity again = launch(ReaderActivity.class, nextStarted());
        waitFor("the chapter last read", () -> text(again).contains("第2章"));
    }
}
