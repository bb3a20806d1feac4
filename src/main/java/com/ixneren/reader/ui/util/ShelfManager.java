package com.ixneren.reader.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.ixneren.dbservice.aidl.DbServiceInterface;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.util.BookCoverUtil;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The shelf as the UI sees it, read from and written to the database service. The shelf is split
 * into four lists: all (ungrouped books and groups), local (imported files), finished and offline
 * (downloaded). Every change reloads the lists and reports them to the listener on the main thread
 * with onDataLoaded(0..3).
 */
public class ShelfManager {

    /** Download status of a book whose chapters are stored on the device. */
    public static final int STATUS_DOWNLOADED = 1001;

    public interface Listener {
        void onDataLoaded(int type);
    }

    private static ShelfManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private List<IBook> allBooks = new ArrayList<>();
    private List<IBook> localBooks = new ArrayList<>();
    private List<IBook> finishedBooks = new ArrayList<>();
    private List<IBook> offlineBooks = new ArrayList<>();

    public static synchronized ShelfManager getInstance() {
        if (instance == null) {
            instance = new ShelfManager();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    public List<IBook> getAllBooks() {
        return allBooks;
    }

    public List<IBook> getLocalBooks() {
        return localBooks;
    }

    public List<IBook> getFinishedBooks() {
        return finishedBooks;
    }

    public List<IBook> getOfflineBooks() {
        return offlineBooks;
    }

    /**
     * Reads the shelf from the database and reports the four lists.
     */
    public synchronized void loadBooks() {
        DbServiceInterface db = GlobalApp.getDbService();
        if (db == null) {
            return;
        }
        List<ShelfBook> books;
        List<ShelfBookGroup> groups;
        try {
            books = parseBooks(db.getBooks());
            groups = JsonConverter.fromJson(db.getAllGroups(), new TypeToken<List<ShelfBookGroup>>() {
            }.getType());
        } catch (RemoteException e) {
            e.printStackTrace();
            return;
        }
        if (groups == null) {
            groups = new ArrayList<>();
        }
        sortBooks(books);
        final List<IBook> all = new ArrayList<>();
        final List<IBook> local = new ArrayList<>();
        final List<IBook> finished = new ArrayList<>();
        final List<IBook> offline = new ArrayList<>();
        for (ShelfBookGroup group : groups) {
            group.setBooks(new ArrayList<ShelfBook>());
        }
        for (ShelfBook book : books) {
            ShelfBookGroup group = findGroup(groups, book.getGroupId());
            if (group != null) {
                group.getBooks().add(book);
            } else {
                all.add(book);
            }
            if (book.getBookType() == IBook.BookType.Type_Local.ordinal()) {
                local.add(book);
            }
            if ("3".equals(book.getStatus()) || "03".equals(book.getStatus())) {
                finished.add(book);
            }
            if (book.getDownLoadStatus() == STATUS_DOWNLOADED) {
                offline.add(book);
            }
        }
        // Groups come first, in their creation order; the books follow, last read first.
        all.addAll(0, groups);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                allBooks = all;
                localBooks = local;
                finishedBooks = finished;
                offlineBooks = offline;
                for (int type = 0; type < 4; type++) {
                    if (listener != null) {
                        listener.onDataLoaded(type);
                    }
                }
            }
        });
    }

    /**
     * Reloads the shelf from the database; the flag is not used.
     */
    public void refresh(boolean flag) {
        loadBooks();
    }

    /**
     * A shelf advert arrived (message 1031); the shelf lists hold books only, so they are reloaded.
     */
    public void updateBooks(Object item) {
        loadBooks();
    }

    /**
     * A shelf advert slot was closed or failed (messages 1032, 16497); the shelf is reloaded.
     */
    public void selectGroup(String id) {
        loadBooks();
    }

    /**
     * Last read first.
     */
    public void sortBooks(List<ShelfBook> books) {
        Collections.sort(books, new Comparator<ShelfBook>() {
            @Override
            public int compare(ShelfBook a, ShelfBook b) {
                return Long.compare(b.getLastReadTime(), a.getLastReadTime());
            }
        });
    }

    public boolean isInShelf(String bookId) {
        DbServiceInterface db = GlobalApp.getDbService();
        try {
            return db != null && db.isShelfBookExist(bookId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Puts the book on the shelf, or updates it when it is already there, and tells the server
     * shelf when signed in. from names the page for tracking.
     */
    public void addBook(ShelfBook book, String from) {
        DbServiceInterface db = GlobalApp.getDbService();
        if (db == null || book == null) {
            return;
        }
        if (book.getLastReadTime() == 0) {
            book.setLastReadTime(System.currentTimeMillis());
        }
        if (book.getGroupId() == null) {
            book.setGroupId("");
        }
        try {
            db.saveBook(JsonConverter.toJson(book));
        } catch (RemoteException e) {
            e.printStackTrace();
            return;
        }
        ShelfSyncManager.getInstance().addBook(book);
        loadBooks();
    }

    /**
     * Stores changed books. The two labels name the page and place for tracking.
     */
    public void updateShelfBooks(List<ShelfBook> books, String page, String place) {
        DbServiceInterface db = GlobalApp.getDbService();
        if (db == null) {
            return;
        }
        for (ShelfBook book : books) {
            try {
                db.updateBook(JsonConverter.toJson(book));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateBook(ShelfBook book) {
        List<ShelfBook> books = new ArrayList<>();
        books.add(book);
        updateShelfBooks(books, "", "");
        loadBooks();
    }

    /**
     * Takes the books off the shelf (and off the server shelf when signed in); with deleteFiles
     * their downloaded chapters are deleted too.
     */
    public void removeBooks(List<ShelfBook> books, boolean deleteFiles) {
        DbServiceInterface db = GlobalApp.getDbService();
        if (db == null || books == null || books.isEmpty()) {
            return;
        }
        try {
            db.deleteBooks(JsonConverter.toJson(books));
        } catch (RemoteException e) {
            e.printStackTrace();
            return;
        }
        for (ShelfBook book : books) {
            if (deleteFiles) {
                ChapterDownloadManager.deleteBookFiles(book.getBookId());
            }
            if (book.getGroupId() != null && !book.getGroupId().isEmpty()) {
                BookCoverUtil.evictCover(book.getGroupId());
            }
        }
        ShelfSyncManager.getInstance().removeBooks(books);
        loadBooks();
    }

    public void deleteBook(ShelfBook book, boolean deleteFiles) {
        List<ShelfBook> books = new ArrayList<>();
        books.add(book);
        removeBooks(books, deleteFiles);
    }

    /**
     * Moves the books into the group; a null or empty group id puts them back on the shelf itself.
     */
    public void moveBooks(List<ShelfBook> books, String groupId, String groupName) {
        String target = groupId == null ? "" : groupId;
        for (ShelfBook book : books) {
            if (book.getGroupId() != null && !book.getGroupId().isEmpty()) {
                BookCoverUtil.evictCover(book.getGroupId());
            }
            book.setGroupId(target);
        }
        if (!target.isEmpty()) {
            BookCoverUtil.evictCover(target);
        }
        updateShelfBooks(books, "", "");
        loadBooks();
    }

    static List<ShelfBook> parseBooks(String json) {
        List<ShelfBook> books = JsonConverter.fromJson(json, new TypeToken<List<ShelfBook>>() {
        }.getType());
        return books == null ? new ArrayList<ShelfBook>() : books;
    }

    private static ShelfBookGroup findGroup(List<ShelfBookGroup> groups, String groupId) {
        if (groupId == null || groupId.isEmpty()) {
            return null;
        }
        for (ShelfBookGroup group : groups) {
            if (groupId.equals(group.getGroupId())) {
                return group;
            }
        }
        return null;
    }
}
