/*
 * When the new-user gift envelope is opened, switches the frame to the welfare tab and checks that
 * tab in the bottom bar, whether or not an ad was clicked.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.welfare.dialog.NewUserGift;

class FrameNewUserGiftListener implements NewUserGift.OnEnvelopeClickListener {
    final FrameActivity activity;

    FrameNewUserGiftListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnvelopeOpened(boolean isAdClicked) {
        this.activity.setCurrentView(FragmentTabIndex.WELF_ARE);
        this.activity.buttomView.setCheckIndex(FragmentTabIndex.WELF_ARE);
    }
}
