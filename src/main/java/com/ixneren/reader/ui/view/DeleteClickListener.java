/*
 * Deletes one bookmark after the user confirms in the dialog: it is removed from the bookmark
 * database first, then from the view's list, and the adapter is then redrawn.
 */
package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.view.View;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookMarkDbManager;

/**
 * Confirms deleting the bookmark at position: it leaves the database and the list.
 */
class DeleteClickListener implements View.OnClickListener {
    final BookMarkListContentView view;
    final Dialog dialog;
    final int position;

    DeleteClickListener(BookMarkListContentView view, Dialog dialog, int position) {
        this.view = view;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the dialog was built. If getItem gives null, nothing is
        // deleted, but the dialog is still dismissed.
        ReaderRecordInfo mark = view.adapter.getItem(position);
        if (mark != null) {
            BookMarkDbManager.getInstance().deleteBookMark(mark);
            // Removes the same object that the adapter returned, then notifies the adapter so the
            // row disappears.
            view.bookMarks.remove(mark);
            view.adapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
