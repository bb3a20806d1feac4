/*
 * Mirrors the shelf between the local database service and the signed-in account's server shelf.
 * Every network call runs as a task on one background thread, so requests go out one at a time in
 * the order they were queued. ShelfManager calls addBook and removeBooks after it changes the
 * local shelf. syncShelf merges both sides, then has ShelfManager reload and broadcasts message
 * 1056.
 */
package com.ixneren.reader.ui.util;

import android.os.Message;
import android.os.RemoteException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dbservice.aidl.DbServiceInterface;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.content.ContentApi;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the local shelf and the account's shelf on the server in step, on one background thread.
 * Local files are not sent to the server.
 */
public class ShelfSyncManager {

    private static ShelfSyncManager instance;
    /**
     * With a single thread, an add queued before a remove of the same book reaches the server
     * first.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ShelfSyncManager getInstance() {
        if (instance == null) {
            instance = new ShelfSyncManager();
        }
        return instance;
    }

    /**
     * Books on the server shelf that are missing here are added to the local shelf, server books
     * of this shelf missing there are sent to it; then the shelf is reloaded and message 1056
     * (refresh finished) is sent. The tab type does not change what is synced.
     */
    public void syncShelf(int type) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network, database or JSON errors are printed and swallowed, so the reload
                    // and message 1056 still follow a failed sync.
                    sync();
                } catch (IOException | RemoteException | RuntimeException e) {
                    e.printStackTrace();
                }
                ShelfManager.getInstance().loadBooks();
                Message msg = Message.obtain();
                msg.what = 1056;
                MessageCenter.sendMessage(msg);
            }
        });
    }

    public void addBook(final ShelfBook book) {
        // Local files and signed-out users are filtered out on the caller's thread, before
        // anything is queued.
        if (!isServerBook(book) || !NetworkUtils.isLoggedIn()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentApi.post(ContentApi.SHELF_ADD, "uid", uid(), "bookId", book.getBookId());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void removeBooks(List<ShelfBook> books) {
        if (!NetworkUtils.isLoggedIn()) {
            return;
        }
        // Server book ids joined by commas, e.g. books A, a local file and B give "A,B"; with none
        // left, no request is sent.
        final StringBuilder ids = new StringBuilder();
        for (ShelfBook book : books) {
            if (isServerBook(book)) {
                ids.append(ids.length() == 0 ? "" : ",").append(book.getBookId());
            }
        }
        if (ids.length() == 0) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentApi.post(ContentApi.SHELF_REMOVE, "uid", uid(), "bookIds", ids.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sync() throws IOException, RemoteException {
        DbServiceInterface db = GlobalApp.getDbService();
        if (db == null) {
            return;
        }
        Set<String> onServer = new HashSet<>();
        for (JsonElement element : ContentApi.get(ContentApi.SHELF_LIST, "uid", uid()).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            // An item without bookId makes get() return null and ends the sync with an exception.
            String bookId = item.get("bookId").getAsString();
            onServer.add(bookId);
            // A book found only on the server is saved outside any group, last read now, so it
            // sorts first.
            if (!db.isShelfBookExist(bookId)) {
                ShelfBook book = new ShelfBook();
                book.setBookId(bookId);
                book.setBookName(text(item, "bookName"));
                book.setAuthorName(text(item, "authorName"));
                book.setBookImgUrl(text(item, "cover"));
                book.setStatus(text(item, "status"));
                book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                book.setGroupId("");
                book.setLastReadTime(System.currentTimeMillis());
                db.saveBook(JsonConverter.toJson(book));
            }
        }
        // Local books missing from the server list are sent one request each; books saved above
        // are already in onServer.
        for (ShelfBook book : ShelfManager.parseBooks(db.getIxneRenBooks())) {
            if (!onServer.contains(book.getBookId())) {
                ContentApi.post(ContentApi.SHELF_ADD, "uid", uid(), "bookId", book.getBookId());
            }
        }
    }

    private static boolean isServerBook(ShelfBook book) {
        return book != null && book.getBookId() != null
                && book.getBookType() == IBook.BookType.Type_IxneRen.ordinal();
    }

    private static String uid() {
        return String.valueOf(GlobalApp.getInstance().getUserId());
    }

    private static String text(JsonObject item, String name) {
        // A missing or JSON-null field gives "", e.g. {"cover":null} yields an empty cover URL.
        return item.has(name) && !item.get(name).isJsonNull() ? item.get(name).getAsString() : "";
    }
}
