/*
 * Shows a toast from any thread by posting to a main-looper Handler; the posted Runnable copies
 * the text and length flag into static fields and then runs the single shared ToastRunnable, which
 * reads them. Both steps run in the same main-thread message, so each toast uses the values from
 * its own call.
 */
package com.ixneren.reader.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.widget.Toast;

public class ToastUtil2 {
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 共享的Runnable实例，参数通过静态字段传递。
     */
    private static Runnable showRunnable = new ToastRunnable();

    static Toast toast;

    static ConstraintLayout toastLayout;

    static String message;

    static boolean isLong;

    public static void show(final String mainMessage, final boolean lengthLong) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    message = mainMessage;
                    isLong = lengthLong;
                    showRunnable.run();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
