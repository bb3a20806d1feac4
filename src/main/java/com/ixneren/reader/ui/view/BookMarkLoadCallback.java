package com.ixneren.reader.ui.view;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookMarkDbManager;

import java.util.List;

/**
 * Collects the queried bookmarks into the loading task, which shows them when it finishes.
 */
class BookMarkLoadCallback implements BookMarkDbManager.QueryCallback {
    final BookMarkListContentView.LoadBookMarkTask task;

    BookMarkLoadCallback(BookMarkListContentView.LoadBookMarkTask task) {
        this.task = task;
    }

    @Override
    public void onResult(List<ReaderRecordInfo> bookMarks) {
        task.bookMarks.addAll(bookMarks);
    }
}
