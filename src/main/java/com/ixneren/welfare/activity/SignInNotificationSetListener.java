/*
 * Sends the user to the app's system notification settings when the popup is confirmed; dismissing
 * the popup does nothing.
 */
package com.ixneren.welfare.activity;

import com.common.libraries.util.NavigationHelper;
import com.ixneren.welfare.dialog.NotificationSetPopup;

/**
 * "Turn on notifications" popup: confirm opens the app's notification settings.
 */
class SignInNotificationSetListener implements NotificationSetPopup.OnNotificationSetListener {
    private final SignInDetailActivity activity;

    SignInNotificationSetListener(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        NavigationHelper.openNotificationSetting(activity);
    }

    /**
     * Only confirm has an effect, so a dismiss leaves nothing to undo.
     */
    @Override
    public void onDismiss() {
    }
}
