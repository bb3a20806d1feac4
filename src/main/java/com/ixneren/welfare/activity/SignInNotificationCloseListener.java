/*
 * Turns the sign-in reminder off once its close popup is confirmed, by having the sign-in detail
 * screen's presenter save the switch as false.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.dialog.NotificationClosePopup;

/**
 * Confirm of "turn the sign-in reminder off".
 */
class SignInNotificationCloseListener implements NotificationClosePopup.OnNotificationCloseListener {
    private final SignInDetailActivity activity;

    SignInNotificationCloseListener(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.mPresenter.settingNotification(false);
    }
}
