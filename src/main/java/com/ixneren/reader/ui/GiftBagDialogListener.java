/*
 * Handles the claim button of the gift bag dialog. A logged-out user gets a toast and the dialog
 * stays open. Otherwise the tap is logged, and a bound account has the shelf manager receive the
 * gift bag by its id. Other bind values record a click event with that id, and the dialog then
 * closes.
 */
package com.ixneren.reader.ui;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.dialog.CommonGiftBagDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.helper.ClickEventLogger;
import com.ixneren.readerapi.utils.NetworkUtils;

/**
 * 礼包对话框监听器
 */
class GiftBagDialogListener implements CommonGiftBagDialog.GiftListener {
    
    private final FrameActivity activity;
    
    GiftBagDialogListener(FrameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(CommonGiftBagDialog dialog, long giftBagId) {
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast2(GlobalApp.getInstance().getString(2131690323));
        } else {
            activity.sendDataLog("2528", "1-2", "");
            AccountData accountData = GlobalApp.getInstance().getAccountData();
            if (accountData != null) {
                // Only bind values 1 and 2 reach receiveGiftBag; any other value, 0 included, goes
                // to ClickEventLogger instead.
                if (accountData.getIsBind() != 1 && accountData.getIsBind() != 2) {
                    ClickEventLogger.log(activity, "", "", "", giftBagId + "");
                } else {
                    if (activity.mBookShelfManager != null) {
                        activity.mBookShelfManager.receiveGiftBag(giftBagId + "");
                    }
                }
            }
            // Dismissed on every logged-in path, even when account data is null and nothing was
            // claimed.
            dialog.dismiss();
        }
    }
}
