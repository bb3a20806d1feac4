/*
 * Declares the calls the database service offers its clients. Entities and lists cross as JSON
 * text, while ids, counts, flags and the click fields pass as plain values. The calls cover shelf
 * books and groups, cached values, chapter comments, click counters, earn-integral tasks, pending
 * logs and crash reports, and chapter download tasks. BinderStub is the service-side base: its
 * constructor registers the object under DESCRIPTOR, and asInterface later finds that same object
 * by the descriptor, so a client calls the service through ordinary method calls on it.
 */
package com.ixneren.dbservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface of the database service (DBManagerService). Entities go in and come out as JSON
 * strings. The service runs in the app's own process, so a client gets the service's binder itself
 * through BinderStub.asInterface.
 */
public interface DbServiceInterface extends IInterface {

    void updateGroup(String groupJson) throws RemoteException;

    void deleteGroup(String groupJson) throws RemoteException;

    void saveBook(String bookJson) throws RemoteException;

    void removeBook(String bookJson) throws RemoteException;

    void updateBookChapter(String bookJson) throws RemoteException;

    void updateBook(String bookJson) throws RemoteException;

    void deleteBooks(String booksJson) throws RemoteException;

    void putCachedValue(String cacheKey, String cacheValueJson) throws RemoteException;

    boolean removeCachedValue(String cacheKey) throws RemoteException;

    boolean hasGroupNamed(String name) throws RemoteException;

    boolean hasCachedValue(String cacheKey) throws RemoteException;

    String getCachedComment(String bookId, String chapterId) throws RemoteException;

    String getAllGroups() throws RemoteException;

    int getCommentCount(String bookId, String chapterId) throws RemoteException;

    /**
     * Takes a cacheKey, as putCachedValue, removeCachedValue and hasCachedValue do.
     */
    String get(String cacheKey) throws RemoteException;

    String getGroup(String groupId) throws RemoteException;

    String getBooks() throws RemoteException;

    void saveGroup(String groupJson) throws RemoteException;

    String getLastReadBook() throws RemoteException;

    boolean isRecommendBook(String bookId) throws RemoteException;

    void saveClick(String appId, String appVersion, String clickKey, String clickValue, int source) throws RemoteException;

    void saveComment(String commentJson) throws RemoteException;

    void updateComments(String bookId, String chapterId, int level, String commentJson) throws RemoteException;

    int getClickCount(String appId, String appVersion, String clickKey, String clickValue, int source) throws RemoteException;

    void clearAllClicks() throws RemoteException;

    void clearClicks(String appId) throws RemoteException;

    String getEarnItem(String taskId) throws RemoteException;

    String getAllIntegralItems() throws RemoteException;

    boolean hasIntegralItem(String taskId) throws RemoteException;

    boolean isShelfBookExist(String bookJson) throws RemoteException;

    boolean hasGroupWithId(String groupId) throws RemoteException;

    void saveIntegralItem(String itemJson) throws RemoteException;

    void saveIntegralItems(String items) throws RemoteException;

    boolean deleteIntegralItem(String itemId) throws RemoteException;

    void clearIntegralItems() throws RemoteException;

    String getIxneRenBooks() throws RemoteException;

    String getGroupsWithoutRecommend() throws RemoteException;

    boolean deleteBook(String bookId) throws RemoteException;

    void deleteComment(String commentId) throws RemoteException;

    void deleteGroups(String groupJson) throws RemoteException;

    /**
     * getLogs and getCrashLogs take a row count; the other list getters take none.
     */
    String getLogs(int limit) throws RemoteException;

    void deleteLogs(String itemsJson) throws RemoteException;

    void saveLog(String item) throws RemoteException;

    String getCrashLogs(int limit) throws RemoteException;

    void deleteCrashLogs(String crashsJson) throws RemoteException;

    /**
     * Of the save calls, only this one returns a value; the others are void.
     */
    long saveCrashLog(String crashJson) throws RemoteException;

    String getAllDownloadTasks() throws RemoteException;

    void deleteDownloadTask(String taskJson) throws RemoteException;

    void deleteDownloadTasks(String tasksJson) throws RemoteException;

    void saveDownloadTask(String taskJson) throws RemoteException;

    String getDownloadTasksJson(String bookId) throws RemoteException;

    String getBook(String bookId) throws RemoteException;

    void doNothing(int intValue, long longValue, boolean booleanValue, float floatValue, double doubleValue, String stringValue) throws RemoteException;

    /**
     * Base of the service-side binder.
     */
    abstract class BinderStub extends Binder implements DbServiceInterface {
        /**
         * Key under which the stub registers itself and under which asInterface looks it up; both
         * sides read this one constant.
         */
        private static final String DESCRIPTOR = "com.ixneren.dbservice.aidl.DbServiceInterface";

        public BinderStub() {
            // Without this registration, queryLocalInterface would find nothing and asInterface
            // would return null even for the service's own binder.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface behind a binder returned by DBManagerService.onBind; null for a null
         * binder or one that does not carry it.
         */
        public static DbServiceInterface asInterface(IBinder binder) {
            // A null binder gives null rather than an exception, so callers must check the result
            // before use.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns only an object attached in this process under
            // DESCRIPTOR; a binder without one, such as a proxy from another process, yields null,
            // and no proxy wrapper is built here, so the cast succeeds only for a registered stub.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DbServiceInterface ? (DbServiceInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
