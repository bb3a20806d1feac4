/*
 * Handles the VIP permission dialog: confirming logs the choice and opens the VIP center page in a
 * web activity, while cancelling only logs it.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

class FrameVipDialogHandler implements ReadVipPermissionDialog.VipListener {
    final FrameActivity activity;

    FrameVipDialogHandler(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.sendDataLog("2052", "1-2", "");
        Intent intent = new Intent(activity, StartNewWebActivity.class);
        // The URL comes from UrlManager.getVipCenter with the same codes as the sendDataLog call
        // above, joined by an ampersand.
        intent.putExtra("url", UrlManager.getVipCenter("2052&1-2", "vip_expirepopup"));
        intent.putExtra("web_refresh_flag", 333);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        activity.sendDataLog("2052", "1-3", "");
    }
}
