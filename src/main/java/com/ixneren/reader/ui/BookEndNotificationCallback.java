/*
 * When the user confirms the notification popup, sets openedNotificationSettings on the book-end
 * activity and opens the system notification settings. Dismissing does nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.welfare.dialog.NotificationSetPopup;
import com.common.libraries.util.NavigationHelper;

class BookEndNotificationCallback implements NotificationSetPopup.OnNotificationSetListener {
    final BookEndActivity activity;

    BookEndNotificationCallback(BookEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.openedNotificationSettings = true;
        NavigationHelper.openNotificationSetting(activity);
    }

    @Override
    public void onDismiss() {

    }
}
