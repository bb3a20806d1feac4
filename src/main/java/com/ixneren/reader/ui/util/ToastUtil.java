package com.ixneren.reader.ui.util;

/**
 * Short toasts from anywhere (any thread), shown through ToastUtil2's toast view.
 */
public class ToastUtil {

    public static void showToast(int resId) {
        showToast2(GlobalApp.getInstance().getString(resId));
    }

    public static void showToast2(String message) {
        ToastUtil2.show(message, false);
    }
}
