package com.obsalio.bookreader.manager.external;

import android.app.Activity;
import android.content.Intent;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.obsalio.bookreader.activity.ReaderActivity;

/**
 * The app's way into the reader: opens a book (at its first chapter, or at a given chapter) in
 * ReaderActivity.
 */
public class ExternalReaderManager {

    private static final ExternalReaderManager INSTANCE = new ExternalReaderManager();

    /** Minimum time between two interstitial ads inside the reader, in seconds. */
    private long iaTime;

    public static ExternalReaderManager getInstance() {
        return INSTANCE;
    }

    public void openBook(Activity activity, ShelfBook book, String from) {
        openBook(activity, book, "", from);
    }

    /** An empty chapterId opens the first chapter. A null book or activity opens nothing. */
    public void openBook(Activity activity, ShelfBook book, String chapterId, String from) {
        if (activity == null || book == null) {
            return;
        }
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra(ReaderActivity.EXTRA_BOOK, book);
        intent.putExtra(ReaderActivity.EXTRA_CHAPTER_ID, chapterId);
        intent.putExtra(ReaderActivity.EXTRA_FROM, from);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** Same as openBook: reading starts where the reader is told to (the first chapter). */
    public void startRead(Activity activity, ShelfBook book, String from) {
        openBook(activity, book, "", from);
    }

    public void setIaTime(long iaTime) {
        this.iaTime = iaTime;
    }

    public long getIaTime() {
        return iaTime;
    }
}
