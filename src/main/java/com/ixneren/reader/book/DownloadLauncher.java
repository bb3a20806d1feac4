/*
 * Decides how a shelf book's download is started. `start` accepts only books with an id and the
 * `Type_IxneRen` type, and asks for login first. `launch` syncs directly inside `ReaderActivity`;
 * elsewhere it shows `DownloadBookDialog`, which calls `startSync` itself.
 */
package com.ixneren.reader.book;

import android.app.Activity;
import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.obsalio.bookreader.activity.ReaderActivity;

public class DownloadLauncher {

    public static void start(Activity context, ShelfBook book) {
        // Only books with an id and of Type_IxneRen are downloaded. Anything else is ignored
        // silently.
        if (book == null || TextUtils.isEmpty(book.getBookId())
                || book.getBookType() != IBook.BookType.Type_IxneRen.ordinal()) {
            return;
        }

        if (NetworkUtils.isLoggedIn()) {
            launch(context, book);
        } else {
            ToastUtil.showToast(R.string.login_first);
        }
    }

    private static void launch(Activity context, ShelfBook book) {
        // A null or finishing activity gets neither a sync nor a dialog.
        if(context == null || context.isFinishing()) {
            return;
        }

        if (context instanceof ReaderActivity) {
            startSync(book);
            return;
        }

        DownloadBookDialog dialog = DownloadBookDialog.newInstance(book);
        dialog.show(context);
    }

    /**
     * Each call builds its own `BookSyncManager`, so each sync runs on a thread of its own.
     */
    static void startSync(ShelfBook book) {
        new BookSyncManager().syncBook(book);
    }
}
