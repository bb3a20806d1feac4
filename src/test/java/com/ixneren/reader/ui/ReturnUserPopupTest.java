/*
 * Checks the returning-user popup over the shell. It lists three recommended books for the
 * last-read book, swaps in another three on refresh, opens a book's detail on tap, and shelves the
 * whole batch with the add-all button. Book names are read back through the popup's adapter, and
 * shelf membership through `GlobalApp`.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cysanor.library.dialog.XPopup;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.adapter.ReturnUserBookAdapter;
import com.ixneren.reader.ui.dialog.ReturnUserPopup;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.BookDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReturnUserPopupTest extends AppTestSupport {

    /**
     * Reads names from the adapter's items, not from the views, so it also covers rows that have
     * not been laid out.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        ReturnUserBookAdapter adapter = (ReturnUserBookAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getContentItem(i).getBookName());
        }
        return names;
    }

    /**
     * True only if every id is on the shelf, and true for no ids. Any exception from the shelf
     * check counts as not shelved, which keeps the polling `waitFor` going.
     */
    private static boolean onShelf(String... ids) {
        try {
            for (String id : ids) {
                if (!GlobalApp.getInstance().isInShelf(id)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void listsBooksRefreshSwapsThemABookOpensAndAddAllShelvesThem() throws IOException {
        returningUser();
        slot("GG-119", "visiable=0");
        FrameActivity frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 0));
        ShelfBook last = new ShelfBook();
        last.setBookId("1001");
        last.setBookName("青云志");
        ReturnUserPopup popup = new ReturnUserPopup(frame);
        // The last-read book is set before the popup is shown. Its name then appears in the
        // heading that `hasText` checks below.
        popup.setLastReadBookInfo(last);
        new XPopup.Builder(frame).a(popup).z();

        RecyclerView list = popup.findViewById(R.id.return_user_recyclerView);
        waitFor("first batch", () -> names(list).equals(Arrays.asList("花开半夏", "深海密码", "万古天帝")));
        assertTrue(hasText(popup, "读过《青云志》的你，可能还喜欢"));
        popup.findViewById(R.id.return_user_refresh_text).performClick();
        waitFor("next batch", () -> names(list).equals(Arrays.asList("小城故事", "云端王座", "重生之商海")));

        // Drains every intent started so far, so the `nextStarted()` after the row click returns
        // the detail intent.
        while (nextStarted() != null) {
            // earlier starts of the shell
        }
        // Row 0 of the second batch is the book with id `1009`, as the extra checked below shows.
        list.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1009", ((BookDetail) detail.getSerializableExtra(BookDetailActivity.EXTRA_BOOK)).getBookId());

        assertFalse(onShelf("1009"));
        popup.findViewById(R.id.add_all_book_text).performClick();
        // The add-all button shelves the batch on screen, the second one, with ids `1009`, `1008`
        // and `1007`.
        waitFor("all three on the shelf", () -> onShelf("1009", "1008", "1007"));
    }
}
