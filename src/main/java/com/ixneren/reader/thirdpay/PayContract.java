package com.ixneren.reader.thirdpay;

import com.ixneren.reader.index.entity.GiftGivingInfo;

/**
 * What a gift screen is told while a cash gift is paid (PayHelper's gift order).
 */
public interface PayContract {

    /** What every payment tells its screen besides the success (PayHelper's orders). */
    interface PayStates {
        void showPayLoading();

        void onPayCancel();

        void onToPayError();

        void unInstallClient();
    }

    interface PayCallback extends PayStates {
        /** The order was paid and the server gave the gift. */
        void onToPaySuccess(GiftGivingInfo info);
    }
}
