/*
 * Serves the database service's remote interface. Each call arrives with plain strings or
 * primitives. JSON payloads are decoded through JsonConverter into shelf books, groups, comments,
 * integral items, logs, crash logs or download tasks, and the work goes to the matching DAO held
 * by the owning DBManagerService. Results are sent back as JSON strings, with null meaning no
 * data. Writes hold the monitor of the DAO object they touch, so calls arriving on different
 * binder threads do not interleave on one DAO, while the DAO reads run without it; an in-memory
 * string cache in the service's cacheMap is guarded by locking the map itself.
 */
package com.ixneren.dbservice;

import android.os.RemoteException;

import com.ixneren.dbservice.aidl.CrashLog;
import com.ixneren.dbservice.aidl.DbServiceInterface;
import com.ixneren.dbservice.aidl.EarnIntegralItem;
import com.ixneren.dbservice.aidl.LogItem;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.dbservice.entity.ChapterDownloadTask;
import com.ixneren.dbservice.entity.comment.CommentBeanForDB;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Most methods that take a string first reject null or empty input, answering with a default
 * (nothing, false, 0 or null) before any DAO is reached.
 */
class DbServiceBinder extends DbServiceInterface.BinderStub {
    /**
     * Owning service; its DAO fields and cacheMap are both the stores and the lock objects used by
     * every method below.
     */
    final DBManagerService service;

    DbServiceBinder(DBManagerService service) {
        this.service = service;
    }
    /**
     * Decodes the group and stores it through insertOrUpdateGroup. The parse runs while the group
     * DAO monitor is held, so it is serialized with every other group write.
     */
    @Override
    public void updateGroup(String groupJson) throws RemoteException {
        if (groupJson == null || groupJson.isEmpty()) {
            return;
        }
        synchronized (service.shelfBookGroupDao) {
            ShelfBookGroup group = JsonConverter.fromJson(groupJson, ShelfBookGroup.class);
            service.shelfBookGroupDao.insertOrUpdateGroup(group);
        }
    }

    /**
     * Removes the group decoded from the payload with a single delete; deleteGroups takes the same
     * payload but goes through deleteInTx.
     */
    @Override
    public void deleteGroup(String groupJson) throws RemoteException {
        if (groupJson == null || groupJson.isEmpty()) {
            return;
        }
        synchronized (service.shelfBookGroupDao) {
            ShelfBookGroup group = JsonConverter.fromJson(groupJson, ShelfBookGroup.class);
            service.shelfBookGroupDao.delete(group);
        }
    }

    /**
     * Insert-or-update for one book; every book write in this class locks shelfBookDao, so they
     * run one at a time against each other.
     */
    @Override
    public void saveBook(String bookJson) throws RemoteException {
        if (bookJson == null || bookJson.isEmpty()) {
            return;
        }
        synchronized (service.shelfBookDao) {
            ShelfBook book = JsonConverter.fromJson(bookJson, ShelfBook.class);
            service.shelfBookDao.insertOrUpdateBook(book);
        }
    }

    /**
     * Deletes the book decoded from the JSON payload, under the same shelfBookDao lock as the
     * other book writes.
     */
    @Override
    public void removeBook(String bookJson) throws RemoteException {
        if (bookJson == null || bookJson.isEmpty()) {
            return;
        }
        synchronized (service.shelfBookDao) {
            ShelfBook book = JsonConverter.fromJson(bookJson, ShelfBook.class);
            service.shelfBookDao.delete(book);
        }
    }

    /**
     * Hands the whole decoded book to updateBookChapter; which fields get written is decided by
     * the DAO, not here.
     */
    @Override
    public void updateBookChapter(String bookJson) throws RemoteException {
        if (bookJson == null || bookJson.isEmpty()) {
            return;
        }
        synchronized (service.shelfBookDao) {
            ShelfBook book = JsonConverter.fromJson(bookJson, ShelfBook.class);
            service.shelfBookDao.updateBookChapter(book);
        }
    }

    /**
     * Plain update of a book record, as opposed to saveBook's insert-or-update.
     */
    @Override
    public void updateBook(String bookJson) throws RemoteException {
        if (bookJson == null || bookJson.isEmpty()) {
            return;
        }
        synchronized (service.shelfBookDao) {
            ShelfBook book = JsonConverter.fromJson(bookJson, ShelfBook.class);
            service.shelfBookDao.update(book);
        }
    }

    /**
     * Expects a JSON array of books. Decoding happens before the lock is taken, so only the batch
     * delete holds shelfBookDao.
     */
    @Override
    public void deleteBooks(String booksJson) throws RemoteException {
        if (booksJson == null || booksJson.isEmpty()) {
            return;
        }
        // The anonymous TypeToken subclass keeps the generic type List<ShelfBook> at run time,
        // which erasure would otherwise drop, so the converter knows to build ShelfBook elements.
        Type type = new TypeToken<List<ShelfBook>>() {
        }.getType();
        List<ShelfBook> shelfBooks = (List<ShelfBook>) JsonConverter.fromJson(booksJson, type);
        synchronized (service.shelfBookDao) {
            service.shelfBookDao.deleteInTx(shelfBooks);
        }
    }

    /**
     * Stores the value under the key with no input check; Map.put replaces any earlier value for
     * the same key.
     */
    @Override
    public void putCachedValue(String cacheKey, String cacheValueJson) throws RemoteException {
        synchronized (service.cacheMap) {
            service.cacheMap.put(cacheKey, cacheValueJson);
        }
    }

    /**
     * The containsKey test and the remove sit under one lock, so two concurrent callers removing
     * the same key cannot both get true.
     */
    @Override
    public boolean removeCachedValue(String cacheKey) throws RemoteException {
        synchronized (service.cacheMap) {
            if (service.cacheMap.containsKey(cacheKey)) {
                service.cacheMap.remove(cacheKey);
                return true;
            }
        }
        // Returns false when the key was not present.
        return false;
    }

    /**
     * Name lookup delegated to the group DAO without taking its lock; null or empty names report
     * false without a query.
     */
    @Override
    public boolean hasGroupNamed(String name) throws RemoteException {
        if (name == null || name.isEmpty()) {
            return false;
        }
        return service.shelfBookGroupDao.isExistGroupbyName(name);
    }

    /**
     * Locks the map for the lookup, so a put finished on another thread is seen.
     */
    @Override
    public boolean hasCachedValue(String cacheKey) throws RemoteException {
        synchronized (service.cacheMap) {
            return service.cacheMap.containsKey(cacheKey);
        }
    }

    /**
     * Whatever getCacheComment returns is encoded directly, with no null check here, so the result
     * for a missing comment depends on the converter.
     */
    @Override
    public String getCachedComment(String bookId, String chapterId) throws RemoteException {
        if (bookId == null || bookId.isEmpty() || chapterId == null || chapterId.isEmpty()) {
            return null;
        }
        return JsonConverter.toJson(service.commentDao.getCacheComment(bookId, chapterId));
    }

    /**
     * Null only when loadAll itself gives null; an empty list is still passed to the converter, so
     * callers may see either null or an encoded empty list.
     */
    @Override
    public String getAllGroups() throws RemoteException {
        List<ShelfBookGroup> groups = service.shelfBookGroupDao.loadAll();
        if (groups == null) {
            return null;
        }
        return JsonConverter.toJson(groups);
    }

    /**
     * Returns 0 for a missing book or chapter id without querying, so callers cannot tell bad
     * input apart from a chapter with no comments.
     */
    @Override
    public int getCommentCount(String bookId, String chapterId) throws RemoteException {
        if (bookId == null || bookId.isEmpty() || chapterId == null || chapterId.isEmpty()) {
            return 0;
        }
        return service.commentDao.getCommentCount(bookId, chapterId);
    }

    /**
     * Test and read happen under one lock, so the value returned belongs to the key just found; an
     * absent key gives null.
     */
    @Override
    public String get(String cacheKey) throws RemoteException {
        synchronized (service.cacheMap) {
            if (service.cacheMap.containsKey(cacheKey)) {
                return service.cacheMap.get(cacheKey);
            }
        }
        return null;
    }

    /**
     * Null covers both an empty id and a group the DAO cannot find.
     */
    @Override
    public String getGroup(String groupId) throws RemoteException {
        if (groupId == null || groupId.isEmpty()) {
            return null;
        }
        ShelfBookGroup bookGroup = service.shelfBookGroupDao.loadGroup(groupId);
        if (bookGroup == null) {
            return null;
        }
        return JsonConverter.toJson(bookGroup);
    }

    /**
     * Encodes the full book list from loadBooks; null only when the DAO returns null.
     */
    @Override
    public String getBooks() throws RemoteException {
        List<ShelfBook> books = service.shelfBookDao.loadBooks();
        if (books == null) {
            return null;
        }
        return JsonConverter.toJson(books);
    }

    /**
     * Unlike updateGroup, which calls insertOrUpdateGroup, this goes through insertOrReplace; both
     * decode the same ShelfBookGroup payload.
     */
    @Override
    public void saveGroup(String groupJson) throws RemoteException {
        if (groupJson == null || groupJson.isEmpty()) {
            return;
        }
        synchronized (service.shelfBookGroupDao) {
            ShelfBookGroup group = JsonConverter.fromJson(groupJson, ShelfBookGroup.class);
            service.shelfBookGroupDao.insertOrReplace(group);
        }
    }

    /**
     * Which book counts as last read is decided by the DAO; no such book gives null.
     */
    @Override
    public String getLastReadBook() throws RemoteException {

        ShelfBook book = service.shelfBookDao.getLastReadBook();
        if (book == null) {
            return null;
        }
        return JsonConverter.toJson(book);
    }

    /**
     * bookId reaches the DAO unchecked, including null or empty values.
     */
    @Override
    public boolean isRecommendBook(String bookId) throws RemoteException {

        return service.shelfBookDao.isRecommendBook(bookId);
    }

    /**
     * All four strings must be non-empty or the click is dropped silently; source is passed on
     * whatever its value.
     */
    @Override
    public void saveClick(String appId, String appVersion, String clickKey,
                             String clickValue, int source) throws RemoteException {
        if (appId == null || appId.isEmpty() || appVersion == null ||
                appVersion.isEmpty() || clickKey == null || clickKey.isEmpty() ||
                clickValue == null || clickValue.isEmpty()) {
            return;
        }
        synchronized (service.clickedDao) {
            service.clickedDao.saveClicked(appId, appVersion, clickKey, clickValue, source);
        }
    }

    /**
     * Decodes and upserts one comment under the commentDao lock.
     */
    @Override
    public void saveComment(String commentJson) throws RemoteException {
        if (commentJson == null || commentJson.isEmpty()) {
            return;
        }
        synchronized (service.commentDao) {
            CommentBeanForDB commentBeanForDB = JsonConverter.fromJson(commentJson, CommentBeanForDB.class);
            service.commentDao.insertOrUpdateComment(commentBeanForDB);
        }
    }

    /**
     * Only the two ids are checked; level and commentJson are passed through undecoded, so
     * commentJson may reach the DAO null or empty.
     */
    @Override
    public void updateComments(String bookId, String chapterId, int level,
                               String commentJson) throws RemoteException {
        if (bookId == null || bookId.isEmpty() || chapterId == null || chapterId.isEmpty()) {
            return;
        }
        synchronized (service.commentDao) {
            service.commentDao.updateComments(bookId, chapterId, level, commentJson);
        }

    }

    /**
     * Same four-string guard as saveClick, returning 0 when it fails; the count query runs without
     * the clickedDao lock.
     */
    @Override
    public int getClickCount(String appId, String appVersion, String clickKey,
                             String clickValue, int source) throws RemoteException {
        if (appId == null || appId.isEmpty() || appVersion == null ||
                appVersion.isEmpty() || clickKey == null || clickKey.isEmpty() ||
                clickValue == null || clickValue.isEmpty()) {
            return 0;
        }
        return service.clickedDao.getClickedCount(appId, appVersion, clickKey, clickValue, source);
    }

    /**
     * No guard or filter: every click record is cleared.
     */
    @Override
    public void clearAllClicks() throws RemoteException {
        synchronized (service.clickedDao) {
            service.clickedDao.clearAll();
        }
    }

    /**
     * Clears only the records for one app id, whereas clearAllClicks drops every app's records.
     */
    @Override
    public void clearClicks(String appId) throws RemoteException {
        if (appId == null || appId.isEmpty()) {
            return;
        }
        synchronized (service.clickedDao) {
            service.clickedDao.clearClicked(appId);
        }

    }

    /**
     * The loaded item is encoded without a null check, unlike getGroup and getBook, which return
     * null for a missing record.
     */
    @Override
    public String getEarnItem(String taskId) throws RemoteException {
        if (taskId == null || taskId.isEmpty()) {
            return null;
        }
        EarnIntegralItem earnIntegralItem = service.integralItemDao.loadEarnItem(taskId);
        return JsonConverter.toJson(earnIntegralItem);
    }

    /**
     * Null only when loadAll returns null; otherwise the whole list is encoded.
     */
    @Override
    public String getAllIntegralItems() throws RemoteException {
        List<EarnIntegralItem> items = service.integralItemDao.loadAll();
        if (items == null) {
            return null;
        }
        return JsonConverter.toJson(items);
    }

    /**
     * Empty task ids answer false without a query.
     */
    @Override
    public boolean hasIntegralItem(String taskId) throws RemoteException {
        if (taskId == null || taskId.isEmpty()) {
            return false;
        }
        return service.integralItemDao.isExistIntegralItem(taskId);
    }

    /**
     * The raw JSON string, not a decoded book, is what goes to isExistShelfBook.
     */
    @Override
    public boolean isShelfBookExist(String bookJson) throws RemoteException {
        if (bookJson == null || bookJson.isEmpty()) {
            return false;
        }
        return service.shelfBookDao.isExistShelfBook(bookJson);
    }

    /**
     * Id lookup counterpart of hasGroupNamed, also made without the group DAO lock.
     */
    @Override
    public boolean hasGroupWithId(String groupId) throws RemoteException {
        if (groupId == null || groupId.isEmpty()) {
            return false;
        }
        return service.shelfBookGroupDao.isExistGroupbyId(groupId);

    }

    /**
     * Decodes one item and upserts it under the integralItemDao lock.
     */
    @Override
    public void saveIntegralItem(String itemJson) throws RemoteException {
        if (itemJson == null || itemJson.isEmpty()) {
            return;
        }
        synchronized (service.integralItemDao) {
            EarnIntegralItem item = JsonConverter.fromJson(itemJson, EarnIntegralItem.class);
            service.integralItemDao.insertOrUpdateIntegralItem(item);
        }
    }

    /**
     * items is a JSON array of EarnIntegralItem; it is decoded before locking and written in one
     * insertMuchItems call.
     */
    @Override
    public void saveIntegralItems(String items) throws RemoteException {
        if (items == null || items.isEmpty()) {
            return;
        }
        Type type = new TypeToken<List<EarnIntegralItem>>() {
        }.getType();
        List<EarnIntegralItem> earnIntegralItems = (List<EarnIntegralItem>) JsonConverter.fromJson(items, type);
        synchronized (service.integralItemDao) {
            service.integralItemDao.insertMuchItems(earnIntegralItems);
        }
    }

    /**
     * The boolean comes straight from the DAO; input that fails the guard gives false without a
     * query.
     */
    @Override
    public boolean deleteIntegralItem(String itemId) throws RemoteException {
        if (itemId == null || itemId.isEmpty()) {
            return false;
        }
        synchronized (service.integralItemDao) {
            return service.integralItemDao.deleteIntegralItem(itemId);
        }
    }

    /**
     * Removes every integral item; there is no input to check.
     */
    @Override
    public void clearIntegralItems() throws RemoteException {
        synchronized (service.integralItemDao) {
            service.integralItemDao.deleteAll();
        }
    }

    /**
     * Same null-or-encode pattern as getBooks, but over loadIxneRenBooks.
     */
    @Override
    public String getIxneRenBooks() throws RemoteException {
        List<ShelfBook> books = service.shelfBookDao.loadIxneRenBooks();
        if (books == null) {
            return null;
        }
        return JsonConverter.toJson(books);
    }

    /**
     * Encodes the groups the DAO returns from loadGroupsWithoutReCommend; null only when that call
     * returns null.
     */
    @Override
    public String getGroupsWithoutRecommend() throws RemoteException {
        List<ShelfBookGroup> groups = service.shelfBookGroupDao.loadGroupsWithoutReCommend();
        if (groups == null) {
            return null;
        }
        return JsonConverter.toJson(groups);
    }

    /**
     * Takes a book id rather than JSON, as removeBook does, and has no input guard; the DAO's
     * boolean is returned as is.
     */
    @Override
    public boolean deleteBook(String bookId) throws RemoteException {
        synchronized (service.shelfBookDao) {
            return service.shelfBookDao.deleteBook(bookId);
        }
    }

    @Override
    public void deleteComment(String commentId) throws RemoteException {
        if (commentId == null || commentId.isEmpty()) {
            return;
        }
        synchronized (service.commentDao) {
            service.commentDao.delete(commentId);
        }
    }

    /**
     * Takes one group but wraps it in a one-element array so the delete goes through deleteInTx.
     */
    @Override
    public void deleteGroups(String groupJson) throws RemoteException {
        if (groupJson == null || groupJson.isEmpty()) {
            return;
        }
        synchronized (service.shelfBookGroupDao) {
            ShelfBookGroup group = JsonConverter.fromJson(groupJson, ShelfBookGroup.class);
            service.shelfBookGroupDao.deleteInTx(new ShelfBookGroup[]{group});
        }

    }

    /**
     * limit goes to the DAO unchanged; what zero or negative values mean is up to
     * loadLogDataLimit.
     */
    @Override
    public String getLogs(int limit) throws RemoteException {
        List<LogItem> items = service.logItemDao.loadLogDataLimit(limit);
        if (items == null) {
            return null;
        }
        return JsonConverter.toJson(items);
    }

    /**
     * Expects a JSON array of log items, decoded outside the lock and deleted in one deleteInTx
     * call.
     */
    @Override
    public void deleteLogs(String itemsJson) throws RemoteException {
        if (itemsJson == null || itemsJson.isEmpty()) {
            return;
        }
        Type type = new TypeToken<List<LogItem>>() {
        }.getType();
        List<LogItem> items = (List<LogItem>) JsonConverter.fromJson(itemsJson, type);
        synchronized (service.logItemDao) {
            service.logItemDao.deleteInTx(items);
        }

    }

    /**
     * Stores one log item with insertOrReplace, so an item matching an existing row replaces it.
     */
    @Override
    public void saveLog(String item) throws RemoteException {
        if (item == null || item.isEmpty()) {
            return;
        }
        synchronized (service.logItemDao) {
            LogItem logItem = JsonConverter.fromJson(item, LogItem.class);
            service.logItemDao.insertOrReplace(logItem);
        }
    }

    /**
     * Same limit pass-through as getLogs, reading from the crash log DAO instead.
     */
    @Override
    public String getCrashLogs(int limit) throws RemoteException {
        List<CrashLog> crashLogs = service.crashLogDao.loadLogDataLimit(limit);
        if (crashLogs == null) {
            return null;
        }
        return JsonConverter.toJson(crashLogs);
    }

    /**
     * Here the array is decoded inside the crashLogDao lock, unlike deleteLogs, which decodes
     * before locking.
     */
    @Override
    public void deleteCrashLogs(String crashsJson) throws RemoteException {
        if (crashsJson == null || crashsJson.isEmpty()) {
            return;
        }
        synchronized (service.crashLogDao) {
            Type type = new TypeToken<List<CrashLog>>() {
            }.getType();
            List<CrashLog> items = (List<CrashLog>) JsonConverter.fromJson(crashsJson, type);
            service.crashLogDao.deleteInTx(items);
        }
    }

    /**
     * Returns the long from insertOrReplace, or 0 for null or empty input without touching the
     * DAO.
     */
    @Override
    public long saveCrashLog(String crashJson) throws RemoteException {
        if (crashJson == null || crashJson.isEmpty()) {
            return 0;
        }
        synchronized (service.crashLogDao) {
            CrashLog crashLog = JsonConverter.fromJson(crashJson, CrashLog.class);
            return service.crashLogDao.insertOrReplace(crashLog);
        }
    }

    /**
     * Encodes every stored download task; null only when loadAll returns null.
     */
    @Override
    public String getAllDownloadTasks() throws RemoteException {
        List<ChapterDownloadTask> tasks = service.downloadTaskDao.loadAll();
        if (tasks == null) {
            return null;
        }
        return JsonConverter.toJson(tasks);
    }

    /**
     * Deletes one decoded task while holding the downloadTaskDao lock.
     */
    @Override
    public void deleteDownloadTask(String taskJson) throws RemoteException {
        if (taskJson == null || taskJson.isEmpty()) {
            return;
        }
        synchronized (service.downloadTaskDao) {
            ChapterDownloadTask chapterDownloadTask = JsonConverter.fromJson(taskJson, ChapterDownloadTask.class);
            service.downloadTaskDao.delete(chapterDownloadTask);
        }

    }

    /**
     * Batch form of deleteDownloadTask: a JSON array decoded and deleted through deleteInTx inside
     * one lock.
     */
    @Override
    public void deleteDownloadTasks(String tasksJson) throws RemoteException {

        if (tasksJson == null || tasksJson.isEmpty()) {
            return;
        }
        synchronized (service.downloadTaskDao) {
            Type type = new TypeToken<List<ChapterDownloadTask>>() {
            }.getType();
            List<ChapterDownloadTask> chapterDownloadTasks = (List<ChapterDownloadTask>) JsonConverter.fromJson(tasksJson, type);
            service.downloadTaskDao.deleteInTx(chapterDownloadTasks);
        }

    }

    /**
     * Stores one task with insertOrReplace under the downloadTaskDao lock.
     */
    @Override
    public void saveDownloadTask(String taskJson) throws RemoteException {
        if (taskJson == null || taskJson.isEmpty()) {
            return;
        }
        synchronized (service.downloadTaskDao) {
            ChapterDownloadTask chapterDownloadTask = JsonConverter.fromJson(taskJson, ChapterDownloadTask.class);
            service.downloadTaskDao.insertOrReplace(chapterDownloadTask);
        }

    }

    /**
     * The list from getDownloadTasks is encoded without a null check; only a null or empty bookId
     * returns null.
     */
    @Override
    public String getDownloadTasksJson(String bookId) throws RemoteException {
        if (bookId == null || bookId.isEmpty()) {
            return null;
        }
        List<ChapterDownloadTask> tasks = service.downloadTaskDao.getDownloadTasks(bookId);
        return JsonConverter.toJson(tasks);

    }

    /**
     * Null for an empty id or an unknown book; otherwise the single record is encoded.
     */
    @Override
    public String getBook(String bookId) throws RemoteException {
        if (bookId == null || bookId.isEmpty()) {
            return null;
        }
        ShelfBook shelfBook = service.shelfBookDao.loadBook(bookId);
        if (shelfBook == null) {
            return null;
        }
        return JsonConverter.toJson(shelfBook);
    }

    /**
     * Takes one value of each basic type and ignores them all; a call only crosses the interface
     * and returns.
     */
    @Override
    public void doNothing(int intValue, long longValue, boolean booleanValue,
                          float floatValue, double doubleValue, String stringValue) {

    }

}
