/*
 * Shows one bookstore board: the board id from the intent picks the BookStoreChildFragment to
 * show, and the board name becomes the title.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;

import com.ixneren.reader.index.fragment.BookStoreChildFragment;
import com.ixneren.reader.ui.view.widget.TitleBarView;

public class BookStoreListActivity extends AnalyticsSupportedActivity {
    private int boardId;
    private String boardName;
    public static final String BOARD_ID_KEY = "key_board_id";
    public static final String BOARD_NAME_KEY = "key_board_name";

    private static final String TAG = "BookStoreListActivity";

    @Override
    public String getPageId() {
        // Appending hashCode gives each instance of this screen its own page id.
        return TAG + "_" + hashCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boardId = getIntent().getIntExtra(BOARD_ID_KEY, -1);
        // -1 is the default used when the board id extra is missing; the activity closes before
        // any layout is set.
        if (boardId == -1) {
            finish();
            return;
        }
        boardName = getIntent().getStringExtra(BOARD_NAME_KEY);
        setContentView(R.layout.activity_book_store_list);
        TitleBarView titleBarView = findViewById(R.id.book_store_list_title_bar);
        titleBarView.setTitle(boardName);
        titleBarView.setLeftDrawable(R.drawable.icon_back);
        titleBarView.setOnTitleBarClickListener(new BookStoreListTitleBarListener(this));
        BookStoreChildFragment fragment = BookStoreChildFragment.newInstance(boardId);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.book_list_layout_fragment_container, fragment).commitAllowingStateLoss();
    }

}
