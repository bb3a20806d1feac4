/*
 * Keeps two shared static handlers: one on the main looper and one on a background HandlerThread
 * that the constructor starts.
 */
package app.plugin;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

public final class ThreadHelper {

    public static Handler mainHandler;
    public static Handler workHandler;
    // Priority 10 is the background thread priority.
    public static HandlerThread workThread = new HandlerThread("snadsdk_work_thread", 10);

    // Starts the shared worker thread and (re)creates both handlers.
    public ThreadHelper() {
        // Starting a HandlerThread twice throws IllegalThreadStateException, so this constructor
        // can succeed only once.
        workThread.start();
        // getLooper waits until the thread has prepared its looper; workHandler stays null until
        // the constructor runs.
        workHandler = new Handler(workThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        SystemClock.elapsedRealtime();
    }

    public static Handler getMainHandler() {
        // Creates the main-thread handler on first use if the constructor has not run yet.
        if (mainHandler == null) {
            synchronized (ThreadHelper.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
