/*
 * Loads the reading history from DataCache into bookList and shows it in a ListView with a check
 * box per row in edit mode. A tap opens the book in the external reader or, in edit mode, toggles
 * its id in checkedIds. Deleting removes those ids from the cached map, writes the map back and
 * reloads. Every change ends in refreshViews, which keeps the adapter, the empty view, the title's
 * right button and the select-all label in step with bookList, checkedIds and isEditMode.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.ixneren.readerapi.utils.DataCache;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The reading history: the books kept in DataCache under "recently_read_new", last read first.
 * A tap opens the book in the reader. The title's right button enters edit mode (or, with no
 * history, goes to find books); in edit mode the checked entries can be removed from the history.
 */
public class RecentlyReadActivity extends AnalyticsSupportedActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The same key is used for reading and writing the cache, and whatever is stored under it is
     * cast to BookRecentlyInfoNew.
     */
    private static final String KEY_RECENTLY_READ = "recently_read_new";

    List<BookRecentlyInfoNew.BookRecentlyInfoBeanNew> bookList = new ArrayList<>();
    /**
     * This is a set, so each id is held once and its size can be compared with bookList's size for
     * the select-all state.
     */
    private final Set<String> checkedIds = new HashSet<>();
    /**
     * deleteChecked edits this object's map and stores it back, so it has to be the object read by
     * the last loadHistory.
     */
    private BookRecentlyInfoNew recentlyInfo;
    private TitleBarView titleBar;
    private ListView listView;
    private EmptyView emptyView;
    private View editBar;
    private TextView selectAllView;
    private HistoryAdapter adapter;
    private boolean isEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_read);
        titleBar = findViewById(R.id.recently_read_title);
        titleBar.setTitle(R.string.bookshelf_recently_read);
        titleBar.setOnTitleBarClickListener(new RecentlyReadTitleBarListener(this));
        listView = findViewById(R.id.recently_read_list);
        emptyView = findViewById(R.id.recently_read_empty);
        emptyView.setOnClickListener(new RecentlyReadEmptyViewListener(this));
        editBar = findViewById(R.id.recently_read_edit_bar);
        selectAllView = findViewById(R.id.recently_read_select_all);
        selectAllView.setOnClickListener(this);
        findViewById(R.id.recently_read_delete).setOnClickListener(this);
        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadHistory();
    }

    @Override
    public String getPageId() {
        return "RecentlyReadActivity";
    }

    private void loadHistory() {
        bookList.clear();
        // A null result (nothing cached yet) leaves bookList empty, and refreshViews then shows
        // the empty view.
        recentlyInfo = (BookRecentlyInfoNew) DataCache.getInstance(this).getObject(KEY_RECENTLY_READ);
        if (recentlyInfo != null) {
            bookList.addAll(recentlyInfo.getMapNew().values());
            // the map keeps reading order, oldest first
            Collections.reverse(bookList);
        }
        // Example: books read in the order A, B, C come out of the map as A, B, C and are shown as
        // C, B, A.
        refreshViews();
    }

    private void refreshViews() {
        adapter.notifyDataSetChanged();
        if (bookList.isEmpty()) {
            // With an empty list the right button becomes "find book", and edit mode is left
            // because there is nothing to check.
            emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, getString(R.string.recently_read_empty), "");
            listView.setVisibility(View.GONE);
            titleBar.setRightText(getString(R.string.recently_read_find_book), R.color.c_36);
            // exitEditMode calls refreshViews again, but isEditMode is false by then, so the
            // recursion stops after one step.
            if (isEditMode) {
                exitEditMode();
            }
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            titleBar.setRightText(getString(isEditMode ? R.string.recently_read_done : R.string.recently_read_edit), R.color.c_36);
        }
        // "Select none" shows only when every entry is checked and the list is not empty; without
        // the isEmpty test an empty list would match 0 == 0. Example: with 3 books, 3 checked
        // shows select none and 2 checked shows select all.
        selectAllView.setText(checkedIds.size() == bookList.size() && !bookList.isEmpty()
                ? R.string.book_shelf_select_none : R.string.book_shelf_select_all);
    }

    /** Edit mode: each entry gets a check box; the title's right button then leaves edit mode. */
    void enterEditMode() {
        // The title's right button comes here in both states, so a second call leaves edit mode
        // instead of entering it again.
        if (isEditMode) {
            exitEditMode();
            return;
        }
        isEditMode = true;
        checkedIds.clear();
        editBar.setVisibility(View.VISIBLE);
        refreshViews();
    }

    private void exitEditMode() {
        isEditMode = false;
        checkedIds.clear();
        editBar.setVisibility(View.GONE);
        refreshViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bookList directly because the adapter adds no rows of its own.
        BookRecentlyInfoNew.BookRecentlyInfoBeanNew item = bookList.get(position);
        if (isEditMode) {
            // Set.remove returns false when the id was not checked, so one tap checks the entry
            // and the next tap unchecks it.
            if (!checkedIds.remove(item.getBookId())) {
                checkedIds.add(item.getBookId());
            }
            refreshViews();
            return;
        }
        // The reader gets a ShelfBook built from the history entry's fields, with "阅读记录" passed as
        // the source.
        ShelfBook book = new ShelfBook();
        book.setBookId(item.getBookId());
        book.setBookName(item.getName());
        book.setAuthorName(item.getAuthor());
        book.setBookImgUrl(item.getCover());
        book.setBookType(item.getBookType());
        ExternalReaderManager.getInstance().openBook(this, book, "阅读记录");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recently_read_select_all) {
            // If every entry is checked this clears all checks, otherwise it checks every entry;
            // on an empty list 0 == 0 clears, which changes nothing.
            if (checkedIds.size() == bookList.size()) {
                checkedIds.clear();
            } else {
                for (BookRecentlyInfoNew.BookRecentlyInfoBeanNew item : bookList) {
                    checkedIds.add(item.getBookId());
                }
            }
            refreshViews();
        } else if (v.getId() == R.id.recently_read_delete) {
            deleteChecked();
        }
    }

    /** Removes the checked entries from the history and stores it again. */
    private void deleteChecked() {
        // Without checked ids or a loaded history there is nothing to remove or store.
        if (checkedIds.isEmpty() || recentlyInfo == null) {
            return;
        }
        for (String bookId : checkedIds) {
            // The map entries are removed using the ids taken from getBookId.
            recentlyInfo.getMapNew().remove(bookId);
        }
        // The edited object is written back before loadHistory, so the reload reads the trimmed
        // history; the cleared checks then stay clear.
        DataCache.getInstance(this).put(KEY_RECENTLY_READ, recentlyInfo);
        checkedIds.clear();
        // Edit mode stays on after a delete unless the list became empty, in which case
        // refreshViews leaves it.
        loadHistory();
    }

    private class HistoryAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        HistoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return bookList.size();
        }

        @Override
        public Object getItem(int position) {
            return bookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids shift when entries are deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_recently_read, parent, false);
            }
            BookRecentlyInfoNew.BookRecentlyInfoBeanNew item = bookList.get(position);
            ((TextView) convertView.findViewById(R.id.recently_read_name)).setText(item.getName());
            ((TextView) convertView.findViewById(R.id.recently_read_author)).setText(item.getAuthor());
            CheckBox check = convertView.findViewById(R.id.recently_read_check);
            // Rows are recycled, so the check box's visibility and state are set on every bind;
            // otherwise a reused row would show the previous entry's check.
            check.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            check.setChecked(checkedIds.contains(item.getBookId()));
            return convertView;
        }
    }
}
