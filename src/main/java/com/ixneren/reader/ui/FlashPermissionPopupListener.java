package com.ixneren.reader.ui;

import com.ixneren.reader.ui.dialog.PermissionGetPopup;

/**
 * Answer of the permission explanation popup shown after consent. "finish" (the not-now button)
 * ends the permission step and goes on; otherwise the system permission request runs first.
 */
class FlashPermissionPopupListener implements PermissionGetPopup.PermissionListener {
    final FlashUserTrustListener listener;

    FlashPermissionPopupListener(FlashUserTrustListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean finish) {
        if (finish) {
            listener.activity.startNext();
        } else {
            listener.activity.requestAppPermissions();
        }
    }
}
