package com.ixneren.reader.thirdpay;

import com.ixneren.reader.index.entity.GiftGivingInfo;

/**
 * What a gift screen is told while a cash gift is paid (PayHelper's gift order).
 */
public interface PayContract {

    interface PayCallback {
        void showPayLoading();

        /** The order was paid and the server gave the gift. */
        void onToPaySuccess(GiftGivingInfo info);

        void onPayCancel();

        void onToPayError();

        void unInstallClient();
    }
}
