package com.ixneren.reader.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Base of the request managers: messages are handled one by one on a background thread of the
 * manager's own (blocking requests run there), results are posted to the main thread. reset()
 * drops pending work and stops the thread.
 */
public abstract class BaseRequestManager {

    private final HandlerThread workThread;
    private final Handler workHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected BaseRequestManager() {
        workThread = new HandlerThread(getClass().getSimpleName());
        workThread.start();
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseRequestManager.this.handleMessage(msg);
            }
        };
    }

    protected abstract void handleMessage(Message msg);

    protected void sendMessage(Message msg) {
        workHandler.sendMessage(msg);
    }

    protected void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }

    public void reset() {
        workHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        workThread.quit();
    }
}
