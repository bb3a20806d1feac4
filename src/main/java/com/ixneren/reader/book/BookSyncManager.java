/*
 * Records a book on the shelf on a background thread and then asks the chapter download service to
 * fetch it. `syncBook` quits any live worker thread and starts a fresh `HandlerThread`. It posts
 * one sync message to a `SyncHandler` bound to that thread and that book. The handler writes the
 * shelf entry, refreshes the shelf, then posts a second message to itself that starts
 * `ChapterDownloadManager`. Both steps therefore run in order on the same thread.
 */
package com.ixneren.reader.book;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.util.BookCoverUtil;
import com.ixneren.readerapi.content.ChapterDownloadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BookSyncManager{
    /**
     * Message code for the shelf-writing step; only `syncBook` sends it.
     */
    private static final int MSG_SYNC_BOOK = 256;
    /**
     * Replaced on every `syncBook` call, so it always points at the handler of the newest worker
     * thread.
     */
    private SyncHandler syncHandler;
    /**
     * Current worker thread; `stopThread` sets it to null, and `syncBook` replaces it.
     */
    private HandlerThread syncThread;
    /**
     * Shared instance created lazily by `getInstance`.
     */
    private static BookSyncManager instance;
    /**
     * Message code for the service-start step, posted by the handler to itself after a successful
     * shelf write.
     */
    public static final int MSG_NOTIFY_DOWNLOAD = 512;

    /**
     * Runs on the looper of `syncThread` and keeps the book passed to `syncBook` for both message
     * steps; the manager is held weakly.
     */
    private class SyncHandler extends Handler {
        private WeakReference<BookSyncManager> managerRef;
        private ShelfBook book;

        public SyncHandler(Looper looper, ShelfBook book, BookSyncManager manager) {
            super(looper);
            managerRef = new WeakReference<>(manager);
            this.book = book;
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the manager has been garbage-collected, messages still queued are ignored.
            if(managerRef == null || managerRef.get() == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SYNC_BOOK:
                    if (book == null) {
                        return;
                    }

                    ShelfManager shelfManager = ShelfManager.getInstance();
                    try {
                        // A null or empty JSON result means no stored record exists, which selects
                        // the first-download branch below.
                        String json = GlobalApp.getInstance().getShelfBookJson(book.getBookId());
                        ShelfBook currentSB = null;
                        if (json != null && !json.isEmpty()) {
                            currentSB = JsonConverter.fromJson(json, ShelfBook.class);
                        }
                        if (currentSB != null) {
                            // Only a book already on the shelf gets a new read time and a cover
                            // eviction, but any stored record gets its download status updated at
                            // the end of this branch.
                            if (GlobalApp.getInstance().isInShelf(currentSB.getBookId())) {
                                List<ShelfBook> books = new ArrayList<>();
                                //如果书架收藏的话，修改最后阅读时间
                                currentSB.setLastReadTime(System.currentTimeMillis());
                                books.add(currentSB);
                                // `updateShelfBooks` takes a list, so the single updated record is
                                // wrapped in a one-element list.
                                shelfManager.updateShelfBooks(books, "", "");
                                BookCoverUtil.evictCover(currentSB.getGroupId());
                            }

                            GlobalApp.getInstance().updateBookDownloadStatus(currentSB, 1001);
                        } else {
                            //如果当前第一次下载
                            book.setLastReadTime(System.currentTimeMillis());
                            // A book with no stored record is added with an empty group id, status
                            // 1001, and both timestamps set to the current time.
                            book.setGroupId("");
                            book.setDownLoadStatus(1001);
                            book.setDownloadTime(System.currentTimeMillis());
                            shelfManager.addBook(book, "");
                        }
                        // This refresh and the notify message below are reached only if no
                        // `RemoteException` was thrown.
                        shelfManager.refresh(false);
                        Message message = Message.obtain();
                        message.what = MSG_NOTIFY_DOWNLOAD;
                        // Posting to this same handler queues the service start behind the shelf
                        // write on the sync thread.
                        sendMessage(message);
                    }catch (RemoteException e){
                        e.printStackTrace();
                    }
                    break;
                case MSG_NOTIFY_DOWNLOAD:
                    // The extras come from the handler's own `book` field, not from the stored
                    // record read in the sync step.
                    ContextWrapper context = GlobalApp.getInstance();
                    Intent intent = new Intent(context,
                            ChapterDownloadManager.class);
                    intent.putExtra("download_task_command", 3127);
                    intent.putExtra("bookId", book.getBookId());
                    intent.putExtra("bookName", book.getBookName());
                    context.startService(intent);
                default:
                    break;
            }
        }
    }

    /**
     * `quit` drops messages not yet delivered, so a queued sync or notify step for that thread
     * never runs.
     */
    public void stopThread(){
        if (syncThread != null) {
            syncThread.quit();
        }
        syncThread = null;
    }

    public static BookSyncManager getInstance(){
        if (instance == null){
            instance = new BookSyncManager();
        }
        return instance;
    }

    public void syncBook(ShelfBook book) {
        // Quitting the previous thread discards any step it has not yet processed, so an earlier
        // book's pending sync is dropped.
        if (syncThread != null && syncThread.isAlive()) {
            syncThread.quit();
        }
        syncThread = null;

        syncThread = new HandlerThread("sync_js_download_data_work", 1);

        syncThread.start();
        // `getLooper` waits until the started thread has prepared its looper, so `start` must come
        // first.
        syncHandler = new SyncHandler(syncThread.getLooper(), book, this);
        Message msg = Message.obtain();
        msg.what = MSG_SYNC_BOOK;
        syncHandler.sendMessage(msg);
    }
}
