/*
 * A subclass implements the two handle methods. sendWorkMessage queues a Message for a background
 * thread named after the subclass. sendUiMessage posts an empty message with only a what code to
 * the main thread. release clears both queues and quits the background looper, so work messages
 * sent after it are not handled.
 */
package com.ixneren.reader.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Two message queues for one owner: work messages are handled on a background thread of their
 * own, UI messages on the main thread. release() stops both.
 */
public abstract class WorkHandler {

    private final HandlerThread workThread;
    private final Handler workHandler;
    private final Handler uiHandler;

    public WorkHandler() {
        workThread = new HandlerThread(getClass().getSimpleName());
        // The thread must be started before getLooper, which is used just below.
        workThread.start();
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleWorkMessage(msg);
            }
        };
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleUiMessage(msg);
            }
        };
    }

    protected abstract void handleWorkMessage(Message msg);

    protected abstract void handleUiMessage(Message msg);

    public void sendWorkMessage(Message msg) {
        workHandler.sendMessage(msg);
    }

    /**
     * Only the what code travels; sendUiMessage(2) reaches handleUiMessage with msg.what 2 and no
     * payload.
     */
    public void sendUiMessage(int what) {
        uiHandler.sendEmptyMessage(what);
    }

    public void release() {
        workHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        // Queues are cleared first, so pending work is dropped rather than finished by quit.
        workThread.quit();
    }
}
