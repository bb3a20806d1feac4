/*
 * Hosts the two import pages, switches between them with two tabs, and turns the checked files of
 * the visible page into local shelf books. onCreate wires up the title bar, the tabs and the add
 * button, and shows the scan page. It then starts the storage scan and the root folder listing
 * together, so each page is filled before its tab is chosen. When the add button is tapped, only
 * the visible page's selection is used, and checks made on the other page are ignored.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.TitleBarView;

import java.io.File;
import java.util.List;

/**
 * Imports text books from the device onto the shelf. Two pages: a scan of the whole storage
 * (IntelligentFileContentView) and a folder browser (LocalFileContentView). The checked files of
 * the page shown become local shelf books; a local book's id is its file path.
 */
public class ImportLocalBookActivity extends AnalyticsSupportedActivity implements View.OnClickListener {

    private IntelligentFileContentView intelligentView;
    private LocalFileContentView localView;
    private TextView intelligentTab;
    private TextView localTab;

    /**
     * Only the target class is set; the screen reads no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ImportLocalBookActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_local_book);
        TitleBarView titleBar = findViewById(R.id.import_title);
        titleBar.setTitle(R.string.import_books);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        intelligentView = findViewById(R.id.import_intelligent_view);
        localView = findViewById(R.id.import_local_view);
        intelligentTab = findViewById(R.id.import_tab_intelligent);
        localTab = findViewById(R.id.import_tab_local);
        intelligentTab.setOnClickListener(this);
        localTab.setOnClickListener(this);
        findViewById(R.id.import_add_shelf).setOnClickListener(this);
        // showPage touches both views and both tabs, so it must run after all four are found.
        showPage(true);
        // Passing null makes each page start from the device's external storage directory.
        intelligentView.scan(null);
        localView.open(null);
    }

    @Override
    public String getPageId() {
        return "ImportLocalBookActivity";
    }

    /**
     * Exactly one page is visible and only its tab is selected; onClick reads the scan page's
     * visibility to tell which page is shown.
     */
    private void showPage(boolean intelligent) {
        intelligentView.setVisibility(intelligent ? View.VISIBLE : View.GONE);
        localView.setVisibility(intelligent ? View.GONE : View.VISIBLE);
        intelligentTab.setSelected(intelligent);
        localTab.setSelected(!intelligent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.import_tab_intelligent) {
            showPage(true);
        } else if (id == R.id.import_tab_local) {
            showPage(false);
        } else if (id == R.id.import_add_shelf) {
            // A page that is GONE contributes nothing, even if files were checked there before the
            // tabs were switched.
            List<File> files = intelligentView.getVisibility() == View.VISIBLE
                    ? intelligentView.getSelectedFiles() : localView.getSelectedFiles();
            importBooks(files);
        }
    }

    /** Puts the files on the shelf as local books; nothing checked only shows a hint. */
    void importBooks(List<File> files) {
        // With no files checked, a hint is shown and the screen stays open, so the user can check
        // files and try again.
        if (files.isEmpty()) {
            ToastUtil.showToast(R.string.import_nothing_selected);
            return;
        }
        for (File file : files) {
            String name = file.getName();
            ShelfBook book = new ShelfBook();
            // The absolute path is the book id, so the same file always yields the same id.
            book.setBookId(file.getAbsolutePath());
            // A .txt ending is matched in any case and dropped: "Story.TXT" (9 characters) becomes
            // substring(0, 5), "Story". Other names are kept whole.
            book.setBookName(name.toLowerCase().endsWith(".txt") ? name.substring(0, name.length() - 4) : name);
            book.setBookType(IBook.BookType.Type_Local.ordinal());
            ShelfManager.getInstance().addBook(book, "import");
        }
        // The toast reports how many files were added, and the screen then closes.
        ToastUtil.showToast2(getString(R.string.import_done, files.size()));
        finish();
    }
}
