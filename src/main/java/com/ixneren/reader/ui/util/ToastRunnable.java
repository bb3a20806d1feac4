/*
 * Builds and shows a new custom Toast on each run, using the message and isLong values ToastUtil2
 * keeps in static fields, and stores the new toast and layout back into those fields. The layout
 * width is capped at 0.8 times the first value NetworkUtils.getScreenSize returns, rounded, e.g.
 * 1080 gives 864. It needs the main thread, which ToastUtil2 provides by posting it.
 */
package com.ixneren.reader.ui.util;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.R;
import com.ixneren.readerapi.utils.NetworkUtils;

final class ToastRunnable implements Runnable {
    @Override
    public void run() {
        ToastUtil2.toast = new Toast(GlobalApp.getInstance());
        ToastUtil2.toastLayout = (ConstraintLayout) LayoutInflater.from(GlobalApp.getInstance()).inflate(R.layout.layout_toast_v2, null);
        ToastUtil2.toastLayout.setMaxWidth(Math.round(NetworkUtils.getScreenSize().first * 0.8f));
        ToastUtil2.toast.setView(ToastUtil2.toastLayout);
        ((TextView) ToastUtil2.toastLayout.findViewById(R.id.message)).setText(ToastUtil2.message);
        ToastUtil2.toast.setDuration(ToastUtil2.isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

        try {
            ToastUtil2.toast.show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
