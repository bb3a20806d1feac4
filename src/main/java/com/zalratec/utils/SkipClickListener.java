package com.zalratec.utils;

import android.view.View;

/**
 * The skip area of an image splash: stops the countdown and lets the host go on.
 */
class SkipClickListener implements View.OnClickListener {

    final AdSlotController controller;
    final Object[] param;

    SkipClickListener(AdSlotController controller, Object... param) {
        this.controller = controller;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        if (controller.skipTimer != null) {
            controller.skipTimer.cancel();
        }
        if (controller.eventListener != null) {
            controller.eventListener.onAdDismissed();
        }
    }
}
