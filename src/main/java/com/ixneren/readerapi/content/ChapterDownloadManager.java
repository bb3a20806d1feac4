/*
 * An Android service, both started and bound, that downloads a book's chapters on one background
 * thread. onStartCommand queues download(), which loads or creates one task per chapter through
 * the database service, fetches each unfinished chapter with ContentApi, writes its text to a file
 * and saves the task as done, publishing progress into a DownloadState kept per book id. Because
 * the executor has one thread, two book requests run one after the other, not at once.
 * deleteBookFiles is static and removes a book's files and its tasks.
 */
package com.ixneren.readerapi.content;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dbservice.aidl.DbServiceInterface;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.dbservice.entity.ChapterDownloadTask;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.common.GlobalConstants;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the chapters of a book from the server into GlobalConstants.CHAPTER_CACHE_PATH/bookId,
 * one text file per chapter, keeping one ChapterDownloadTask per chapter in the database so a new
 * start fetches only what is missing. Started with extras download_task_command = 3127, bookId and
 * bookName. Reports through MessageCenter: 516 (progress, obj = book id), 517 (done, obj = book id),
 * 521 (failed, obj = {book id, book name}).
 */
public class ChapterDownloadManager extends Service {

    /**
     * Value a start intent must carry in download_task_command; any other value, or no extra at
     * all (read as 0), is ignored.
     */
    public static final int COMMAND_DOWNLOAD_BOOK = 3127;

    /**
     * A single worker thread, so queued books download in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Written by the worker thread and read by callers of getDownloadState on other threads, hence
     * the concurrent map.
     */
    private final Map<String, DownloadState> states = new ConcurrentHashMap<>();
    /**
     * Bound clients reach the running service through getService().
     */
    private final DownloadBinder binder = new DownloadBinder();

    public class DownloadBinder extends Binder {
        public ChapterDownloadManager getService() {
            return ChapterDownloadManager.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("download_task_command", 0) == COMMAND_DOWNLOAD_BOOK) {
            final String bookId = intent.getStringExtra("bookId");
            final String bookName = intent.getStringExtra("bookName");
            // A missing or empty book id queues nothing.
            if (bookId != null && !bookId.isEmpty()) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        download(bookId, bookName);
                    }
                });
            }
        }
        // If the process is killed the system does not restart the service; a half-done book
        // resumes on its next start because finished tasks are skipped.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // shutdownNow drops queued books and interrupts the running one.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * The progress of the book's current or last download in this service, or null.
     */
    public DownloadState getDownloadState(String bookId) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return bookId == null ? null : states.get(bookId);
    }

    public static File getBookDir(String bookId) {
        return new File(GlobalConstants.CHAPTER_CACHE_PATH, bookId);
    }

    /**
     * Deletes the stored chapter files of the book and its download tasks.
     */
    public static void deleteBookFiles(String bookId) {
        // listFiles returns null when the folder does not exist, so a book never downloaded passes
        // through.
        File[] files = getBookDir(bookId).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // The folder is deleted after its files, since a directory only deletes once empty.
        getBookDir(bookId).delete();
        DbServiceInterface db = GlobalApp.getDbService();
        // Without the database service only the files are removed.
        if (db != null) {
            try {
                db.deleteDownloadTasks(db.getDownloadTasksJson(bookId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    void download(String bookId, String bookName) {
        // Each run starts a fresh state that replaces the book's previous one in the map.
        DownloadState state = new DownloadState();
        states.put(bookId, state);
        DbServiceInterface db = GlobalApp.getDbService();
        try {
            if (db == null) {
                // Thrown as an IOException so the shared catch reports it as a failure (521).
                throw new IOException("database service not bound");
            }
            List<ChapterDownloadTask> tasks = loadTasks(db, bookId);
            int done = 0;
            for (ChapterDownloadTask task : tasks) {
                if (task.getState() == ChapterDownloadTask.STATE_DONE) {
                    done++;
                }
            }
            // Counts chapters finished by an earlier run: with 10 tasks of which 4 are done, the
            // first progress is 4/10 before any fetch.
            state.update(done, tasks.size());
            notify(516, bookId);
            File dir = getBookDir(bookId);
            // An existing folder is accepted as is; mkdirs also creates the missing parent
            // folders.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            for (ChapterDownloadTask task : tasks) {
                if (task.getState() == ChapterDownloadTask.STATE_DONE) {
                    continue;
                }
                // The reply's data must be an object with a "text" string; any other shape throws
                // a RuntimeException, caught below as a failure.
                JsonObject chapter = ContentApi.get(ContentApi.CHAPTER_CONTENT,
                        "bookId", bookId, "chapterId", task.getChapterId()).getAsJsonObject();
                // The file is named by chapter id; an existing one is overwritten.
                writeFile(new File(dir, task.getChapterId() + ".txt"), chapter.get("text").getAsString());
                // The task is saved as done only after its file is written, so a failed chapter
                // stays pending for the next run.
                task.setState(ChapterDownloadTask.STATE_DONE);
                db.saveDownloadTask(JsonConverter.toJson(task));
                // The pre-increment counts this chapter: with 4 done, finishing the next gives
                // 5/10.
                state.update(++done, tasks.size());
                notify(516, bookId);
            }
            // Also sent when nothing was pending, for example when every task was already done.
            notify(517, bookId);
        } catch (IOException | RemoteException | RuntimeException e) {
            e.printStackTrace();
            // One failed chapter stops the whole book there; chapters already written stay marked
            // done and the state keeps its last progress.
            notify(521, new String[]{bookId, bookName});
        }
    }

    /**
     * The book's tasks from the database; on the first download they are made from the server's
     * chapter list.
     */
    private List<ChapterDownloadTask> loadTasks(DbServiceInterface db, String bookId)
            throws IOException, RemoteException {
        List<ChapterDownloadTask> tasks = JsonConverter.fromJson(db.getDownloadTasksJson(bookId),
                new TypeToken<List<ChapterDownloadTask>>() {
                }.getType());
        // A null or empty result means the book has no tasks yet.
        if (tasks != null && !tasks.isEmpty()) {
            return tasks;
        }
        tasks = new ArrayList<>();
        // Indexes count from 0 in the server's list order.
        int index = 0;
        for (JsonElement item : ContentApi.get(ContentApi.CHAPTER_LIST, "bookId", bookId).getAsJsonArray()) {
            ChapterDownloadTask task = new ChapterDownloadTask(bookId,
                    item.getAsJsonObject().get("chapterId").getAsString(), index++);
            // Each new task is saved at once, before any chapter text is fetched.
            db.saveDownloadTask(JsonConverter.toJson(task));
            tasks.add(task);
        }
        return tasks;
    }

    private static void writeFile(File file, String text) throws IOException {
        // try-with-resources closes the stream even when the write throws.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void notify(int what, Object obj) {
        // Message.obtain takes a message from the platform's pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        MessageCenter.sendMessage(msg);
    }
}
