/*
 * Reacts to VIP payment results for the main activity. A success code clears the cached VIP info,
 * refreshes the shelf, marks the stored account as VIP, saves and broadcasts it through
 * MessageCenter, and logs the event. Codes 2 and 3 clear and refresh the shelf and show one
 * message. Any other code only shows a third message.
 */
package com.ixneren.reader.ui;

import android.os.Message;
import android.support.annotation.Nullable;

import app.data.vip.pay.VipPayHelper;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.index.entity.BookShelfVipInfo;
import com.ixneren.reader.ui.util.BaseApplication;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.MessageCenter;

class VipInfoCallback extends VipPayHelper.VipStatusCallbackBase {
    final FrameActivity activity;

    VipInfoCallback(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVipInfoLoaded(@Nullable BookShelfVipInfo vipInfo) {

        // Adds nothing to the base handling of loaded VIP info.
        super.onVipInfoLoaded(vipInfo);
    }

    @Override
    public void onPayResult(int code) {
        // The base handling runs first, before any of the cases below.
        super.onPayResult(code);

        switch (code) {
            case 0:
                // The cached vipInfos is dropped and the shelf given null only when the shelf
                // fragment exists. Without a fragment, the cache is kept.
                if (activity.mShelfFragment != null) {
                    activity.vipInfos = null;
                    activity.mShelfFragment.updateVipInfo((BookShelfVipInfo.DataBean) null);
                }

                ToastUtil.showToast2(GlobalApp.getInstance().getString(2131689647));
                BaseApplication application = GlobalApp.getInstance();
                AccountData customer = application.getAccountData();
                customer.setIsVip(1);
                application.saveAccountData(customer);
                if (customer != null) {
                    Message msg = Message.obtain();
                    msg.what = 1537;
                    msg.obj = customer;
                    MessageCenter.sendMessage(msg);
                }

                activity.sendDataLog("2001", "1-115", "");

                break;
            // Codes 2 and 3 share the same steps and message. Unlike code 0, they leave the
            // account untouched.
            case 2:
                if (activity.mShelfFragment != null) {
                    activity.vipInfos = null;
                    activity.mShelfFragment.updateVipInfo((BookShelfVipInfo.DataBean) null);
                }
                ToastUtil.showToast2(GlobalApp.getInstance().getString(2131689645));

                break;
            case 3:
                if (activity.mShelfFragment != null) {
                    activity.vipInfos = null;
                    activity.mShelfFragment.updateVipInfo((BookShelfVipInfo.DataBean) null);
                }
                ToastUtil.showToast2(GlobalApp.getInstance().getString(2131689645));
                break;
            default:
                ToastUtil.showToast2(GlobalApp.getInstance().getString(2131689646));
                break;
        }
    }
}
