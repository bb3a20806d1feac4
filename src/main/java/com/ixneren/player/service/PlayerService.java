/*
 * Each start() call reaches onStartCommand. The book changes only when the intent names a bookId
 * different from the current one; in that case the chapter goes back to 1 and the engine is
 * stopped. onStartCommand then makes this service the notification's PlayerControl, goes
 * foreground, shows the chapter, publishes the engine to FloatingPlayerManager and plays. Later
 * taps on the notification come back through the PlayerControl methods. Chapter changes stop the
 * engine, relabel the notification and play again. onDestroy stops the engine and removes the
 * notification.
 */
package com.ixneren.player.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cysanor.player.player.PlayerEngine;
import com.ixneren.player.notification.PlayerControl;
import com.ixneren.player.notification.PlayerNotificationManager;

/**
 * Foreground service of listening to a book: plays it from the first chapter and keeps the player
 * notification (book, chapter, play/pause, 15 s, chapters) up while it runs.
 */
public class PlayerService extends Service implements PlayerControl {

    static final String EXTRA_BOOK_ID = "bookId";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SUB_TITLE = "subTitle";
    static final String EXTRA_COVER = "coverUrl";

    /**
     * 15 000 ms is 15 s: fastForward seeks by +15000 and rewind by -15000.
     */
    private static final long SEEK_MS = 15_000L;

    private PlayerEngine engine;
    private String bookId;
    private String title;
    private String subTitle;
    private String coverUrl;
    /**
     * A chapter counter kept only in this service. previous never takes it below 1.
     */
    private int chapter = 1;

    /** Starts listening to a book (from book detail's "listen"). */
    public static void start(Context context, String bookId, String title, String subTitle, String coverUrl) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUB_TITLE, subTitle);
        intent.putExtra(EXTRA_COVER, coverUrl);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        engine = PlayerEngine.getInstance(this);
        // An intent with the same bookId, no bookId or no intent at all keeps the current book and
        // chapter and does not stop the engine; it only re-shows the notification and resumes
        // play.
        if (intent != null && intent.getStringExtra(EXTRA_BOOK_ID) != null
                && !intent.getStringExtra(EXTRA_BOOK_ID).equals(bookId)) {
            bookId = intent.getStringExtra(EXTRA_BOOK_ID);
            title = intent.getStringExtra(EXTRA_TITLE);
            subTitle = intent.getStringExtra(EXTRA_SUB_TITLE);
            coverUrl = intent.getStringExtra(EXTRA_COVER);
            chapter = 1;
            // Stopping here ends the previous book's playback before play() is called below.
            engine.stop();
        }
        PlayerNotificationManager manager = PlayerNotificationManager.getInstance(getApplicationContext());
        // The control is set before the notification is shown, so its buttons already reach this
        // service.
        manager.setPlayerControl(this);
        manager.startForeground(this);
        // Track info is set before showNotification, so the first notification shows the current
        // book and chapter.
        showTrack();
        manager.showNotification();
        // Passing this service's context lets FloatingPlayerManager.release() stop this service
        // later.
        FloatingPlayerManager.getInstance().setCurrentPlayer(this, engine);
        engine.play();
        // START_NOT_STICKY: if the system kills the service, it is not recreated until start() is
        // called again.
        return START_NOT_STICKY;
    }

    private void showTrack() {
        // The first text is a chapter label built from the number. The subtitle line is that
        // label, a space, then subTitle; chapter 3 gives the label with 3 in both.
        PlayerNotificationManager.getInstance(getApplicationContext())
                .updateTrackInfo("第" + chapter + "章", title, "第" + chapter + "章 " + subTitle, coverUrl);
    }

    @Override
    public void onDestroy() {
        // engine is null if the service is destroyed before any onStartCommand.
        if (engine != null) {
            engine.stop();
        }
        PlayerNotificationManager manager = PlayerNotificationManager.getInstance(getApplicationContext());
        manager.dismiss();
        manager.stopForeground(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void play() {
        engine.play();
    }

    @Override
    public void pause() {
        engine.pause();
    }

    @Override
    public void fastForward() {
        engine.seekBy(SEEK_MS);
    }

    @Override
    public void rewind() {
        engine.seekBy(-SEEK_MS);
    }

    @Override
    public void next() {
        changeChapter(chapter + 1);
    }

    @Override
    public void previous() {
        // At chapter 1, previous does nothing.
        if (chapter > 1) {
            changeChapter(chapter - 1);
        }
    }

    private void changeChapter(int value) {
        // Order matters: the counter is set, the old chapter is stopped, the notification
        // relabelled, then play starts.
        chapter = value;
        engine.stop();
        showTrack();
        engine.play();
    }
}
